/*
 * Response holder with a string code and a message; because the code stays text, it is compared
 * with equals rather than as a number.
 */
package com.ralvalor.kdc.data.model.response;

/**
 * 响应：应用签名校验结果
 */
public class KdcVerifyPkgSignResp {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
