/*
 * Fills a new array of len bytes from /dev/urandom and falls back to SecureRandom if opening or
 * reading it throws; a negative len gives null and zero gives an empty array.
 */
package com.ralvalor.kdc.domain.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.SecureRandom;

public class KdcRandomUtils {
	
	/**
	 * desc			：获取随机数
	 * @param len      ：需要获取的随机数的长度
	 */
	public static byte[] genRandom(int len){
        if (len < 0) {
            return null;
        }
		byte[] result = new byte[len];
		File file = new File("/dev/urandom");
		try {
			FileInputStream fs = new FileInputStream(file);
			fs.read(result);
			fs.close();
		} catch (Exception ex) {
			SecureRandom random = new SecureRandom();
			random.nextBytes(result);
		}

		return result;
	}
}
