/*
 * Argument shape for storing an SM2 public key on a card: the card id, the target file id and the
 * key object. Its getters and setters keep the given references. Unlike the RSA write requests, it
 * does not extend BaseRequest and holds cardId itself.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

public class WriteSm2PubKeyRequest  {
    private String cardId;
    private XDJA_SM2_PUBKEY pubKey;
    private byte[] pubFid;

    public XDJA_SM2_PUBKEY getPubKey() {
        return pubKey;
    }

    public void setPubKey(XDJA_SM2_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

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
