/*
 * Request to verify an SM2 signature. It carries the cardId from the base, the public key either
 * as a file id (pubFid) or as a key object (pubKey), the signed data, and the signature.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * Description:
 * sm2验签使用
 */
public class Sm2SignVerifyRequest extends BaseRequest {
    private byte[] pubFid;
    /**
     * An int passed through unchanged with the data; no code here interprets its value.
     */
    private int dataType;
    private XDJA_SM2_PUBKEY pubKey;
    private byte[] dataIn;
    private byte[] signatureData;

    public byte[] getPubFid() {
        return pubFid;
    }

    public void setPubFid(byte[] pubFid) {
        this.pubFid = pubFid;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public byte[] getSignatureData() {
        return signatureData;
    }

    public void setSignatureData(byte[] signatureData) {
        this.signatureData = signatureData;
    }
}
