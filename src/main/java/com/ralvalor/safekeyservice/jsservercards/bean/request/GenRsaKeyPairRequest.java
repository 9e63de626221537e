/*
 * Argument shape for RSA key pair generation, extending BaseRequest with a key size and the file
 * ids for the public and private keys.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * 生成RSA密钥对使用
 */

public class GenRsaKeyPairRequest extends BaseRequest{
    private int bits;
    /**
     * Both file ids start as two zero bytes, so they are non-null until a setter or parsed input
     * replaces them.
     */
    private byte[] pubFid = new byte[2];
    private byte[] priFid = new byte[2];

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    public byte[] getPubFid() {
        return pubFid;
    }

    public void setPubFid(byte[] pubFid) {
        this.pubFid = pubFid;
    }

    public byte[] getPriFid() {
        return priFid;
    }

    public void setPriFid(byte[] priFid) {
        this.priFid = priFid;
    }
}
