/*
 * Stand-in for it.sauronsoftware.base64 (the Sauron Software Base64 library, not served by Maven
 * Central): the byte-array encode and decode its callers use, handed on to java.util.Base64 in
 * MIME form (lines of 76 characters, CRLF; line breaks are skipped on decoding).
 */
package it.sauronsoftware.base64;

public class Base64 {

    public static byte[] encode(byte[] bytes) {
        return java.util.Base64.getMimeEncoder().encode(bytes);
    }

    public static byte[] decode(byte[] bytes) {
        return java.util.Base64.getMimeDecoder().decode(bytes);
    }
}
