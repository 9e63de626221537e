/*
 * Defines pairs of server error codes and message keys as string constants, split into general
 * request errors and business errors. Each code is a decimal number turned into text with
 * String.valueOf, so it must be compared with equals against a response's error code string, as in
 * "4".equals(code). OkNetMatcher2 loads only the four general pairs into its table. Its match
 * therefore gives null for any business code.
 */
package com.ralvalor.scs_data.error;

/**
 * describe：	TODO 网络请求异常常量定义
 *
 */
public class OkNetError {
    // =================================通用错误码=====================================================================================================
    //缺少参数(参数没有传)
    public static final String ERROR_MISSING_PARAMS_CODE = String.valueOf(4);
    /**
     * Message key for code "4". OkNetMatcher2.match returns it for an exception whose ok code is
     * "4" and whose status code is zero or higher.
     */
    public static final String ERROR_MISSING_PARAMS_MSG = "missing_required_parameters";

    //(参数传错误)
    public static final String ERROR_ILLEGAL_PARAMS_CODE = String.valueOf(5);

    /**
     * Message key for code "5". The same text appears again below as ERROR_ILLEGAL_REQUEST_MSG, so
     * both constants name one table entry.
     */
    public static final String ERROR_ILLEGAL_PARAMS_MSG = "illegal_request_parameter";
    // (系统内部错误)
    public static final String ERROR_SERVER_ITERNAL_CODE = String.valueOf(9);
    /**
     * Message key for code "9". OkNetException2.buildException tests the literal "9" on its own to
     * choose the server-internal string resource, so changing this code alone does not change that
     * branch.
     */
    public static final String ERROR_SERVER_ITERNAL_MSG = "server_internal_exception";
    //请求接口的方式不支持

    public static final String ERROR_REQUEST_METHOD_NOT_SUPPORT_CODE = String.valueOf(16);
    /**
     * Message key for code "16", the last of the four pairs put into OkNetMatcher2.CLIENT_ERROR.
     */
    public static final String ERROR_REQUEST_METHOD_NOT_SUPPORT__MSG = "request_method_not_supported";

    // =================================业务相关错误码=====================================================================================================
    //短信超过频率

    public static final String ERROR_TRANSCEND_TIME = String.valueOf(20480);
    /**
     * Business codes start here. Codes 20480 through 20490 run consecutively. The later ones are
     * not listed in numeric order, so look a value up by searching rather than by position.
     */
    public static final String ERROR_TRANSCEND_MAG = "transcend_sms_send_times";
    //手机号已经被注册
    public static final String ERROR_MOBILE_REGISTERED_CODE = String.valueOf(20481);
    public static final String ERROR_MOBILE_REGISTERED_MSG = "mobile_already_register";

    //请求的与绑定时的验证码不匹配
    public static final String ERROR_MOBILE_NOT_ACCORDANCE_CODE = String.valueOf(20482);
    public static final String ERROR_MOBILE_NOT_ACCORDANCE_MSG = "mobile_not_accordance";

    //验证码已失效
    public static final String ERROR_INVALID_CODE = String.valueOf(20483);
    public static final String ERROR_INVALID_MSG = "invalid_code";
    //验证码发送失败
    public static final String ERROR_FAIL_SEND_MESSAGE_CODE = String.valueOf(20484);
    public static final String ERROR_FAIL_SEND_MESSAGE_MSG = "fail_send_message";
    //用户没有进行绑定操作
    public static final String ERROR_NOT_BIND_MOBILE_CODE = String.valueOf(20485);
    public static final String ERROR_NOT_BIND_MOBILE_MSG = "chip_not_bind_mobile";
    //teegin的设备未授权
    public static final String ERROR_DEVICE_NOT_AUTHORIZATION_CODE = String.valueOf(20486);
    public static final String ERROR_DEVICE_NOT_AUTHORIZATION_MSG = "device_not_authorization";
    //一个手机绑定的数量已经到达上限
    public static final String ERROR_MOBILE_BIND_CHIP_COUNT_OVERRUN_CODE = String.valueOf(20487);
    public static final String ERROR_MOBILE_BIND_CHIP_COUNT_OVERRUN_MSG = "mobile_bind_chip_count_overrun";

    //图片认证失败
    public static final String ERROR_FACE_AUTH_FAILED_CODE = String.valueOf(20488);
    public static final String ERROR_FACE_AUTH_FAILED_MSG = "face_auth_failed";
    //设备没有被授权
    public static final String ERROR_CHIP_NOT_AUTH_CODE = String.valueOf(20489);
    public static final String ERROR_CHIP_NOT_AUTH_MSG = "chip_not_auth";

