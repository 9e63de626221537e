/*
 * Request holder pairing a user id and an index with a signature string; all three are plain
 * strings set by the caller, and none of them is checked or encoded here.
 */
package com.ralvalor.kdc.data.model.request;

/**
 * 请求 /api/v1/token/verifyChallenge：提交挑战值签名
 */
public class KdcVerifyChallengeReq {

    private String userId;
    private String index;
    private String signature;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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
