package com.ralvalor.safekeyservice.forlog.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the log server that the log upload (settings, about, "promotion":
 * forlog/report/ReportMessageManager) sends to, over HTTPS on 127.0.0.1, at the address that
 * assets/report_config.properties names (fastDfsUrl for the file upload, reportUrl for the report).
 * Its certificate is its own (log-server.p12 beside this file, password "standin"); the app trusts it
 * through res/raw/report_truststore.
 * POST /upload?userid=&ts=&sign= (multipart): the user must be registered, ts not past, and sign the
 * HmacSHA1 (hex) of userid+ts under the user's secret; each file part is stored under a new file id,
 * answered as [{fileid, filename}]. POST rs/secretmsg {msg, signature, appid}: the app must be
 * registered and signature the HmacSHA1 (hex) of msg under its key, and every attachment of the
 * message a stored file; the report is kept and answered {res: 0, value: report number}, else {res: 1}.
 * Refusals answer 403.
 */
public class LogServer {

    private static final String KEYSTORE = "stubs/servers/com/ralvalor/safekeyservice/forlog/standin/log-server.p12";

    private final Gson gson = new Gson();
    private final Map<String, String> userSecrets = new ConcurrentHashMap<>();
    private final Map<String, String> appKeys = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final AtomicInteger next = new AtomicInteger(1);
    private final HttpsServer server;

    /** Listens on this machine at the port of the URL the app's setting names. */
    public LogServer(String url) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(
                javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(url).getPort()), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/upload", this::upload);
        server.createContext("/rs/secretmsg", this::report);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** A user of the file service (userid and secret), as the server's operator registers it. */
    public void registerUser(String userId, String secret) {
        userSecrets.put(userId, secret);
    }

    /** An app of the report service (appId and appKey), as the server's operator registers it. */
    public void registerApp(String appId, String appKey) {
        appKeys.put(appId, appKey);
    }

    public byte[] file(String fileId) {
        return files.get(fileId);
    }

    /** The reports taken, each its message (JSON) as sent. */
    public List<JsonObject> reports() {
        return reports;
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String userId = query.get("userid"), ts = query.get("ts"), sign = query.get("sign");
        String secret = userId == null ? null : userSecrets.get(userId);
        if (secret == null || ts == null || sign == null || Long.parseLong(ts) < System.currentTimeMillis()
                || !sign.equals(hmacSha1(userId + ts, secret))) {
            send(ex, 403, "{}");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonArray answer = new JsonArray();
        for (Part part : parts(body, type.substring(type.indexOf("boundary=") + "boundary=".length()))) {
            if (part.fileName == null) {
                continue;
            }
            String fileId = "group1/M00/" + next.getAndIncrement() + "/" + part.fileName;
            files.put(fileId, part.data);
            JsonObject result = new JsonObject();
            result.addProperty("fileid", fileId);
            result.addProperty("filename", part.fileName);
            answer.add(result);
        }
        send(ex, 200, gson.toJson(answer));
    }

    private void report(HttpExchange ex) throws IOException {
        JsonObject entity = gson.fromJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
        String appId = entity.has("appid") ? entity.get("appid").getAsString() : null;
        String msg = entity.has("msg") ? entity.get("msg").getAsString() : null;
        String key = appId == null ? null : appKeys.get(appId);
        if (key == null || msg == null || !hmacSha1(msg, key).equals(entity.get("signature").getAsString())) {
            send(ex, 403, "{\"res\":1}");
            return;
        }
        JsonObject message = gson.fromJson(msg, JsonObject.class);
        JsonObject result = new JsonObject();
        boolean attached = true;
        JsonObject inner = message.has("message") ? message.getAsJsonObject("message") : new JsonObject();
        if (inner.has("attachments")) {
            for (com.google.gson.JsonElement id : inner.getAsJsonArray("attachments")) {
                attached &= files.containsKey(id.getAsString());
            }
        }
        if (attached) {
            reports.add(message);
            result.addProperty("res", 0);
            result.addProperty("value", String.valueOf(reports.size()));
        } else {
            result.addProperty("res", 1);
        }
        send(ex, 200, gson.toJson(result));
    }

    private static final class Part {
        String fileName;
        byte[] data;
    }

    /** The parts of a multipart/form-data body. */
    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            int name = headers.indexOf("filename=\"");
            if (name >= 0) {
                part.fileName = headers.substring(name + 10, headers.indexOf('"', name + 10));
            }
            int dataEnd = end - 2; // the CRLF before the delimiter
            part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, dataEnd);
            parts.add(part);
            at = end;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static String hmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
