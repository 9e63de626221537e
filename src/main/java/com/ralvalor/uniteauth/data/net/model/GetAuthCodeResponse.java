/*
 * Plain holder for code, state and expires_in. expires_in is an int here but a String in
 * ExtraBean, so passing it on needs a conversion.
 */
package com.ralvalor.uniteauth.data.net.model;

/**
 * 授权码应答
 */
public class GetAuthCodeResponse {

    private String code;
    private String state;
    private int expires_in;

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

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
