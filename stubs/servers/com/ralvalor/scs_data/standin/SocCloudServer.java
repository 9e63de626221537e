package com.ralvalor.scs_data.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SOC cloud server (scs_data's REST APIs: IBindingRestApi, IIdentifyRestApi,
 * IPinApiRestApi) on 127.0.0.1. Each chip is the pair of request headers cardId/sn. It keeps, in
 * memory, the phone bound to each chip, the SMS codes it issued (an issued code is the one it
 * accepts, once), the identities bound, and the PIN reset/unlock requests. What it "sends by SMS"
 * is kept in an outbox per phone number. A reset/unlock request is approved at once: the approval
 * SMS carries a camouflage code, which the client trades for the authorization code
 * (authorizer.apply(dynamicCode), by default the first 16 hex digits of SM3(dynamicCode)).
 * Errors are answered as the real server's JSON body {errCode, message} with status 400.
 * Identity (IIdentifyRestApi): the OCR of an ID card photo reads the QR code printed on each side
 * (zxing; the front holds the holder's fields, the back the issuer's, as JSON), and takes the
 * portrait from the right half of the front; the face compare
 * (the vendor's, a device-like SDK) is a plain one: two pictures match when their 8x8 grey
 * thumbnails differ by less than FACE_TOLERANCE on average. An unlock code
 * (/v1/chip/unlock/code) is the chip's PIN reload code under its unlock key (SM4, one block,
 * Base64), both known to the server from the chip's making (issueChip).
 */
public class SocCloudServer {

    /** Cards one phone number may be bound to. */
    public static final int MAX_CARDS_PER_MOBILE = 5;

    private static final Pattern PIN_GROUP = Pattern.compile("^/v1/([^/]+)/([^/]+)/(.+)$");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> boundMobile = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, List<String>> outbox = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> identities = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> requests = new ConcurrentHashMap<>();
    private final Map<String, byte[][]> chipSecrets = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Mean grey difference (0-255) under which two faces count as the same person. */
    public static final int FACE_TOLERANCE = 16;

    public Function<String, String> authorizer = new Function<String, String>() {
        @Override
        public String apply(String dynamicCode) {
            SM3Digest sm3 = new SM3Digest();
            byte[] in = dynamicCode.getBytes(StandardCharsets.UTF_8);
            sm3.update(in, 0, in.length);
            byte[] out = new byte[32];
            sm3.doFinal(out, 0);
            return Hex.toHexString(out).substring(0, 16);
        }
    };

    public SocCloudServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The endpoint to set as serverAppEndPoint. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SMS messages "sent" to a phone number, oldest first. */
    public List<String> smsTo(String mobile) {
        List<String> list = outbox.get(mobile);
        return list == null ? new ArrayList<String>() : list;
    }

    /** The last SMS code "sent" to a phone number, or null. */
    public String lastCodeTo(String mobile) {
        List<String> list = smsTo(mobile);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public String mobileOf(String cardId) {
        return boundMobile.get(cardId);
    }

    /** The chip's secrets as its maker records them: its unlock key (16 bytes) and PIN reload code (8 bytes). */
    public void issueChip(String cardId, byte[] unlockKey, byte[] reloadCode) {
        chipSecrets.put(cardId, new byte[][]{unlockKey.clone(), reloadCode.clone()});
    }

    /** The ID number bound to a chip, or null. */
    public String idNumOf(String cardId) {
        JsonObject identity = identities.get(cardId);
        return identity == null ? null : str(identity.getAsJsonObject("idCardInfo"), "idNum");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String cardId = ex.getRequestHeaders().getFirst("cardId");
            String sn = ex.getRequestHeaders().getFirst("sn");
            if (cardId == null || sn == null) {
                error(ex, "illegal_request_parameter");
                return;
            }
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String body = read(ex.getRequestBody());
            JsonObject json = body.isEmpty() || !body.trim().startsWith("{") ? new JsonObject()
                    : gson.fromJson(body, JsonObject.class);
            if (path.startsWith("/v1/mobile/")) {
                mobile(ex, method, path.substring("/v1/mobile/".length()), cardId, json);
            } else if (path.equals("/v1/chip/unlock/code")) {
                unlockCode(ex, cardId, json);
            } else if (path.startsWith("/v1/identify")) {
                identify(ex, method, path, cardId, json);
            } else {
                Matcher m = PIN_GROUP.matcher(path);
                if (m.matches()) {
                    pinGroup(ex, method, m.group(1), m.group(2), m.group(3), cardId, json);
                } else {
                    error(ex, 404, "not_found");
                }
            }
        } catch (RuntimeException e) {
            error(ex, 500, "server_internal_exception");
        }
    }

