/*
 * Parses X.509 certificate bytes and classifies a certificate as SM2, RSA-1024 or RSA-2048. It
 * also computes the two-byte file id of each item stored in a numbered container. Each typed id
 * getter goes through convertToFid with one item constant.
 */
package com.ralvalor.mcvhsm_view.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;

public class Arithmetic {

    /**
     * Values returned by getCertType.
     */
    public static final int CERT_TYPE_RSA1024 = 0x00;
    public static final int CERT_TYPE_RSA2048 = 0x01;
    public static final int CERT_TYPE_SM2 = 0x02;

    /**
     * Item offsets 1 to 7 inside a container, added to the container base by convertToFid.
     */
    public static final int CONTAINER_NAME    = 0x01;

    public static final int EXC_CERT          = 0x02;
    public static final int EXC_PUBKEY        = 0x03;
    public static final int EXC_PRIKEY        = 0x04;
    public static final int SIGN_CERT         = 0x05;
    public static final int SIGN_PUBKEY       = 0x06;
    public static final int SIGN_PRIKEY       = 0x07;


    /**
     * Parses only the first length bytes. A parse failure is printed and yields null, so check the
     * result before getCertType.
     */
    public static X509Certificate getX509Certificate(byte[] cert, int length) {
        InputStream certificateStream = new ByteArrayInputStream(cert, 0, length);
        CertificateFactory certFactory;
        X509Certificate certificate = null;
        try {
            certFactory = CertificateFactory.getInstance("X.509");
            certificate = (X509Certificate) certFactory.generateCertificate(certificateStream);
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            try {
                certificateStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return certificate;
    }

    public static int getCertType(X509Certificate cert) {
        String sigOid = cert.getSigAlgOID();
        // Either signature-algorithm OID counts as SM2. Any other certificate is assumed to carry
        // an RSA key, and a different key type fails the cast below.
        if (sigOid.equals("1.2.156.197.1.501") || sigOid.equals("1.2.156.10197.1.501")) {
            return CERT_TYPE_SM2;
        } else {
            RSAKey pub = (RSAKey) cert.getPublicKey();
            // Only an exact 1024-bit modulus gives RSA1024; any other length, e.g. 4096, is
            // reported as RSA2048.
            if(1024 == pub.getModulus().bitLength()) {
                return CERT_TYPE_RSA1024;
            }else {
                return CERT_TYPE_RSA2048;
            }
        }
    }

    // 每个容器占7个文件号，从0x27开始
    public static byte[] convertToFid(int index, int fileType) {
        byte  mnIndexOfFile = (byte)0x27;
        byte lnFileLen = (byte)0x07;
        byte  fid = 0x00;
        int    hnFiles = 0;
        byte[] filetemp = new byte[2];
        filetemp[0]= 0x00;
        // The id is 0x27 + fileType + 7 * index. For example, index 1 with EXC_CERT gives 0x27 + 2
        // + 7 = 0x30, so the result is {0x00, 0x30}. Container n covers 0x28+7n through 0x2E+7n.
        hnFiles = mnIndexOfFile  + fileType + index * lnFileLen;
        // The cast keeps the low 8 bits, so sums above 255 wrap: index 31 with CONTAINER_NAME
        // gives 257 and ends as 0x01. The high byte is always 0x00.
        fid = (byte) hnFiles;
        filetemp[1]= fid;
        return filetemp;
    }
    /**
     * Each getter fixes the item constant, so the container index is the only input.
     */
    public static byte[] getExchangeCertFid(int index){
        return convertToFid(index,EXC_CERT);
    }
    public static byte[] getExchangePubKeyFid(int index){
        return convertToFid(index,EXC_PUBKEY);
    }
    public static byte[] getExchangePriKeyFid(int index){
        return convertToFid(index,EXC_PRIKEY);
    }
    public static byte[] getSignCertFid(int index){
        return convertToFid(index,SIGN_CERT);
    }
    public static byte[] getSignPubKeyFid(int index){
        return convertToFid(index,SIGN_PUBKEY);
    }
    public static byte[] getSignPriKeyFid(int index){
        return convertToFid(index,SIGN_PRIKEY);
    }
}
