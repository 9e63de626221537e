/*
 * Runs a small JSON service on a free loopback port. start() binds and starts it, url() reports
 * the port actually bound, and one handler takes every path and checks, in turn, the method, the
 * package and then the path. A send records one code as the only valid one for its package and
 * mobile, and appends it to that mobile's outbox, which callers read through outbox(). A check
 * compares against that record and deletes it on a match. url() and stop() use the server that
 * start() creates, so they need start() first.
 */
package com.ralvalor.aarwoyun.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the WoYun (Unicom) SMS-code server of aarwoyun's WoYunApi (WoYun.properties:
 * serverAppEndPoint) on 127.0.0.1. POST /v1/unicom/code/send issues a fresh 6-digit code for the
 * (package, mobile) pair and "sends" it into an outbox per mobile; POST /v1/unicom/code/check accepts
 * the last code issued for that pair, once. Errors are the server's JSON body {errCode, message} with
 * status 400: 20491 no package, 20480 more than {@link #MAX_SENDS} codes for one mobile, 20482 no code
 * was sent to that mobile, 20483 a wrong code.
 */
public class WoYunSmsServer {

    /**
     * This counts sends per mobile across all packages, and nothing resets it. Five codes go out;
     * the sixth send to the same mobile gets 20480.
     */
    public static final int MAX_SENDS = 5;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /**
     * Keyed "pkgName|mobile" and holding only the latest code, so a second send overwrites the
     * first and the older code then fails with 20483.
     */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /**
     * Keyed by mobile alone, so two packages sending to one mobile share an outbox and the send
     * limit.
     */
    private final Map<String, List<String>> outbox = new ConcurrentHashMap<>();
    private HttpServer server;

    public WoYunSmsServer start() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 asks for the default queue
        // length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SMS texts (codes) sent to a mobile, oldest first. */
    public List<String> outbox(String mobile) {
        List<String> sent = outbox.get(mobile);
        // A known mobile gives the live list, which keeps growing with later sends. An unknown one
        // gives a new empty list, never null.
        return sent == null ? new ArrayList<String>() : sent;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Gson yields null for an empty body, so a request without a body is treated as an object
        // with no fields.
        JsonObject req = gson.fromJson(read(exchange.getRequestBody()), JsonObject.class);
        if (req == null) {
            req = new JsonObject();
        }
        // Absent or JSON-null fields come back as "", so a missing mobile is keyed as the empty
        // string.
        String mobile = string(req, "mobile");
        String pkgName = string(req, "pkgName");
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, error("404", "no such interface"));
        } else if (pkgName.isEmpty()) {
            reply(exchange, 400, error("20491", "invalid package name"));
        } else if ("/v1/unicom/code/send".equals(path)) {
            List<String> sent = outbox.get(mobile);
            if (sent == null) {
                sent = new ArrayList<>();
                outbox.put(mobile, sent);
            }
            // The limit is checked before a new code is drawn, so a refused send leaves the
            // previous code valid.
            if (sent.size() >= MAX_SENDS) {
                reply(exchange, 400, error("20480", "too many codes sent"));
                return;
            }
            // nextInt gives 0 to 999999, padded to six digits, so 4271 becomes "004271".
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(pkgName + "|" + mobile, code);
            sent.add(code);
            reply(exchange, 200, new JsonObject());
        } else if ("/v1/unicom/code/check".equals(path)) {
            String issued = codes.get(pkgName + "|" + mobile);
            if (issued == null) {
                reply(exchange, 400, error("20482", "no code was sent to this mobile"));
            } else if (!issued.equals(string(req, "smsCode"))) {
                reply(exchange, 400, error("20483", "wrong code"));
            } else {
                // A code is removed once it is accepted, so checking it again gives 20482.
                codes.remove(pkgName + "|" + mobile);
                reply(exchange, 200, new JsonObject());
            }
        } else {
            reply(exchange, 404, error("404", "no such interface"));
        }
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static JsonObject error(String errCode, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("errCode", errCode);
        json.addProperty("message", message);
        return json;
    }

    private void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // The length is known up front, so the reply goes out with a fixed Content-Length, and
        // closing the stream ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
