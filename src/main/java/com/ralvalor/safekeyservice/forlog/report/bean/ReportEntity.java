/*
 * Generic body for an error-log report. The message, signature and app id all share the type
 * parameter T. HttpInterface posts it as JSON to rs/secretmsg, where Gson uses the field name
 * appid, not the AppId accessor names.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

/**
 * 描述： 上报错误日志Entity
 */

public class ReportEntity<T> {


    private T msg;
    private T signature;
    private T appid;

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public T getSignature() {
        return signature;
    }

    public void setSignature(T signature) {
        this.signature = signature;
    }

    public T getAppId() {
        return appid;
    }

    public void setAppId(T appId) {
        this.appid = appId;
    }

    @Override
    public String toString() {
        return "ReportEntity{" +
                "msg=" + msg +
                ", signature=" + signature +
                ", appid=" + appid +
                '}';
    }
}
