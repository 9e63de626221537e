/*
 * Turns bytes into uppercase hex with two digits per byte and no separator; {0x0A, (byte) 0xFF}
 * gives "0AFF" and null gives "".
 */
package com.ralvalor.nfcoperate.util;

/**
 * hex string of bytes
 */
public class HexUtil {

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
