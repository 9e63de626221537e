package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述:错误码。</dd>
 * </dl>
 */
public class ErrorCode {

    /**
     * RET_NET_INIT_ERROR 初始化错误
     */
    public static final int RET_NET_INIT_ERROR = -1;
    /**
     * RET_NET_DATA_LEN_ERROR 数据长度错误
     */
    public static final int RET_NET_DATA_LEN_ERROR = -2;
    /**
     * RET_NET_PARAM_ERROR 参数错误
     */
    public static final int RET_NET_PARAM_ERROR = -3;
    /**
     * RET_NET_VERIFY_PIN_ERROR 校验pin码错误
     */
    public static final int RET_NET_VERIFY_PIN_ERROR = -4;
    /**
     * RET_NET_SM2PRI_DEC_ERROR SM2解密错误
     */
    public static final int RET_NET_SM2PRI_DEC_ERROR = -5;
    /**
     * RET_BADCERT_ERROR 证书错误
     */
    public static final int RET_BADCERT_ERROR = -6;
    /**
     * RET_EXCEPTION 异常
     */
    public static final int RET_EXCEPTION = -10001;
    /**
     * RET_NOT_RESPONSE 服务无响应
     */
    public static final int RET_NOT_RESPONSE = -10002;

    /**
     * RET_PARAM_INVALID 参数错误
     */
    public static final int RET_PARAM_INVALID = -10003;
    /**
     * RET_INIT_WRITE_FILE_ERROR 初始化写文件错误
     */
    public static final int RET_INIT_WRITE_FILE_ERROR = -10004;
    /**
     * RET_NET_EXCEPTION 网络异常
     */
    public static final int RET_NET_EXCEPTION = -10005;
    /**
     * RET_CHECK_IP_PORT_ERROR 检测IP和端口错误
     */
    public static final int RET_CHECK_IP_PORT_ERROR = -10006;
    /**
     * RET_VERIFY_CERT_FAIL 验证证书失败
     */
    public static final int RET_VERIFY_CERT_FAIL = -10007;
    /**
     * RET_GET_CERT_INFO_FAIL 获取证书信息失败
     */
    public static final int RET_GET_CERT_INFO_FAIL = -10008;
    /**
     * RET_SSL_CONNECT_FAIL ssl连接失败
     */
    public static final int RET_SSL_CONNECT_FAIL = -10009;
    /**
     * RET_READ_CONFIG_FILE_ERROR 读取配置文件错误
     */
    public static final int RET_READ_CONFIG_FILE_ERROR = -10010;
    /**
     * RET_WRITE_CONFIG_FILE_ERROR 写配置文件错误
     */
    public static final int RET_WRITE_CONFIG_FILE_ERROR = -10011;

    /**
     * RET_NET_UNKONW_DATA 未知数据错误
     */
    public static final int RET_NET_UNKONW_DATA = -16;
    /**
     * RET_NET_UNKONW_DEVICE 未知设备错误
     */
    public static final int RET_NET_UNKONW_DEVICE = -17;
    /**
     * RET_NET_DEVICE_NOT_INIT 设备未初始化
     */
    public static final int RET_NET_DEVICE_NOT_INIT = -18;
    /**
     * RET_NET_DEVICE_LOCK 设备锁定
     */
    public static final int RET_NET_DEVICE_LOCK = -19;
    /**
     * RET_NET_DEVICE_DISABLE 设备未启用
     */
    public static final int RET_NET_DEVICE_DISABLE = -20;
    /**
     * RET_NET_DEVICE_EXIST 设备存在
     */
    public static final int RET_NET_DEVICE_EXIST = -21;
    /**
     * RET_NET_APPLY_INVALID 设备申请失效
     */
    public static final int RET_NET_APPLY_INVALID = -22;
    /**
     * RET_DEVICE_ACHIVE_MAX 设备达到最大值(个数)
     */
    public static final int RET_DEVICE_ACHIVE_MAX = -23;
    /**
     * RET_SAFE_KEY_ERROR 安全key错误
     */
    public static final int RET_SAFE_KEY_ERROR = -24;
    /**
     * RET_DELETEED_DEVICE 删除设备
     */
    public static final int RET_DELETEED_DEVICE = -25;

    /**
     * RET_UNKONW_MOBILE 未知手机号
     */
    public static final int RET_UNKONW_MOBILE = -26;
    /**
     * RET_CODE_INVALID 验证码无效
     */
    public static final int RET_CODE_INVALID = -27;
    /**
     * RET_CODE_ERROR 验证码错误
     */
    public static final int RET_CODE_ERROR = -28;
    /**
     * RET_HMACSHA_ERROR HMAC验算错误
     */
    public static final int RET_HMACSHA_ERROR = -29;
    /**
     * RET_BIND_ERROR 绑定错误
     */
    public static final int RET_BIND_ERROR = -30;
    /**
     * RET_SMS_ERROR 短信错误
     */
    public static final int RET_SMS_ERROR = -31;
    /**
     * RET_UNBIND_PERSON 未绑定个人
     */
    public static final int RET_UNBIND_PERSON = -32;
    /**
     * RET_PERSON_EXIST 存在个人
     */
    public static final int RET_PERSON_EXIST = -33;
    /**
     * RET_PERSON_NOT_EXIST 个人不存在
     */
    public static final int RET_PERSON_NOT_EXIST = -34;
    /**
     * RET_LICENSE_MAX_DEVICE 达到最大设备个数
     */
    public static final int RET_LICENSE_MAX_DEVICE = -35;
    /**
     * RET_MOBILE_EXIST 手机号存在
     */
    public static final int RET_MOBILE_EXIST = -36;
    /**
     * RET_IDENTITY_EXIST 身份号存在
     */
    public static final int RET_IDENTITY_EXIST = -37;
    /**
     * RET_BIND_PERSON 绑定个人
     */
    public static final int RET_BIND_PERSON = -38;
    /**
     * RET_IDENTIFY_ERROR 身份号错误
     */
    public static final int RET_IDENTIFY_ERROR = -39;
    /**
     * RET_SINGLE 单证
     */
    public static final int RET_SINGLE = -40;
    /**
     * RET_COMPANY_DISABLE 企业ID不能为空
     */
    public static final int RET_COMPANY_DISABLE = -41;
    /**
     * RET_COMPANY_NOT_EXIST 企业ID不存在
     */
    public static final int RET_COMPANY_NOT_EXIST = -42;
    /**
     * RET_APP_NO_REGIST 应用未注册
     */
    public static final int RET_APP_NO_REGIST = -43;
    /**
     * RET_MOBILE_MODIFY 不允许修改手机号
     */
    public static final int RET_MOBILE_MODIFY = -48;

}
