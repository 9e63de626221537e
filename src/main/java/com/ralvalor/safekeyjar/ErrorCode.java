/*
 * Maps integer status codes to short Chinese messages for display. The constants group codes by
 * sign and range: 1 to 9 mean a wrong password with that many retries left, 0 means success, and
 * the negative blocks cover layer errors, certificate and ciphertext errors, service availability
 * and caught exceptions. getErrorInfo is static and keeps no state; it also handles raw negative
 * literals that have no named constant here, and gives any unmatched code a hex fallback text.
 */
package com.ralvalor.safekeyjar;

public class ErrorCode {
    /**
     * 剩余重试次数
     */
    public static final int XKR_PWD_1 = 1; // 密码错误，再重试1次机会
    /**
     * The positive range doubles as a retry counter, so getErrorInfo prints the value itself
     * instead of using a fixed text per constant.
     */
    public static final int XKR_PWD_2 = 2; // 密码错误，再重试2次机会
    public static final int XKR_PWD_3 = 3; // 密码错误，再重试3次机会
    public static final int XKR_PWD_4 = 4; // 密码错误，再重试4次机会
    public static final int XKR_PWD_5 = 5; // 密码错误，再重试5次机会
    public static final int XKR_PWD_6 = 6; // 密码错误，再重试6次机会
    public static final int XKR_PWD_7 = 7; // 密码错误，再重试7次机会
    public static final int XKR_PWD_8 = 8; // 密码错误，再重试8次机会
    public static final int XKR_PWD_9 = 9; // 密码错误，再重试9次机会

    /**
     * 自定义错误-10xxx
     */
    public static final int CONTEXT_NULL = -10000;    //上下文为空
    public static final int INIT_ERROR = -10001;    //未初始化,或初始化错误
    public static final int GET_PRI_KEYID_ERROR = -10002;   //获取私钥标识号错误
    public static final int GET_CERT_ORG_ERROR = -10003;    //获取证书的机构名称错误
    public static final int GET_SAFE_CARD_SN_ERROR = -10004;    //获取安全卡号出错
    public static final int PARAM_ERROR = -10005;   //参数错误
    public static final int SIGN_DATA_ERROR = -10006;   //签名计算错误
    public static final int GEN_BUSINESS_KEY_ERROR = -10007;    //业务密钥生成错误
    public static final int PUB_KEY_CALCULATE_PARAM_ERROR = -10008;    //公钥运算参数错误
    public static final int OUT_PARAM_LEN_ERROR = -10009;    //输出参数长度错误
    /**
     * Codes from -10010 down to -10026 have no case in getErrorInfo, so they come back through the
     * hex default text.
     */
    public static final int GET_SAFE_KEY_INFO_ERROR = -10010;   //获取安全卡信息出错
    public static final int ACTIVATE_SAFE_KEY_FAIL = -10011;   //激活安全卡失败
    public static final int ACTIVATE_ERROR_BY_JSON_ENCODE = -10012;    //激活请求串编码错误
    public static final int ACTIVATE_ERROR_BY_URL = -10013;   //激活环境URL错误
    public static final int ACTIVATE_ERROR_BY_SSL = -10014;   //激活环境SSL验证失败
    public static final int ACTIVATE_ERROR_BY_JSON_DECODE = -10015;    //激活结果反编码错误
    public static final int ACTIVATE_URL_ERROR = -10016;    //激活URL错误
    public static final int SAFE_KEY_SERVICE_DIE = -10017;   //安全服务已死亡
    public static final int ACTIVATE_ERROR_BY_SERVER = -10018;    //激活失败，服务器错误
    public static final int ACTIVATE_ERROR_BY_PARAMETER = -10019;    //激活失败，参数错误
    public static final int ACTIVATE_ERROR_BY_NO_PERMISSION = -10020;    //激活失败，无权限
    public static final int ACTIVATE_ERROR_BY_KAKU = -10021;    //激活失败，卡库错误
    public static final int NO_THIS_OPERATE_IN_SERVER = -10022;    //服务器无此操作
    public static final int ACTIVATE_ERROR_BY_TIME = -10023;    //激活失败，时间错误
    public static final int ACTIVATE_ERROR_BY_CONNECT_TIME_OUT = -10024;    //激活失败，请求超时
    public static final int ACTIVATE_ERROR_BY_NO_EX_FACTORY = -10025;    //激活失败，未出厂
    public static final int ACTIVATE_ERROR_BY_NO_AVAILABLE_LICENSE = -10026;// 没有可用的许可
    /**
     * 证书解析异常-1xxx
     */
    public static final int XKR_PARSE_CERT_FAILD = -1011;   //解析证书失败
    public static final int XKR_CERTLIST_FORMAT = -1012;    //证书列表格式错误
    public static final int XKR_CIPHERDATA_OF_CARD = -1013;    //密文数据不属于该安全卡
    public static final int XKR_CIPHERDATA_DISTORT = -1014;    //密文数据被篡改
    public static final int XKR_CIPHERDATA_FORMAT = -1015;    //密文数据格式错误

