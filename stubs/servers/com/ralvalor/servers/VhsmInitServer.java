/*
 * Stand-in for the VHSM init server (the TCP host named by vhsm_config.properties serverAddress /
 * serverAddressPort, or the saved initAddress / initAddressPort), on 127.0.0.1. It speaks the frames
 * that initvhsm and mcinitvhsm send: "vhsm", flag, version, series, little-endian length, body; it
 * answers with "VHSM" and the same fields. A session starts with GetSSLCert (its certificate, signed
 * by the CA whose certificate is assets/SubCa_sm2.cer) and SendR (R = SM2(random key + SN)); every
 * later body goes SM4-CBC under that key (IV = key). It registers devices, binds a person after
 * checking an SMS code it issued, hands out the init files and keeps the apply states. The SMS
 * codes it "sends" are read with lastCode(mobile). Its certificate CA (an SM2 key made at start)
 * answers the apply-certificate request: signing certificates (RSA, SM2) for the device's public
 * keys, and new encryption key pairs with their certificates, each private key under SM4-ECB with a
 * random key enveloped to the device's signing key of its kind.
 */
package com.ralvalor.servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VhsmInitServer implements AutoCloseable {
    /** The stand-in CA's SM2 private key; its certificate is src/main/assets/SubCa_sm2.cer. */
    static final String CA_PRIVATE_KEY = "98e426e821863e06940d3c64dfd0caead3cf22157e0ea7d13704f7e35c758dfb";
    static final X9ECParameters SM2P = GMNamedCurves.getByName("sm2p256v1");
    static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2P.getCurve(), SM2P.getG(), SM2P.getN(), SM2P.getH());
    static final BigInteger RSA_E = BigInteger.valueOf(65537);
    static final X500Name CERT_CA = new X500Name("CN=VHSM Cert CA,O=VHSM");

    public static class Device {
        public String sn;
        public int status = -2;
        public Long personId;
        public String personName, deptName, identity, mobile;
        public int deviceType, deviceOs, certType;
        /** Apply type (1 register, 2 re-init, 3 unlock, 4 forget PIN, 5 person register) to state. */
        public final Map<Integer, Integer> applies = new ConcurrentHashMap<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final ServerSocket serverSocket;
    private final ECPrivateKeyParameters serverKey;
    private final byte[] serverCert;
    private final ECPrivateKeyParameters certCaKey;
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Device SN to the mobile whose code it verified last (the mixed-cloud init takes it once). */
    private final Map<String, String> verified = new ConcurrentHashMap<>();
    private long nextPersonId = 1;

    public VhsmInitServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        ECPrivateKeyParameters caKey = new ECPrivateKeyParameters(new BigInteger(CA_PRIVATE_KEY, 16), DOMAIN);
        AsymmetricCipherKeyPair pair = newKeyPair(random);
        serverKey = (ECPrivateKeyParameters) pair.getPrivate();
        serverCert = certificate(new X500Name("CN=VHSM CA"), new X500Name("CN=VHSM init server"),
                sm2Info((ECPublicKeyParameters) pair.getPublic()), null, caKey);
        certCaKey = (ECPrivateKeyParameters) newKeyPair(random).getPrivate();
        Thread acceptor = new Thread(this::acceptLoop, "vhsm-init-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public Device device(String sn) {
        return devices.get(sn);
    }

    /** The last SMS code sent to this mobile, or null. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread session = new Thread(() -> session(socket), "vhsm-init-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void session(Socket socket) {
        byte[] key = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[18];
                try {
                    in.readFully(head);
                } catch (IOException end) {
                    return;
                }
                byte[] flag = Arrays.copyOfRange(head, 4, 6);
                byte[] version = Arrays.copyOfRange(head, 6, 10);
                byte[] series = Arrays.copyOfRange(head, 10, 14);
                byte[] body = new byte[le(head, 14)];
                in.readFully(body);
                byte[] reply;
                if (flag[1] == 0x18) {
                    reply = cat("cert".getBytes(), shortLe(serverCert.length), serverCert);
                } else if (flag[1] == 0x19) {
                    byte[] r = sm2Decrypt(Arrays.copyOfRange(body, 5, 5 + le(body, 1)));
                    if (r == null || r.length < 16) {
                        reply = error(-5);
                    } else {
                        key = Arrays.copyOf(r, 16);
                        reply = sm4(true, key, cat("tag".getBytes(), new byte[]{7}, "success".getBytes()));
                    }
                } else if (key == null) {
                    reply = error(-1);
                } else {
                    reply = sm4(true, key, handle(flag[1], version[0] == 0x30, sm4(false, key, body)));
                }
                out.write(cat("VHSM".getBytes(), flag, version, series, intLe(reply.length), reply));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the client sees the connection close
        }
    }

    private synchronized byte[] handle(int flag, boolean mc, byte[] body) throws IOException {
        Gson gson = new Gson();
        String json = new String(body, StandardCharsets.UTF_8);
        if (flag == 0x12 && mc && person(str(gson.fromJson(json, JsonObject.class), "mobile")) == null) {
            return error(-26); // the mixed-cloud server sends codes only to the persons it holds
        }
        switch (flag) {
            case 0x0a: { // query device
                Device d = devices.get(tlv(body, "id"));
                Device shown = d != null ? d : new Device();
                shown.sn = tlv(body, "id");
                return gson.toJson(shown).getBytes(StandardCharsets.UTF_8);
            }
            case 0x0b: { // register: RegisterInfo, or RegistParas {person, device}
                JsonObject o = gson.fromJson(json, JsonObject.class);
                JsonObject dev = o.has("device") ? o.getAsJsonObject("device") : o;
                String sn = dev.get("sn").getAsString();
                if (devices.containsKey(sn) && devices.get(sn).status != -2) {
                    return error(-21);
                }
                Device d = devices.computeIfAbsent(sn, k -> new Device());
                d.sn = sn;
                d.deviceType = dev.has("deviceType") ? dev.get("deviceType").getAsInt() : 0;
                d.deviceOs = dev.has("deviceOs") ? dev.get("deviceOs").getAsInt() : 0;
                if (o.has("person")) {
                    JsonObject p = o.getAsJsonObject("person");
                    byte[] refused = checkCode(str(p, "mobile"), str(p, "code"));
                    if (refused != null) {
                        return refused;
                    }
                    bind(d, str(p, "mobile"));
                    d.personName = str(p, "name");
                    d.deptName = str(p, "deptName");
                    d.identity = str(p, "identity");
                } else {
                    d.personName = str(o, "personName");
                    d.deptName = str(o, "deptName");
                }
                d.status = d.personId != null ? 2 : 1;
                return "ok".getBytes();
            }
            case 0x12: { // get SMS code
                JsonObject o = gson.fromJson(json, JsonObject.class);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(str(o, "mobile"), code);
                return "ok".getBytes();
            }
            case 0x13: { // bind person (device + mobile + code)
                JsonObject o = gson.fromJson(json, JsonObject.class);
                byte[] refused = checkCode(str(o, "mobile"), str(o, "code"));
                if (refused != null) {
                    return refused;
                }
                JsonObject dev = o.getAsJsonObject("device");
                Device d = devices.computeIfAbsent(str(dev, "sn"), k -> new Device());
                d.sn = str(dev, "sn");
                bind(d, str(o, "mobile"));
                d.status = 2;
                return "ok".getBytes();
            }
            case 0x14: { // verify code
                JsonObject o = gson.fromJson(json, JsonObject.class);
                byte[] refused = checkCode(str(o, "mobile"), str(o, "code"));
                if (refused != null) {
                    return refused;
                }
                verified.put(str(o, "id"), str(o, "mobile"));
                Device d = mc ? person(str(o, "mobile")) : devices.get(str(o, "id"));
                String name = d != null && d.personName != null ? d.personName : "";
                String dept = d != null && d.deptName != null ? d.deptName : "";
                byte[] n = name.getBytes(StandardCharsets.UTF_8), m = str(o, "mobile").getBytes(), t = dept.getBytes(StandardCharsets.UTF_8);
                return cat("name".getBytes(), intLe(n.length), n, "phone".getBytes(), intLe(m.length), m, "dept".getBytes(), intLe(t.length), t);
            }
            case 0x17: { // person register apply
                JsonObject o = gson.fromJson(json, JsonObject.class);
                Device d = devices.computeIfAbsent(str(o, "deviceSn"), k -> new Device());
                d.sn = str(o, "deviceSn");
                d.personName = str(o, "name");
                d.deptName = str(o, "deptName");
                d.identity = str(o, "identity");
                d.mobile = str(o, "mobile");
                d.applies.put(5, 1);
                return "ok".getBytes();
            }
            case 0x11: { // apply states
                Device d = devices.get(tlv(body, "id"));
                List<Map<String, Integer>> list = new ArrayList<>();
                if (d != null) {
                    for (Map.Entry<Integer, Integer> e : d.applies.entrySet()) {
                        Map<String, Integer> item = new java.util.HashMap<>();
                        item.put("type", e.getKey());
                        item.put("status", e.getValue());
                        list.add(item);
                    }
                }
                return gson.toJson(list).getBytes();
            }
            case 0x1f: { // verify type and mobile
                Device d = devices.get(tlv(body, "id"));
                if (d == null || d.mobile == null) {
                    return error(-32);
                }
                byte[] m = d.mobile.getBytes();
                ByteBuffer verify = ByteBuffer.allocate(4).order(mc ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).putInt(2);
                return cat("mobile".getBytes(), new byte[]{(byte) m.length}, m, "verify".getBytes(), new byte[]{4}, verify.array());
            }
            case 0x01: case 0x0d: case 0x1c: { // init, re-init, init with imported person
                String sn = flag == 0x1c ? str(gson.fromJson(json, JsonObject.class).getAsJsonObject("device"), "sn") : tlv(body, "id");
                Device d = flag == 0x1c ? devices.computeIfAbsent(sn, k -> new Device()) : devices.get(sn);
                if (flag == 0x01 && mc) { // the mixed-cloud init names the person whose code was verified
                    String phone = tlv(body, "phone");
                    if (phone == null || !phone.equals(verified.remove(sn))) {
                        return error(-27);
                    }
                    d = devices.computeIfAbsent(sn, k -> new Device());
                    bind(d, phone);
                    d.personName = tlv(body, "name");
                    d.deptName = tlv(body, "dept");
                }
                if (d == null || (flag != 0x1c && !(flag == 0x01 && mc) && d.status < 1)) {
                    return error(-17);
                }
                d.sn = sn;
                d.status = 3;
                d.applies.remove(2);
                return initFiles();
            }
            case 0x0c: case 0x0e: case 0x15: { // re-init, unlock, reset PIN apply
                Device d = devices.get(tlv(body, "id"));
                if (d == null) {
                    return error(-17);
                }
                d.applies.put(flag == 0x0c ? 2 : flag == 0x0e ? 3 : 4, 1);
                return "ok".getBytes();
            }
            case 0x0f: case 0x16: { // unlock, reset PIN after an agreed apply
                Device d = devices.get(tlv(body, "id"));
                Integer state = d == null ? null : d.applies.get(flag == 0x0f ? 3 : 4);
                if (state == null || state != 2) {
                    return error(-22);
                }
                d.applies.remove(flag == 0x0f ? 3 : 4);
                return wbox();
            }
            case 0x21: case 0x22: case 0x23: { // reset PIN, unlock, re-init by SMS code
                Device d = devices.get(tlv(body, "id"));
                byte[] refused = checkCode(tlv(body, "mobile"), tlv(body, "code"));
                if (refused != null) {
                    return refused;
                }
                if (d == null || d.status < 1) {
                    return error(-17);
                }
                if (flag == 0x23) {
                    d.status = 3;
                    return initFiles();
                }
                return wbox();
            }
            case 0x1a: { // reject shown: the apply goes to 4
                Device d = devices.get(tlv(body, "id"));
                int at = indexOf(body, "type".getBytes());
                if (d != null && at >= 0) {
                    d.applies.put(ByteBuffer.wrap(body, at + 5, 4).getInt(), 4);
                }
                return "ok".getBytes();
            }
            case 0x1b: { // the devices of an identity
                String identity = tlv(body, "identity");
                StringBuilder sns = new StringBuilder();
                for (Device d : devices.values()) {
                    if (identity.equals(d.identity)) {
                        sns.append(sns.length() == 0 ? "" : "&&").append(d.sn);
                    }
                }
                byte[] b = sns.toString().getBytes();
                return cat("imei".getBytes(), intLe(b.length), b);
            }
            case 0x24: { // apply certificates (id, cn, phone, rsapub and sm2pub with two-byte lengths)
                Device d = devices.get(tlv(body, "id"));
                if (d == null || d.status < 1) {
                    return error(-17);
                }
                int at = indexOf(body, "rsapub".getBytes()) + 6;
                byte[] rsapub = Arrays.copyOfRange(body, at + 2, at + 2 + shortLe(body, at));
                at += 2 + rsapub.length + 6; // past the key and the "sm2pub" tag
                byte[] sm2pub = Arrays.copyOfRange(body, at + 2, at + 2 + shortLe(body, at));
                return applyCert(d, tlv(body, "cn"), rsapub, sm2pub);
            }
            default:
                return error(-16);
        }
    }

    /**
     * The eight sections of ApplyCertBean: the signing certificates of the device's RSA key (the
     * 1024-bit modulus, e = 65537) and SM2 key (04||x||y), and for each kind a new encryption key
     * pair: its certificate, a random SM4 key enveloped to that signing key (RSA PKCS#1 type 2; SM2
     * C1C2C3), and the private key under SM4-ECB with it (RSA: bits and p, q, dp, dq, q^-1 mod p,
     * 128 bytes each, right-aligned; SM2: d).
     */
    private byte[] applyCert(Device d, String cardId, byte[] rsapub, byte[] sm2pub) throws IOException {
        RSAKeyParameters signRsa;
        ECPublicKeyParameters signSm2;
        try {
            signRsa = new RSAKeyParameters(false, new BigInteger(1, rsapub), RSA_E);
            signSm2 = new ECPublicKeyParameters(SM2P.getCurve().decodePoint(sm2pub), DOMAIN);
        } catch (IllegalArgumentException e) { // no RSA modulus, or no point on the curve
            return error(-3);
        }
        if (signRsa.getModulus().bitLength() != 1024) {
            return error(-3);
        }
        X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, d.personName != null ? d.personName : d.mobile)
                .addRDN(BCStyle.OU, cardId).addRDN(BCStyle.O, "VHSM").build();
        KeyUsage sign = new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
        KeyUsage enc = new KeyUsage(KeyUsage.keyEncipherment | KeyUsage.dataEncipherment);
        RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
        generator.init(new RSAKeyGenerationParameters(RSA_E, random, 1024, 80));
        AsymmetricCipherKeyPair rsaEnc = generator.generateKeyPair();
        RSAPrivateCrtKeyParameters rsaKey = (RSAPrivateCrtKeyParameters) rsaEnc.getPrivate();
        ByteBuffer rsaPri = ByteBuffer.allocate(656).order(ByteOrder.LITTLE_ENDIAN).putInt(1024);
        for (BigInteger v : new BigInteger[]{rsaKey.getP(), rsaKey.getQ(), rsaKey.getDP(), rsaKey.getDQ(), rsaKey.getQInv()}) {
            rsaPri.put(BigIntegers.asUnsignedByteArray(128, v));
        }
        AsymmetricCipherKeyPair sm2Enc = newKeyPair(random);
        byte[] rsaSm4 = bytes(16), sm2Sm4 = bytes(16);
        PKCS1Encoding rsaEnvelope = new PKCS1Encoding(new RSAEngine());
        rsaEnvelope.init(true, new ParametersWithRandom(signRsa, random));
        SM2Engine sm2Envelope = new SM2Engine(SM2Engine.Mode.C1C2C3);
        sm2Envelope.init(true, new ParametersWithRandom(signSm2, random));
        try {
            return cat(section("rsaSignCert", certificate(CERT_CA, subject, SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(signRsa), sign, certCaKey)),
                    section("rsaEncCert", certificate(CERT_CA, subject, SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(rsaEnc.getPublic()), enc, certCaKey)),
                    section("rsaEncRandom", rsaEnvelope.processBlock(rsaSm4, 0, 16)),
                    section("rsaEncPriKey", sm4Ecb(rsaSm4, rsaPri.array())),
                    section("sm2SignCert", certificate(CERT_CA, subject, sm2Info(signSm2), sign, certCaKey)),
                    section("sm2EncCert", certificate(CERT_CA, subject, sm2Info((ECPublicKeyParameters) sm2Enc.getPublic()), enc, certCaKey)),
                    section("sm2EncRandom", sm2Envelope.processBlock(sm2Sm4, 0, 16)),
                    section("sm2EncPriKey", sm4Ecb(sm2Sm4, BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) sm2Enc.getPrivate()).getD()))));
        } catch (InvalidCipherTextException e) {
            throw new IOException(e);
        }
    }

    private static byte[] section(String tag, byte[] value) {
        return cat(tag.getBytes(), intLe(value.length), value);
    }

    /** Null when the code is the one last sent to this mobile (it is then used up), else an error body. */
    private byte[] checkCode(String mobile, String code) {
        String sent = mobile == null ? null : codes.get(mobile);
        if (sent == null) {
            return error(-27);
        }
        if (!sent.equals(code)) {
            return error(-28);
        }
        codes.remove(mobile);
        return null;
    }

    /** The person (held on a device) with this mobile, unless their register apply waits or was refused. */
    private Device person(String mobile) {
        for (Device d : devices.values()) {
            Integer apply = d.applies.get(5);
            if (mobile != null && mobile.equals(d.mobile) && d.personName != null && (apply == null || apply == 2)) {
                return d;
            }
        }
        return null;
    }

    private void bind(Device d, String mobile) {
        d.mobile = mobile;
        if (d.personId == null) {
            d.personId = nextPersonId++;
        }
    }

    private byte[] initFiles() {
        byte[] rand = bytes(32), wbox = bytes(256), kdat = bytes(64), dona = bytes(32);
        return cat("rand".getBytes(), intLe(rand.length), rand, "wbox".getBytes(), intLe(wbox.length), wbox,
                "kdat".getBytes(), intLe(kdat.length), kdat, "dona".getBytes(), intLe(dona.length), dona);
    }

    private byte[] wbox() {
        byte[] wbox = bytes(256);
        return cat("wbox".getBytes(), intLe(wbox.length), wbox);
    }

    private static byte[] error(int code) {
        return cat("error".getBytes(), intLe(code));
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** The value after a tag followed by a one-byte length (the "id", "code", "mobile" fields). */
    private static String tlv(byte[] body, String tag) {
        int at = indexOf(body, tag.getBytes());
        if (at < 0) {
            return null;
        }
        int len = body[at + tag.length()] & 0xff;
        return new String(body, at + tag.length() + 1, len, StandardCharsets.UTF_8);
    }

    private static int indexOf(byte[] data, byte[] tag) {
        outer:
        for (int i = 0; i + tag.length < data.length; i++) {
            for (int j = 0; j < tag.length; j++) {
                if (data[i + j] != tag[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private byte[] sm2Decrypt(byte[] enc) {
        byte[] c = enc.length > 0 && enc[0] == 0x04 ? enc : cat(new byte[]{0x04}, enc);
        for (SM2Engine.Mode mode : new SM2Engine.Mode[]{SM2Engine.Mode.C1C3C2, SM2Engine.Mode.C1C2C3}) {
            try {
                SM2Engine engine = new SM2Engine(mode);
                engine.init(false, serverKey);
                return engine.processBlock(c, 0, c.length);
            } catch (Exception e) {
                // try the other layout
            }
        }
        return null;
    }

    /** SM4-CBC with IV = key, padded as PaddingUtils pads (n bytes of value n). */
    static byte[] sm4(boolean encrypt, byte[] key, byte[] data) {
        byte[] in = data;
        if (encrypt) {
            int pad = 16 - data.length % 16;
            in = Arrays.copyOf(data, data.length + pad);
            Arrays.fill(in, data.length, in.length, (byte) pad);
        }
        CBCBlockCipher cbc = new CBCBlockCipher(new SM4Engine());
        cbc.init(encrypt, new ParametersWithIV(new KeyParameter(key), key));
        byte[] out = new byte[in.length];
        for (int i = 0; i < in.length; i += 16) {
            cbc.processBlock(in, i, out, i);
        }
        return encrypt ? out : Arrays.copyOf(out, out.length - out[out.length - 1]);
    }

    /** SM4-ECB encryption of whole blocks, as XDJACrypto.SM4New decrypts with mode 0. */
    private static byte[] sm4Ecb(byte[] key, byte[] data) {
        SM4Engine engine = new SM4Engine();
        engine.init(true, new KeyParameter(key));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += 16) {
            engine.processBlock(data, i, out, i);
        }
        return out;
    }

    static AsymmetricCipherKeyPair newKeyPair(SecureRandom random) {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(DOMAIN, random));
        return generator.generateKeyPair();
    }

    static SubjectPublicKeyInfo sm2Info(ECPublicKeyParameters publicKey) {
        return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1),
                publicKey.getQ().getEncoded(false));
    }

    /** An X.509 v3 certificate of a public key (with its key usage, if any), signed SM3withSM2. */
    static byte[] certificate(X500Name issuer, X500Name subject, SubjectPublicKeyInfo publicKey, KeyUsage usage,
                              ECPrivateKeyParameters signKey) throws IOException {
        AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(System.nanoTime()));
        tbs.setIssuer(issuer);
        tbs.setSubject(subject);
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86400000L)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 3650L * 86400000L)));
        tbs.setSignature(sigAlg);
        tbs.setSubjectPublicKeyInfo(publicKey);
        if (usage != null) {
            tbs.setExtensions(new Extensions(new Extension(Extension.keyUsage, true, usage.getEncoded())));
        }
        byte[] tbsDer = tbs.generateTBSCertificate().getEncoded();
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithRandom(signKey, new SecureRandom()));
        signer.update(tbsDer, 0, tbsDer.length);
        byte[] signature;
        try {
            signature = signer.generateSignature();
        } catch (Exception e) {
            throw new IOException(e);
        }
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbs.generateTBSCertificate());
        v.add(sigAlg);
        v.add(new DERBitString(signature));
        return Certificate.getInstance(new DERSequence(v)).getEncoded();
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static int le(byte[] b, int at) {
        return ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static byte[] intLe(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    private static int shortLe(byte[] b, int at) {
        return ByteBuffer.wrap(b, at, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
    }

    private static byte[] shortLe(int v) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) v).array();
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
