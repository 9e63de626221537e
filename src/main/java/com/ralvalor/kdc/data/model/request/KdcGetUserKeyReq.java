/*
 * Single-field request carrying the user id; an unset id stays null.
 */
package com.ralvalor.kdc.data.model.request;

/**
 * 请求 /api/v1/key/getUserKey：获取用户密钥
 */
public class KdcGetUserKeyReq {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
