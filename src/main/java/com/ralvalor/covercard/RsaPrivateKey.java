package com.ralvalor.covercard;

/**
 * RSA private key in CRT form as the card stores it: bits (1024 or 2048) and the five CRT parts,
 * each bits/16 bytes, big-endian, in buffers of 128 bytes.
 */
public class RsaPrivateKey {
    public static final int PART_LENGTH = 128;

    public int bits;
    public byte[] prime1;
    public byte[] prime2;
    public byte[] exponent1;
    public byte[] exponent2;
    public byte[] coefficient;

    public RsaPrivateKey() {
        prime1 = new byte[PART_LENGTH];
        prime2 = new byte[PART_LENGTH];
        exponent1 = new byte[PART_LENGTH];
        exponent2 = new byte[PART_LENGTH];
        coefficient = new byte[PART_LENGTH];
    }
}
