/*
 * Integer result codes: zero means success and the others are offsets below a base of -2000, so
 * the parameter error is -2001 and the unknown server-info code is -2013.
 */
package com.ralvalor.scservice.manager;

public class ManagersErrorCode {
    public static final int OK = 0;

    public static final int EXCEPTION_CODE_BASE = -2000;

    public static final int EXCEPTION_PARAM_ERR = EXCEPTION_CODE_BASE - 1;

    public static final int EXCEPTION_CODE_EXE_ERR = EXCEPTION_CODE_BASE - 3;

    public static final int EXCEPTION_CODE_RES_STRUCTURE_INVALID = EXCEPTION_CODE_BASE - 4;

    /**
     * 其它异常
     */
//	异常可能是从服务器返回的如下异常字段也可能是app本身的异常
    public static final int EXCEPTION_CODE_UNKWON_SERVER_RETURN_INFO = EXCEPTION_CODE_BASE - 13;
}
