/*
 * Request for an RSA private-key operation: the cardId inherited from the base, the private key's
 * file id, and the input bytes.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * RSA私钥运算使用
 */
public class RSAPriKeyCalcRequestData extends BaseRequest {
    private byte[] priFid;
    private byte[] dataIn;

    public byte[] getPriFid() {
        return priFid;
    }

    public void setPriFid(byte[] priFid) {
        this.priFid = priFid;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }
}
