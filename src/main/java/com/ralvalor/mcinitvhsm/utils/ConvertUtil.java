package com.ralvalor.mcinitvhsm.utils;

/**
 * 关于数据转换方法的工具类
 */
public class ConvertUtil {

    /**
     * 将short转换成byte数组
     *
     * @param s short 值
     * @return byte数组
     */
    public static byte[] shortToBytes(short s) {
        byte[] targets = new byte[LEN_SHORT];
        for (int i = 0; i < targets.length; i++) {

            targets[i] = new Integer(s & 0xff).byteValue();// 将最低位保存在最低位

            s = (short) (s >> 8);
        }
        return targets;
    }

    /**
     * 将byte数组转换成short
     *
     * @param res byte数据
     * @return 由 res 转换而来的short
     */
    public static short bytesToShort(byte[] res) {
        // 一个short占两个byte的内存（一个字节8位），低位在前
        return (short) ((res[0] & 0xff) |
                (res[1] & 0xff) << 8);
    }

    /**
     * byte数组高位在前，转为char
     *
     * @param res byte数据
     * @return char值
     */
    public static char bytesToChar(byte[] res) {
        return (char) ((res[0] & 0xff) << 8 | (res[1] & 0xff)
        );
    }

    /**
     * byte数组转为int
     *
     * @param b byte数组
     * @return int值
     */
    public static int bytesToInt(byte[] b) {
        int l = b[0] & 0xff;
        l |= ((long) b[1] << 8) & 0xff00;
        l |= ((long) b[2] << 16) & 0xff0000;
        l |= ((long) b[3] << 24) & 0xff000000L;
        return l;
    }

    /**
     * byte数组低位在前，转为int
     *
     * @param bytes byte数组
     * @return int值
     */
    public static int bytesToIntLe(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static final int LEN_INT = 4;
    public static final int LEN_LONG = 8;
    public static final int LEN_SHORT = 2;
    public static final int LEN_CHAR = 2;

    /**
     * long => byte[]
     *
     * @param res long值
     * @return 代表 res 的 byte[] 数据
     */
    public static byte[] longToBytes(long res) {
        byte[] targets = new byte[LEN_LONG];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = new Long(res & 0xff).byteValue();
            res = res >> 8;
        }
        return targets;
    }

    /**
     * byte[] => long
     *
     * @param res byte数据
     * @return 由 res[0 ~ 8] 转换而来的long 值
     */
    public static long bytesToLong(byte[] res) {
        long l = res[0] & 0xffL;
        l |= ((long) res[1] << 8) & 0xff00L;
        l |= ((long) res[2] << 16) & 0xff0000L;
        l |= ((long) res[3] << 24) & 0xff000000L;
        l |= ((long) res[4] << 32) & 0xff00000000L;
        l |= ((long) res[5] << 40) & 0xff0000000000L;
        l |= ((long) res[6] << 48) & 0xff000000000000L;
        l |= ((long) res[7] << 56) & 0xff00000000000000L;
        return l;
    }

    /**
     * 将一个byte[]中的部分byte，截取生成一个新的byte[]
     *
     * @param targets byte[]数据
     * @param begin   开始下标，从0开始
     * @param length  长度，到byte[]数组的n个位置
     * @return subBytes 返回的数据
     */
    public static byte[] subBytes(byte[] targets, int begin, int length) {
        byte[] subBytes = new byte[length];
        for (int i = begin; i < begin + length; i++) {
            subBytes[i - begin] = targets[i];
        }
        return subBytes;
    }


    /**
     * 入参：byte 数组。
     * 出参：16进制的字符串，每个字节后跟一个空格；入参为null时返回空字符串
     *
     * @param targets byte数组
     * @return 16进制字符串
     */
    public static String bytesToStringHex(byte[] targets) {
        if (targets == null) {
            return "";
        }
        StringBuffer res = new StringBuffer();

        for (byte target : targets) {
            String s = String.format("%02X ", target);

            res.append(s);

        }
        return res.toString();

    }


    /**
     * hex字符串转byte数组
     *
     * @param str hex字符串
     * @return byte数组，入参为null或空时返回null
     */
    public static byte[] hexStringToBytes(String str) {

        if (str == null || str.equals("")) {
            return null;
        }
        str = str.toUpperCase();
        int len = str.length() / 2;
        char[] hexChars = str.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * char转换成bytes，高位在前
     *
     * @param num char值
     * @return byte数组
     */
    public static byte[] charToBytes(char num) {
        byte[] buff = new byte[2];

        buff[0] = (byte) ((num & 0xff00) >> 8);
        buff[1] = (byte) (num & 0xff);

        return buff;

    }

    /**
     * int转换成bytes，低位在前
     *
     * @param num int值
     * @return byte数组
     */
    public static byte[] intToBytes(int num) {
        byte[] buff = new byte[4];

        buff[0] = (byte) (num & 0xff);
        buff[1] = (byte) ((num & 0xff00) >> 8);
        buff[2] = (byte) ((num & 0xff0000) >> 16);
        buff[3] = (byte) ((num & 0xff000000) >> 24);

        return buff;

    }
}
