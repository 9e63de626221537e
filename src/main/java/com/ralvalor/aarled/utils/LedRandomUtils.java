/*
 * Fills a byte array of the requested length from /dev/urandom, and falls back to SecureRandom
 * when opening or reading the file throws.
 */
package com.ralvalor.aarled.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.SecureRandom;

/**
 * 随机数生成工具
 */
public class LedRandomUtils {
    public static byte[] genRandom(int byteCount) {
        // A negative count returns null; a count of zero gives an empty array.
        if(byteCount < 0) return null;
        byte[] random = new byte[byteCount];
        File file = new File("/dev/urandom");
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(random);
            in.close();
        } catch (Exception e) {
            new SecureRandom().nextBytes(random);
        }
        return random;
    }
}
