/*
 * Response holder with a challenge string, the index the challenge belongs to and an expiry value.
 */
package com.ralvalor.kdc.data.model.response;

/**
 * 响应：ticket 挑战值
 */
public class KdcGetChallengeResp {

    private String challenge;
    private String index;
    /**
     * Primitive long, so a missing expiry reads as 0; nothing in this class fixes its unit.
     */
    private long expires;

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

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
