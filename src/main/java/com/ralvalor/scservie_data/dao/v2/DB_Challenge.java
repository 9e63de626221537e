/*
 * Holds the values of one challenge entry as plain mutable fields with getters and setters and no
 * logic of its own. It carries appId, challenge and index as strings, createTime and validPeriod
 * as Long, and chipId and chipSn as strings. Unlike DB_Kek and DB_RegionItem it has no id field.
 */
package com.ralvalor.scservie_data.dao.v2;

/**
 * Entity mapped to table "t_challenge_v2".
 */
public class DB_Challenge {

    private String appId;
    private String challenge;
    private String index;
    private Long createTime;
    private Long validPeriod;
    private String chipId;
    private String chipSn;

    public DB_Challenge() {
    }

    /**
     * Sets only appId; every other field stays null until a setter fills it.
     */
    public DB_Challenge(String appId) {
        this.appId = appId;
    }

    /**
     * Parameters run in the same order as the fields. The two adjacent Longs, createTime before
     * validPeriod, can be swapped without a compile error.
     */
    public DB_Challenge(String appId, String challenge, String index, Long createTime, Long validPeriod, String chipId, String chipSn) {
        this.appId = appId;
        this.challenge = challenge;
        this.index = index;
        this.createTime = createTime;
        this.validPeriod = validPeriod;
        this.chipId = chipId;
        this.chipSn = chipSn;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

}
