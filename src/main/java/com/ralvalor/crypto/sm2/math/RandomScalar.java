/*
 * Draws uniform random scalars by rejection: a number with n's bit length is drawn again while it
 * is zero or at least n.
 */
package com.ralvalor.crypto.sm2.math;

import java.math.BigInteger;
import java.security.SecureRandom;

/**@description 随机数k，取值范围[1, n-1]，n为sm2曲线的阶*/
public class RandomScalar {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final BigInteger N = new Sm2Params().getN();

    public static BigInteger next() {
        BigInteger k;
        do {
            k = new BigInteger(N.bitLength(), RANDOM);
        } while (k.signum() == 0 || k.compareTo(N) >= 0);
        return k;
    }
}