    private void mobile(HttpExchange ex, String method, String op, String cardId, JsonObject json) throws IOException {
        boolean multi = op.startsWith("multi/");
        if (multi) {
            op = op.substring("multi/".length());
        }
        String mobile = str(json, "mobile");
        switch (method + " " + op) {
            case "POST send/code":
                if (mobile == null) {
                    error(ex, "illegal_request_parameter");
                } else if (cardsOf(mobile) >= MAX_CARDS_PER_MOBILE && !mobile.equals(boundMobile.get(cardId))) {
                    phoneResult(ex, 1);
                } else {
                    issue(cardId + "|bind|" + mobile, mobile);
                    phoneResult(ex, 0);
                }
                return;
            case "PUT bind":
            case "PUT bind/force":
                if (boundMobile.containsKey(cardId) && !op.endsWith("force")) {
                    error(ex, "chip_already_bind_mobile");
                } else if (consume(cardId + "|bind|" + mobile, str(json, "smsCode"))) {
                    boundMobile.put(cardId, mobile);
                    phoneResult(ex, 0);
                } else {
                    error(ex, "invalid_code");
                }
                return;
            case "POST modify/send/code":
                if (!boundMobile.containsKey(cardId)) {
                    error(ex, "chip_not_bind_mobile");
                } else if (mobile == null) {
                    error(ex, "illegal_request_parameter");
                } else if (mobile.equals(boundMobile.get(cardId))) {
                    error(ex, "mobile_already_bind");
                } else {
                    issue(cardId + "|modify|" + mobile, mobile);
                    phoneResult(ex, 0);
                }
                return;
            case "PUT modify":
            case "PUT modify/force":
                if (!boundMobile.containsKey(cardId)) {
                    error(ex, "chip_not_bind_mobile");
                } else if (consume(cardId + "|modify|" + mobile, str(json, "smsCode"))) {
                    boundMobile.put(cardId, mobile);
                    phoneResult(ex, 0);
                } else {
                    error(ex, "invalid_code");
                }
                return;
            case "PUT unbind":
                if (mobile != null && mobile.equals(boundMobile.get(cardId))) {
                    boundMobile.remove(cardId);
                    ok(ex, new JsonObject());
                } else {
                    error(ex, "mobile_not_accordance");
                }
                return;
            default:
                error(ex, 404, "not_found");
        }
    }

    private void identify(HttpExchange ex, String method, String path, String cardId, JsonObject json) throws IOException {
        JsonObject result = new JsonObject();
        switch (method + " " + path) {
            case "GET /v1/identify":
                JsonObject identity = identities.get(cardId);
                if (identity == null && !boundMobile.containsKey(cardId)) {
                    error(ex, "identify_not_exist");
                    return;
                }
                result.addProperty("mobile", boundMobile.get(cardId));
                if (identity != null) {
                    result.addProperty("idCardNo", idNumOf(cardId));
                }
                ok(ex, result);
                return;
            case "POST /v1/identify/resolve":
                JsonObject front = readCard(str(json, "facadeImg"));
                JsonObject back = readCard(str(json, "contraryImg"));
                if (front == null || back == null || !front.has("idNum") || !back.has("validDate")) {
                    error(ex, "id_card_resolve_failed");
                    return;
                }
                for (String name : back.keySet()) {
                    front.add(name, back.get(name));
                }
                front.addProperty("photo", portrait(str(json, "facadeImg")));
                ok(ex, front);
                return;
            case "POST /v1/identify/bind":
            case "POST /v1/identify/modify":
                JsonObject card = json.has("idCardInfo") && json.get("idCardInfo").isJsonObject()
                        ? json.getAsJsonObject("idCardInfo") : null;
                String idNum = card == null ? null : str(card, "idNum");
                String photo = card == null ? null : str(card, "photo");
                if (idNum == null || str(json, "faceImg") == null) {
                    error(ex, "illegal_request_parameter");
                } else if (path.endsWith("bind") && identities.containsKey(cardId)) {
                    error(ex, "chip_already_auth");
                } else if (path.endsWith("modify") && !identities.containsKey(cardId)) {
                    error(ex, "chip_not_auth");
                } else if (isBoundElsewhere(idNum, cardId)) {
                    error(ex, "Id_card_already_bind");
                } else if (!sameFace(str(json, "faceImg"), photo == null ? str(json, "faceImg") : photo)) {
                    error(ex, "face_auth_unaccordance");
                } else {
                    identities.put(cardId, json);
                    result.addProperty("result", 0);
                    ok(ex, result);
                }
                return;
            case "DELETE /v1/identify/unbind":
                if (identities.remove(cardId) == null) {
                    error(ex, "identify_not_exist");
                } else {
                    ok(ex, result);
                }
                return;
            default:
                error(ex, 404, "not_found");
        }
    }

