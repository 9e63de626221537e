/*
 * Stand-in for the maker's native crypto library binding (com.ralvalor.xdjacrypto, not served):
 * a plain key or value holder used with XdjaCrypto, whose sums are handed on to BouncyCastle.
 */
package com.ralvalor.xdjacrypto;

/** An octet string: data and its length, as filled by SM2ExchangeCale. */
public class oct_string {
    public byte[] data = new byte[64];
    public int len;
}
