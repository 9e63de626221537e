package com.ralvalor.activatechip.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the chip activation server that com.ralvalor.activatechip.ChipApi calls (json-rpc 2.0
 * over an HTTP POST, config key activateUrl), on 127.0.0.1. getActivateParam(cardId, randomParam)
 * answers the 256-byte activation data for that card and random, derived with SM3, and remembers
 * it; noticeActiveCard(cardId) answers resultStatus "1" only for a card that was given its
 * activation data before (then marks it activated), else "2". A run starts it at the address that
 * the app's activateUrl (assets/config.properties) names on this machine: start(activateUrl).
 */
public class ActivationServer {

    private final Gson gson = new Gson();
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Map<String, Boolean> activated = new ConcurrentHashMap<>();
    private HttpServer server;

    public ActivationServer start() throws IOException {
        return start("http://127.0.0.1:0/activate");
    }

    /** Listens on this machine at the port and path of the URL the app's setting names. */
    public ActivationServer start(String activateUrl) throws IOException {
        java.net.URI uri = java.net.URI.create(activateUrl);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/activate";
    }

    public boolean isActivated(String cardId) {
        return Boolean.TRUE.equals(activated.get(cardId));
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject request;
        try (InputStream in = ex.getRequestBody(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            request = gson.fromJson(s.hasNext() ? s.next() : "{}", JsonObject.class);
        }
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        String cardId = params.has("cardId") ? params.get("cardId").getAsString() : null;
        String method = request.has("method") ? request.get("method").getAsString() : "";
        JsonObject result = new JsonObject();
        if (cardId == null || cardId.isEmpty()) {
            result.addProperty("resultStatus", "3");
        } else if ("getActivateParam".equals(method) && params.has("randomParam")) {
            String info = activationData(cardId, params.get("randomParam").getAsString());
            issued.put(cardId, info);
            result.addProperty("resultStatus", "1");
            result.addProperty("info", info);
        } else if ("noticeActiveCard".equals(method)) {
            boolean known = issued.containsKey(cardId);
            if (known) {
                activated.put(cardId, true);
            }
            result.addProperty("resultStatus", known ? "1" : "2");
        } else {
            result.addProperty("resultStatus", "3");
        }
        JsonObject response = new JsonObject();
        response.addProperty("jsonrpc", "2.0");
        response.add("id", request.get("id"));
        response.add("result", result);
        byte[] bytes = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 256 bytes: SM3 chained over cardId and random, as 512 hex digits. */
    private static String activationData(String cardId, String random) {
        StringBuilder hex = new StringBuilder();
        byte[] block = (cardId + random).getBytes(StandardCharsets.UTF_8);
        while (hex.length() < 512) {
            SM3Digest sm3 = new SM3Digest();
            sm3.update(block, 0, block.length);
            block = new byte[32];
            sm3.doFinal(block, 0);
            hex.append(Hex.toHexString(block));
        }
        return hex.substring(0, 512).toUpperCase();
    }
}
