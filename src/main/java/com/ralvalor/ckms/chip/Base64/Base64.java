/*
 * Encodes bytes as Base64 text, with the alphabet chosen from an option bit mask. encodeBytes
 * streams the input through Base64OutputStream into a byte buffer, and that stream shares
 * getAlphabet and encode3to4 with this class to encode each group of three bytes.
 */
package com.ralvalor.ckms.chip.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Base64 编码（与 {@link Base64OutputStream} 共用编码表和分组编码）
 */
public class Base64 {

    /**
     * 选项：不插入换行
     */
    public static final int DONT_BREAK_LINES = 8;

    /**
     * 选项：使用 URL 安全的编码表（'-' 和 '_' 代替 '+' 和 '/'）
     */
    public static final int URL_SAFE = 16;

    private static final byte EQUALS_SIGN = (byte) '=';

    private static final byte[] STANDARD_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);

    private static final byte[] URL_SAFE_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(StandardCharsets.US_ASCII);

    private Base64() {
    }

    static byte[] getAlphabet(int options) {
        // Only the URL_SAFE bit is tested, e.g. options 24 (DONT_BREAK_LINES | URL_SAFE) selects
        // the URL-safe table.
        return (options & URL_SAFE) == URL_SAFE ? URL_SAFE_ALPHABET : STANDARD_ALPHABET;
    }

    /**
     * 把 threeBytes 的前 numSigBytes（1到3）个字节编码为4个字符写入 b4，不足3字节时以'='补齐
     *
     * @return b4
     */
    static byte[] encode3to4(byte[] b4, byte[] threeBytes, int numSigBytes, byte[] alphabet) {
        // Packs up to three bytes into 24 bits; shifting left 24 and then unsigned right drops
        // sign extension, so a byte of -1 contributes 0xFF.
        int inBuff = (numSigBytes > 0 ? ((threeBytes[0] << 24) >>> 8) : 0)
                | (numSigBytes > 1 ? ((threeBytes[1] << 24) >>> 16) : 0)
                | (numSigBytes > 2 ? ((threeBytes[2] << 24) >>> 24) : 0);
        b4[0] = alphabet[(inBuff >>> 18)];
        b4[1] = alphabet[(inBuff >>> 12) & 0x3f];
        // One significant byte gives two characters plus '==', two bytes give three characters
        // plus '=', e.g. 'M','a' encode as 'TWE='.
        b4[2] = numSigBytes > 1 ? alphabet[(inBuff >>> 6) & 0x3f] : EQUALS_SIGN;
        b4[3] = numSigBytes > 2 ? alphabet[inBuff & 0x3f] : EQUALS_SIGN;
        return b4;
    }

    /**
     * 编码 source 从 off 开始的 len 个字节
     *
     * @param options {@link #DONT_BREAK_LINES}、{@link #URL_SAFE} 的组合
     */
    public static String encodeBytes(byte[] source, int off, int len, int options) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Base64OutputStream out = new Base64OutputStream(bytes, options);
        try {
            out.write(source, off, len);
            // Called before the buffer is read, so that whatever the stream still holds is written
            // out.
            out.flushBase64();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so callers need not declare it.
            throw new IllegalStateException(e);
        }
        return new String(bytes.toByteArray(), StandardCharsets.US_ASCII);
    }
}
