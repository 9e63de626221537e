/*
 * Holds one token record with an id, app id, token string and a Long creation time, all nullable
 * and stored by the setters without checks. The constructors allow building it empty, with only an
 * id, or complete.
 */
package com.ralvalor.scservie_data.dao;

/**
 * Entity mapped to table "t_token".
 */
public class DB_Token {

    private Long id;
    private String appId;
    private String token;
    private Long createTime;

    public DB_Token() {
    }

    public DB_Token(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow field order; createTime is a boxed Long, so passing null leaves it
     * unset.
     */
    public DB_Token(Long id, String appId, String token, Long createTime) {
        this.id = id;
        this.appId = appId;
        this.token = token;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
