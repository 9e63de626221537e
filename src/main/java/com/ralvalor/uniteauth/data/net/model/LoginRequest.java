/*
 * Flat holder in which every field is a String with its own getter and setter, and each field is
 * null until set. scope, state, client_id, redirect_uri and response_type repeat the request
 * fields of GetAuthModeRequest and GetAuthCodeRequest. The remaining fields carry the credentials
 * for the kinds of login the class comment names, so one class covers all of them.
 */
package com.ralvalor.uniteauth.data.net.model;

/**
 * 验身登录请求（用户口令、证书或 authorizeId）
 */
public class LoginRequest {

    private String scope;
    private String state;
    private String client_id;
    private String redirect_uri;
    private String response_type;
    private String clientType;
    /**
     * authMode is free text, not the LoginMode enum that AuthModeGridAdapter uses, so nothing here
     * limits its values.
     */
    private String authMode;
    private String uname;
    private String pwd;
    private String challenge;
    /**
     * index is a String here but an int in GetAuthCodeRequest, so a value copied between the two
     * needs converting.
     */
    private String index;
    private String sign;
    private String sn;
    private String chipId;
    /**
     * Same name and type as the authorizeId field of LoginResponse.
     */
    private String authorizeId;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }
}
