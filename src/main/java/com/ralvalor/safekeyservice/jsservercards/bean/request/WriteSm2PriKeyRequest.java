/*
 * Argument shape for storing an SM2 private key on a card: the card id, the target file id and the
 * key object. Its getters and setters keep the given references. Unlike the RSA write requests, it
 * does not extend BaseRequest and carries its own cardId.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;

/**
 * Description:
 * 写入SM2私钥值
 */

public class WriteSm2PriKeyRequest  {
    private String cardId;
    private byte[] priFid;
    private XDJA_SM2_PRIKEY priKey;

    public XDJA_SM2_PRIKEY getPriKey() {
        return priKey;
    }

    public void setPriKey(XDJA_SM2_PRIKEY priKey) {
        this.priKey = priKey;
    }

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
}
