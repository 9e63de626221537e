/*
 * Stand-in for the maker's native crypto library binding (com.ralvalor.xdjacrypto, not served):
 * a plain key or value holder used with XdjaCrypto, whose sums are handed on to BouncyCastle.
 */
package com.ralvalor.xdjacrypto;

/** SM2 public key: the point (x, y), 32 bytes each, big-endian. */
public class SM2PublicKey {
    public int bits = 256;
    public byte[] x = new byte[32];
    public byte[] y = new byte[32];
}
