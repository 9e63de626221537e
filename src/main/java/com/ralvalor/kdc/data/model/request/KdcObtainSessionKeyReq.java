/*
 * Request holder for five values, filled either in one step by the full constructor or field by
 * field after the no-argument constructor.
 */
package com.ralvalor.kdc.data.model.request;

/**
 * 请求 /api/v1/key/obtain：凭授权码获取会话密钥
 */
public class KdcObtainSessionKeyReq {

    private String userId;
    private String index;
    private String userCode;
    private String authCode;
    private int version;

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

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Leaves every string null and version at 0; setters must fill the fields afterwards.
     */
    public KdcObtainSessionKeyReq() {
    }

    /**
     * Argument order follows the field order: userId, index, userCode, authCode, version. Swapping
     * two of the string arguments still compiles, so the order must be kept by hand.
     */
    public KdcObtainSessionKeyReq(String userId, String index, String userCode, String authCode, int version) {
        this.userId = userId;
        this.index = index;
        this.userCode = userCode;
        this.authCode = authCode;
        this.version = version;
    }
}
