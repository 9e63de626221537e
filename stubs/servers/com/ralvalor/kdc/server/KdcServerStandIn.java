/*
 * Runs the KDC service on a free loopback port as soon as it is constructed. A single handler
 * under /api/v1/ dispatches on the exact path. The usual order is getChallenge, then
 * verifyChallenge (which creates the ticket and the user key), then key requests. Key requests
 * carry the ticket value in a "token" header and must repeat the same "appId" header. All state
 * lives in concurrent maps shared by every request for the life of the object, and only destroy
 * removes a ticket.
 */
package com.ralvalor.kdc.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the KDC server (kdc_config.properties: serverEndPoint), on 127.0.0.1 with a free
 * port. It issues challenges, tickets, user keys and session keys and keeps them in memory:
 * <ul>
 * <li>/api/v1/token/getChallenge, checkPackage, verifyChallenge, refresh, destroy</li>
 * <li>/api/v1/key/getSessionKey, obtain, sessionKeys, getUserKey</li>
 * </ul>
 * A user key (16 bytes) is kept per app, user and chip and sent wrapped for the chip by the
 * wrapper given at start (SM2 under the chip's exchange key); session keys (16 bytes, versions
 * from 1) are kept per app and session id and sent SM4-ECB encrypted under the user key, with
 * their SM3 hash. A key request carries a user code, SM4 of "sessionId||userId||random" under the
 * user key: the server checks it and takes the session id from it. Package fingerprints that
 * checkPackage accepts are registered by the caller of the stand-in.
 */
public class KdcServerStandIn {

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /**
     * Applied to the raw 16-byte user key each time userKeyJson answers it. Its output is sent
     * Base64 encoded, while the hash beside it is over the unwrapped key.
     */
    private final Function<byte[], byte[]> userKeyWrapper;

    /** index -> challenge */
    private final Map<String, Challenge> challenges = new ConcurrentHashMap<>();
    /** ticket value -> ticket */
    private final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    /** appId|userId|cardId -> user key */
    private final Map<String, UserKey> userKeys = new ConcurrentHashMap<>();
    /** appId|sessionId -> versions (index 0 is version 1) */
    private final Map<String, List<byte[]>> sessionKeys = new ConcurrentHashMap<>();
    /** package name -> certificate fingerprint */
    private final Map<String, String> packages = new ConcurrentHashMap<>();

    /**
     * expires is an absolute time in epoch seconds.
     */
    private static class Challenge {
        String appId;
        String challenge;
        long expires;
    }

    /**
     * Binds a ticket value to one app, user and chip. ticket() also demands that the caller's
     * appId header matches.
     */
    private static class Ticket {
        String appId;
        String userId;
        String cardId;
    }

    /**
     * index is a random UUID that clients echo back in key requests. It stays the same for the
     * life of this object.
     */
    private static class UserKey {
        String index;
        byte[] key;
    }

    /**
     * @param userKeyWrapper wraps a user key for the chip that is to unwrap it
     */
    public KdcServerStandIn(Function<byte[], byte[]> userKeyWrapper) throws IOException {
        this.userKeyWrapper = userKeyWrapper;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context matches every path under the prefix, and handle answers 404 for any path not
        // listed in its switch.
        server.createContext("/api/v1/", this::handle);
        server.start();
    }

