/*
 * Argument shape for reading an SM2 public key: the card id and the public key's file id, both
 * null until set.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 *  读取SM2公钥使用
 */

public class ReadSm2PubKeyRequest {
    private String cardId;
    private byte[] pubFid;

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
}
