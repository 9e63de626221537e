/*
 * Int return codes in two groups, network and business, as the banner comments mark. The values
 * are not declared in numeric order, so look one up by value before adding a code. Each constant
 * here currently has a distinct value, and a new code must not reuse one from either group.
 */
package com.ralvalor.mcinitvhsm.net.bean;

public class ErrorCode {
    /***********网络部分错误*********/
    public static final int RET_NET_EXCEPTION = -10005;
    public static final int RET_GET_CERT_INFO_FAIL = -10008;//获取证书信息失败
    public static final int RET_CHECK_IP_PORT_ERROR = -10006;
    public static final int RET_VERIFY_CERT_FAIL = -10007; //校验服务器证书失败
    public static final int RET_SSL_CONNECT_FAIL = -10009;
    public static final int RET_WRITE_CONFIG_FILE_ERROR = -10011;
    public static final int RET_READ_CONFIG_FILE_ERROR = -10010;

    public static final int RET_NOT_RESPONSE = -10002;
    public static final int RET_PARAM_INVALID = -10003;//参数错误
    public static final int RET_INIT_WRITE_FILE_ERROR = -10004;
    public static final int RET_EXCEPTION = -10001;//异常
    /**
     * From here the network group switches to small negatives, -1 to -6 plus -29, and -29 falls
     * between the business codes -28 and -30.
     */
    public static final int RET_NET_INIT_ERROR = -1;//初始化失败
    public static final int RET_NET_DATA_LEN_ERROR = -2;//数据长度错误
    public static final int RET_NET_PARAM_ERROR = -3;//参数错误
    public static final int RET_NET_VERIFY_PIN_ERROR = -4;
    public static final int RET_NET_SM2PRI_DEC_ERROR = -5;
    public static final int RET_HMACSHA_ERROR = -29;
    public static final int RET_BADCERT_ERROR = -6;
    /*******业务部分错误*******/
    public static final int RET_NET_APPLY_INVALID = -22;
    public static final int RET_NET_DEVICE_EXIST = -21;
    public static final int RET_NET_DEVICE_DISABLE = -20;
    public static final int RET_NET_DEVICE_LOCK = -19;
    public static final int RET_NET_DEVICE_NOT_INIT = -18;
    public static final int RET_NET_UNKONW_DEVICE = -17;
    public static final int RET_NET_UNKONW_DATA = -16;
    public static final int RET_APP_NO_REGIST = -43; //app应用未注册
    public static final int RET_COMPANY_DISABLE = -41;// 第三方未审核 或 被禁用
    public static final int RET_COMPANY_NOT_EXIST = -42; //第三方未注册
    public static final int RET_SINGLE = -40; // 正在进行单独操作（申请）
    public static final int RET_IDENTIFY_ERROR = -39; //身份证号格式错误
    public static final int RET_IDENTITY_EXIST = -37; // 身份证号不可更改
    public static final int RET_MOBILE_EXIST = -36; // 手机号不可更改
    public static final int RET_LICENSE_MAX_DEVICE = -35;// 证书到达上限
    public static final int RET_PERSON_NOT_EXIST = -34; //用户不存在
    public static final int RET_PERSON_EXIST = -33; //用户存在
    public static final int RET_UNBIND_PERSON = -32; //没有绑定用户
    public static final int RET_SMS_ERROR = -31; //短信认证失败
    public static final int RET_BIND_ERROR = -30; //绑定失败
    /**
     * RET_SMS_ERROR, RET_CODE_ERROR and RET_CODE_INVALID share one comment text but hold different
     * values (-31, -28, -27), so compare against the specific constant.
     */
    public static final int RET_CODE_ERROR = -28; //短信认证失败
    public static final int RET_CODE_INVALID = -27; //短信认证失败
    public static final int RET_UNKONW_MOBILE = -26; //未知手机号
    public static final int RET_DELETEED_DEVICE = -25; //已禁用设备
    public static final int RET_SAFE_KEY_ERROR = -24; //安全密钥更新失败
    public static final int RET_DEVICE_ACHIVE_MAX = -23;
    /**
     * Out of the run, leaving -44 to -50 unused in this class.
     */
    public static final int RET_LICENSE_USE_UP = -51;// 证书已被使用
    public static final int RET_BIND_PERSON = -38;
}
