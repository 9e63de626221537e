/*
 * Stand-in for the maker's native crypto library binding (com.ralvalor.xdjacrypto, not served):
 * a plain key or value holder used with XdjaCrypto, whose sums are handed on to BouncyCastle.
 */
package com.ralvalor.xdjacrypto;

/** RSA private key in CRT form: primes p and q, dp, dq and ce (q^-1 mod p), each big-endian, right-aligned. */
public class XDJA_RSA_PRIKEY {
    public int bits;
    public byte[] p = new byte[128];
    public byte[] q = new byte[128];
    public byte[] dp = new byte[128];
    public byte[] dq = new byte[128];
    public byte[] ce = new byte[128];
}
