/*
 * Stand-in for the maker's native crypto library binding (com.ralvalor.xdjacrypto.XdjaCrypto, not
 * served). Each call does the real sum with BouncyCastle: SM2 (sign/verify with the default user id
 * 1234567812345678, encrypt/decrypt, key exchange), SM3, SHA1, SM4, AES, raw RSA and PKCS#1
 * padding, and certificate parsing and checking. 0 is success; a failure gives a negative code.
 */
package com.ralvalor.xdjacrypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.agreement.SM2KeyExchange;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.SM2KeyExchangePrivateParameters;
import org.bouncycastle.crypto.params.SM2KeyExchangePublicParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class XdjaCrypto {
    public static final byte[] DEFAULT_ID = "1234567812345678".getBytes();
    public static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");
    public static final ECDomainParameters SM2_DOMAIN = new ECDomainParameters(SM2_CURVE.getCurve(),
            SM2_CURVE.getG(), SM2_CURVE.getN(), SM2_CURVE.getH());

    private static final int ERR_PARAM = -1;
    private static final int ERR_CALC = -2;
    private static final int ERR_VERIFY = -3;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Long, Digest> DIGESTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    // ---------------------------------------------------------------- SM2

    public static ECPublicKeyParameters sm2Public(byte[] x, byte[] y) {
        ECPoint q = SM2_CURVE.getCurve().createPoint(new BigInteger(1, x), new BigInteger(1, y));
        return new ECPublicKeyParameters(q, SM2_DOMAIN);
    }

    public static ECPrivateKeyParameters sm2Private(byte[] d) {
        return new ECPrivateKeyParameters(new BigInteger(1, d), SM2_DOMAIN);
    }

    /** A new SM2 key pair as {d, x, y}, 32 bytes each. */
    public static byte[][] sm2GenerateKeyPair() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(SM2_DOMAIN, RANDOM));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        BigInteger d = ((ECPrivateKeyParameters) pair.getPrivate()).getD();
        ECPoint q = ((ECPublicKeyParameters) pair.getPublic()).getQ().normalize();
        return new byte[][]{BigIntegers.asUnsignedByteArray(32, d),
                q.getAffineXCoord().getEncoded(), q.getAffineYCoord().getEncoded()};
    }

    /** SM2 signature r||s (64 bytes) of the message, with the signer's id (null: the default id). */
    public static byte[] sm2Sign(byte[] d, byte[] id, byte[] message) throws Exception {
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(true, new ParametersWithID(new ParametersWithRandom(sm2Private(d), RANDOM),
                id == null ? DEFAULT_ID : id));
        signer.update(message, 0, message.length);
        return signer.generateSignature();
    }

    public static boolean sm2Verify(byte[] x, byte[] y, byte[] id, byte[] message, byte[] signature) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(false, new ParametersWithID(sm2Public(x, y), id == null ? DEFAULT_ID : id));
            signer.update(message, 0, message.length);
            return signer.verifySignature(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /** SM2 cipher text 04||C1||C3||C2 (gm) or 04||C1||C2||C3. */
    public static byte[] sm2Encrypt(byte[] x, byte[] y, byte[] data, boolean gm) throws Exception {
        SM2Engine engine = new SM2Engine(gm ? SM2Engine.Mode.C1C3C2 : SM2Engine.Mode.C1C2C3);
        engine.init(true, new ParametersWithRandom(sm2Public(x, y), RANDOM));
        return engine.processBlock(data, 0, data.length);
    }

    public static byte[] sm2Decrypt(byte[] d, byte[] cipher, boolean gm) throws Exception {
        SM2Engine engine = new SM2Engine(gm ? SM2Engine.Mode.C1C3C2 : SM2Engine.Mode.C1C2C3);
        engine.init(false, sm2Private(d));
        return engine.processBlock(cipher, 0, cipher.length);
    }

    public int SM2Signature(SM2PublicKey pK, SM2PrivateKey priK, byte[] inData, int inDataLen,
                            SM2Signature outSignature) {
        if (priK == null || inData == null || outSignature == null || inDataLen > inData.length) {
            return ERR_PARAM;
        }
        try {
            byte[] sig = sm2Sign(priK.d, null, Arrays.copyOf(inData, inDataLen));
            outSignature.r = Arrays.copyOfRange(sig, 0, 32);
            outSignature.s = Arrays.copyOfRange(sig, 32, 64);
            return 0;
        } catch (Exception e) {
            return ERR_CALC;
        }
    }

    public int SM2Verify(SM2PublicKey pK, byte[] inData, int inDataLen, SM2Signature oSignature) {
        if (pK == null || inData == null || oSignature == null || inDataLen > inData.length) {
            return ERR_PARAM;
        }
        byte[] sig = new byte[64];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, new BigInteger(1, oSignature.r)), 0, sig, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, new BigInteger(1, oSignature.s)), 0, sig, 32, 32);
        return sm2Verify(pK.x, pK.y, null, Arrays.copyOf(inData, inDataLen), sig) ? 0 : ERR_VERIFY;
    }

    public int SM2PublicEncrypt(SM2PublicKey pK, byte[] inData, int cbIn, byte[] pOut, int[] cbpOut) {
        return encrypt(pK, inData, cbIn, pOut, cbpOut, false);
    }

    public int SM2PublicEncryptGM(SM2PublicKey pK, byte[] inData, int cbIn, byte[] pOut, int[] cbpOut) {
        return encrypt(pK, inData, cbIn, pOut, cbpOut, true);
    }

    public int SM2PrivateDecrypt(SM2PrivateKey priK, byte[] inData, int cbIn, byte[] pOut, int[] cbpOut) {
        return decrypt(priK, inData, cbIn, pOut, cbpOut, false);
    }

    public int SM2PrivateDecryptGM(SM2PrivateKey priK, byte[] inData, int cbIn, byte[] pOut, int[] cbpOut) {
        return decrypt(priK, inData, cbIn, pOut, cbpOut, true);
    }

    private int encrypt(SM2PublicKey pK, byte[] in, int cbIn, byte[] out, int[] outLen, boolean gm) {
        if (pK == null || in == null || out == null || outLen == null || cbIn > in.length) {
            return ERR_PARAM;
        }
        try {
            return copyOut(sm2Encrypt(pK.x, pK.y, Arrays.copyOf(in, cbIn), gm), out, outLen);
        } catch (Exception e) {
            return ERR_CALC;
        }
    }

    private int decrypt(SM2PrivateKey priK, byte[] in, int cbIn, byte[] out, int[] outLen, boolean gm) {
        if (priK == null || in == null || out == null || outLen == null || cbIn > in.length) {
            return ERR_PARAM;
        }
        try {
            return copyOut(sm2Decrypt(priK.d, Arrays.copyOf(in, cbIn), gm), out, outLen);
        } catch (Exception e) {
            return ERR_CALC;
        }
    }

    private static int copyOut(byte[] result, byte[] out, int[] outLen) {
        if (result.length > out.length) {
            return ERR_PARAM;
        }
        System.arraycopy(result, 0, out, 0, result.length);
        outLen[0] = result.length;
        return 0;
    }

    public int SM2ExchangeRandom(SM2PublicKey pLocalPubKey, SM2PrivateKey pLocalPrivateKey) {
        if (pLocalPubKey == null || pLocalPrivateKey == null) {
            return ERR_PARAM;
        }
        byte[][] pair = sm2GenerateKeyPair();
        pLocalPrivateKey.d = pair[0];
        pLocalPubKey.x = pair[1];
        pLocalPubKey.y = pair[2];
        return 0;
    }

    /**
     * SM2 key exchange (both sides use the default id). SK gets keyLength bytes of the shared key,
     * remoteValue the confirmation value that the other side computes as well, for
     * SM2ExchangeVerify.
     */
    public int SM2ExchangeCale(SM2PrivateKey pLocalPrivateKey, SM2PublicKey pLocalPublicKey,
                               SM2PublicKey pRemotePublicKey, SM2PublicKey pRemotePublicKey2,
                               SM2PrivateKey pLocalTmpPrivateKey, SM2PublicKey pRemoteTmpPublicKey,
                               int keyLength, int isFirst, byte[] SK, oct_string remoteValue) {
        if (pLocalPrivateKey == null || pRemotePublicKey == null || pLocalTmpPrivateKey == null
                || pRemoteTmpPublicKey == null || SK == null || SK.length < keyLength) {
            return ERR_PARAM;
        }
        try {
            boolean initiator = isFirst != 0;
            SM2KeyExchange exchange = new SM2KeyExchange();
            exchange.init(new ParametersWithID(new SM2KeyExchangePrivateParameters(initiator,
                    sm2Private(pLocalPrivateKey.d), sm2Private(pLocalTmpPrivateKey.d)), DEFAULT_ID));
            byte[][] result = exchange.calculateKeyWithConfirmation(keyLength * 8, null,
                    new ParametersWithID(new SM2KeyExchangePublicParameters(
                            sm2Public(pRemotePublicKey.x, pRemotePublicKey.y),
                            sm2Public(pRemoteTmpPublicKey.x, pRemoteTmpPublicKey.y)), DEFAULT_ID));
            System.arraycopy(result[0], 0, SK, 0, keyLength);
            if (remoteValue != null) {
                remoteValue.data = result[initiator ? 1 : 2];
                remoteValue.len = remoteValue.data.length;
            }
            return 0;
        } catch (Exception e) {
            return ERR_CALC;
        }
    }

    public boolean SM2ExchangeVerify(oct_string localValue, oct_string remoteValue) {
        if (localValue == null || remoteValue == null || localValue.len != remoteValue.len) {
            return false;
        }
        return Arrays.equals(Arrays.copyOf(localValue.data, localValue.len),
                Arrays.copyOf(remoteValue.data, remoteValue.len));
    }

    // ---------------------------------------------------------------- RSA

    public static BigInteger rsaPublic(BigInteger input, BigInteger n, BigInteger e) {
        return input.modPow(e, n);
    }

    /** Private-key sum by CRT from p, q, dp, dq and ce = q^-1 mod p. */
    public static BigInteger rsaPrivate(BigInteger input, BigInteger p, BigInteger q,
                                        BigInteger dp, BigInteger dq, BigInteger ce) {
        BigInteger m1 = input.mod(p).modPow(dp, p);
        BigInteger m2 = input.mod(q).modPow(dq, q);
        BigInteger h = ce.multiply(m1.subtract(m2)).mod(p);
        return m2.add(h.multiply(q));
    }

    /** A new RSA key as {n, e, d, p, q, dp, dq, ce}. */
    public static BigInteger[] rsaGenerate(int bits) {
        BigInteger e = BigInteger.valueOf(65537);
        while (true) {
            BigInteger p = BigInteger.probablePrime(bits / 2, RANDOM);
            BigInteger q = BigInteger.probablePrime(bits - bits / 2, RANDOM);
            if (p.equals(q)) {
                continue;
            }
            if (p.compareTo(q) < 0) {
                BigInteger t = p;
                p = q;
                q = t;
            }
            BigInteger n = p.multiply(q);
            BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
            if (n.bitLength() != bits || !phi.gcd(e).equals(BigInteger.ONE)) {
                continue;
            }
            BigInteger d = e.modInverse(phi);
            return new BigInteger[]{n, e, d, p, q, d.mod(p.subtract(BigInteger.ONE)),
                    d.mod(q.subtract(BigInteger.ONE)), q.modInverse(p)};
        }
    }

    /**
     * An RSA key struct's modulus field m: the modulus stands at its start, bits / 8 bytes long, as the
     * app's own code writes and reads it (the chip stand-in's structs keep it so too).
     */
    public static BigInteger modulus(byte[] m, int bits) {
        return new BigInteger(1, bits > 0 ? Arrays.copyOf(m, bits / 8) : m);
    }

    /** The modulus field m of length len for the modulus n of a bits-long key (see modulus). */
    public static byte[] modulusField(BigInteger n, int bits, int len) {
        return Arrays.copyOf(toFixed(n, bits / 8), len);
    }

    /** value as big-endian bytes, right-aligned in len bytes. */
    public static byte[] toFixed(BigInteger value, int len) {
        return BigIntegers.asUnsignedByteArray(len, value);
    }

    public int XCF_RSAPubKeyCalc(byte[] in, int inLen, XDJA_RSA_PUBKEY key, byte[] out, int[] outLen) {
        if (in == null || key == null || out == null || outLen == null || key.bits <= 0 || inLen > in.length) {
            return ERR_PARAM;
        }
        BigInteger n = modulus(key.m, key.bits);
        BigInteger input = new BigInteger(1, Arrays.copyOf(in, inLen));
        if (input.compareTo(n) >= 0) {
            return ERR_PARAM;
        }
        return copyOut(toFixed(rsaPublic(input, n, BigInteger.valueOf(key.e)), key.bits / 8), out, outLen);
    }

    public int XCF_RSAPriKeyCalc(byte[] in, int inLen, XDJA_RSA_PRIKEY key, byte[] out, int[] outLen) {
        if (in == null || key == null || out == null || outLen == null || key.bits <= 0 || inLen > in.length) {
            return ERR_PARAM;
        }
        BigInteger p = new BigInteger(1, key.p);
        BigInteger q = new BigInteger(1, key.q);
        BigInteger input = new BigInteger(1, Arrays.copyOf(in, inLen));
        if (p.signum() == 0 || q.signum() == 0 || input.compareTo(p.multiply(q)) >= 0) {
            return ERR_PARAM;
        }
        BigInteger result = rsaPrivate(input, p, q, new BigInteger(1, key.dp), new BigInteger(1, key.dq),
                new BigInteger(1, key.ce));
        return copyOut(toFixed(result, key.bits / 8), out, outLen);
    }

    public int XCF_GenRSAKeyPair(int nBits, XDJA_RSA_PUBKEY pub, XDJA_RSA_PRIKEY pri) {
        if ((nBits != 1024 && nBits != 2048) || pub == null || pri == null) {
            return ERR_PARAM;
        }
        BigInteger[] k = rsaGenerate(nBits);
        pub.bits = nBits;
        pub.e = k[1].intValue();
        pub.m = modulusField(k[0], nBits, 256);
        pri.bits = nBits;
        pri.p = toFixed(k[3], 128);
        pri.q = toFixed(k[4], 128);
        pri.dp = toFixed(k[5], 128);
        pri.dq = toFixed(k[6], 128);
        pri.ce = toFixed(k[7], 128);
        return 0;
    }

    /** 00 || tag || padding || 00 || data in nBits/8 bytes; tag 1 pads with FF, tag 2 with random non-zero bytes. */
    public int PKCS1Padding(byte[] dataBody, int dataBodyLen, byte paddingTag, int nBits, byte[] outBody) {
        int k = nBits / 8;
        if (dataBody == null || outBody == null || outBody.length < k || dataBodyLen > k - 11
                || (paddingTag != 1 && paddingTag != 2)) {
            return ERR_PARAM;
        }
        outBody[0] = 0;
        outBody[1] = paddingTag;
        int padEnd = k - dataBodyLen - 1;
        for (int i = 2; i < padEnd; i++) {
            if (paddingTag == 1) {
                outBody[i] = (byte) 0xFF;
            } else {
                byte b;
                do {
                    b = (byte) RANDOM.nextInt(256);
                } while (b == 0);
                outBody[i] = b;
            }
        }
        outBody[padEnd] = 0;
        System.arraycopy(dataBody, 0, outBody, padEnd + 1, dataBodyLen);
        return 0;
    }

    public int PKCS1UnPadding(byte[] in, int inLen, byte[] out, int[] outLen) {
        if (in == null || out == null || outLen == null || inLen < 11 || inLen > in.length
                || in[0] != 0 || (in[1] != 1 && in[1] != 2)) {
            return ERR_PARAM;
        }
        int i = 2;
        while (i < inLen && in[i] != 0) {
            i++;
        }
        if (i >= inLen || i < 10) {
            return ERR_PARAM;
        }
        return copyOut(Arrays.copyOfRange(in, i + 1, inLen), out, outLen);
    }

    // ---------------------------------------------------------------- digests

    private static int digestInit(long[] handle, Digest digest) {
        if (handle == null || handle.length == 0) {
            return ERR_PARAM;
        }
        long h = NEXT_HANDLE.getAndIncrement();
        DIGESTS.put(h, digest);
        handle[0] = h;
        return 0;
    }

    private static int digestUpdate(long handle, byte[] data, int len) {
        Digest digest = DIGESTS.get(handle);
        if (digest == null || data == null || len < 0 || len > data.length) {
            return ERR_PARAM;
        }
        digest.update(data, 0, len);
        return 0;
    }

    private static int digestFinal(long handle, byte[] out) {
        Digest digest = DIGESTS.get(handle);
        if (digest == null || out == null || out.length < digest.getDigestSize()) {
            return ERR_PARAM;
        }
        DIGESTS.remove(handle);
        digest.doFinal(out, 0);
        return 0;
    }

    public int SHA1Init(long[] hHandle) {
        return digestInit(hHandle, new SHA1Digest());
    }

    public int SHA1Update(long hHandle, byte[] pbData, int pbDataLen) {
        return digestUpdate(hHandle, pbData, pbDataLen);
    }

    public int SHA1Final(long hHandle, byte[] pbHash) {
        return digestFinal(hHandle, pbHash);
    }

    public int SM3Init(long[] hHandle) {
        return digestInit(hHandle, new SM3Digest());
    }

    public int SM3Update(long hHandle, byte[] pbData, int pbDataLen) {
        return digestUpdate(hHandle, pbData, pbDataLen);
    }

    public int SM3Final(long hHandle, byte[] pbHash) {
        return digestFinal(hHandle, pbHash);
    }

    // ---------------------------------------------------------------- block ciphers

    /**
     * Block cipher without padding. mode: 0x01 ECB encrypt, 0x00 ECB decrypt, 0x11 CBC encrypt,
     * 0x10 CBC decrypt (the IV is used in CBC only).
     */
    public static int blockCipher(BlockCipher engine, byte[] key, int mode, byte[] in, int inLen,
                                  byte[] out, byte[] iv) {
        int block = engine.getBlockSize();
        if (key == null || in == null || out == null || inLen < 0 || inLen > in.length
                || inLen % block != 0 || out.length < inLen) {
            return ERR_PARAM;
        }
        boolean encrypt = (mode & 0x01) != 0;
        boolean cbc = (mode & 0x10) != 0;
        try {
            BlockCipher cipher = engine;
            if (cbc) {
                if (iv == null || iv.length < block) {
                    return ERR_PARAM;
                }
                cipher = CBCBlockCipher.newInstance(engine);
                cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv, 0, block));
            } else {
                cipher.init(encrypt, new KeyParameter(key));
            }
            for (int i = 0; i < inLen; i += block) {
                cipher.processBlock(in, i, out, i);
            }
            return 0;
        } catch (Exception e) {
            return ERR_CALC;
        }
    }

    public int AES(byte[] key, int keyLen, int mode, byte[] inData, int inDataLen, byte[] outData, byte[] iv) {
        if (key == null || keyLen > key.length || (keyLen != 16 && keyLen != 24 && keyLen != 32)) {
            return ERR_PARAM;
        }
        return blockCipher(AESEngine.newInstance(), Arrays.copyOf(key, keyLen), mode, inData, inDataLen, outData, iv);
    }

    public int SM4(byte[] key, int mode, byte[] inData, int inDataLen, byte[] outData, byte[] iv) {
        if (key == null || key.length < 16) {
            return ERR_PARAM;
        }
        return blockCipher(new SM4Engine(), Arrays.copyOf(key, 16), mode, inData, inDataLen, outData, iv);
    }

    public int SM4New(byte[] pbKey, int mode, byte[] pbData, int dwLen, byte[] pbOut, byte[] pbInit) {
        return SM4(pbKey, mode, pbData, dwLen, pbOut, pbInit);
    }

    // ---------------------------------------------------------------- certificates

    private static X509Certificate parseCert(byte[] data, int len) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
        return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(data, 0, len));
    }

    private static void putText(byte[] target, String text) {
        byte[] bytes = text.getBytes();
        Arrays.fill(target, (byte) 0);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length - 1));
    }

    private static String rdn(X500Name name, ASN1ObjectIdentifier type) {
        RDN[] rdns = name.getRDNs(type);
        if (rdns.length == 0) {
            return "";
        }
        ASN1Encodable value = rdns[0].getFirst().getValue();
        return IETFUtils.valueToString(value);
    }

    /**
     * Fills the certificate's subject and issuer names, serial (hex), validity and public key: for
     * an EC key the point 04||x||y (65 bytes), for RSA the DER RSAPublicKey.
     */
    public int GetCertInfo(byte[] pbDataIn, int dwOutLen, XCT_CERT_INFO pbOut) {
        if (pbDataIn == null || pbOut == null || dwOutLen > pbDataIn.length) {
            return ERR_PARAM;
        }
        try {
            X509Certificate cert = parseCert(pbDataIn, dwOutLen);
            X500Name subject = X500Name.getInstance(cert.getSubjectX500Principal().getEncoded());
            X500Name issuer = X500Name.getInstance(cert.getIssuerX500Principal().getEncoded());
            putText(pbOut.subjectCN, rdn(subject, BCStyle.CN));
            putText(pbOut.subjectDN, subject.toString());
            putText(pbOut.subjectOrg, rdn(subject, BCStyle.O));
            putText(pbOut.issuerCN, rdn(issuer, BCStyle.CN));
            putText(pbOut.issuerOrg, rdn(issuer, BCStyle.O));
            putText(pbOut.SN, cert.getSerialNumber().toString(16));
            SimpleDateFormat format = new SimpleDateFormat("yyyy.M.d H:m:s");
            putText(pbOut.before, format.format(cert.getNotBefore()));
            putText(pbOut.after, format.format(cert.getNotAfter()));
            byte[] key = org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(
                    cert.getPublicKey().getEncoded()).getPublicKeyData().getBytes();
            Arrays.fill(pbOut.pubkey, (byte) 0);
            System.arraycopy(key, 0, pbOut.pubkey, 0, key.length);
            pbOut.setPubkeyLen(key.length);
            return 0;
        } catch (Exception e) {
            return ERR_CALC;
        }
    }

    /** 0 when the user certificate is signed by the root certificate's key and is in its validity. */
    public int CaVerifyUerCert(byte[] rootCert, int rootLen, byte[] userCert, int userLen) {
        if (rootCert == null || userCert == null || rootLen > rootCert.length || userLen > userCert.length) {
            return ERR_PARAM;
        }
        try {
            X509Certificate root = parseCert(rootCert, rootLen);
            X509Certificate user = parseCert(userCert, userLen);
            user.verify(root.getPublicKey(), new BouncyCastleProvider());
            user.checkValidity();
            return 0;
        } catch (Exception e) {
            return ERR_VERIFY;
        }
    }
}
