/*
 * Integer status codes for the phone-number API; XdjaPhoneManager returns them to its callers,
 * with 0 meaning success.
 */
package com.ralvalor.jarwoyun;

/**
 * The codes fall in two ranges: positive values from 20480 for the SMS and set-phone-number
 * groups, and negative values from -10000 to -10011 for general and authorization failures.
 * Nonzero ret values from the remote service are passed on unchanged alongside these.
 */
public class ErrorCode {

    /****************short message****************/
    public static final int ERR_TRANSCEND_SMS_SEND_TIMES = 20480;
    /**瞬息过多**/

    public static final int ERR_MOBILE_NOT_ACCORDANCE = 20482;
    /**手机号不一致**/

    public static final int ERR_INVALID_CODE = 20483;
    /**验证码无效**/

    public static final int ERR_FAIL_SEND_MSG = 20484;
    /**短信发送失败**/

    public static final int ERROR_USER_CANCLE = -10011;
    /**用户未绑定或取消绑定**/

    public static final int ERROR_UKNOWN = -10010;
    /**未知错误**/

    /*****************set phone num*****************/
    public static final int ERR_INVALID_PKG_NAME = 20491;
    /**无效的包名**/

    /****************authorize****************/
    public static final int ERR_EXCEPTION  = -10000;
    /**发生异常**/

    public static final int ERR_NET_ERROR = -10001;
    /**网络异常**/

    public static final int ERR_SERVER_ERROR = -10002;
    /**服务端异常**/

    public static final int ERR_INVALID_PARAMS = -10003;
    /**非法参数**/

    public static final int ERR_FAIL_PKG = -10004;
    /**获取包信息失败**/

    public static final int ERR_PERMISSION_READ_PHONE_STATE = -10005;
    /**未授权**/

    public static final int ERR_FAIL_GET_SIM_CARD = -10006;
    /**获取不到sim卡号**/

    public static final int ERR_PKG_NOT_INSTALL = -10007;
    /**
     * 安全管理应用没有安装
     */

    public static final int ERR_NOT_SUPPORT_METHOD = -10008;
    /**服务未更新不支持的方法**/

    public static final int ERR_UNKNOWN_URI = -10009;
    /**未知的uri**/
}
