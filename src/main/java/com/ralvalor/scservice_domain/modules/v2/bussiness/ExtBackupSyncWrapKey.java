/*
 * Extends ExtSyncWrapKey with backup KEK data: an encKek string with its encKekId, a raw
 * normalKekArray and an SkPriKey object, all held as plain fields without checks.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;

public class ExtBackupSyncWrapKey extends ExtSyncWrapKey{
    private String encKek;
    private String encKekId;
    /**
     * ExtBackupSyncedPGkeyInfo adds the same four fields to ExtSyncedPGkeyInfo, so a change here
     * usually needs the same change there.
     */
    private byte[] normalKekArray;
    private SkPriKey skPriKey;

    public String getEncKek() {
        return encKek;
    }

    public void setEncKek(String encKek) {
        this.encKek = encKek;
    }

    public String getEncKekId() {
        return encKekId;
    }

    public void setEncKekId(String encKekId) {
        this.encKekId = encKekId;
    }

    public SkPriKey getSkPriKey() {
        return skPriKey;
    }

    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }

    public byte[] getNormalKekArray() {
        return normalKekArray;
    }

    public void setNormalKekArray(byte[] normalKekArray) {
        this.normalKekArray = normalKekArray;
    }
}
