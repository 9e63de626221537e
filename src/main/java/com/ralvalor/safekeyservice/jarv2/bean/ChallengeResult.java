/*
 * Holds the challenge string returned in an SDK result.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

public class ChallengeResult {

    // fields
    private String challenge;
    // end fields

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

}
