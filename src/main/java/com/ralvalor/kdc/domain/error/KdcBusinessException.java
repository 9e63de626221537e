/*
 * Unchecked exception holding an int code and a message, which only create can set. The Throwable
 * message stays unset, so read getErrorMsg rather than getMessage.
 */
package com.ralvalor.kdc.domain.error;

/**
 * 本模块内部错误类.
 *
 */
public class KdcBusinessException extends RuntimeException{

    private int errorCode;
    private String errorMsg;

    public int getErrorCode(){
        return this.errorCode;
    }

    public String getErrorMsg(){
        return this.errorMsg;
    }

    private KdcBusinessException(){

    }

    public static KdcBusinessException create(int errorCode, String errorMsg){
        KdcBusinessException e = new KdcBusinessException();
        e.errorCode = errorCode;
        e.errorMsg = errorMsg;
        return e;
    }
}
