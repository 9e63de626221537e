/*
 * Plain data holder for one row of table t_challenge_kdc; KdcChallengeDao maps each field to a
 * column and uses appId as the primary key.
 */
package com.ralvalor.kdc.data.dao;

/**
 * Entity mapped to table t_challenge_kdc.
 */
public class DB_Challenge_kdc {

    private String appId;
    private String chipId;
    private String chipSn;
    /**
     * Column challenge is NOT NULL, so KdcChallengeDao can store an entity only when challenge,
     * index and appId are all set.
     */
    private String challenge;
    private String index;
    /**
     * createTime and validPeriod map to nullable INTEGER columns: KdcChallengeDao writes SQL NULL
     * when either is null and reads NULL back as null.
     */
    private Long createTime;
    private Long validPeriod;

    public DB_Challenge_kdc() {
    }

    /**
     * Sets only the key and leaves every other field null, so challenge and index must be filled
     * in before KdcChallengeDao can store the object.
     */
    public DB_Challenge_kdc(String appId) {
        this.appId = appId;
    }

    public DB_Challenge_kdc(String appId, String chipId, String chipSn, String challenge, String index, Long createTime, Long validPeriod) {
        this.appId = appId;
        this.chipId = chipId;
        this.chipSn = chipSn;
        this.challenge = challenge;
        this.index = index;
        this.createTime = createTime;
        this.validPeriod = validPeriod;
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

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(Long validPeriod) {
        this.validPeriod = validPeriod;
    }

}
