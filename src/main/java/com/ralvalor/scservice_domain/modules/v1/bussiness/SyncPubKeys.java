/*
 * Flat record of six strings (appID, chipid, cellGroupID, keyId, keyAlg and encSyncPub), each with
 * a plain getter and setter and no validation. It has the same fields as SyncKeys minus
 * encSyncPri, but the two classes share no supertype, so an object of one cannot be used where the
 * other is expected.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

public class SyncPubKeys {
    private String appID;
    private String chipid;
    private String cellGroupID;
    private String keyId;
    private String keyAlg;
    private String encSyncPub;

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

    public String getEncSyncPub() {
        return encSyncPub;
    }

    public void setEncSyncPub(String encSyncPub) {
        this.encSyncPub = encSyncPub;
    }
}
