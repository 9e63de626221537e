/*
 * Stand-in for the maker's native crypto library binding (com.ralvalor.xdjacrypto, not served):
 * a plain key or value holder used with XdjaCrypto, whose sums are handed on to BouncyCastle.
 */
package com.ralvalor.xdjacrypto;

/** SM2 signature: r and s, 32 bytes each, big-endian. */
public class SM2Signature {
    public byte[] r = new byte[32];
    public byte[] s = new byte[32];
}
