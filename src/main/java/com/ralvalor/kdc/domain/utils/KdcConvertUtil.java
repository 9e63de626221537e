/*
 * Converts between primitive values and byte arrays, and between bytes and hex text. The short,
 * int and long converters use low-byte-first order, but charToBytes and bytesToChar put the high
 * byte first. Each writer must therefore be paired with its own reader: charToBytes with
 * bytesToChar, and shortToBytes, intToBytes and longToBytes with bytesToShort, bytesToInt and
 * bytesToLong.
 */
package com.ralvalor.kdc.domain.utils;

public class KdcConvertUtil {

    /**
     * short 转换为byte数组
     *
     * @param value
     * @return
     */
    public static byte[] shortToBytes(short value) {
        byte[] result = new byte[2];
        for (int i = 0; i < result.length; i++) {
            // Emits the low byte first, so 0x1234 gives {0x34, 0x12}.
            result[i] = new Integer(value & 0xff).byteValue();
            value = (short) (value >> 8);
        }
        return result;
    }

    /**
     * bytes数组转换为short
     *
     * @param value
     * @return
     */
    public static short bytesToShort(byte[] value) {
        // The 0xff mask stops sign extension, so a byte of -1 adds 0xFF and not 0xFFFF; {0x34,
        // 0x12} gives 0x1234.
        short s0 = (short) (value[0] & 0xff);// 最低位
        short s1 = (short) (value[1] & 0xff);// 次低位
        s1 <<= 8;
        return (short) (s0 | s1);

    }

    /**
     * bytes数组转实char类型数据
     *
     * @param value
     * @return
     */
    public static char bytesToChar(byte[] value) {
        int value0 = value[0] & 0xff;
        int value1 = value[1] & 0xff;
        value0 <<= 8;
        return (char) (value0 | value1);
    }

    /**
     * bytes数组转动int类型数据
     *
     * @param value
     * @return
     */
    public static int bytesToInt(byte[] value) {

        int value0 = value[0] & 0xff;
        // The shifted signed byte is masked so that only its eight bits land in place; {0x78,
        // 0x56, 0x34, 0x12} gives 0x12345678, and any bytes after index 3 are ignored.
        int value1 = value[1] << 8 & 0xff00;
        int value2 = value[2] << 16 & 0xff0000;
        int value3 = value[3] << 24 & 0xff000000;
        return value0 | value1 | value2 | value3;
    }

    /**
     * long 类型转换为bytes数组
     */
    public static byte[] longToBytes(long value) {
        byte[] result = new byte[8];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Long(value & 0xff).byteValue();
            value = value >> 8;
        }
        return result;
    }

    /**
     * bytes数组转换为long
     *
     * @param value
     * @return
     */
    public static long bytesToLong(byte[] value) {
        // Each byte is masked to 0..255 before it is widened and shifted, so only value[7] decides
        // the sign of the result; the array needs at least eight entries.
        long value0 = value[0] & 0xff;// 最低位
        long value1 = value[1] & 0xff;
        long value2 = value[2] & 0xff;
        long value3 = value[3] & 0xff;
        long value4 = value[4] & 0xff;
        long value5 = value[5] & 0xff;
        long value6 = value[6] & 0xff;
        long value7 = value[7] & 0xff;// 最高位
        value1 <<= 8;
        value2 <<= 16;
        value3 <<= 24;
        value4 <<= 32;
        value5 <<= 40;
        value6 <<= 48;
        value7 <<= 56;

        return value0 | value1 | value2 | value3 | value4 | value5 | value6 | value7;
    }

    /**
     * 从字节数组成指定位置开始，截取固定长度的新数组
     *
     * @param target byte[]
     * @param start  int
     * @param length
     * @return
     */
    public static byte[] subBytes(byte[] target, int start, int length) {
        // A negative length throws NegativeArraySizeException here. A range that runs past the end
        // of target throws ArrayIndexOutOfBoundsException in the loop. A length of 0 gives an
        // empty array.
        byte[] result = new byte[length];
        for (int i = start; i < (start + length); i++) {
            result[i - start] = target[i];
        }
        return result;
    }

    /**
     * byte[] 转换成 16进制字符串
     *
     * @param bytes
     * @return
     */
    public static String bytesToString(byte[] bytes) {
        String out = "";
        if (bytes == null) {
            return out;
        }
        for (byte data : bytes) {
            // Writes two lowercase hex digits per byte, so a byte of -1 becomes "ff"; a null array
            // gives an empty result.
            out += String.format("%02x", data);
        }
        return out;
    }

    /**
     * 16进制字符串转换成byte[]  与bytesToString 方法相对应
     *
     * @param inHex
     * @return
     */
    public static byte[] hexStringToBytes(String inHex) {
        if (inHex == null || inHex.equals("")) {
            return null;
        }
        // Upper-casing lets the lowercase output of bytesToString match charToByte's uppercase
        // table. Because len rounds down, an odd-length string drops its last character, so "abc"
        // gives the single byte 0xAB.
        inHex = inHex.toUpperCase();
        int len = inHex.length() / 2;
        char[] hexChars = inHex.toCharArray();
        byte[] retBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // A non-hex character maps to -1, and OR with a negative int sets every high bit, so
            // "ZZ" gives 0xFF and "G0" gives 0xF0.
            retBytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return retBytes;
    }

    /**
     * 字符转换为byte
     *
     * @param c
     * @return
     */
    private static byte charToByte(char c) {
        return (byte) ("0123456789ABCDEF".indexOf(c));
    }

    //---------------类型转换2----------

    public static final int LEN_CHAR = 2;
    public static final int LEN_INT = 4;
    public static final int LEN_LONG = 8;
    public static final int LEN_SHORT = 2;


    /**
     * Char to bytes
     *
     * @param value
     * @return
     */
    public static byte[] charToBytes(char value) {
        byte[] b = new byte[LEN_CHAR];
        // High byte first: 'A' (0x0041) gives {0x00, 0x41}, which is the order bytesToChar reads
        // back.
        b[0] = (byte) ((value & 0xff00) >> 8);
        b[1] = (byte) (value & 0xff);
        return b;
    }

    /**
     * Int to bytes
     *
     * @param value
     * @return
     */
    public static byte[] intToBytes(int value) {
        byte[] b = new byte[LEN_INT];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value & 0xff00) >> 8);
        b[2] = (byte) ((value & 0xff0000) >> 16);
        b[3] = (byte) ((value & 0xff000000) >> 24);
        return b;
    }

}
