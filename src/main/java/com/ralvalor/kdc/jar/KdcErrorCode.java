/*
 * Holds the library's integer result codes. Every code is negative, so 0 can mean success in
 * ret_code replies and in callback results, and every value is distinct. The codes are grouped by
 * range: -100xx for setup and parameters, -101xx for encryption and decryption, -110xx for network
 * and ticket handling, and -3000x for key lookup. KdcJarDataEncDec falls back to RET_EXCEPTION
 * whenever a remote call, a binder link or a wait fails.
 */
package com.ralvalor.kdc.jar;

public class KdcErrorCode {

    /**************************
     * *    -1xxxx 错误码      *
     **************************/

    public static final int RET_EXCEPTION                           = -10000;
    /**
     * Codes run from -10001 to -10019 in sequence, except -10005, which is not assigned.
     */
    public static final int RET_PKG_NOT_INSTALL                     = -10001;     //对端包未安装；
    public static final int RET_PKG_VERSION_LOW                     = -10002;     //对端包版本低；
    public static final int RET_PKG_NOT_ALLOW_START                 = -10003;     //包不允许启动;
    public static final int RET_GET_TOKEN_FAILED                    = -10004;     //获取token失败；
    public static final int RET_PIN_IS_NULL                         = -10006;        //PIN码为空；
    public static final int RET_PARAM_INVALID                       = -10007;        //参数不合法；
    public static final int RET_RUN_TIMEOUT                         = -10008;        //运行超时；
    public static final int RET_VERIFY_PKG_SIGN_FAIL                = -10009;        //包名签名校验失败；
    public static final int RET_NOT_SUPPORT_METHOD                  = -10010;           //此方法不支持；
    public static final int RET_NOT_INIT                            = -10011;
    public static final int RET_INIT_CHALLENGE_NOT_EXIT             = -10012;
    public static final int RET_INIT_CHALLENGE_VERIFY_FAIL          = -10013;
    public static final int RET_INIT_SN_NOT_EXIST                   = -10014;
    public static final int RET_INIT_FAIL                           = -10015;
    public static final int RET_SESSIONKEY_NOT_EXIST                = -10016;
    public static final int RET_CACHE_SESSIONKEY_FAIL               = -10017;
    public static final int RET_CHIP_NOT_EXIST                      = -10018;
    public static final int RET_UNKNOWN_URI                         = -10019;

	/**
	 * 加解密返回错误码
	 */
	public static final int RET_ENC_DEC_ERROR                       = -10100;
	/**
	 * -10102 is skipped in this group.
	 */
	public static final int RET_IS_NOT_ENC_DATA                     = -10101;
	public static final int RET_DEC_FAIL_BY_USE_WRONG               = -10103;
	public static final int RET_DEC_FAIL_BY_SESSIONID_NOT_EQUAL     = -10104;
	public static final int RET_DEC_FAIL_BY_DECKEY                  = -10105;
	public static final int RET_OPEN_FILE_EXCEPTION                 = -10106;
	public static final int RET_DEC_FAIL_BY_HASH_NOT_EQUAL          = -10107;
	public static final int RET_DEC_FAIL_KEY_NOT_EQUAL              = -10108;

	/**
	 * Continues the -101xx numbering after the decryption failures.
	 */
	public static final int RET_SIGN_FOR_HEADER                     = -10109;

	//网络相关返回码；
	public static final int RET_NET_EXCEPTION                       = -11000;
	/**
	 * Network codes count up from -11000 without gaps to -11005.
	 */
	public static final int RET_NET_CONNECT_TIMEOUT                 = -11001;
	
	public static final int RET_BUSINESS_NET_ERROR                    = -11002; // 业务网络错误
	public static final int RET_TICKET_INVALID_NEED_INIT              = -11003; // ticket失效，需要初始化
	public static final int RET_REFRESH_TICKET_FALSE_CODE             = -11004; // ticket更新失败
	public static final int RET_VERIFY_AUTH_CODE_FAIL                 = -11005; // authcode认证失败

	/**
	 * These two codes sit apart in their own -30000 range.
	 */
	public static final int ERR_KEY_NOT_FIND_IN_LOCAL               = -30001;
	public static final int ERR_KEY_NOT_AUTH                        = -30002;
}
