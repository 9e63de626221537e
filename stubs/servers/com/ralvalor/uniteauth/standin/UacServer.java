/*
 * Runs a loopback HTTP server on a port the system picks, so start() must come before url() or
 * stop(), and url() reads the chosen port back. A single handler routes each request by its path.
 * A challenge index is removed on the first verifyIdentity call that names it, even when the
 * challenge text or the credentials then fail. Each successful login records a fresh random code
 * and authorizeId for the user; a later authorizeId request logs that user in again without a
 * challenge. Each reply goes out with HTTP status 200, and success or failure is carried only in
 * isSuccess, so an unknown path also returns 200, with errCode 404 inside info. A certificate
 * login succeeds only for a serial number that issueChipCertificate has already recorded.
 */
package com.ralvalor.uniteauth.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECPoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the unified-authentication (UAC) server of uniteauth's UnitAuthApi
 * (UniteAuth.properties: serverAppEndPoint_uac) on 127.0.0.1. It keeps the registered clients (client_id
 * with its login mode and package), users (name, password), chip certificates (sn with the public key and
 * user), the challenges it issued (each index answers once), and the codes, tokens and authorizeIds it
 * handed out. Every answer is {isSuccess, info}; a refusal has info {errCode, desc}, e.g. 0x4214 for a
 * wrong user name or password, 0x4215 for an unknown or used challenge, 0x4216 for a bad signature.
 * Its CA issues the chips' SM2 sign certificates ({@link #issueChipCertificate}); a certificate login
 * checks the signature that the chip made over the challenge with the key of the certificate named by sn.
 */
public class UacServer {

    public static final int ERR_UNKNOWN_CLIENT = 0x4201;
    public static final int ERR_PASSWORD = 0x4214;
    public static final int ERR_CHALLENGE = 0x4215;
    public static final int ERR_SIGNATURE = 0x4216;
    public static final int ERR_AUTHORIZE_ID = 0x4217;

    private static final class Client {
        String authMode;
        String machineAuthMode;
        String spName;
        String packageName;
        String redirectUri;
        int idpId = 1;
    }

    private static final class Chip {
        ECPoint publicKey;
        String user;
    }

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextIndex = new AtomicInteger(1);
    private final AtomicLong nextSerial = new AtomicLong(0x5AC0000001L);
    private final ECPrivateKeyParameters caKey = (ECPrivateKeyParameters) generateCaKey().getPrivate();
    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Chip> chips = new ConcurrentHashMap<>();
    private final Map<Integer, String> challenges = new ConcurrentHashMap<>();
    private final Map<String, String> authorizeIds = new ConcurrentHashMap<>();
    /** Codes handed out, with the user each one stands for. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private HttpServer server;

    public UacServer start() throws IOException {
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

    /** Registers a client: authMode "1" chip certificate, "2" user and password; machineAuthMode "2" allows gesture. */
    public void addClient(String clientId, String authMode, String machineAuthMode, String spName, String packageName) {
        Client client = new Client();
        client.authMode = authMode;
        client.machineAuthMode = machineAuthMode;
        client.spName = spName;
        client.packageName = packageName;
        clients.put(clientId, client);
    }

    /** The app scheme registered for a client: the app that the login hands its result to. */
    public void setRedirectUri(String clientId, String redirectUri) {
        clients.get(clientId).redirectUri = redirectUri;
    }

    /** The identity provider (IdP) that a client's users log in at; 1 unless set. */
    public void setIdpId(String clientId, int idpId) {
        clients.get(clientId).idpId = idpId;
    }

    public void addUser(String name, String password) {
        passwords.put(name, password);
    }

