/*
 * Converts between byte arrays and hex strings. toHexString writes two lowercase digits per byte.
 * fromHexString upper-cases its input and packs each pair of digits into one byte through
 * hexCharToByte.
 */
package com.ralvalor.crypto.sm2;

/**
 * @description 该类提供了字节和16进制数之间相互表示转换的方法
 */
public class HexUtil {
	/**
	 * 根据输入的字符返回16进制的字节
	 * @param ch
	 * 		要转换的字符
	 * @return
	 * 		将字符ch转换成的->位 byte 类型的16进制数
	 */
	private static byte hexCharToByte(char ch) { 
	    // The digit's value is its position in this uppercase table, so the input must already be
	    // upper-cased. Any other character gives -1.
	    return (byte) "0123456789ABCDEF".indexOf(ch);  
	}  
	
	/**
	 * 将输入的字节未转换成16进制字符串的形式
	 * @param buff
	 * 		待转换的字节数组
	 * @return
	 * 		对应输入的字节转换的字符串；如果输入的字节为空或者长度为0，则返回null
	 */
	public static String toHexString(byte[] buff) {   
		StringBuilder sb = new StringBuilder("") ;  
		if(buff == null || buff.length <= 0)
			return null ;
		for (int i = 0; i < buff.length; i++) {  
			// Masking with 0xff reads the byte as unsigned, so (byte)-1 gives "ff" rather than
			// "ffffffff".
			String hex = Integer.toHexString(buff[i] & 0xff);  
			// Integer.toHexString drops leading zeros, so 0x0A gives "a" and is padded here to
			// "0a".
			if(hex.length() < 2){
				sb.append(0) ;
            }
			sb.append(hex) ;
		}
		return sb.toString();
	}

	/**
	 * 将输入的字符串转换成对应的字节数组(不是二进制字节)
	 * @param hexStr
	 * 		要转换的字符串
	 * @return
	 * 		输入的字符串中标识的字节数组,如果输入为空或者空字符串则返回null
	 */
	public static byte[] fromHexString(String hexStr){
		if(hexStr == null || hexStr.equals("")){
			return null ;
		}

		hexStr = hexStr.toUpperCase();
		if (hexStr.length() % 2 != 0) {
			// An odd-length string is left-padded with a zero digit, so "ABC" decodes as 0x0A,
			// 0xBC.
			hexStr = "0" + hexStr;
		}

		int byteLen = hexStr.length() / 2 ;
		char[] hexChar = hexStr.toCharArray() ;
		byte[] b = new byte[byteLen] ;
		int val ;
		for(int i = 0; i < byteLen; i++){
			val = hexCharToByte(hexChar[i * 2]) << 4 ;
			val |= hexCharToByte(hexChar[i * 2 + 1]) ;
			b[i] = (byte)val ;
		}
		return b ;
	}
}
