/*
 * Produces random bytes of a requested length, taken from the kernel random device when it can be
 * read and from SecureRandom otherwise.
 */
package com.ralvalor.mcinitvhsm.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.SecureRandom;

public class RandomUtil {

    /**
     * len bytes read from /dev/random; SecureRandom where that device can't be read.
     */
    public static byte[] getRandomFromDevRandom(int len) {
        byte[] random = new byte[len];
        try (FileInputStream in = new FileInputStream("/dev/random")) {
            int total = 0;
            // A read may return fewer bytes than asked for, so the loop keeps filling the unfilled
            // tail until total reaches len.
            while (total < len) {
                int read = in.read(random, total, len - total);
                if (read == -1) {
                    throw new IOException("/dev/random ended");
                }
                total += read;
            }
        } catch (IOException e) {
            // Any failure, including an early end of stream, overwrites the whole array, so device
            // bytes that were already read are not kept.
            new SecureRandom().nextBytes(random);
        }
        return random;
    }
}