    public String endPoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The fingerprint that checkPackage accepts for this package. */
    public void registerPackage(String pkgName, String certFingerprint) {
        packages.put(pkgName, certFingerprint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        // An empty body becomes an empty object, so handlers such as getChallenge, which read only
        // headers, need no body.
        JsonObject req = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        Object resp;
        try {
            switch (path) {
                case "/api/v1/token/getChallenge": resp = getChallenge(exchange); break;
                case "/api/v1/token/checkPackage": resp = checkPackage(req); break;
                case "/api/v1/token/verifyChallenge": resp = verifyChallenge(exchange, req); break;
                // Refresh only checks the ticket and extends nothing. Like checkPackage and
                // destroy, it answers its code as a JSON string, whereas verifyChallenge and the
                // key calls use numbers.
                case "/api/v1/token/refresh": resp = codeOnly(ticket(exchange) != null ? "0" : "-1"); break;
                case "/api/v1/token/destroy":
                    // Removal is keyed on the token header alone, with no appId check. A missing
                    // header makes ConcurrentHashMap throw NullPointerException, which the catch
                    // below turns into a 400.
                    resp = codeOnly(tickets.remove(header(exchange, "token")) != null ? "0" : "-1");
                    break;
                case "/api/v1/key/getSessionKey":
                // getSessionKey and obtain give the same single-version answer.
                case "/api/v1/key/obtain": resp = sessionKey(exchange, req, false); break;
                case "/api/v1/key/sessionKeys": resp = sessionKey(exchange, req, true); break;
                case "/api/v1/key/getUserKey": resp = getUserKey(exchange, req); break;
                default:
                    send(exchange, 404, error("404", "no such path"));
                    return;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException becomes a 400: bad Base64, bad padding, a non-numeric version,
            // or a null map key from a missing field. String.valueOf guards against a null
            // message.
            send(exchange, 400, error("400", String.valueOf(e.getMessage())));
            return;
        }
        // Handlers return null only when ticket() rejects the caller, or when getUserKey sees a
        // different userId, so null means 401.
        if (resp == null) {
            send(exchange, 401, error("401", "ticket invalid"));
        } else {
            send(exchange, 200, gson.toJson(resp));
        }
    }

    private Object getChallenge(HttpExchange exchange) {
        Challenge c = new Challenge();
        c.appId = header(exchange, "appId");
        c.challenge = b64(randomBytes(16));
        // Now plus 300, in epoch seconds: a challenge is valid for five minutes.
        c.expires = System.currentTimeMillis() / 1000 + 300;
        String index = UUID.randomUUID().toString();
        challenges.put(index, c);
        JsonObject o = new JsonObject();
        o.addProperty("challenge", c.challenge);
        o.addProperty("index", index);
        o.addProperty("expires", c.expires);
        return o;
    }

    private Object checkPackage(JsonObject req) {
        // A missing pkgName reaches ConcurrentHashMap.get as null and ends in a 400. An
        // unregistered package gives "-2", and a different or missing sign gives "-1".
        String known = packages.get(str(req, "pkgName"));
        if (known == null) {
            return codeOnly("-2");
        }
        return codeOnly(known.equals(str(req, "sign")) ? "0" : "-1");
    }

    /**
     * The challenge named by index must exist, belong to the calling app and be unexpired; it
     * is used once. The answer carries the ticket and the user key of app, user and chip.
     */
    private Object verifyChallenge(HttpExchange exchange, JsonObject req) {
        JsonObject o = new JsonObject();
        // The challenge is removed before any check, so even a rejected attempt uses it up.
        Challenge c = challenges.remove(str(req, "index"));
        String appId = header(exchange, "appId");
        String cardId = header(exchange, "cardId");
        // A challenge is still accepted in the very second its expires value names, and rejected
        // once now is past it.
        if (c == null || !c.appId.equals(appId) || c.expires < System.currentTimeMillis() / 1000) {
            o.addProperty("code", -2);
            return o;
        }
        if (cardId == null || cardId.isEmpty()) {
            o.addProperty("code", -3);
            return o;
        }
        String userId = str(req, "userId");
        if (userId == null || str(req, "signature") == null) {
            o.addProperty("code", -1);
            return o;
        }
        Ticket t = new Ticket();
        t.appId = appId;
        t.userId = userId;
        t.cardId = cardId;
        // 24 random bytes give a 32-character Base64 value with no padding.
        String value = b64(randomBytes(24));
        tickets.put(value, t);
        // computeIfAbsent gives the same key and index at every login of one app, user and chip,
        // even though each login gets a new ticket.
        UserKey uk = userKey(t);
        JsonObject token = new JsonObject();
        token.addProperty("value", value);
        // Here expires is a lifetime in seconds (86400), not an absolute time as for challenges.
        // Nothing in this class removes a ticket when that time passes.
        token.addProperty("expires", 24 * 3600L);
        o.addProperty("code", 0);
        o.add("token", token);
        o.add("userKey", userKeyJson(uk));
        return o;
    }

    private Object getUserKey(HttpExchange exchange, JsonObject req) {
        Ticket t = ticket(exchange);
        if (t == null || !t.userId.equals(str(req, "userId"))) {
            return null;
        }
        JsonObject o = userKeyJson(userKey(t));
        // The version is always 0 here, unlike session keys, which count from 1.
        o.addProperty("version", 0);
        return o;
    }

    /**
     * Checks the user code under the caller's user key and answers the asked version (the
     * newest for -1, created at the first request) or, for all, every version.
     */
    private Object sessionKey(HttpExchange exchange, JsonObject req, boolean all) {
        Ticket t = ticket(exchange);
        if (t == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        UserKey uk = userKey(t);
        // index must be the user key index of this ticket's app, user and chip, and userId must be
        // the ticket's user.
        if (!uk.index.equals(str(req, "index")) || !t.userId.equals(str(req, "userId"))) {
            o.addProperty("code", -1);
            return o;
        }
        // The userCode is Base64-decoded, SM4-ECB decrypted under the user key and unpadded. For
        // example, "s1||u1||r9" is 10 bytes; padded to one block with five filler bytes and a
        // final 0x05, it unpads back to those 10 bytes.
        String code = new String(unpad(sm4(uk.key, Base64.getDecoder().decode(str(req, "userCode")), false)),
                StandardCharsets.UTF_8);
        // A limit of -1 keeps empty trailing fields, so "s1||u1||" gives three parts with an empty
        // random. parts[0] is the session id.
        String[] parts = code.split("\\|\\|", -1);
        String randomStr = str(req, "random");
        // random is optional: when the request omits it, the third part is not compared.
        if (parts.length != 3 || !parts[1].equals(t.userId) || (randomStr != null && !parts[2].equals(randomStr))) {
            o.addProperty("code", -1);
            return o;
        }
        // Keyed by app and session id, not user, so every user of one app who names the same
        // session id gets the same key, though each receives it encrypted under their own user
        // key.
        List<byte[]> versions = sessionKeys.computeIfAbsent(t.appId + "|" + parts[0], k -> new ArrayList<>());
        // The lists are plain ArrayLists, so access is locked per session, and the first request
        // creates version 1 under the lock. Nothing here adds a second version, so each list holds
        // exactly one key.
        synchronized (versions) {
            if (versions.isEmpty()) {
                versions.add(randomBytes(16));
            }
            o.addProperty("code", 0);
            o.addProperty("userKeyIndex", uk.index);
            if (all) {
                com.google.gson.JsonArray keys = new com.google.gson.JsonArray();
                for (int v = 1; v <= versions.size(); v++) {
                    keys.add(sessionKeyJson(uk, versions.get(v - 1), v));
                }
                o.add("keys", keys);
                return o;
            }
            // A missing version, -1 or 0 mean the newest. With one version, 1 gives that key and 2
            // gives code -2. Another negative value, such as -3, indexes -4 and ends in a 400.
            int version = req.has("version") ? req.get("version").getAsInt() : -1;
            if (version == -1 || version == 0) {
                version = versions.size();
            }
            if (version > versions.size()) {
                o.addProperty("code", -2);
                return o;
            }
            // The encrypted value and hash are copied out of the per-version object, so the
            // single-key answer has flat fields.
            JsonObject key = sessionKeyJson(uk, versions.get(version - 1), version);
            o.addProperty("sessionKey", key.get("value").getAsString());
            o.add("hash", key.get("hash"));
            o.add("hashAlg", key.get("hashAlg"));
            o.addProperty("version", version);
            return o;
        }
    }

    private JsonObject sessionKeyJson(UserKey uk, byte[] sessionKey, int version) {
        JsonObject k = new JsonObject();
        // A 16-byte session key is exactly one SM4 block, so its ciphertext is 16 bytes (24 Base64
        // characters). The hash over the plaintext lets the receiver check its decryption.
        k.addProperty("value", b64(sm4(uk.key, sessionKey, true)));
        k.addProperty("hash", b64(sm3(sessionKey)));
        k.addProperty("hashAlg", "SM3");
        k.addProperty("version", version);
        return k;
    }

    private UserKey userKey(Ticket t) {
        // The key joins app, user and chip with "|". computeIfAbsent on a ConcurrentHashMap
        // creates at most one key per entry even when requests race.
        return userKeys.computeIfAbsent(t.appId + "|" + t.userId + "|" + t.cardId, k -> {
            UserKey uk = new UserKey();
            uk.index = UUID.randomUUID().toString();
            uk.key = randomBytes(16);
            return uk;
        });
    }

    private JsonObject userKeyJson(UserKey uk) {
        JsonObject o = new JsonObject();
        o.addProperty("index", uk.index);
        o.addProperty("value", b64(userKeyWrapper.apply(uk.key)));
        o.addProperty("hash", b64(sm3(uk.key)));
        o.addProperty("hashAlg", "SM3");
        return o;
    }

    private Ticket ticket(HttpExchange exchange) {
        String value = header(exchange, "token");
        Ticket t = value == null ? null : tickets.get(value);
        // The token must exist and belong to the app named in the appId header, so a token of
        // another app counts as no ticket.
        if (t == null || !t.appId.equals(header(exchange, "appId"))) {
            return null;
        }
        return t;
    }

    private JsonObject codeOnly(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private String error(String errCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", errCode);
        o.addProperty("message", message);
        return gson.toJson(o);
    }

    private static String str(JsonObject o, String name) {
        // Gives null, not "", for an absent or JSON-null field, so callers test for null.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String header(HttpExchange exchange, String name) {
        // getFirst gives null for an absent header. The server's header map matches names
        // regardless of case.
        return exchange.getRequestHeaders().getFirst(name);
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    static byte[] sm3(byte[] data) {
        SM3Digest d = new SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    /** SM4 in ECB mode without padding. */
    static byte[] sm4(byte[] key, byte[] data, boolean encrypt) {
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[data.length];
        // Only whole 16-byte blocks are processed; a partial tail stays zero in the output. For 20
        // bytes in, the first 16 are transformed and the last 4 come out as zeros.
        for (int i = 0; i + 16 <= data.length; i += 16) {
            engine.processBlock(data, i, out, i);
        }
        return out;
    }

    /** The padding of the app's KdcPaddingUtil: the last byte tells how many bytes precede it. */
    private static byte[] unpad(byte[] data) {
        // The byte is signed, so values from 0x80 to 0xFF read as negative and are refused along
        // with anything above 15. For 32 bytes ending in 0x04, 27 bytes remain. Empty data throws
        // ArrayIndexOutOfBoundsException, which handle answers with a 400.
        int pad = data[data.length - 1];
        if (pad < 0 || pad > 15) {
            throw new IllegalArgumentException("bad user code");
        }
        byte[] out = new byte[data.length - 1 - pad];
        System.arraycopy(data, 0, out, 0, out.length);
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until the stream reports its end, collecting the whole body whatever its length.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
