/*
 * Extends ExtSyncedPGkeyInfo with backup KEK data: an encKek string with its encKekId, a raw
 * normalKekArray and an SkPriKey object, stored without validation.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;

public class ExtBackupSyncedPGkeyInfo extends ExtSyncedPGkeyInfo{
    private String encKek;
    private String encKekId;
    /**
     * ExtBackupSyncWrapKey adds the same four fields to ExtSyncWrapKey, so the two classes should
     * be kept in step.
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

    public byte[] getNormalKekArray() {
        return normalKekArray;
    }

    public void setNormalKekArray(byte[] normalKekArray) {
        this.normalKekArray = normalKekArray;
    }

    public SkPriKey getSkPriKey() {
        return skPriKey;
    }

    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }
}
