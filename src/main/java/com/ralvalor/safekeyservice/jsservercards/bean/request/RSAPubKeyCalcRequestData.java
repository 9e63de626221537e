/*
 * Argument shape for an RSA public key operation on input data. It extends BaseRequest with a key
 * file id, an explicit public key object and the input bytes.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;

public class RSAPubKeyCalcRequestData extends BaseRequest {
    /**
     * All three fields start null; only the setters or parsed input fill them.
     */
    private byte[] pubFid;
    private XDJA_RSA_PUBKEY pubKey;
    private byte[] dataIn;

    public byte[] getPubFid() {
        return pubFid;
    }

    public void setPubFid(byte[] pubFid) {
        this.pubFid = pubFid;
    }

    public XDJA_RSA_PUBKEY getPubKey() {
        return pubKey;
    }

    public void setPubKey(XDJA_RSA_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }
}
