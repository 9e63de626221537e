/*
 * Holds one record made of identifying fields (app, chip, chip serial, user, session), a key value
 * with its id, version and hash, plus a hash algorithm, an encryption version and a localKekId. It
 * has no logic: each getter returns the field as stored and each setter replaces it without
 * validation, so null is accepted for every field.
 */
package com.ralvalor.kdc.data.dao;

public class DB_SessionKey_kdc {

    /**
     * Every field uses a boxed type, id included, so the no-argument and one-argument constructors
     * can build a partly filled record whose other fields stay null.
     */
    private Long id;
    private String appId;
    private String chipId;
    private String chipSn;
    private String userId;
    private String sessionId;
    private String sessionKeyId;
    private String sessionKey;
    /**
     * sessionKeyVer and encVer are Integer rather than int, so an unset version reads back as
     * null, and unboxing it into an int would throw NullPointerException.
     */
    private Integer sessionKeyVer;
    private String sessionKeyHash;
    private String hashAlg;
    private Integer encVer;
    /**
     * Holds the same kind of value as localKekId in DB_localKek_kdc. Nothing here checks that a
     * matching record exists.
     */
    private String localKekId;

    public DB_SessionKey_kdc() {
    }

    public DB_SessionKey_kdc(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the order in which the fields are declared. Because most of them are
     * Strings, swapping two neighbouring arguments still compiles, so check the order at each
     * call.
     */
    public DB_SessionKey_kdc(Long id, String appId, String chipId, String chipSn, String userId, String sessionId, String sessionKeyId, String sessionKey, Integer sessionKeyVer, String sessionKeyHash, String hashAlg, Integer encVer, String localKekId) {
        this.id = id;
        this.appId = appId;
        this.chipId = chipId;
        this.chipSn = chipSn;
        this.userId = userId;
        this.sessionId = sessionId;
        this.sessionKeyId = sessionKeyId;
        this.sessionKey = sessionKey;
        this.sessionKeyVer = sessionKeyVer;
        this.sessionKeyHash = sessionKeyHash;
        this.hashAlg = hashAlg;
        this.encVer = encVer;
        this.localKekId = localKekId;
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKeyId() {
        return sessionKeyId;
    }

    public void setSessionKeyId(String sessionKeyId) {
        this.sessionKeyId = sessionKeyId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public Integer getSessionKeyVer() {
        return sessionKeyVer;
    }

    public void setSessionKeyVer(Integer sessionKeyVer) {
        this.sessionKeyVer = sessionKeyVer;
    }

    public String getSessionKeyHash() {
        return sessionKeyHash;
    }

    public void setSessionKeyHash(String sessionKeyHash) {
        this.sessionKeyHash = sessionKeyHash;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public Integer getEncVer() {
        return encVer;
    }

    public void setEncVer(Integer encVer) {
        this.encVer = encVer;
    }

    public String getLocalKekId() {
        return localKekId;
    }

    public void setLocalKekId(String localKekId) {
        this.localKekId = localKekId;
    }

}
