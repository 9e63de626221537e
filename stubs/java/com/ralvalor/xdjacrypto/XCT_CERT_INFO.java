/*
 * Stand-in for the maker's native crypto library binding (com.ralvalor.xdjacrypto, not served):
 * a plain key or value holder used with XdjaCrypto, whose sums are handed on to BouncyCastle.
 */
package com.ralvalor.xdjacrypto;

/** Certificate fields filled by GetCertInfo: text fields zero-terminated, pubkey with its length. */
public class XCT_CERT_INFO {
    public byte[] subjectCN = new byte[256];
    public byte[] subjectDN = new byte[512];
    public byte[] subjectOrg = new byte[256];
    public byte[] issuerCN = new byte[256];
    public byte[] issuerOrg = new byte[256];
    public byte[] SN = new byte[128];
    public byte[] before = new byte[64];
    public byte[] after = new byte[64];
    public byte[] pubkey = new byte[1024];
    public int pubkey_len;

    public int getPubkeyLen() {
        return pubkey_len;
    }

    public void setPubkeyLen(int len) {
        pubkey_len = len;
    }
}
