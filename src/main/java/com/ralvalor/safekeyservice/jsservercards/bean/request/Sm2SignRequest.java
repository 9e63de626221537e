/*
 * Argument shape for SM2 signing on a card: the card id, the file ids of both keys, a data type
 * selector and the bytes to sign. The getters and setters keep whatever references they are given.
 * Object fields stay null until set, and dataType stays 0 when the input omits it.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 * SM2签名使用
 */

public class Sm2SignRequest {
    private String cardId;
    /**
     * 公钥fid，2个字节
     */
    private byte[] pubFid;
    /**
     * 私钥fid，2个字节
     */
    private byte[] priFid;
    /**
     * 签名数据类型
     */
    private int dataType;
    /**
     * 要签名的数据
     */
    private byte[] dataIn;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }
}
