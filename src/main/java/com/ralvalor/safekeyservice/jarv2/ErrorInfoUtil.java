package com.ralvalor.safekeyservice.jarv2;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The error array the service fills: [0] "0" on success, [1] the error code, [3] the message.
 */
public class ErrorInfoUtil {

    private static final int ERRORINFO_LEN = 4;
    private static final String OK_CODE = "0";

    public static String[] getInitErrorInfoBean() {
        String[] errorInfoBean = new String[ERRORINFO_LEN];
        errorInfoBean[0] = OK_CODE;
        return errorInfoBean;
    }

    public static boolean isExeSuccess(String[] errorInfo) {
        return isErrorInfoBeanValid(errorInfo) && OK_CODE.equals(errorInfo[0]);
    }

    public static boolean isErrorInfoBeanValid(String[] errorInfo) {
        return !(errorInfo == null
                || errorInfo.length != ERRORINFO_LEN
                || TextUtils.isEmpty(errorInfo[0]));
    }

    public static JSONObject getErrorJSONObject(String[] errorInfo) {
        if (TextUtils.isEmpty(errorInfo[1]) && TextUtils.isEmpty(errorInfo[3])) {
            return JsonUtil.error2Json(-10000L, errorInfo[1]);
        }
        return JsonUtil.error2Json(errorInfo[1], errorInfo[3]);
    }

    /** The answer to a call with an empty or wrong parameter. */
    public static JSONObject getParmEmptyErrorBean() {
        return JsonUtil.error2Json(10008L, "参数非法");
    }

    public static SecurityException getSecurityException(String ret_code, String err_msg) {
        return new SecurityException(JsonUtil.getResponeStringBuffer(ret_code, err_msg).toString());
    }

    /** The error that the service wrote into errorInfo, as an exception. */
    public static SecurityException getSecurityException(String[] errorInfo) {
        return new SecurityException(String.valueOf(getErrorJSONObject(errorInfo)));
    }
}
