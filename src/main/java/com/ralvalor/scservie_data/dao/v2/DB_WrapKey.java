/*
 * Holds one record of seventeen nullable fields: Long id, version, createTime and updateTime, and
 * Strings for the rest. Getters and setters store and return values unchanged. The field KekAlg
 * starts with a capital letter while its accessors are getKekAlg and setKekAlg, so the field name
 * and the accessor name do not differ only in the first letter, as they do for the other fields.
 */
package com.ralvalor.scservie_data.dao.v2;

public class DB_WrapKey {

    private Long id;
    private String appId;
    private String cellGroupID;
    private String chipId;
    private String chipSn;
    /**
     * A boxed Long, unlike the String wrapedKeyVersion in DB_PartyGroupKey, so the two versions
     * need converting before they can be compared.
     */
    private Long version;
    private String alg;
    private String hash;
    private String hashAlg;
    private Long createTime;
    private Long updateTime;
    private String syncedWrapKey;
    private String syncKeyId;
    private String syncKeyAlg;
    private String kekID;
    /**
     * This name starts with a capital letter, unlike kekID and kekWrapKey.
     */
    private String KekAlg;
    private String kekWrapKey;

    public DB_WrapKey() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public DB_WrapKey(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the field declaration order. The parameter KekAlg has the same name as
     * the field, so the assignment needs this.KekAlg to reach the field.
     */
    public DB_WrapKey(Long id, String appId, String cellGroupID, String chipId, String chipSn, Long version, String alg, String hash, String hashAlg, Long createTime, Long updateTime, String syncedWrapKey, String syncKeyId, String syncKeyAlg, String kekID, String KekAlg, String kekWrapKey) {
        this.id = id;
        this.appId = appId;
        this.cellGroupID = cellGroupID;
        this.chipId = chipId;
        this.chipSn = chipSn;
        this.version = version;
        this.alg = alg;
        this.hash = hash;
        this.hashAlg = hashAlg;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.syncedWrapKey = syncedWrapKey;
        this.syncKeyId = syncKeyId;
        this.syncKeyAlg = syncKeyAlg;
        this.kekID = kekID;
        // Without this, the parameter would be assigned to itself and the field would stay null.
        this.KekAlg = KekAlg;
        this.kekWrapKey = kekWrapKey;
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

    public String getChipSn() {
        return chipSn;
    }

    public void setChipSn(String chipSn) {
        this.chipSn = chipSn;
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

    /**
     * Returns null when createTime was never set; the same applies to updateTime.
     */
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

    public String getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(String syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }

    public String getSyncKeyId() {
        return syncKeyId;
    }

    public void setSyncKeyId(String syncKeyId) {
        this.syncKeyId = syncKeyId;
    }

    public String getSyncKeyAlg() {
        return syncKeyAlg;
    }

    public void setSyncKeyAlg(String syncKeyAlg) {
        this.syncKeyAlg = syncKeyAlg;
    }

    public String getKekID() {
        return kekID;
    }

    public void setKekID(String kekID) {
        this.kekID = kekID;
    }

    public String getKekAlg() {
        return KekAlg;
    }

    /**
     * The parameter has the field's name, so this.KekAlg is required here as well.
     */
    public void setKekAlg(String KekAlg) {
        this.KekAlg = KekAlg;
    }

    public String getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(String kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

}
