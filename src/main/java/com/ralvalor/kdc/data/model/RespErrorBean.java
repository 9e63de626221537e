/*
 * Holds the fields of a server error reply: host id, request id, an error code kept as a string, a
 * message, and an int status code. It has only the default constructor, so the strings start null
 * and the status code starts at 0 until set.
 */
package com.ralvalor.kdc.data.model;

/**
 * 服务端返回的错误信息
 */
public class RespErrorBean {

    private String hostId;
    private String requestId;
    private String errCode;
    private String message;
    /**
     * An unset status code reads as 0, because the field is a primitive int.
     */
    private int statueCode;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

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

    public int getStatueCode() {
        return statueCode;
    }

    public void setStatueCode(int statueCode) {
        this.statueCode = statueCode;
    }
}