    /**
     * The CA issues a user's sign certificate for an SM2 public key (x, y) made on the chip, and the
     * server records its serial number (hex, as the login sends it) for that user. Returns its DER.
     */
    public byte[] issueChipCertificate(byte[] x, byte[] y, String user) throws IOException {
        BigInteger serial = BigInteger.valueOf(nextSerial.getAndIncrement());
        AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        Chip chip = new Chip();
        chip.publicKey = SM2.getCurve().createPoint(new BigInteger(1, x), new BigInteger(1, y));
        chip.user = user;
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(serial));
        tbs.setIssuer(new X500Name("CN=UAC stand-in CA"));
        tbs.setSubject(new X500Name("CN=" + user));
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86400000L)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 86400000L)));
        tbs.setSignature(sigAlg);
        tbs.setSubjectPublicKeyInfo(new SubjectPublicKeyInfo(new AlgorithmIdentifier(
                X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), chip.publicKey.getEncoded(false)));
        byte[] tbsDer = tbs.generateTBSCertificate().getEncoded();
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithRandom(caKey, random));
        signer.update(tbsDer, 0, tbsDer.length);
        try {
            ASN1EncodableVector cert = new ASN1EncodableVector();
            cert.add(ASN1Primitive.fromByteArray(tbsDer));
            cert.add(sigAlg);
            cert.add(new DERBitString(signer.generateSignature()));
            chips.put(serial.toString(16).toUpperCase(), chip);
            return new DERSequence(cert).getEncoded();
        } catch (CryptoException e) {
            throw new IOException(e);
        }
    }

    private AsymmetricCipherKeyPair generateCaKey() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(new ECDomainParameters(SM2), random));
        return generator.generateKeyPair();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        JsonObject info;
        switch (path) {
            case "/api/v1/authorize/challenge":
                int index = nextIndex.getAndIncrement();
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                String challenge = Base64.getEncoder().encodeToString(bytes);
                challenges.put(index, challenge);
                info = new JsonObject();
                info.addProperty("challengeStr", challenge);
                info.addProperty("index", index);
                info.addProperty("expires_in", 300);
                reply(exchange, true, info);
                return;
            case "/api/v2/getAuthMode":
            case "/api/v2/getSchemeAuthMode":
                Map<String, String> form = form(body);
                Client client = clients.get(String.valueOf(form.get("client_id")));
                if (client == null) {
                    reply(exchange, false, error(ERR_UNKNOWN_CLIENT, "unknown client"));
                    return;
                }
                info = new JsonObject();
                info.addProperty("spName", client.spName);
                info.addProperty("authMode", client.authMode);
                info.addProperty("machineAuthMode", client.machineAuthMode);
                info.addProperty("packageName", client.packageName);
                info.addProperty("redirect_uri", client.redirectUri);
                info.addProperty("idpId", client.idpId);
                info.addProperty("prompt", 1);
                reply(exchange, true, info);
                return;
            case "/api/v2/verifyIdentity":
                verifyIdentity(exchange, gson.fromJson(body, JsonObject.class));
                return;
            case "/api/v2/authorizeId":
                JsonObject req = gson.fromJson(body, JsonObject.class);
                String user = authorizeIds.get(string(req, "authorizeId"));
                if (user == null) {
                    reply(exchange, false, error(ERR_AUTHORIZE_ID, "unknown authorizeId"));
                } else {
                    reply(exchange, true, login(user, req));
                }
                return;
            default:
                reply(exchange, false, error(404, "no such interface: " + path));
        }
    }

    private void verifyIdentity(HttpExchange exchange, JsonObject req) throws IOException {
        if (!clients.containsKey(string(req, "client_id"))) {
            reply(exchange, false, error(ERR_UNKNOWN_CLIENT, "unknown client"));
            return;
        }
        String challenge;
        try {
            challenge = challenges.remove(Integer.parseInt(string(req, "index")));
        } catch (NumberFormatException e) {
            challenge = null;
        }
        if (challenge == null || !challenge.equals(string(req, "challenge"))) {
            reply(exchange, false, error(ERR_CHALLENGE, "unknown or used challenge"));
            return;
        }
        String user;
        if ("1".equals(string(req, "authMode"))) {
            Chip chip = chips.get(string(req, "sn"));
            if (chip == null || !verify(chip, challenge, string(req, "sign"))) {
                reply(exchange, false, error(ERR_SIGNATURE, "signature does not verify"));
                return;
            }
            user = chip.user;
        } else {
            user = string(req, "uname");
            if (!string(req, "pwd").equals(passwords.get(user))) {
                reply(exchange, false, error(ERR_PASSWORD, "wrong user name or password"));
                return;
            }
        }
        reply(exchange, true, login(user, req));
    }

    /**
     * The chip signs the challenge's bytes SM3withSM2 (SafeCardUtil passes dataType 1, which the card
     * hashes with the default SM2 id), and the login sends r||s in Base64.
     */
    private static boolean verify(Chip chip, String challenge, String sign) {
        byte[] sig;
        try {
            sig = Base64.getMimeDecoder().decode(sign);
        } catch (IllegalArgumentException e) {
            return false;
        }
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(false, new ECPublicKeyParameters(chip.publicKey, new ECDomainParameters(SM2)));
        byte[] message = challenge.getBytes(StandardCharsets.UTF_8);
        signer.update(message, 0, message.length);
        return sig.length == 64 && signer.verifySignature(sig);
    }

    private JsonObject login(String user, JsonObject req) {
        Client client = clients.get(string(req, "client_id"));
        String code = token();
        codes.put(code, user);
        String authorizeId = token();
        authorizeIds.put(authorizeId, user);
        JsonObject info = new JsonObject();
        info.addProperty("code", code);
        info.addProperty("state", string(req, "state"));
        info.addProperty("uname", user);
        info.addProperty("sub", "uid-" + user);
        info.addProperty("idpId", client == null ? 1 : client.idpId);
        info.addProperty("authorizeId", authorizeId);
        return info;
    }

    private String token() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String string(JsonObject json, String key) {
        return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static JsonObject error(int errCode, String desc) {
        JsonObject json = new JsonObject();
        json.addProperty("errCode", errCode);
        json.addProperty("desc", desc);
        return json;
    }

    private void reply(HttpExchange exchange, boolean success, JsonObject info) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", success);
        answer.add("info", info);
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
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