    private void pinGroup(HttpExchange ex, String method, String name, String type, String rest,
                          String cardId, JsonObject json) throws IOException {
        String key = cardId + "|" + name + "|" + type;
        String mobile = boundMobile.get(cardId);
        if (mobile == null) {
            error(ex, "chip_not_bind_mobile");
            return;
        }
        if ("POST".equals(method) && "send/code".equals(rest)) {
            issue(key, mobile);
            ok(ex, new JsonObject());
        } else if ("POST".equals(method) && "request".equals(rest)) {
            String dynamicCode = str(json, "dynamicCode");
            if (dynamicCode == null || dynamicCode.isEmpty()) {
                error(ex, "illegal_request_parameter");
            } else if (!consume(key, str(json, "smsCode"))) {
                error(ex, "invalid_code");
            } else if (requests.containsKey(key)) {
                error(ex, "unlock".equals(type) ? "unlock_request_already_exist" : "reset_request_already_exist");
            } else {
                ok(ex, submit(key, dynamicCode, mobile));
            }
        } else if ("POST".equals(method) && "request/again".equals(rest)) {
            Map<String, Object> request = requests.get(key);
            JsonObject result = new JsonObject();
            if (request == null) {
                result.addProperty("result", 1);
            } else {
                result.addProperty("result", 0);
                result.add("info", submit(key, (String) request.get("dynamicCode"), mobile));
            }
            ok(ex, result);
        } else if ("GET".equals(method) && rest.startsWith("request/")) {
            Map<String, Object> request = requests.get(key);
            if (request == null || !rest.substring("request/".length()).equals(request.get("dynamicCode"))) {
                error(ex, "unlock".equals(type) ? "not_chip_unlock_request" : "not_reset_pwd_request");
            } else {
                ok(ex, requestJson(request));
            }
        } else if ("GET".equals(method) && rest.split("/").length == 2) {
            String[] codes = rest.split("/");
            Map<String, Object> request = requests.get(key);
            if (request == null || !codes[0].equals(request.get("dynamicCode"))) {
                error(ex, "not_query_dynamic_auth_code");
            } else if (!codes[1].equals(request.get("camouflageCode"))) {
                error(ex, "invalid_code");
            } else {
                requests.remove(key);
                JsonObject result = new JsonObject();
                result.addProperty("code", authorizer.apply(codes[0]));
                ok(ex, result);
            }
        } else {
            error(ex, 404, "not_found");
        }
    }

