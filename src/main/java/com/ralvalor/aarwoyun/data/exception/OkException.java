/*
 * Error type whose integer code and message are set through buildException rather than through the
 * Exception constructor, so the inherited getMessage() returns null and callers read getOkCode and
 * getOkMessage instead.
 */
package com.ralvalor.aarwoyun.data.exception;

/**
 * 目前定义的Code码如下:
 * <p/>
 * NET 异常     -10001
 * 服务器 异常   -10002
 * 参数检验 异常 -10003
 */
public class OkException extends Exception {
    private String okMessage;
    private int okCode;

    public String getOkMessage() {
        return okMessage;
    }

    public void setOkMessage(String okMessage) {
        this.okMessage = okMessage;
    }

    public int getOkCode() {
        return okCode;
    }

    public void setOkCode(int okCode) {
        this.okCode = okCode;
    }

    /**
     * 创建OkException
     *
     * @param errorCode 错误码
     * @param message   异常信息
     * @return
     */
    public static OkException buildException(int errorCode, String message) {
        OkException exception = new OkException();
        exception.setOkCode(errorCode);
        exception.setOkMessage(message);
        return exception;
    }
    
    /**
     * Calling printStackTrace on this exception prints nothing.
     */
    @Override
    public void printStackTrace() {
    }
}
