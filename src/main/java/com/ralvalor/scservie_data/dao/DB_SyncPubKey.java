/*
 * Plain data holder for one sync public-key record: a nullable Long id and six text fields, each
 * with a getter and a setter and no checks. The cell group field uses cellGroupID as in
 * DB_SyncKey, while appId and chipId use the lower-case spelling of the other entities.
 */
package com.ralvalor.scservie_data.dao;

public class DB_SyncPubKey {

    /**
     * Nullable key; it stays null until a row id is assigned.
     */
    private Long id;
    private String skid;
    private String appId;
    private String chipId;
    private String cellGroupID;
    private String skAlg;
    private String pubKey;

    /**
     * Leaves every field null.
     */
    public DB_SyncPubKey() {
    }

    public DB_SyncPubKey(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order, with skid second, right after id.
     */
    public DB_SyncPubKey(Long id, String skid, String appId, String chipId, String cellGroupID, String skAlg, String pubKey) {
        this.id = id;
        this.skid = skid;
        this.appId = appId;
        this.chipId = chipId;
        this.cellGroupID = cellGroupID;
        this.skAlg = skAlg;
        this.pubKey = pubKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkid() {
        return skid;
    }

    public void setSkid(String skid) {
        this.skid = skid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getCellGroupID() {
        return cellGroupID;
    }

    public void setCellGroupID(String cellGroupID) {
        this.cellGroupID = cellGroupID;
    }

    public String getSkAlg() {
        return skAlg;
    }

    public void setSkAlg(String skAlg) {
        this.skAlg = skAlg;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

}
