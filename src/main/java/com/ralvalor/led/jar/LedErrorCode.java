package com.ralvalor.led.jar;

/**
 * 加密卡相关错误码定义
 *
 */
public class LedErrorCode {

    /** 数据交互异常 */
    public static final int RET_EXCEPTION                  = -10000;
    /** 发生异常，没有安装包*/
    public static final int RET_PKG_NOT_INSTALL            = -10001;
    /** 发生异常，版本号太低*/
    public static final int RET_PKG_VERSION_LOW            = -10002;
    /** 发生异常，调用包不允许被启动*/
    public static final int RET_PKG_NOT_ALLOW_START        = -10003;
    /** 获取口令失败 */
    public static final int RET_GET_TOKEN_FAILED           = -10004;
    /** 传过来的参数非法*/
    public static final int RET_PARAM_INVALID              = -10005;
    /** 运行超时*/
    public static final int RET_RUN_TIMEOUT                = -10006;
    /** 校验包签名失败*/
    public static final int RET_VERIFY_PKG_SIGN_FAIL       = -10007;
    /** 不支持该操作 */
    public static final int RET_NOT_SUPPORT_METHOD         = -10008;
    /** 芯片不存在 */
    public static final int RET_CHIP_NOT_EXIST             = -10009;
    /** 加密解密异常 */
    public static final int RET_ENC_DEC_ERROR              = -10010;
    /** 加密数据不合法 */
    public static final int RET_IS_NOT_ENC_DATA            = -10011;
    /** 打开文件失败 */
    public static final int RET_OPEN_FILE_EXCEPTION        = -10012;

    /** 解密验证hash不相等 */
    public static final int RET_DEC_FAIL_BY_HASH_NOT_EQUAL = -10013;
    /** 加解密卡号不一致 */
    public static final int RET_DIFFERENCE_CARDID          = -10014;
    /** 加解密应用不一致 */
    public static final int RET_DIFFERENCE_PKG             = -10015;
    /** 加解密指纹不一致 */
    public static final int RET_DIFFERENCE_FINGERPRINT     = -10016;
    /** 加解密主密钥不一致 */
    public static final int RET_DIFFERENCE_MASTERKEY       = -10017;
}
