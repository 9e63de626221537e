/*
 * Business-level failure; passes error code, message and server code to SafeAuthException.
 */
package com.ralvalor.safeauth.exception;

/**
 * 业务失败异常
 */
public class BusinessException extends SafeAuthException{
    public BusinessException(String errorCode, String message, String serverCode) {
        super(errorCode, message, serverCode);
    }
}
