/*
 * Plain bean for a challenge, holding an app ID, the challenge string, an index, and a boxed
 * validity period and creation time. The Long fields are objects, so they start as null, and
 * unboxing an unset one, for example in arithmetic, throws a NullPointerException.
 */
package com.ralvalor.scservice_domain.modules;

public class ChallengeInfo_v2 {

    // fields
    private String appId;
    /**
     * Boxed, so a missing value is null rather than zero.
     */
    private Long validPeriod;
    private Long createTime;
    private String challenge;
    private String index;
    // end fields

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Long getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(Long validPeriod) {
        this.validPeriod = validPeriod;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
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

}
