/*
 * Argument shape for SM2 key pair generation: the target card id and the file ids for the public
 * and private keys.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description:
 *生成SM2密钥对使用
 */

public class GenSM2KeyPairRequest  {
    private String cardId;
    /**
     * Unlike the RSA variant, these ids have no default value and stay null unless supplied.
     */
    private byte[] pubFid;
    private byte[] priFid;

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
}
