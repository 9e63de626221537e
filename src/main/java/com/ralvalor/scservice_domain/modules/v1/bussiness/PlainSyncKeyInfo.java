/*
 * Plain bean holding a key ID together with private and public key bytes. The setters store the
 * array references and the getters hand the same references out, so any change a caller makes to
 * an array is also seen through this object.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

public class PlainSyncKeyInfo {

    // fields
    private String keyID;
    private byte[] priKey;
    private byte[] pubKey;
    // end fields

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public byte[] getPriKey() {
        return priKey;
    }

    public void setPriKey(byte[] priKey) {
        this.priKey = priKey;
    }

    public byte[] getPubKey() {
        return pubKey;
    }

    public void setPubKey(byte[] pubKey) {
        this.pubKey = pubKey;
    }

}
