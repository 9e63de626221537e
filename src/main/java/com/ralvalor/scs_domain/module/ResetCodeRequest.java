/*
 * Plain, non-Parcelable holder pairing a dynamic code with an SMS code; both stay null until set.
 */
package com.ralvalor.scs_domain.module;

/**
 * 重置pin请求的包装类
 */
public class ResetCodeRequest {


    private String dynamicCode;
    private String smsCode;

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
