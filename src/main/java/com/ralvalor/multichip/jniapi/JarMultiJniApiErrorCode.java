/*
 * Defines the integer codes this library returns, both local failures near -10000 and codes
 * reported by the chip or service, and turns a code into readable text. getErrorInfo wraps the
 * text from getErrorInfo_pri as "[code]:text". Only codes 0, the listed negatives from -1 to -98
 * and 1 to 9 have their own text. Everything else, including every constant in this class at or
 * below -1001, falls back to a generic "错误[code]" form.
 */
package com.ralvalor.multichip.jniapi;

public class JarMultiJniApiErrorCode {
    /**
     * The managers shown return the first four codes when input checks, binder lookup, replies or
     * proxy creation fail. RET_NOT_SUPPORT_METHOD lies outside the -10000 range.
     */
    public static final int RET_PARAM_ERROR = -10000;
    public static final int RET_EXCEPTION = -10001;
    public static final int RET_GET_BINDER_FAIL = -10002;
    public static final int RET_MAKE_FAILE = -10003;
    public static final int RET_NOT_SUPPORT_METHOD = -1001;

    /**
     * None of the codes from here down has its own case in getErrorInfo_pri, so they all get the
     * default text.
     */
    public static final int GET_SAFE_CARD_SN_ERROR = -10004;

    public static final int GEN_BUSINESS_KEY_ERROR = -10007;

    public static final int ACTIVATE_ERROR_BY_JSON_ENCODE = -10012;

    public static final int ACTIVATE_ERROR_BY_SSL = -10014;

    public static final int ACTIVATE_ERROR_BY_JSON_DECODE = -10015;

    public static final int ACTIVATE_ERROR_BY_URL = -10013;

    public static final int ACTIVATE_URL_ERROR = -10016;

    public static final int ACTIVATE_ERROR_BY_KAKU = -10021;

    public static final int ACTIVATE_ERROR_BY_PARAMETER = -10019;

    public static final int ACTIVATE_ERROR_BY_NO_PERMISSION = -10020;

    public static final int ACTIVATE_ERROR_BY_SERVER = -10018;

    public static final int ACTIVATE_ERROR_BY_TIME = -10023;
    public static final int ACTIVATE_ERROR_NO_NEED_ACTIVE = -10031;
    public static final int ACTIVATE_ERROR_CHIP_CERT_INFO_NOT_EXIST = -10032;
    public static final int ACTIVATE_ERROR_CHIP_ACTIVE_TIME_LIMITED = -10033;
    public static final int ACTIVATE_ERROR_CHIP_IN_BLACKLIST = -10034;

    public static final int ACTIVATE_ERROR_BY_CONNECT_TIME_OUT = -10024;

    public static final int ACTIVATE_ERROR_BY_NO_AVAILABLE_LICENSE = -10026;

    public static final int ACTIVATE_ERROR_BY_NO_EX_FACTORY = -10025;

    public static final int OUT_PARAM_LEN_ERROR = -10009;

    public static final int SAFE_KEY_SERVICE_DIE = -10017;

    public static final int ACTIVATE_SAFE_KEY_FAIL = -10011;

    public static final int NO_THIS_OPERATE_IN_SERVER = -10022;

    public static final int GET_SAFE_KEY_INFO_ERROR = -10010;

    public static final int PUB_KEY_CALCULATE_PARAM_ERROR = -10008;

    public static final int SIGN_DATA_ERROR = -10006;

    public static final int NO_SUCH_METHOD = -10027;

    public static final int RET_NO_POWER = -10028;

    public static final int RET_NO_PERMISSION = -10029;

    public static final int RET_VHSM_CHIP_EXIST = -10030;

    /**
     * For example, 3 gives "[3]:还有3次重试机会", and -10000 gives "[-10000]:错误[-10000]".
     */
    public static String getErrorInfo(int errorCode) {
        return "[" + errorCode + "]:" + getErrorInfo_pri(errorCode);
    }

    /**
     * The values 1 to 9 fall in the range that the default branch of getErrorInfo_pri turns into a
     * retry count. The switch tests that range directly and never refers to these constants.
     */
    public static final int XKR_PWD_1 = 1;                // 还有1次重试机会
    public static final int XKR_PWD_2 = 2;                // 还有2次重试机会
    public static final int XKR_PWD_3 = 3;                // 还有3次重试机会
    public static final int XKR_PWD_4 = 4;                // 还有4次重试机会
    public static final int XKR_PWD_5 = 5;                // 还有5次重试机会
    public static final int XKR_PWD_6 = 6;                // 还有6次重试机会
    public static final int XKR_PWD_7 = 7;                // 还有7次重试机会
    public static final int XKR_PWD_8 = 8;                // 还有8次重试机会
    public static final int XKR_PWD_9 = 9;                // 还有9次重试机会

