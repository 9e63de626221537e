package com.ralvalor.safekeyjar.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64 encoding, used with Base64OutputStream. Options: DONT_BREAK_LINES (8) writes one line,
 * otherwise a newline follows every 76 characters; URL_SAFE (16) uses '-' and '_' for 62 and 63.
 */
public class Base64 {
    public static final int NO_OPTIONS = 0;
    public static final int DONT_BREAK_LINES = 8;
    public static final int URL_SAFE = 16;

    private static final byte EQUALS_SIGN = (byte) '=';

    private static final byte[] STANDARD_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] URL_SAFE_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

    private Base64() {
    }

    static byte[] getAlphabet(int options) {
        if ((options & URL_SAFE) == URL_SAFE) {
            return URL_SAFE_ALPHABET;
        }
        return STANDARD_ALPHABET;
    }

    /**
     * Encodes numSigBytes (1 to 3) bytes of threeBytes into b4 as four characters, padding with
     * '=' for a short group, and returns b4.
     */
    static byte[] encode3to4(byte[] b4, byte[] threeBytes, int numSigBytes, byte[] alphabet) {
        int inBuff = (numSigBytes > 0 ? ((threeBytes[0] << 24) >>> 8) : 0)
                | (numSigBytes > 1 ? ((threeBytes[1] << 24) >>> 16) : 0)
                | (numSigBytes > 2 ? ((threeBytes[2] << 24) >>> 24) : 0);
        b4[0] = alphabet[(inBuff >>> 18)];
        b4[1] = alphabet[(inBuff >>> 12) & 0x3f];
        b4[2] = numSigBytes > 1 ? alphabet[(inBuff >>> 6) & 0x3f] : EQUALS_SIGN;
        b4[3] = numSigBytes > 2 ? alphabet[inBuff & 0x3f] : EQUALS_SIGN;
        return b4;
    }

    public static String encodeBytes(byte[] source, int off, int len, int options) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Base64OutputStream b64 = new Base64OutputStream(out, options);
            b64.write(source, off, len);
            b64.close();
        } catch (IOException e) {
            return null;
        }
        return new String(out.toByteArray());
    }
}
