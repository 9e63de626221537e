/*
 * Converts primitives to and from byte arrays, and byte arrays to and from hex strings. The short,
 * int and long helpers put the least significant byte at index 0, while the char helpers put the
 * most significant byte first, so mixing the two families for one value swaps its bytes. The
 * readers index a fixed number of bytes and assume the array is long enough, throwing
 * ArrayIndexOutOfBoundsException otherwise.
 */
package com.ralvalor.scservice_domain.utils;

public class ConvertUtil {

	public static final int LEN_CHAR = 2;
	public static final int LEN_SHORT = 2;
	public static final int LEN_INT = 4;
	public static final int LEN_LONG = 8;

	/**
	 * short到字节数组的转换.
	 */
	public static byte[] shortToBytes(short number) {
		int temp = number;
		byte[] b = new byte[LEN_SHORT];
		for (int i = 0; i < b.length; i++) {
			b[i] = Integer.valueOf(temp & 0xff).byteValue();// 将最低位保存在最低位
			// The arithmetic shift is harmless because each pass keeps only the low 8 bits: for -2
			// the result is {0xFE, 0xFF}.
			temp = temp >> 8; // 向右移8位
		}
		return b;
	}

	/**
	 * byte数组到short的转换.
	 */
	public static short bytesToShort(byte[] b) {
		return (short) (((b[1] & 0xff) << 8) | (b[0] & 0xff));
	}

	//byte转char
	public static char bytesToChar(byte[] array) {
		return (char) (((array[0] & 0xff) << 8)| (array[1] & 0xff));
	}

	/**
	 * byte数组到int的转换
	 */
	public static int bytesToInt(byte[] bytes) {
		// Shift binds tighter than &, so each byte is shifted first and then masked, which
		// discards its sign extension: bytes {01, 02, 03, 04} give 0x04030201.
		return bytes[0] & 0xff | bytes[1] << 8 & 0xff00 | bytes[2] << 16 & 0xff0000 | bytes[3] << 24 & 0xff000000;
	}

	/**
	 * long类型转成byte数组
	 */
	public static byte[] longToBytes(long number) {
		long temp = number;
		byte[] b = new byte[LEN_LONG];
		for (int i = 0; i < b.length; i++) {
			b[i] = Long.valueOf(temp & 0xff).byteValue();// 将最低位保存在最低位
			temp = temp >> 8; // 向右移8位
		}
		return b;
	}

	/**
	 * byte数组到long型的转换
	 */
	public static long bytesToLong(byte[] b) {
		long s = 0;
		// Each byte is widened and masked before shifting, so a negative byte cannot spread sign
		// bits into the higher positions.
		long s0 = b[0] & 0xff;// 最低位
		long s1 = b[1] & 0xff;
		long s2 = b[2] & 0xff;
		long s3 = b[3] & 0xff;
		long s4 = b[4] & 0xff;
		long s5 = b[5] & 0xff;
		long s6 = b[6] & 0xff;
		long s7 = b[7] & 0xff;

		// s0不变
		s1 <<= 8;
		s2 <<= 16;
		s3 <<= 24;
		s4 <<= 8 * 4;
		s5 <<= 8 * 5;
		s6 <<= 8 * 6;
		s7 <<= 8 * 7;
		s = s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
		return s;
	}

	/**
	 * 取自定义长度的byte数组
	 */
	public static byte[] subBytes(byte[] src, int offset, int length) {
		byte[] subsrc = new byte[length];
		// No bounds are checked up front; offset + length beyond src.length throws
		// ArrayIndexOutOfBoundsException partway through the copy.
		for (int i = offset; i < offset + length; i++) {
			subsrc[i - offset] = src[i];
		}
		return subsrc;
	}

	/**
	 *  将字节数组转换为String
	 * 
	 * @param bytes	待转换成字符串的字节数字
	 * @return	String 输出转换成的字符串
	 */
	public static String GetStringFromBytes(byte[] bytes) {
		if (bytes == null) {
			return "";
		}

		int len = bytes.length;
		String strTmp = "";
		for (int i = 0; i < len; i++) {
			// Emits two lowercase hex digits per byte, so {0x0A, 0xFF} gives "0aff".
			strTmp += String.format("%02x", bytes[i]);
		}
		return strTmp;
	}

	/**
	 *  将String转化为byte[]
	 * 
	 * @param hexString	字符串数据
	 * @return byte[] 返回的字节数组
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Upper-casing lets lowercase digits match the lookup table. Integer division drops the
		// last character of an odd-length string: "ABC" yields the single byte 0xAB.
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * 每一个char转为一个等值的byte
	 * @param c char型数据
	 */
	private static byte charToByte(char c) {
		// A character outside 0-9 and A-F gives indexOf -1, which the caller ORs in as all ones:
		// the pair "G0" becomes 0xF0 and "0G" becomes 0xFF.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * char型转成byte数组
	 * @param s char型数据
	 */
	public static byte[] charToBytes(char s) {
		byte[] b = new byte[LEN_CHAR];
		b[1] = (byte) (s & 0xff);
		// The high byte goes to index 0, the reverse of the other converters: 'A' (0x0041) gives
		// {0x00, 0x41}.
		b[0] = (byte) ((s & 0xff00) >> 8);
		return b;
	}
	
	/**
	 * int型转成byte数组
	 * @param s int类型
	 * @return byte数组
	 */
	public static byte[] intToBytes(int s) {
		byte[] b = new byte[LEN_INT];
		b[0] = (byte) (s & 0xff);
		b[1] = (byte) ((s & 0xff00) >> 8);
		b[2] = (byte) ((s & 0xff0000) >> 16);
		// The 0xff000000 mask keeps the sign bit, so the shift sign-extends, but the byte cast
		// keeps only the low 8 bits; 0x01020304 gives {04, 03, 02, 01}.
		b[3] = (byte) ((s & 0xff000000) >> 24);
		return b;
	}

}
