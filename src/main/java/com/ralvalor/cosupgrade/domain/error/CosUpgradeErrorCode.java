/*
 * Integer error codes, all negative, shared by the exceptions and the subscriber that reports
 * failures. Codes are grouped by range: -100xx for general and parameter errors, -101xx for
 * encryption and decryption, -110xx for network and ticket problems, and -3000x for local key
 * lookups. CosUpgradeRetrofitException repeats -11001 and -11000 in its own constants and maps
 * unrecognised server codes to -11002, so a change here must be mirrored there.
 */
package com.ralvalor.cosupgrade.domain.error;

/**
 *  错误码定义
 *
 *  本地错误，从-30001开始 定义
 */
public class CosUpgradeErrorCode {

	/**
	 * Fallback code the subscriber assigns when a failure is null or of no recognised type.
	 */
	public static final int RET_EXCEPTION = -10000;
	public static final int RET_PARAM_NULL = -10001;
	public static final int RET_CHECK_COS_HASH_FAIL = -10002;
	public static final int RET_PKG_NOT_ALLOW_START = -10003;
	public static final int RET_GET_TOKEN_FAILED = -10004;
	public static final int RET_PIN_IS_NULL = -10006;
	public static final int RET_PARAM_INVALID = -10007;
	/**
	 * Assigned by the subscriber when the error is a java.util.concurrent.TimeoutException.
	 */
	public static final int RET_RUN_TIMEOUT = -10008;
	public static final int RET_VERIFY_PKG_SIGN_FAIL = -10009;
	public static final int RET_NOT_SUPPORT_METHOD = -10010;
	public static final int RET_NOT_INIT = -10011;
	public static final int RET_INIT_CHALLENGE_NOT_EXIT = -10012;
	public static final int RET_INIT_CHALLENGE_VERIFY_FAIL = -10013;
	public static final int RET_INIT_SN_NOT_EXIST = -10014;
	public static final int RET_INIT_FAIL = -10015;
	public static final int RET_SESSIONKEY_NOT_EXIST = -10016;
	public static final int RET_CACHE_SESSIONKEY_FAIL = -10017;
	public static final int RET_CHIP_NOT_EXIST = -10018;
	public static final int RET_UNKNOWN_URI = -10019;
	/**
	 * Values in this block are not contiguous: -10102 is not defined.
	 */
	public static final int RET_ENC_DEC_ERROR = -10100;
	public static final int RET_IS_NOT_ENC_DATA = -10101;
	public static final int RET_DEC_FAIL_BY_USE_WRONG = -10103;
	public static final int RET_DEC_FAIL_BY_SESSIONID_NOT_EQUAL = -10104;
	public static final int RET_DEC_FAIL_BY_DECKEY = -10105;
	public static final int RET_OPEN_FILE_EXCEPTION = -10106;
	public static final int RET_DEC_FAIL_BY_HASH_NOT_EQUAL = -10107;
	public static final int RET_DEC_FAIL_KEY_NOT_EQUAL = -10108;
	public static final int RET_SIGN_FOR_HEADER = -10109;

	//Ticket到期，正在请求初始化
	public static final int RET_TICKET_INVALID_NEED_INIT = -11003;
	//返回网络错误-连接失败
	public static final int RET_BUSINESS_NET_ERROR = -11002;
	//验证运行程序包签名,验证授权码失败
	public static final int RET_VERIFY_AUTH_CODE_FAIL = -11005;
	//刷新ticket失败
	public static final int RET_REFRESH_TICKET_FALSE_CODE = -11004;
	//网络超时
	public static final int RET_NET_CONNECT_TIMEOUT = -11001;
	//未知网络错误
	public static final int RET_NET_EXCEPTION = -11000;

	//本地错误
	//未在本地找到对应序列号相关数据
	public static final int ERR_KEY_NOT_FIND_IN_LOCAL = -30001;
	//运行程序包签名与序列号，请求授权码不一致
	public static final int ERR_KEY_NOT_AUTH = -30002;

}
