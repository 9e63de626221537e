/*
 * Plain holder for scope, state, index and sign with getters and setters. index is an int here
 * while LoginRequest keeps its index as a String, and an unset index reads as 0.
 */
package com.ralvalor.uniteauth.data.net.model;

/**
 * 证书签名换取授权码请求
 */
public class GetAuthCodeRequest {

    private String scope;
    private String state;
    private int index;
    private String sign;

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
