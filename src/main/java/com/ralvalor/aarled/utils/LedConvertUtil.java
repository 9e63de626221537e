package com.ralvalor.aarled.utils;

/**
 * 进制类型转换工具类
 */

public class LedConvertUtil {

	/**
	 * short字节长度
	 */
	public static final int LEN_SHORT = 2;
	/**
	 * int字节长度
	 */
	public static final int LEN_INT = 4;
	/**
	 * long字节长度
	 */
	public static final int LEN_LONG = 8;
	/**
	 * char字节长度
	 */
	public static final int LEN_CHAR = 2;

	/**
	 * short转byte数组
	 *
	 * @param ssp
	 *            short
	 * @return byte[]
	 */
	public static byte[] shortToBytes(short ssp) {
		int temp = ssp;
		byte[] b = new byte[2];
		for (int i = 0; i < b.length; i++) {
			b[i] = new Integer(temp & 0xff).byteValue();// 将最低位保存在最低位
			temp = temp >> 8; // 向右移8位
		}
		return b;
	}

	/**
	 * byte数组转short
	 * 
	 * @param b
	 *            byte[]
	 * @return short
	 */
	public static short bytesToShort(byte[] b) {
		return (short) (((b[0] & 0xff) | (b[1] & 0xff) << 8));// 最低位
	}

	/**
	 * 字节转char
	 *
	 * @param b
	 *            字节数组
	 * @return char 结果
	 */
	public static char bytesToChar(byte[] b) {
		return (char) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	/**
	 * 字节转int
	 *
	 * @param b
	 *            字节数组
	 * @return int 结果
	 */
	public static int bytesToInt(byte[] b) {
		int i = (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16
				| (b[3] & 0xff) << 24;
		return i;
	}

	/**
	 * long转byte[]
	 *
	 * @param s
	 *            long值
	 * @return byte[] 结果
	 */
	public static byte[] longToBytes(long s) {
		byte[] buf = new byte[8];
		for (int i = 0; i < buf.length; i++) {
			buf[i] = new Long(s & 0xff).byteValue();
			s = s >> 8;
		}
		return buf;
	}

	/**
	 * byte数组转long
	 * 
	 * @param b
	 *            byte数组
	 * @return 转换结果
	 */
	public static long bytesToLong(byte[] b) {
		return ((((long) b[0] & 0xff) << 0)
				| (((long) b[1] & 0xff) << 8)
				| (((long) b[2] & 0xff) << 16)
				| (((long) b[3] & 0xff) <<  24)
				| (((long) b[4] & 0xff) << 32)
				| (((long)b[5] & 0xff) << 40)
				| (((long) b[6] & 0xff) << 48) | (((long) b[7] & 0xff) << 56));
	}

	/**
	 * 截取byte字节数组
	 * 
	 * @param source
	 *            字节数组
	 * @param start
	 *            开始位置
	 * @param len
	 *            长度
	 * @return 截取的字节数组
	 */
	public static byte[] subBytes(byte[] source, int start, int len) {
		byte[] re = new byte[len];
		for (int i = start; i < start + len; i++) {
			re[i - start] = source[i];
		}
		return re;
	}

	/**
	 * 二进制byte[]转十六进制字符串
	 *
	 * @param b
	 *            字节数组
	 * @return 结果
	 */
	public static String bytesToString(byte[] b) {
		if (b == null) {
			return "";
		}
		StringBuilder hs = new StringBuilder();
		String stmp;
        for (byte aB : b) {
            stmp = (String.format("%02x", aB));
            hs.append(stmp);
        }
		return hs.toString();

	}

	/**
	 * 十六进制转byte[]
	 * 
	 * @param hex
	 *            十六进制字符串
	 * @return 转换后的字节数组
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null || hex.equals("")) {
			return null;
		}
		hex = hex.toUpperCase();
		int length = hex.length() / 2;
		char[] hexChars = hex.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * 16进制字符转byte
	 *
	 * @param c
	 *            16进制字符
	 * @return 转换后的byte
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static byte[] charToBytes(char c) {
		int temp = c;
		byte[] b = new byte[2];
		b[0] = (byte) ((temp & 0xff00) >> 8);
		b[1] = (byte) (temp & 0xff);
		return b;
	}

	public static byte[] intToBytes(int s) {
		byte[] buf = new byte[4];
		buf[0] = (byte) (s & 0xff);
		buf[1] = (byte) ((s & 0xff00) >> 8);
		buf[2] = (byte) ((s & 0xff0000) >> 16);
		buf[3] = (byte) ((s & 0xff000000) >> 24);
		return buf;
	}

}
