/*
 * Stand-in for the maker's native crypto library binding (com.ralvalor.xdjacrypto, not served):
 * a plain key or value holder used with XdjaCrypto, whose sums are handed on to BouncyCastle.
 */
package com.ralvalor.xdjacrypto;

/** SM2 private key: the scalar d, 32 bytes, big-endian. */
public class SM2PrivateKey {
    public byte[] d = new byte[32];
}
