/*
 * Security-chip failure whose numeric code becomes a string, with an empty server code.
 */
package com.ralvalor.safeauth.exception;

/**
 * 安全芯片异常
 */
public class CipException extends SafeAuthException{
    public CipException(int errorCode, String message) {
        super(String.valueOf(errorCode), message,"");
    }
}
