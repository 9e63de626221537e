/*
 * Flat record of seven strings (appID, chipid, cellGroupID, keyId, keyAlg, encSyncPri and
 * encSyncPub), each with a getter and a setter. It has the same fields as SyncPubKeys plus
 * encSyncPri, but the two classes share no type, so converting one to the other means copying
 * field by field.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

public class SyncKeys {
    private String appID;
    private String chipid;
    private String cellGroupID;
    private String keyId;
    private String keyAlg;
    /**
     * These are plain strings; this class neither encodes nor decrypts them.
     */
    private String encSyncPri;
    private String encSyncPub;

    public String getEncSyncPub() {
        return encSyncPub;
    }

    public void setEncSyncPub(String encSyncPub) {
        this.encSyncPub = encSyncPub;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getChipid() {
        return chipid;
    }

    public void setChipid(String chipid) {
        this.chipid = chipid;
    }

    public String getCellGroupID() {
        return cellGroupID;
    }

    public void setCellGroupID(String cellGroupID) {
        this.cellGroupID = cellGroupID;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyAlg() {
        return keyAlg;
    }

    public void setKeyAlg(String keyAlg) {
        this.keyAlg = keyAlg;
    }

    public String getEncSyncPri() {
        return encSyncPri;
    }

    public void setEncSyncPri(String encSyncPri) {
        this.encSyncPri = encSyncPri;
    }

}