    /**
     * Result 1: no face in the request; 2: the face is not the bound identity's; 3: the chip has
     * no bound identity; 4: the server holds no unlock key for the chip. Refusals count up the
     * index that the client sends back when it continues.
     */
    private void unlockCode(HttpExchange ex, String cardId, JsonObject json) throws IOException {
        JsonObject identity = identities.get(cardId);
        byte[][] secrets = chipSecrets.get(cardId);
        String dynamicCode = str(json, "dynamicCode");
        if (dynamicCode == null || dynamicCode.isEmpty()) {
            error(ex, "illegal_request_parameter");
            return;
        }
        int result;
        if (str(json, "faceImg") == null || thumbnail(str(json, "faceImg")) == null) {
            result = 1;
        } else if (identity == null) {
            result = 3;
        } else if (!sameFace(str(json, "faceImg"), str(identity, "faceImg"))) {
            result = 2;
        } else if (secrets == null) {
            result = 4;
        } else {
            result = 0;
        }
        JsonObject info = new JsonObject();
        int index = json.has("index") ? json.get("index").getAsInt() : -1;
        info.addProperty("index", result == 0 ? index : index + 1);
        if (result == 0) {
            byte[] block = java.util.Arrays.copyOf(secrets[1], 16);
            org.bouncycastle.crypto.engines.SM4Engine sm4 = new org.bouncycastle.crypto.engines.SM4Engine();
            sm4.init(true, new org.bouncycastle.crypto.params.KeyParameter(secrets[0]));
            byte[] code = new byte[16];
            sm4.processBlock(block, 0, code, 0);
            info.addProperty("code", java.util.Base64.getEncoder().encodeToString(code));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.add("info", info);
        ok(ex, answer);
    }

    private boolean isBoundElsewhere(String idNum, String cardId) {
        for (Map.Entry<String, JsonObject> entry : identities.entrySet()) {
            if (!entry.getKey().equals(cardId) && idNum.equals(idNumOf(entry.getKey()))) {
                return true;
            }
        }
        return false;
    }

    /** The JSON in the QR code of a card side's photo (Base64 JPEG), or null. */
    private JsonObject readCard(String base64) {
        java.awt.image.BufferedImage image = image(base64);
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        try {
            com.google.zxing.Result qr = new com.google.zxing.qrcode.QRCodeReader().decode(
                    new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                            new com.google.zxing.RGBLuminanceSource(w, h, rgb))));
            return gson.fromJson(qr.getText(), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The holder's portrait: the right half of the card's front, as Base64 JPEG. */
    private static String portrait(String front) throws IOException {
        java.awt.image.BufferedImage image = image(front);
        java.awt.image.BufferedImage half = image.getSubimage(image.getWidth() / 2, 0, image.getWidth() / 2, image.getHeight());
        java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(half.getWidth(), half.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(half, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(rgb, "jpg", out);
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static java.awt.image.BufferedImage image(String base64) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                    java.util.Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /** The picture as an 8x8 grey thumbnail (each cell the mean of its pixels), or null. */
    private static int[] thumbnail(String base64) {
        java.awt.image.BufferedImage image = image(base64);
        if (image == null) {
            return null;
        }
        int[] sum = new int[64];
        int[] count = new int[64];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int p = image.getRGB(x, y);
                int cell = (y * 8 / image.getHeight()) * 8 + x * 8 / image.getWidth();
                sum[cell] += (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
                count[cell]++;
            }
        }
        for (int i = 0; i < 64; i++) {
            sum[i] = count[i] == 0 ? 0 : sum[i] / count[i];
        }
        return sum;
    }

    private static boolean sameFace(String a, String b) {
        int[] ta = thumbnail(a);
        int[] tb = thumbnail(b);
        if (ta == null || tb == null) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < 64; i++) {
            diff += Math.abs(ta[i] - tb[i]);
        }
        return diff / 64 < FACE_TOLERANCE;
    }

    private JsonObject submit(String key, String dynamicCode, String mobile) {
        Map<String, Object> request = new HashMap<>();
        request.put("dynamicCode", dynamicCode);
        request.put("subTime", System.currentTimeMillis());
        request.put("mobile", mobile);
        String camouflage = newCode();
        request.put("camouflageCode", camouflage);
        requests.put(key, request);
        send(mobile, camouflage);
        return requestJson(request);
    }

    private JsonObject requestJson(Map<String, Object> request) {
        JsonObject json = new JsonObject();
        json.addProperty("subTime", (Long) request.get("subTime"));
        json.addProperty("mobile", (String) request.get("mobile"));
        return json;
    }

    private int cardsOf(String mobile) {
        int n = 0;
        for (String m : boundMobile.values()) {
            if (mobile.equals(m)) {
                n++;
            }
        }
        return n;
    }

    private void issue(String key, String mobile) {
        String code = newCode();
        smsCodes.put(key, code);
        send(mobile, code);
    }

    private boolean consume(String key, String code) {
        return code != null && smsCodes.remove(key, code);
    }

    private void send(String mobile, String code) {
        outbox.computeIfAbsent(mobile, k -> new ArrayList<String>()).add(code);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static String str(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private void phoneResult(HttpExchange ex, int result) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("result", result);
        if (result == 1) {
            JsonObject info = new JsonObject();
            info.addProperty("count", MAX_CARDS_PER_MOBILE);
            json.add("info", info);
        }
        ok(ex, json);
    }

    private void ok(HttpExchange ex, JsonObject json) throws IOException {
        reply(ex, 200, gson.toJson(json));
    }

    private void error(HttpExchange ex, String message) throws IOException {
        error(ex, 400, message);
    }

    private void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("errCode", String.valueOf(status));
        json.addProperty("message", message);
        reply(ex, status, gson.toJson(json));
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
