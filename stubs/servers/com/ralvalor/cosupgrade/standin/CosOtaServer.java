package com.ralvalor.cosupgrade.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the COS upgrade (COS OTA) server named by the asset cosota_config.properties
 * (serverEndPoint), used by com.ralvalor.cosupgrade's ICosUpgradeRestApi, on 127.0.0.1 over plain HTTP.
 * It keeps the vice COS images published to it per main COS version (sub version, description, image).
 * GET /v1/cos/getLastSubVer?mainVer= answers {code 0, subVer, desc} of the newest sub version published
 * for that main version (slash-separated numbers compared; none: an empty subVer). POST /v1/cos/upgrade
 * with {mainVer, subVer, pubKey, ...} answers {code 0, cos, hash, authCode} (Base64): the image, its SM3
 * hash and the auth TLV (01, length, SM3(pubKey || SM3(image))) for the chip whose senior key the request
 * names; an unpublished version or a missing key gets code 1.
 */
public class CosOtaServer {

    private static class Published {
        String subVer;
        String desc;
        byte[] image;
    }

    private final HttpServer server;
    private final Map<String, Map<String, Published>> byMainVer = new ConcurrentHashMap<>();

    public CosOtaServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/cos/getLastSubVer", this::lastSubVer);
        server.createContext("/v1/cos/upgrade", this::upgrade);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes a vice COS image (sub version subVer) for chips whose main COS is mainVer. */
    public void publish(String mainVer, String subVer, String desc, byte[] image) {
        Published p = new Published();
        p.subVer = subVer;
        p.desc = desc;
        p.image = image;
        byMainVer.computeIfAbsent(mainVer, k -> new ConcurrentHashMap<>()).put(subVer, p);
    }

    private void lastSubVer(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String mainVer = query == null ? "" : URLDecoder.decode(query.replaceFirst("^mainVer=", ""), "UTF-8");
        Published newest = null;
        for (Published p : byMainVer.getOrDefault(mainVer, new ConcurrentHashMap<>()).values()) {
            if (newest == null || compare(p.subVer, newest.subVer) > 0) {
                newest = p;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("subVer", newest == null ? "" : newest.subVer);
        answer.addProperty("desc", newest == null ? "" : newest.desc);
        send(ex, answer);
    }

    private void upgrade(HttpExchange ex) throws IOException {
        JsonObject request = new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        Published p = byMainVer.getOrDefault(text(request, "mainVer"), new ConcurrentHashMap<>()).get(text(request, "subVer"));
        byte[] pubKey = Base64.getDecoder().decode(text(request, "pubKey"));
        JsonObject answer = new JsonObject();
        if (p == null || pubKey.length == 0) {
            answer.addProperty("code", 1);
            send(ex, answer);
            return;
        }
        byte[] sum = sm3(pubKey, sm3(p.image));
        byte[] auth = new byte[2 + sum.length];
        auth[0] = 1;
        auth[1] = (byte) sum.length;
        System.arraycopy(sum, 0, auth, 2, sum.length);
        answer.addProperty("code", 0);
        answer.addProperty("cos", Base64.getEncoder().encodeToString(p.image));
        answer.addProperty("hash", Base64.getEncoder().encodeToString(sm3(p.image)));
        answer.addProperty("authCode", Base64.getEncoder().encodeToString(auth));
        send(ex, answer);
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int compare(String one, String two) {
        String[] a = one.split("/");
        String[] b = two.split("/");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int c = Integer.compare(Integer.parseInt(a[i]), Integer.parseInt(b[i]));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(a.length, b.length);
    }

    private static byte[] sm3(byte[]... parts) {
        SM3Digest sm3 = new SM3Digest();
        for (byte[] part : parts) {
            sm3.update(part, 0, part.length);
        }
        byte[] sum = new byte[32];
        sm3.doFinal(sum, 0);
        return sum;
    }

    private static void send(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
