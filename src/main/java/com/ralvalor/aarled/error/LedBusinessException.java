/*
 * Runtime exception that carries an integer error code and a message. Instances come only from the
 * static factory create, which sets both fields after calling the private no-argument constructor.
 */
package com.ralvalor.aarled.error;

/**
 * Led模块内部异常类
 */

public class LedBusinessException extends RuntimeException {

    /**
     * 获取内部错误码
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 异常信息
     * @return 异常信息
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    private int errorCode;

    private String errorMsg;


    private LedBusinessException(){}

    /**
     * Neither value is passed to RuntimeException, so getMessage() stays null; callers read
     * getErrorCode and getErrorMsg instead.
     */
    public static LedBusinessException create(int errorCode,String errorMsg) {
        LedBusinessException exception = new LedBusinessException();
        exception.errorCode = errorCode;
        exception.errorMsg = errorMsg;
        return exception;
    }
}
