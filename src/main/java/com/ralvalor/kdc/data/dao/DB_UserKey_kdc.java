/*
 * Holds one user-key record: a Long id, the strings appId, chipId, chipSn and userId, a key id and
 * a key string, an Integer version, and a hash string with its algorithm name. It has no logic,
 * and its constructors build an empty object, one with only the id, or one with all ten fields.
 * Every field is a boxed or reference type, so each can be null.
 */
package com.ralvalor.kdc.data.dao;

/**
 * Entity mapped to table t_userkey_kdc (see KdcUserKeyDao).
 */
public class DB_UserKey_kdc {

    private Long id;
    private String appId;
    private String chipId;
    private String chipSn;
    private String userId;
    private String userKeyId;
    private String userKey;
    /**
     * Because version is an Integer rather than an int, an unset version reads as null, not 0.
     */
    private Integer version;
    /**
     * hash and hashAlg are stored as given; nothing in this class computes or checks a hash
     * against userKey.
     */
    private String hash;
    private String hashAlg;

    public DB_UserKey_kdc() {
    }

    public DB_UserKey_kdc(Long id) {
        this.id = id;
    }

    /**
     * The arguments are id, appId, chipId, chipSn, userId, userKeyId, userKey, version, hash,
     * hashAlg. The seven String parameters can be swapped without a compile error, so positional
     * callers must keep this order.
     */
    public DB_UserKey_kdc(Long id, String appId, String chipId, String chipSn, String userId, String userKeyId, String userKey, Integer version, String hash, String hashAlg) {
        this.id = id;
        this.appId = appId;
        this.chipId = chipId;
        this.chipSn = chipSn;
        this.userId = userId;
        this.userKeyId = userKeyId;
        this.userKey = userKey;
        this.version = version;
        this.hash = hash;
        this.hashAlg = hashAlg;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserKeyId() {
        return userKeyId;
    }

    public void setUserKeyId(String userKeyId) {
        this.userKeyId = userKeyId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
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

}
