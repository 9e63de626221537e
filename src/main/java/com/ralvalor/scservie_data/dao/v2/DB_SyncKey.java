/*
 * Holds one record of a Long id and ten String fields, with getters and setters that store and
 * return values unchanged. The accessor spellings differ from the other record classes here
 * (getAppID, getCellGroupID, getChipid), so any code that copies between these classes must use
 * these exact names.
 */
package com.ralvalor.scservie_data.dao.v2;

public class DB_SyncKey {

    /**
     * A boxed Long, so it is null until set.
     */
    private Long id;
    private String appID;
    private String cellGroupID;
    private String synckeyId;
    /**
     * The name is all lower case, unlike chipId in the other classes; its accessors are getChipid
     * and setChipid.
     */
    private String chipid;
    private String chipSn;
    private String synckeyAlg;
    private String syncPub;
    private String identity;
    private String encSyncPriAlg;
    private String encSyncPri;

    public DB_SyncKey() {
    }

    /**
     * Sets only id; the ten String fields stay null.
     */
    public DB_SyncKey(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the field declaration order. Apart from id they are all Strings, so
     * swapped arguments still compile.
     */
    public DB_SyncKey(Long id, String appID, String cellGroupID, String synckeyId, String chipid, String chipSn, String synckeyAlg, String syncPub, String identity, String encSyncPriAlg, String encSyncPri) {
        this.id = id;
        this.appID = appID;
        this.cellGroupID = cellGroupID;
        this.synckeyId = synckeyId;
        this.chipid = chipid;
        this.chipSn = chipSn;
        this.synckeyAlg = synckeyAlg;
        this.syncPub = syncPub;
        this.identity = identity;
        this.encSyncPriAlg = encSyncPriAlg;
        this.encSyncPri = encSyncPri;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCellGroupID() {
        return cellGroupID;
    }

    public void setCellGroupID(String cellGroupID) {
        this.cellGroupID = cellGroupID;
    }

    public String getSynckeyId() {
        return synckeyId;
    }

    public void setSynckeyId(String synckeyId) {
        this.synckeyId = synckeyId;
    }

    public String getChipid() {
        return chipid;
    }

    public void setChipid(String chipid) {
        this.chipid = chipid;
    }

    public String getChipSn() {
        return chipSn;
    }

    public void setChipSn(String chipSn) {
        this.chipSn = chipSn;
    }

    public String getSynckeyAlg() {
        return synckeyAlg;
    }

    public void setSynckeyAlg(String synckeyAlg) {
        this.synckeyAlg = synckeyAlg;
    }

    public String getSyncPub() {
        return syncPub;
    }

    public void setSyncPub(String syncPub) {
        this.syncPub = syncPub;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getEncSyncPriAlg() {
        return encSyncPriAlg;
    }

    public void setEncSyncPriAlg(String encSyncPriAlg) {
        this.encSyncPriAlg = encSyncPriAlg;
    }

    /**
     * Returns the stored String as-is; no encoding or decoding happens here.
     */
    public String getEncSyncPri() {
        return encSyncPri;
    }

    public void setEncSyncPri(String encSyncPri) {
        this.encSyncPri = encSyncPri;
    }

}
