/*
 * Parses encoded X.509 certificate bytes with the platform CertificateFactory and renders the
 * certificate's serial number as a lowercase hex string, paired with a status code.
 */
package com.ralvalor.scservice_domain.utils;

import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertUtils {

    /**
     * Returns (0, hex) on success and (-1, "") when parsing fails; certBytes must be non-null
     * because its length is read before parsing.
     */
    public static Pair<Integer,String> getCertSNStr(byte[] certBytes){
        X509Certificate cert = getX509Certificate(certBytes, certBytes.length);
        if(cert != null){
            BigInteger bigInteger = cert.getSerialNumber();

            // toByteArray gives the two's-complement form, so a serial whose top bit is set gains
            // a leading zero byte: serial 0x80 becomes 00 80 and renders as "0080".
            byte[] str = bigInteger.toByteArray();
            StringBuilder sbHex= new StringBuilder();
            for(byte b : str){
                // Formatting a Byte with %x uses its unsigned value, so the byte -1 prints as
                // "ff", not as a sign-extended int.
                sbHex.append(String.format("%02x",b));
            }
            return Pair.create(0,sbHex.toString());
        } else {
            Log.d("CertUtils", "parse cer fail --" + "null");
            return Pair.create(-1,"");
        }
    }

    /**
     * Only the first length bytes of data are parsed; when they are not a valid certificate the
     * CertificateException is printed and null is returned.
     */
    public static  X509Certificate getX509Certificate(byte[] data, int length) {
        X509Certificate cert = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(data, 0, length);
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(bis);
            return cert;
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cert;
    }
}
