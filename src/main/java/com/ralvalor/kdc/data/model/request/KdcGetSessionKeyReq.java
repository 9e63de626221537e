/*
 * Request holder naming a user, an index, a user code and a random string, plus one key version;
 * setters fill it and no field is checked here.
 */
package com.ralvalor.kdc.data.model.request;

/**
 * 请求 /api/v1/key/getSessionKey：获取指定版本的会话密钥
 */
public class KdcGetSessionKeyReq {

    private String userId;
    private String index;
    private String userCode;
    /**
     * Primitive int, so an unset version reads as 0 rather than null.
     */
    private int version;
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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
