/*
 * Checks four-slot result arrays of the form [code, text, respMsg, param] for success, builds a
 * starting array, and supplies an OkNetMatcher for code 257.
 */
package com.ralvalor.scservice.utils;

import android.text.TextUtils;

import com.ralvalor.scservie_data.error.v2.OkNetMatcher;

/**
 * 联网请求返回字符串工具类
 */
public class ErrorInfoUtil {

    /**
     * 结果码为0 暂定为成功
     */
    private static final String OK_CODE = "0";

    /**
     * 请求网络错误码
     */
    private static final String ERROR_CODE = "-1";

    /**
     * 字符串数组 长度
     */
    private static final int ERRORINFO_LEN = 4;

    /**
     * 解析结构为[{code},{text},{respMsg},{param}]
     * @param errorinfo
     * @return
     */
    public static boolean isExeSuccess(String[] errorinfo) {
        // For {"0", null, null, null} this is true. {"0", "x"} fails because the length must be
        // exactly 4, and {"-1", ...} fails on the code.
        return isErrorInfoBeanValid(errorinfo) && OK_CODE.equals(errorinfo[0]);
    }

    /**
     * 判断结果bean是否完整有效  只判断结果码位置是否有值
     * @param errorinfo
     * @return
     */
    public static boolean isErrorInfoBeanValid(String[] errorinfo) {
        // Only slot 0 is checked for content; the other three may be null.
        return errorinfo != null && errorinfo.length == ERRORINFO_LEN
                && !TextUtils.isEmpty(errorinfo[0]);
    }

    /**
     * 得到当前设备与 currentEntity绑定失败的 matcher
     * @return
     */
    public static OkNetMatcher getCurrentEntityInvalidMatcher() {
        // Registers the custom code "257" with its message on a fresh matcher on each call.
        return new OkNetMatcher().putCustomCodeMsg(String.valueOf(257),
                "currentEntity与当前设备未绑定");
    }

    public static String[] getInitErrorInfoBean() {
        // Starts as success: slot 0 is "0" and the rest stay null, so isExeSuccess returns true
        // until a caller changes slot 0.
        String[] errorinfo = new String[ERRORINFO_LEN];
        errorinfo[0] = OK_CODE;
        return errorinfo;
    }
}
