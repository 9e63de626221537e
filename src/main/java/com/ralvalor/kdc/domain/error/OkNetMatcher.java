/*
 * Maps an OkNetException's string code to a user-facing message and to a normalized client code. A
 * message is looked up first in an optional per-instance table filled through putCustomCodeMsg,
 * and then in the shared CLIENT_ERROR table, which is built once when the class loads. matchCode
 * only normalizes the numeric code.
 */
package com.ralvalor.kdc.domain.error;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OkNetMatcher implements IOkMatcher<OkNetException> {

    /**
     * Added to the parsed code in getNetErroCode4Client; at 0 it leaves the number unchanged.
     */
    private static final long NET_ERR_CODE_INT = 0L;

    public static final String NET_ERR_CODE_IO_ERR = String.valueOf(1);

    /**
     * Keys are plain decimal strings, and match looks up the exception's code exactly as stored,
     * so a code such as "024577" finds no entry.
     */
    public static Map<String, String> CLIENT_ERROR = new HashMap<>();//客户端返回的错误码

    static {
        CLIENT_ERROR.put(NET_ERR_CODE_IO_ERR, OkNetException.IO_EXCEPTION_ERROR_MSG);
        CLIENT_ERROR.put(String.valueOf(2), "芯片证书验证失败");
        CLIENT_ERROR.put(String.valueOf(3), "同步公钥验签失败");
        CLIENT_ERROR.put(String.valueOf(4), "缺少必要请求参数");
        CLIENT_ERROR.put(String.valueOf(5), "非法请求参数");
        CLIENT_ERROR.put(String.valueOf(OkNetException.CAN_NOT_CONNECT_SERVER_CODE), OkNetException.CAN_NOT_CONNECT_SERVER_MSG);
        CLIENT_ERROR.put(String.valueOf(24577), "缺少必要请求参数");
        CLIENT_ERROR.put(String.valueOf(24578), "非法请求参数");
        CLIENT_ERROR.put(String.valueOf(24579), "服务器内部异常");
        CLIENT_ERROR.put(String.valueOf(24580), "请求方法不支持");
        CLIENT_ERROR.put(String.valueOf(25089), "设备无权上报信息");
        CLIENT_ERROR.put(String.valueOf(25090), "芯片卡号、SN、证书不一致");
        CLIENT_ERROR.put(String.valueOf(25091), "证书非法");
        CLIENT_ERROR.put(String.valueOf(OkNetException.ticket_not_exist), "访问权限不存在，请重新初始化");
        CLIENT_ERROR.put(String.valueOf(OkNetException.ticket_invalid), "访问权限已失效，请重新初始化");
    }

    /**
     * 服务器返回的错误码
     */
    public static Map<String, String> CLIENT_CODE_ERROR = new HashMap<>();

    /**
     * Created on the first putCustomCodeMsg call, so it stays null for a matcher with no custom
     * entries.
     */
    private Map<String, String> CUSTOM_CLIENT_CODE_ERROR;

    /**
     * 添加自定义的错误码与提示信息，优先于默认的错误信息
     */
    public OkNetMatcher putCustomCodeMsg(String code, String msg) {
        if (CUSTOM_CLIENT_CODE_ERROR == null) {
            CUSTOM_CLIENT_CODE_ERROR = new HashMap<>();
        }
        CUSTOM_CLIENT_CODE_ERROR.put(code, msg);
        return this;
    }

    @Override
    public String match(OkNetException netException) {
        // A null exception, an empty code or a negative status, such as the -1 set by the default
        // and timeout factories, yields null instead of a message.
        if (netException == null || netException.getStatueCode() < 0 || TextUtils.isEmpty(netException.getOkCode())) {
            return null;
        } else {
            if (CUSTOM_CLIENT_CODE_ERROR != null) {
                String customCodeMsg = CUSTOM_CLIENT_CODE_ERROR.get(netException.getOkCode());
                // An empty custom message counts as absent, so the shared table is checked
                // instead.
                if (!TextUtils.isEmpty(customCodeMsg)) {
                    //自定义的异常信息
                    return customCodeMsg;
                }
            }
            return CLIENT_ERROR.get(netException.getOkCode());
        }
    }

    @Override
    public String matchCode(OkNetException netException) {
        if (netException == null || TextUtils.isEmpty(netException.getOkCode())) {
            return null;
        }
        return getNetErroCode4Client(netException.getOkCode());
    }

    /**
     * Parsing and printing the code again removes formatting such as leading zeros; for example,
     * "0024577" becomes "24577". A non-numeric or out-of-range code throws NumberFormatException,
     * which is printed, and the code is returned unchanged.
     */
    private String getNetErroCode4Client(String errCode) {
        try {
            errCode = String.valueOf(Long.valueOf(errCode) + NET_ERR_CODE_INT);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return errCode;
    }

}
