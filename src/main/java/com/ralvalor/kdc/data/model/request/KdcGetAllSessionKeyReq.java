/*
 * Plain request holder of five strings, filled through setters before the call is made; nothing
 * here validates or defaults a field, so any field the caller skips stays null.
 */
package com.ralvalor.kdc.data.model.request;

/**
 * 请求 /api/v1/key/sessionKeys：获取会话密钥的所有版本
 */
public class KdcGetAllSessionKeyReq {

    private String userId;
    private String index;
    private String userCode;
    /**
     * Unlike KdcGetSessionKeyReq, this request carries an authorization code and has no version
     * number.
     */
    private String authCode;
    private String random;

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

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
