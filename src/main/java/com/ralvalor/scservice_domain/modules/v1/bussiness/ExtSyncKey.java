/*
 * Mutable holder that ties a cellgroup ID string to a SkPubKey, a SkPriKey and one Signature for
 * each key. Accessors neither check nor copy anything, so nothing here ensures that the stored
 * signatures belong to the keys held beside them.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;

public class ExtSyncKey {
    private String cellgroupID;
    private SkPubKey skPubKey;
    private SkPriKey skPriKey;
    /**
     * These two fields start with a capital letter. The setters assign them without "this." and
     * still work, because the lower-case parameter names do not shadow the fields.
     */
    private Signature SkPubKeySign;
    private Signature SkPriKeySign;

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
        SkPubKeySign = skPubKeySign;
    }

    public Signature getSkPriKeySign() {
        return SkPriKeySign;
    }

    public void setSkPriKeySign(Signature skPriKeySign) {
        SkPriKeySign = skPriKeySign;
    }
}
