/*
 * Carries a challenge string, its signature, and the app and chip IDs for a challenge check. The
 * class only stores these values; no verification happens in it.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

public class VerifyChallengeRequestBean {
    /**
     * The field and its accessors share the spelling chanllengeStr, so bean-based mapping uses
     * that property name.
     */
    private String chanllengeStr;
    private String signature;
    private String appID;
    private String chipID;

    public String getChanllengeStr() {
        return chanllengeStr;
    }

    public void setChanllengeStr(String chanllengeStr) {
        this.chanllengeStr = chanllengeStr;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getChipID() {
        return chipID;
    }

    public void setChipID(String chipID) {
        this.chipID = chipID;
    }
}
