/*
 * Decodes Base64 key material with Java's MIME decoder, which skips line breaks and any other
 * characters outside the Base64 alphabet.
 */
package com.ralvalor.crypto.sm2;

import java.util.Base64;

/**@description 密钥的Base64解码（忽略换行）*/
public class KeyDecoder {

    public static byte[] decodeBytes(byte[] encoded) {
        return Base64.getMimeDecoder().decode(encoded);
    }

    public static byte[] decodeString(String encoded) {
        return Base64.getMimeDecoder().decode(encoded);
    }
}