    private static String getErrorInfo_pri(int errorCode) {
        String errorInfo = null;
        // Each case sets the text and breaks. The order of the cases does not matter, which is why
        // -15, -14 and -13 can appear out of sequence.
        switch (errorCode) {

            case 0:
                errorInfo = "成功";
                break;
            case -1:
                errorInfo = "指定的句柄不存在";
                break;
            case -2:
                errorInfo = "通过卡接口收发数据失败";
                break;
            case -3:
                errorInfo = "返回数据之长度错误";
                break;
            case -4:
                errorInfo = "返回数据错误";
                break;
            case -5:
                errorInfo = "卡重置失败";
                break;
            case -6:
                errorInfo = "指定的角色不存在";
                break;
            case -7:
                errorInfo = "输入数据的长度不合适";
                break;
            case -8:
                errorInfo = "指定的数据接收缓冲区大小不合适";
                break;
            case -9:
                errorInfo = "接口参数错误";
                break;
            case -10:
                errorInfo = "安全芯片PIN码错误";
                break;
            case -11:
                errorInfo = "EEPROM写入错误";
                break;
            case -12:
                errorInfo = "COS指令参数错误";
                break;
            // -17 has no case, so it gets the generic text like any other unlisted code.
            case -15:
                errorInfo = "权限不够";
                break;
            case -14:
                errorInfo = "命令与文件结构不相容";
                break;
            case -13:
                errorInfo = "命令与线路保护不适应";
                break;
            case -16:
                errorInfo = "密钥被锁死";
                break;
            case -18:
                errorInfo = "数据域参数错误";
                break;
            case -19:
                errorInfo = "应用锁定";
                break;
            case -20:
                errorInfo = "文件不存在";
                break;
            case -21:
                errorInfo = "文件无足够空间";
                break;
            case -22:
                errorInfo = "未取随机数";
                break;
            case -23:
                errorInfo = "文件已存在";
                break;
            case -24:
                errorInfo = "文件内容错误";
                break;
            case -25:
                errorInfo = "错误的状态";
                break;
            case -26:
                errorInfo = "卡锁定";
                break;
            case -27:
                errorInfo = "Le错误";
                break;
            case -28:
                errorInfo = "命令不存在";
                break;
            case -29:
                errorInfo = "数据无效";
                break;
            case -30:
                errorInfo = "MAC错误";
                break;
            case -31:
                errorInfo = "密钥文件不存在";
                break;
            case -32:
                errorInfo = "密钥不存在";
                break;
            case -33:
                errorInfo = "密钥类型不对";
                break;
            case -34:
                errorInfo = "返回公钥内容格式不对";
                break;
            case -35:
                errorInfo = "HASH运算失败";
                break;
            case -36:
                errorInfo = "RSA 公钥运算失败";
                break;
            case -37:
                errorInfo = "返回私钥内容格式不对";
                break;
            case -38:
                errorInfo = "等待用户签名确认";
                break;
            case -39:
                errorInfo = "用户签名确认取消";
                break;
            case -40:
                errorInfo = "使用条件不满足";
                break;
            case -41:
                errorInfo = "解密失败";
                break;
            case -42:
                errorInfo = "文件偏移地址超出，即未找到数据";
                break;
            case -43:
                errorInfo = "DGI不支持";
                break;
            case -44:
                errorInfo = "安全报文数据对象不正确";
                break;
            case -45:
                errorInfo = "外部认证失败";
                break;
            case -46:
                errorInfo = "RSA密钥未找到";
                break;
            case -47:
                errorInfo = "创建事务锁失败";
                break;
            case -48:
                errorInfo = "事务锁超时";
                break;
            case -49:
                errorInfo = "证书内容错误";
                break;
            case -50:
                errorInfo = "签名验证失败";
                break;
            case -51:
                errorInfo = "获取盘符/挂载路径失败";
                break;
            // Codes from -52 to -94, and -96, have no case here and fall to the default.
            case -95:
                errorInfo="内存申请失败";
                break;
            case -97:
                errorInfo = "未插入安全卡";
                break;
            case -98:
                errorInfo = "暂不支持";
                break;
            default:
                // Positive codes 1 to 9 mean retries left, so 4 becomes "还有4次重试机会"; subtracting 0
                // leaves the count equal to the code.
                if (errorCode > 0 && errorCode <= 9) {
                    int tryTimes = errorCode - 0;
                    errorInfo = "还有" + tryTimes + "次重试机会";
                } else {
                    // All remaining codes, such as 10 or -10001, get the number itself wrapped as
                    // "错误[n]".
                    errorInfo = "错误[" + String.format("%d", errorCode) + "]";
                }
                break;
        }

        return errorInfo;
    }
}
