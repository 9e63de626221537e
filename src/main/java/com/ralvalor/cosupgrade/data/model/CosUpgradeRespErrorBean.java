/*
 * A plain holder for an error body from the server; the adapter's error handler treats it as an
 * error only when errCode is not null.
 */
package com.ralvalor.cosupgrade.data.model;

/**
 * 服务端返回的错误信息
 */
public class CosUpgradeRespErrorBean {

    private String errCode;
    private String message;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
