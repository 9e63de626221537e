/*
 * Pairs an integer error code with its message. Instances come only from create(), which logs both
 * values to the Android error log under the tag KdcException. It then returns the exception for
 * the caller to throw.
 */
package com.ralvalor.kdc.jar;

import android.util.Log;

public class KdcException extends Exception {

	public static final String RET_CODE = "ret_code";
	public static final String ERR_MSG = "err_msg";

	//错误码和错误信息
	private final int    errorCode;
	private final String errorMsg;

	private KdcException(int errorCode, String errMsg) {
		super(errMsg);
		this.errorCode = errorCode;
		this.errorMsg = errMsg;
	}

	public static KdcException create(int errorCode, String msg) {
		Log.e("KdcException", "errorCode: " + errorCode + " errorMsg: " + msg);
		return new KdcException(errorCode, msg);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
