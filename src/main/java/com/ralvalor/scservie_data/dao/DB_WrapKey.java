/*
 * Holds one wrap-key record: identifiers (app, cell group, chip), a version number, the algorithm
 * and hash strings, the encrypted key with its key id and algorithm, and Long creation and update
 * times. Every field is boxed or a String, so any of them may be null, and setters store values
 * without checks. Callers either build an empty instance and use the setters, or pass all thirteen
 * values to the full constructor in field order.
 */
package com.ralvalor.scservie_data.dao;

/**
 * Entity mapped to table "t_wrapKey".
 */
public class DB_WrapKey {

    private Long id;
    private String appId;
    private String cellGroupID;
    private String chipId;
    /**
     * A boxed Long, unlike the String algorithm fields around it; null means no version is known.
     */
    private Long version;
    private String alg;
    private String hash;
    private String hashAlg;
    private String encWrapKey;
    private String encKeyId;
    private String encKeyIdAlg;
    /**
     * createTime and updateTime are kept as separate fields, and no setter here changes either one
     * automatically.
     */
    private Long createTime;
    private Long updateTime;

    public DB_WrapKey() {
    }

    public DB_WrapKey(Long id) {
        this.id = id;
    }

    /**
     * Nine of the thirteen parameters are Strings and four are Longs, so a misplaced argument of
     * the same type still compiles; callers have to follow this exact order.
     */
    public DB_WrapKey(Long id, String appId, String cellGroupID, String chipId, Long version, String alg, String hash, String hashAlg, String encWrapKey, String encKeyId, String encKeyIdAlg, Long createTime, Long updateTime) {
        this.id = id;
        this.appId = appId;
        this.cellGroupID = cellGroupID;
        this.chipId = chipId;
        this.version = version;
        this.alg = alg;
        this.hash = hash;
        this.hashAlg = hashAlg;
        this.encWrapKey = encWrapKey;
        this.encKeyId = encKeyId;
        this.encKeyIdAlg = encKeyIdAlg;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCellGroupID() {
        return cellGroupID;
    }

    public void setCellGroupID(String cellGroupID) {
        this.cellGroupID = cellGroupID;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getAlg() {
        return alg;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public String getEncWrapKey() {
        return encWrapKey;
    }

    public void setEncWrapKey(String encWrapKey) {
        this.encWrapKey = encWrapKey;
    }

    public String getEncKeyId() {
        return encKeyId;
    }

    public void setEncKeyId(String encKeyId) {
        this.encKeyId = encKeyId;
    }

    public String getEncKeyIdAlg() {
        return encKeyIdAlg;
    }

    public void setEncKeyIdAlg(String encKeyIdAlg) {
        this.encKeyIdAlg = encKeyIdAlg;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

}
