/*
 * Converts between primitive values, byte arrays and hex text. The short, int and long converters
 * keep the lowest byte at index 0, except bytesToInt, which reads the high byte first by
 * byte-swapping the bytesToIntLe result. bytesToChar and charToBytes also put the high byte first.
 * All methods are static and share no state.
 */
package com.ralvalor.initvhsm.utils;

public class ConvertUtil {
    /**
     * Byte widths of the Java primitive types; shortToBytes and longToBytes size their output
     * arrays from these.
     */
    public static final int LEN_CHAR = 2;
    public static final int LEN_SHORT = 2;
    public static final int LEN_INT = 4;
    public static final int LEN_LONG = 8;

    /**
     * short类型转字节数组（低字节在前）
     * @param value short值
     * @return 字节数组
     */
    public static byte[] shortToBytes(short value) {
        short remaining = value;
        byte[] result = new byte[LEN_SHORT];

        for(int index = 0; index < result.length; ++index) {
            // Masking with 255 keeps only the current low byte, and the shift by 8 then exposes
            // the next one, so 0x1234 yields {0x34, 0x12}.
            Integer low = new Integer(remaining & 255);
            result[index] = low.byteValue();
            remaining = (short)(remaining >> 8);
        }

        return result;
    }

    /**
     * 字节数组转short类型（低字节在前）
     * @param bytes 字节数组
     * @return short值
     */
    public static short bytesToShort(byte[] bytes) {
        // Each byte is masked with 255 before combining so a negative byte cannot sign-extend over
        // the high bits; {0x34, 0x12} gives 0x1234.
        return (short)((short)(bytes[0] & 255) | (short)((short)(bytes[1] & 255) << 8));
    }

    /**
     * 字节数组转char类型
     * @param bytes 字节数组
     * @return char值
     */
    public static char bytesToChar(byte[] bytes) {
        // bytes[0] becomes the high byte, matching charToBytes, so {0x00, 0x41} gives 'A'.
        return (char) ((bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF));
    }

    public static int bytesToIntLe(byte[] bytes) {
        // Each shifted byte is masked to its own 8-bit lane to discard sign extension; {0x78,
        // 0x56, 0x34, 0x12} gives 0x12345678.
        return bytes[0] & 255 | (bytes[1] << 8) & '\uff00' | (bytes[2] << 16) & 16711680 | (int)((long)(bytes[3] << 24) & -16777216L);
    }

    public static int bytesToInt(byte[] bytes) {
        int value = bytesToIntLe(bytes);
        // Swaps the four bytes of the little-endian value, so {0x12, 0x34, 0x56, 0x78} first reads
        // as 0x78563412 and ends as 0x12345678. The unsigned shift keeps the top byte from
        // dragging sign bits down.
        return (value & 255) << 24 | (value & -16777216) >>> 24 | (value & 16711680) >>> 8 | (value & '\uff00') << 8;
    }

    public static byte[] longToBytes(long value) {
        long remaining = value;
        byte[] result = new byte[LEN_LONG];

        for(int index = 0; index < result.length; ++index) {
            Long low = new Long(255L & remaining);
            result[index] = low.byteValue();
            remaining >>= 8;
        }

        return result;
    }

    public static long bytesToLong(byte[] bytes) {
        // Each byte is widened to long before shifting, because an int shift by 32 or more wraps
        // modulo 32 and would lose the upper bytes.
        return (long)(bytes[0] & 255) | (long)(bytes[1] & 255) << 8 | (long)(bytes[2] & 255) << 16 | (long)(bytes[3] & 255) << 24 | (long)(bytes[4] & 255) << 32 | (long)(bytes[5] & 255) << 40 | (long)(bytes[6] & 255) << 48 | (long)(bytes[7] & 255) << 56;
    }


    public static byte[] subBytes(byte[] source, int offset, int length) {
        byte[] result = new byte[length];

        // Throws ArrayIndexOutOfBoundsException when offset plus length runs past the end of
        // source.
        for(int index = offset; index < offset + length; ++index) {
            result[index - offset] = source[index];
        }

        return result;
    }
    public static String bytesToStringHex(byte[] bytes) {
        if (bytes == null)
            return "";
        StringBuffer buffer = new StringBuffer();
        int length = bytes.length;

        for(int index = 0; index < length; ++index) {
            // Each byte becomes two uppercase hex digits plus a trailing space, so {0x0A,
            // (byte)0xFF} gives "0A FF ".
            String hex = String.format("%02X ", bytes[index]);
            buffer.append(hex);
        }

        return buffer.toString();
    }

    /**
     * 将字符串格式的16进制字符串转换成byte数组
     *
     * @param hexString 16进制格式字符串
     * @return byte数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        } else {
            // Uppercasing lets charToByte find lowercase digits in its uppercase table, so "1a2B"
            // gives {0x1A, 0x2B}. With an odd length, the integer division drops the last
            // character.
            String upper = hexString.toUpperCase();
            int length = upper.length() / 2;
            char[] chars = upper.toCharArray();
            byte[] result = new byte[length];

            for (int index = 0; index < length; ++index) {
                int pos = index * 2;
                result[index] = (byte) (charToByte(chars[pos]) << 4 | charToByte(chars[pos + 1]));
            }

            return result;
        }
    }


    private static byte charToByte(char c) {
        // The position of the character in the digit string is its nibble value.
        return (byte)"0123456789ABCDEF".indexOf(c);
    }

    /**
     * 将字符转换成字节数组
     * @param c 字符
     * @return 字节数组
     */
    public static byte[] charToBytes(char c) {
        return new byte[]{(byte)((c & '\uff00') >> 8), (byte)(c & 255)};
    }

    /**
     * 将整型转换成字节数组（低字节在前）
     * @param value 整型值
     * @return 字节数组
     */
    public static byte[] intToBytes(int value) {
        // 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; the byte cast keeps only the low 8 bits after
        // each shift.
        return new byte[]{(byte)(value & 255), (byte)((value & '\uff00') >> 8), (byte)((value & 16711680) >> 16), (byte)((value & -16777216) >> 24)};
    }
}
