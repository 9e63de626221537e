/*
 * Holds one record of seventeen boxed fields, all of them nullable, with a no-argument
 * constructor, an id-only constructor, a full constructor, and plain getters and setters. No
 * method validates or converts anything: each setter stores the reference it is given, and each
 * getter returns the stored reference unchanged.
 */
package com.ralvalor.scservie_data.dao.v2;

public class DB_PartyGroupKey {

    /**
     * This is a boxed Long, so objects built with the no-argument constructor have a null id, not
     * zero.
     */
    private Long id;
    private String appId;
    private String cgId;
    private String chipId;
    private String chipSn;
    private String partyGroupId;
    /**
     * keyVersion is a Long while wrapedKeyVersion below is a String, so the two cannot be compared
     * without converting one of them.
     */
    private Long keyVersion;
    private String pgKeyAlg;
    private String hash;
    private String hashAlg;
    private String syncPgKey;
    private String syncKeyAlg;
    private String syncKeyId;
    private String wrapedPGKey;
    private String wrapedKeyVersion;
    private String wrapedKeyAlg;
    /**
     * This is a boxed Integer, so an unset type is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer type;

    public DB_PartyGroupKey() {
    }

    /**
     * Sets only id; every other field stays null until a setter fills it.
     */
    public DB_PartyGroupKey(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the field declaration order exactly. Positional callers must keep that
     * order when fields are added, and adjacent String parameters are easy to swap without any
     * compile error.
     */
    public DB_PartyGroupKey(Long id, String appId, String cgId, String chipId, String chipSn, String partyGroupId, Long keyVersion, String pgKeyAlg, String hash, String hashAlg, String syncPgKey, String syncKeyAlg, String syncKeyId, String wrapedPGKey, String wrapedKeyVersion, String wrapedKeyAlg, Integer type) {
        this.id = id;
        this.appId = appId;
        this.cgId = cgId;
        this.chipId = chipId;
        this.chipSn = chipSn;
        this.partyGroupId = partyGroupId;
        this.keyVersion = keyVersion;
        this.pgKeyAlg = pgKeyAlg;
        this.hash = hash;
        this.hashAlg = hashAlg;
        this.syncPgKey = syncPgKey;
        this.syncKeyAlg = syncKeyAlg;
        this.syncKeyId = syncKeyId;
        this.wrapedPGKey = wrapedPGKey;
        this.wrapedKeyVersion = wrapedKeyVersion;
        this.wrapedKeyAlg = wrapedKeyAlg;
        this.type = type;
    }

    /**
     * Returns null when id was never set.
     */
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

    public String getCgId() {
        return cgId;
    }

    public void setCgId(String cgId) {
        this.cgId = cgId;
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

    public String getPartyGroupId() {
        return partyGroupId;
    }

    public void setPartyGroupId(String partyGroupId) {
        this.partyGroupId = partyGroupId;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it to long must check for null first.
     */
    public Long getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(Long keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getPgKeyAlg() {
        return pgKeyAlg;
    }

    public void setPgKeyAlg(String pgKeyAlg) {
        this.pgKeyAlg = pgKeyAlg;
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

    public String getSyncPgKey() {
        return syncPgKey;
    }

    public void setSyncPgKey(String syncPgKey) {
        this.syncPgKey = syncPgKey;
    }

    public String getSyncKeyAlg() {
        return syncKeyAlg;
    }

    public void setSyncKeyAlg(String syncKeyAlg) {
        this.syncKeyAlg = syncKeyAlg;
    }

    public String getSyncKeyId() {
        return syncKeyId;
    }

    public void setSyncKeyId(String syncKeyId) {
        this.syncKeyId = syncKeyId;
    }

    public String getWrapedPGKey() {
        return wrapedPGKey;
    }

    public void setWrapedPGKey(String wrapedPGKey) {
        this.wrapedPGKey = wrapedPGKey;
    }

    public String getWrapedKeyVersion() {
        return wrapedKeyVersion;
    }

    public void setWrapedKeyVersion(String wrapedKeyVersion) {
        this.wrapedKeyVersion = wrapedKeyVersion;
    }

    public String getWrapedKeyAlg() {
        return wrapedKeyAlg;
    }

    public void setWrapedKeyAlg(String wrapedKeyAlg) {
        this.wrapedKeyAlg = wrapedKeyAlg;
    }

    /**
     * Can return null, for example after the no-argument constructor.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