    //人脸图片认证通过，但与身份证照片不一致
    public static final String ERROR_FACE_AUTH_UNACCORDANCE_CODE = String.valueOf(20490);
    public static final String ERROR_FACE_AUTH_UNACCORDANCE_MSG = "face_auth_unaccordance";

    //个人认证

    //身份证已经被绑定
    public static final String ERROR_ID_CARD_ALREADY_BIND_CODE = String.valueOf(20928);
    public static final String ERROR_ID_CARD_ALREADY_BIND_MSG = "Id_card_already_bind";

    //身份证信息解析失败
    public static final String ERROR_ID_CARD_RESOLVE_FAILED_CODE = String.valueOf(21120);
    public static final String ERROR_ID_CARD_RESOLVE_FAILED_MSG = "id_card_resolve_failed";
    //设备已经认证
    public static final String ERROR_CHIP_ALREADY_AUTH_CODE = String.valueOf(21152);

    public static final String ERROR_CHIP_ALREADY_AUTH_MSG = "chip_already_auth";
    //设备已经绑定过手机号
    public static final String ERROR_CHIP_ALREADY_BIND_MOBILE_CODE = String.valueOf(20768);
    public static final String ERROR_CHIP_ALREADY_BIND_MOBILE_MSG = "chip_already_bind_mobile";

    //设备不存在
    public static final String ERROR_CHIP_NOT_EXIST_CODE = String.valueOf(20801);
    public static final String ERROR_CHIP_NOT_EXIST_MSG = "chip_not_exist";
    //手机号已经被绑定
    public static final String ERROR_PHONE_ALREADY_BIND_CODE = String.valueOf(20800);
    public static final String ERROR_PHONE_ALREADY_BIND_MSG = "mobile_already_bind";
    //身份验证信息不存在
    public static final String ERROR_IDENGTIFY_NOT_EXIST_CODE = String.valueOf(20736);
    public static final String ERROR_IDENGTIFY_NOT_EXIST_MSG = "identify_not_exist";

    /**
     * Same code value and message text as ERROR_ILLEGAL_PARAMS_CODE and ERROR_ILLEGAL_PARAMS_MSG,
     * so either name matches the same server reply.
     */
    public static final String ERROR_ILLEGAL_REQUEST_CODE = String.valueOf(5);
    public static final String ERROR_ILLEGAL_REQUEST_MSG = "illegal_request_parameter";

    //没有重置密码请求
    public static final String ERROR_NOT_RESET_PWD_REQUEST_CODE = String.valueOf(20832);
    public static final String ERROR_NOT_RESET_PWD_REQUEST_MSG = "not_reset_pwd_request";

    //已经有重置密码请求
    public static final String ERROR_RESET_REQUEST_EXISTS_CODE = String.valueOf(20864);
    public static final String ERROR_RESET_REQUEST_EXISTS_MSG = "reset_request_already_exist";

    //无对应动态授权码
    public static final String ERROR_NOT_QUERY_AUTH_CODE = String.valueOf(20928);
    public static final String ERROR_NOT_QUERY_AUTH_MSG = "not_query_dynamic_auth_code";

    //重置密码请求不存在
    public static final String ERROR_RESET_REQUEST_NOT_EXISTS_CODE = String.valueOf(20896);
    public static final String ERROR_RESET_REQUEST_NOT_EXISTS_MSG = "reset_request_not_exist";

    //没有对应开锁的请求
    public static final String ERROR_NOT_CHIP_UNLOCK_REQUEST_CODE = String.valueOf(20960);
    public static final String ERROR_NOT_CHIP_UNLOCK_REQUEST_MSG = "not_chip_unlock_request";

    //开锁请求已经存在
    public static final String ERROR_UNLOCK_REQUEST_ALREADY_EXISTS_CODE = String.valueOf(20992);
    public static final String ERROR_UNLOCK_REQUEST_ALREADY_EXISTS_MSG = "unlock_request_already_exist";

    //开锁请求没有建立
    public static final String ERROR_UNLOCK_REQUEST_NOT_EXISTS_CODE = String.valueOf(21024);
    public static final String ERROR_UNLOCK_REQUEST_NOT_EXISTS_MSG = "unlock_request_not_exist";

    //没有动态开锁码
    public static final String ERROR_NOT_QUERY_DYNAMIC_UNLOCK_CODE = String.valueOf(21056);
    public static final String ERROR_NOT_QUERY_DYNAMIC_UNLOCK_MSG = "not_query_dynamic_Unlock_code";

}
