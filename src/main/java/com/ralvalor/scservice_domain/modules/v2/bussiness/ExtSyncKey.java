/*
 * Groups key material for one cell group: a Kek object with its encrypted bytes, raw public and
 * private key bytes, the cell group id, typed public and private key objects, and a signature for
 * each. Fields only store and return references. The byte arrays and the typed keys are set
 * independently, and nothing keeps them consistent.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;

public class ExtSyncKey {
    private Kek kek;
    private byte[] encKek;
    /**
     * The raw byte forms here and in priKey live next to skPubKey and skPriKey. Neither form is
     * derived from the other.
     */
    private byte[] pubKey;
    private byte[] priKey;
    private String cellgroupID;
    private SkPubKey skPubKey;
    private SkPriKey skPriKey;
    /**
     * This field and SkPriKeySign start with a capital letter, unlike the others. Their setters
     * rely on that difference.
     */
    private Signature SkPubKeySign;
    private Signature SkPriKeySign;

    public Kek getKek() {
        return kek;
    }
    public void setKek(Kek kek) {
        this.kek = kek;
    }
    public byte[] getEncKek() {
        return encKek;
    }
    public void setEncKek(byte[] encKek) {
        this.encKek = encKek;
    }
    public byte[] getPubKey() {
        return pubKey;
    }
    public void setPubKey(byte[] pubKey) {
        this.pubKey = pubKey;
    }
    public byte[] getPriKey() {
        return priKey;
    }
    public void setPriKey(byte[] priKey) {
        this.priKey = priKey;
    }
    public String getCellgroupID() {
        return cellgroupID;
    }
    public void setCellgroupID(String cellgroupID) {
        this.cellgroupID = cellgroupID;
    }
    public SkPubKey getSkPubKey() {
        return skPubKey;
    }
    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }
    public SkPriKey getSkPriKey() {
        return skPriKey;
    }
    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }
    public Signature getSkPubKeySign() {
        return SkPubKeySign;
    }
    public void setSkPubKeySign(Signature skPubKeySign) {
        // The assignment works without "this." because the parameter name differs from the field
        // name in case, so the two do not shadow each other. The same holds in setSkPriKeySign.
        SkPubKeySign = skPubKeySign;
    }
    public Signature getSkPriKeySign() {
        return SkPriKeySign;
    }
    public void setSkPriKeySign(Signature skPriKeySign) {
        SkPriKeySign = skPriKeySign;
    }

}
