/*
 * Static helpers for keys and certificates: random byte arrays from SecureRandom, parsing an X.509
 * certificate from the first bytes of an array, sorting a parsed certificate into the SM2,
 * RSA-1024 or RSA-2048 constants at the top, and building a two-byte file id from a flag and a
 * length.
 */
package com.ralvalor.safekeyjar.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;
import java.util.Random;

public class Arithmetic {
	public static final int CERT_TYPE_RSA1024 = 0;
	public static final int CERT_TYPE_RSA2048 = 1;
	public static final int CERT_TYPE_SM2 = 2;
    public static final int CONTAINER_NAME = 1;
    public static final int EXC_CERT = 2;
    public static final int EXC_PUBKEY = 3;
    public static final int EXC_PRIKEY = 4;
    public static final int SIGN_CERT = 5;
    public static final int SIGN_PUBKEY = 6;
    public static final int SIGN_PRIKEY = 7;
	public static byte[] genrateRandomByteArray(int len) {
        byte[] bytes = new byte[len];
        Random random = new SecureRandom();
        for (int i = 0; i < len; i += 1) {
            // nextInt(255) yields 0 to 254, so subtracting 127 gives bytes from -127 to 127; for
            // example, 0 becomes -127 and 254 becomes 127.
            int v = random.nextInt(255);
            bytes[i] = (byte) (v - 127);
        }
        return bytes;
    }

    public static X509Certificate getX509Certificate(byte[] btCert, int cert_len) {
        X509Certificate cert = null;
        // Only the first cert_len bytes are read, and ByteArrayInputStream caps that at the
        // array's length.
        InputStream inputStream = new ByteArrayInputStream(btCert, 0, cert_len);
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) factory.generateCertificate(inputStream);
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cert;
    }


    public static int getCertType(X509Certificate cCert) {
        String pubKeyAlgOID = cCert.getSigAlgOID();
        // The SM2 test compares the signature algorithm OID with two fixed strings.
        if (pubKeyAlgOID.equals("1.2.156.197.1.501") || pubKeyAlgOID.equals("1.2.156.10197.1.501")) {
            return CERT_TYPE_SM2;
        }

        Certificate certObj = cCert;
        // Any certificate that fails the SM2 test is cast to an RSA key; a key of another type
        // throws ClassCastException.
        RSAKey rsaKey = (RSAKey) certObj.getPublicKey();
        BigInteger key = rsaKey.getModulus();

        // Only a modulus of exactly 1024 bits gives RSA1024; every other size, such as 2048 or
        // 4096, falls to RSA2048.
        if (1024 == key.bitLength()) {
            return CERT_TYPE_RSA1024;
        }
        return CERT_TYPE_RSA2048;
    }

    public static byte[] convertToFid(int flag, int len) {
        byte[] fid = new byte[2];
        fid[0] = 0x00;
        // The byte is 0x27 plus len plus seven times flag, kept to its low 8 bits; flag 2 and len
        // 1 give 0x27 + 1 + 0x0E = 0x36.
        fid[1] = (byte)(0x27 + len + flag * 0x7);
        return fid;
    }
}
