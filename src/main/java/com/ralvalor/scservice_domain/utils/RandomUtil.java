/*
 * Returns len bytes from one shared SecureRandom; a zero len gives an empty array and a negative
 * len throws NegativeArraySizeException.
 */
package com.ralvalor.scservice_domain.utils;

import java.security.SecureRandom;

public class RandomUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] getRandomByteArray(int len) {
        byte[] bytes = new byte[len];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
