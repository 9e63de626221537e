/*
 * Response holder with a code and a message; the code is kept as text, not as a number, so it is
 * compared as a string.
 */
package com.ralvalor.kdc.data.model.response;

/**
 * 响应：删除 ticket 结果
 */
public class KdcDelTokenResp {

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
