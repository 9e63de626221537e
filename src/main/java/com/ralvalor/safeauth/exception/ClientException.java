/*
 * Client-side failure; passes error code, message and server code upward.
 */
package com.ralvalor.safeauth.exception;

/**
 * 客户端错误异常
 */
public class ClientException extends SafeAuthException{
    public ClientException(String errorCode, String message, String serverCode) {
        super(errorCode, message, serverCode);
    }
}
