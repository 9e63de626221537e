package com.ralvalor.covercard;

/**
 * SM2 private key: the 32-byte scalar d, big-endian.
 */
public class Sm2PrivateKey {
    public static final int SCALAR_LENGTH = 32;

    public byte[] scalar;

    public Sm2PrivateKey() {
        scalar = new byte[SCALAR_LENGTH];
    }
}
