/*
 * Request for SM2 encryption of dataIn. It carries the cardId from the base, a pubFid naming a
 * public key file, and a pubKey object, so the key can be given either by file id or directly.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * Description:
 * sm2加密使用
 */
public class Sm2EncryptRequest extends BaseRequest {
    private byte[] pubFid;
    private XDJA_SM2_PUBKEY pubKey;
    private byte[] dataIn;

    public byte[] getPubFid() {
        return pubFid;
    }

    public void setPubFid(byte[] pubFid) {
        this.pubFid = pubFid;
    }

    public XDJA_SM2_PUBKEY getPubKey() {
        return pubKey;
    }

    public void setPubKey(XDJA_SM2_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }
}
