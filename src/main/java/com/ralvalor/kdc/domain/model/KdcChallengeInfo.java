/*
 * Model of one challenge: the app it belongs to, the challenge string, its index, and boxed
 * createTime and validPeriod. The Long fields are null until set, so unboxing one in arithmetic,
 * such as createTime + validPeriod, throws NullPointerException.
 */
package com.ralvalor.kdc.domain.model;

/**
 * 初始化挑战值信息
 */
public class KdcChallengeInfo {
    private String appId;
    private String challenge;
    private String index;
    private Long createTime;
    private Long validPeriod;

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
}
