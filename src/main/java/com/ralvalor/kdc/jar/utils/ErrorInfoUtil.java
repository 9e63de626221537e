/*
 * Handles error info as a four-slot String array whose slot 0 holds the code, with "0" meaning
 * success, and converts it into the JSON error shape built by KdcJsonUtil.
 */
package com.ralvalor.kdc.jar.utils;

import android.text.TextUtils;

import org.json.JSONObject;

public class ErrorInfoUtil {
	
	 /**
     * 错误信息数组长度
     */
    private static final int ERRORINFO_LEN = 4;
    /**
     * 成功时的错误码
     */
    private static final String OK_CODE = "0";
    
    /**
     * 异常时的错误码
     */
    private static final String ERROR_CODE = "-1";

    /**
     * 初始化ErrorInfoBean, 默认错误码为0表示成功.
     */
    public static String[] getInitErrorInfoBean() {
        // Only slot 0 is set; slots 1 to 3 start as null.
        String[] errorInfoBean = new String[ERRORINFO_LEN];
        errorInfoBean[0] = OK_CODE;
        return errorInfoBean;
    }

    public static boolean isExeSuccess(String[] errorInfo) {
        return isErrorInfoBeanValid(errorInfo)
                && OK_CODE.equals(errorInfo[0]);
    }

    public static boolean isErrorInfoBeanValid(String[] errorInfo) {
        return !(errorInfo == null
                || errorInfo.length != ERRORINFO_LEN
                || TextUtils.isEmpty(errorInfo[0]));
    }

    /**
     * ErrorInfoBean转JSON.
     */
    public static JSONObject getErrorJSONObject(String[] errorInfo) {
        // Slot 1 is read as the numeric code and slot 3 as the message. When both are empty the
        // code is -10000; a slot 1 that is not numeric also ends up as -10000 inside KdcJsonUtil.
        if (TextUtils.isEmpty(errorInfo[1]) && TextUtils.isEmpty(errorInfo[3])) {
            return KdcJsonUtil.error2Json(-10000L, errorInfo[1]);
        }
        return KdcJsonUtil.error2Json(errorInfo[1], errorInfo[3]);
    }
}
