/*
 * Holds a challenge reply as three string properties: the challenge string, an index and a period.
 * The period stays text here, while TicketCache keeps its ticket period as a long.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

public class GetChanllengeRespone {

    // fields
    private String period;
    private String challengeStr;
    private String index;
    // end fields

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getChallengeStr() {
        return challengeStr;
    }

    public void setChallengeStr(String challengeStr) {
        this.challengeStr = challengeStr;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

}
