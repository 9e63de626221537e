/*
 * Stand-in for the maker's native crypto library binding (com.ralvalor.xdjacrypto, not served):
 * a plain key or value holder used with XdjaCrypto, whose sums are handed on to BouncyCastle.
 */
package com.ralvalor.xdjacrypto;

/** RSA public key: modulus m (big-endian, right-aligned) and exponent e. */
public class XDJA_RSA_PUBKEY {
    public int bits;
    public byte[] m = new byte[256];
    public int e;
}