    /**
     * 安全卡所有功能是否可用-11xx
     */
    public static final int XKR_NO_SAFEKEYSERVICE = -1100;  //未安装卡库APK

    /**
     * -200 sits outside every other block; getErrorInfo gives it its own message.
     */
    public static final int XKR_CALL_REMOTE_INTERFACE = -200;//调用远程接口失败

    /**
     * 调用异常 -99999、-99998
     */
    public static final int ERROR_EXCEPTION = -99999;
    /**
     * getErrorInfo gives both exception codes one shared message, so the text alone cannot tell
     * them apart.
     */
    public static final int ERROR_EXCEPTION_JAR = -99998;

    /**
     * 根据错误码获取提示
     *
     * @param errcode 错误码
     * @return 错误提示
     */
    public static final String getErrorInfo(int errcode) {

        // Every branch, the default included, assigns remind, so the method never returns this
        // empty value.
        String remind = "";
        // Case labels must be distinct compile-time constants, so a new constant that reuses an
        // existing value breaks compilation here; the order of cases does not affect the result.
        switch (errcode) {
            case XKR_NO_SAFEKEYSERVICE:
                remind = "未安装卡库APK";
                break;
            case XKR_CALL_REMOTE_INTERFACE:
                remind = "调用远程接口失败";
                break;
            // From here the method also matches bare literals (-1 to -51, -95, -97, -98) that have
            // no named constant; gaps such as -17 and -96 reach the default.
            case -95:
                remind = "内存申请失败";
                break;
            case -98:
                remind = "暂不支持";
                break;
            case -97:
                remind = "未插入安全卡";
                break;
            case ERROR_EXCEPTION:
            case ERROR_EXCEPTION_JAR:
                remind = "调用异常";
                break;
            // Three parameter-related constants collapse to one generic text, so the exact cause
            // is lost in the message.
            case OUT_PARAM_LEN_ERROR:
            case PUB_KEY_CALCULATE_PARAM_ERROR:
            case PARAM_ERROR:
                remind = "参数错误";
                break;
            // Five key, signature and card-info failures share the generic computation-error text.
            case GEN_BUSINESS_KEY_ERROR:
            case SIGN_DATA_ERROR:
            case GET_SAFE_CARD_SN_ERROR:
            case GET_CERT_ORG_ERROR:
            case GET_PRI_KEYID_ERROR:
                remind = "计算错误";
                break;
            case INIT_ERROR:
                remind = "未初始化,或初始化错误";
                break;
            case CONTEXT_NULL:
                remind = "上下文为空";
                break;
            case XKR_CIPHERDATA_FORMAT:
                remind = "密文数据格式错误";
                break;
            case XKR_CIPHERDATA_DISTORT:
                remind = "密文数据被篡改";
                break;
            case XKR_CIPHERDATA_OF_CARD:
                remind = "密文数据不属于该安全卡";
                break;
            case XKR_CERTLIST_FORMAT:
                remind = "证书列表格式错误";
                break;
            case XKR_PARSE_CERT_FAILD:
                remind = "解析证书失败";
                break;
            case -51:
                remind = "获取盘符/挂载路径失败";
                break;
            case -50:
                remind = "签名验证失败";
                break;
            case -49:
                remind = "证书内容错误";
                break;
            case -48:
                remind = "事务锁超时";
                break;
            case -47:
                remind = "创建事务锁失败";
                break;
            case -46:
                remind = "RSA密钥未找到";
                break;
            case -45:
                remind = "外部认证失败";
                break;
            case -44:
                remind = "安全报文数据对象不正确";
                break;
            case -43:
                remind = "DGI不支持";
                break;
            case -42:
                remind = "文件偏移地址超出，即未找到数据";
                break;
            case -41:
                remind = "解密失败";
                break;
            case -40:
                remind = "使用条件不满足";
                break;
            case -39:
                remind = "用户签名确认取消";
                break;
            case -38:
                remind = "等待用户签名确认";
                break;
            case -37:
                remind = "返回私钥内容格式不对";
                break;
            case -36:
                remind = "RSA 公钥运算失败";
                break;
            case -35:
                remind = "HASH运算失败";
                break;
            case -34:
                remind = "返回公钥内容格式不对";
                break;
            case -33:
                remind = "密钥类型不对";
                break;
            case -32:
                remind = "密钥不存在";
                break;
            case -31:
                remind = "密钥文件不存在";
                break;
            case -30:
                remind = "MAC错误";
                break;
            case -29:
                remind = "数据无效";
                break;
            case -28:
                remind = "命令不存在";
                break;
            case -27:
                remind = "Le错误";
                break;
            case -26:
                remind = "卡锁定";
                break;
            case -25:
                remind = "错误的状态";
                break;
            case -24:
                remind = "文件内容错误";
                break;
            case -23:
                remind = "文件已存在";
                break;
            case -22:
                remind = "未取随机数";
                break;
            case -21:
                remind = "文件无足够空间";
                break;
            case -20:
                remind = "文件不存在";
                break;
            case -19:
                remind = "应用锁定";
                break;
            case -18:
                remind = "数据域参数错误";
                break;
            case -16:
                remind = "密钥被锁死";
                break;
            case -15:
                remind = "权限不够";
                break;
            case -14:
                remind = "命令与文件结构不相容";
                break;
            case -13:
                remind = "命令与线路保护不适应";
                break;
            case -12:
                remind = "COS指令参数错误";
                break;
            case -11:
                remind = "EEPROM写入错误";
                break;
            case -10:
                remind = "安全芯片PIN码错误";
                break;
            case -9:
                remind = "接口参数错误";
                break;
            case -8:
                remind = "指定的数据接收缓冲区大小不合适";
                break;
            case -7:
                remind = "输入数据的长度不合适";
                break;
            case -6:
                remind = "指定的角色不存在";
                break;
            case -5:
                remind = "卡重置失败";
                break;
            case -4:
                remind = "返回数据错误";
                break;
            case -3:
                remind = "返回数据之长度错误";
                break;
            case -2:
                remind = "通过卡接口收发数据失败";
                break;
            case -1:
                remind = "指定的句柄不存在";
                break;
            // Zero is the only success value; every negative code is a failure.
            case 0:
                remind = "成功";
                break;
            case XKR_PWD_1:
            case XKR_PWD_2:
            case XKR_PWD_3:
            case XKR_PWD_4:
            case XKR_PWD_5:
            case XKR_PWD_6:
            case XKR_PWD_7:
            case XKR_PWD_8:
            case XKR_PWD_9:
                // The count is appended as is, e.g. errcode 3 gives the text "还有3次重试机会".
                remind = "还有" + errcode + "次重试机会";
                break;
            default:
                // %08x prints the int's two's-complement bits, so negatives show as eight
                // lowercase hex digits, e.g. -10026 gives "ffffd8d6" and 10 gives "0000000a".
                remind = "默认错误[" + String.format("%08x", errcode) + "]";
                break;
        }
        return remind;
    }
}
