/*
 * Argument shape for SM2 decryption on a card: the card id, the private key's file id and the data
 * to decrypt. The getters and setters store and return whatever references they are given, and
 * every field stays null until set.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * SM2解密使用
 */

public class Sm2DecryptRequest {
    private String cardId;
    /**
     * 私钥fid，2个字节
     */
    private byte[] priFid;

    /**
     * 要解密的数据
     */
    private byte[] dataIn;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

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
