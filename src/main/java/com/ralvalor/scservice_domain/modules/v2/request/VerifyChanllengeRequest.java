/*
 * Carries a challenge index and a signature as two plain string properties; both stay null until
 * set, and nothing here checks them.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

public class VerifyChanllengeRequest {

    // fields
    private String index;
    private String signature;
    // end fields

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
