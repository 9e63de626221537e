/*
 * Server or network failure; passes error code, message and server code upward.
 */
package com.ralvalor.safeauth.exception;

/**
 * 服务器异常
 */
public class NetException extends SafeAuthException{
    public NetException(String errorCode, String message, String serverCode) {
        super(errorCode, message, serverCode);
    }
}
