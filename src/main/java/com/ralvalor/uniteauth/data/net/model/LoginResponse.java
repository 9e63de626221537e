/*
 * Plain holder for the login reply: the code and state also found in GetAuthCodeResponse,
 * access_token and id_token, and further identity fields. Strings stay null and idpId stays 0 when
 * a value is not set.
 */
package com.ralvalor.uniteauth.data.net.model;

/**
 * 验身登录应答
 */
public class LoginResponse {

    private String code;
    private String state;
    private String access_token;
    private String id_token;
    /**
     * uname and userName are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String uname;
    private String sub;
    /**
     * idpId is the only int field, so an absent value reads as 0 rather than null.
     */
    private int idpId;
    private String authorizeId;
    private String sn;
    private String userName;
    private String password;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getId_token() {
        return id_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public int getIdpId() {
        return idpId;
    }

    public void setIdpId(int idpId) {
        this.idpId = idpId;
    }

    public String getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
