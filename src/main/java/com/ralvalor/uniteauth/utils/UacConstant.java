/*
 * Shared constant values for the login flow: authentication mode and factor codes, display names
 * of login modes, request parameter keys and values, and confirm-login options. The codes are
 * Strings, so compare them with equals, not ==.
 */
package com.ralvalor.uniteauth.utils;

/**
 * Description: 常量类
 */

public class UacConstant {


    /**
     * The user-password and cert modes use different codes, while the cert and old-cert login
     * names below share the same text.
     */
    public static final String AUTH_MODE_USER_PWD = "2";
    public static final String AUTH_MODE_CERT = "1";

    public static final String MULTI_FACTOR_ONE = "1";
    public static final String MULTI_FACTOR_TWO = "2";

    //登录方式名称
    public static final String LOGIN_MODE_NAME_FINGERPRINT = "指纹登录";
    public static final String LOGIN_MODE_NAME_GESTURE = "手势登录";
    public static final String LOGIN_MODE_NAME_CERT = "PIN码登录";
    public static final String LOGIN_MODE_NAME_USER_PWD = "密码登录";
    public static final String LOGIN_MODE_NAME_OLD_CERT = "PIN码登录";

    public static final String MACHINE_AUTH_MODE_FINGERPRINT = "1";
    public static final String MACHINE_AUTH_MODE_GESTURE = "2";

    /**
     * The first five keys and the two response types below follow the OAuth 2.0 authorization
     * request names.
     */
    public static final String KEY_RESPONSE_TYPE = "response_type";
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_STATE = "state";
    public static final String KEY_REDIRECT_URI = "redirect_uri";
    public static final String KEY_OPERATE_TYPE = "operate_type";
    public static final String KEY_ENABLE_FINGERPRINT = "enable_fingerprint";
    public static final String KEY_ENABLE_GESTURE = "enable_gesture";
    public static final String KEY_RISK_APP_PACKAGE_NAMES = "risk_app_package_names";
    public static final String KEY_AGENT = "agent";
    public static final String KEY_NEED_VERIFY_IDENTITY = "need_verify_identity";

    public static final String RESPONSE_TYPE_TOKEN = "token";
    public static final String RESPONSE_TYPE_CODE = "code";

    public static final int TENCENT_SOTER_SCENE = 1; //密钥鉴权场景标识

    public static final String CLIENT_TYPE = "2";

    /**
     * Int options, unlike the String codes above.
     */
    public static final int CONFIRM_LOGIN_NONE = 0;
    public static final int CONFIRM_LOGIN_EVERY_TIME = 1;
}
