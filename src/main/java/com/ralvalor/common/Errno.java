/*
 * Holds integer status codes as public constants, grouped by numeric range: -10030 to -10033 for
 * token handling with TOKEN_OK as zero, -3001 to -3008 for request, code and package checks, and
 * values near -99999 for generic method, activation and parameter failures.
 */
package com.ralvalor.common;

public class Errno {

    /**
     * TOKEN_OK is the only zero code here. Every failure value is negative and distinct, so a
     * result can be tested for success by comparing it with zero.
     */
    public static final int TOKEN_OK                    = 0;
    public static final int TOKEN_PARM_ERROR            = -10030;
    public static final int TOKEN_NOT_EXIST             = -10031;
    public static final int TOKEN_INVALID               = -10032;
    public static final int TOKEN_MAKE_TOKEN_FAILED     = -10033;

    /** 资源束 不存在*/
    public static final  int ERR_PARAM_BUNDLE_NULL              = -3001;
    /** usn 错误*/
    public static final  int ERR_PARAM_USN_ERROR                = -3002;
    /** 动态密文错误*/
    public static final  int ERR_PARAM_DYNAMIC_CODE_ERROR       = -3003;
    /** 生成当前密文失败*/
    public static final  int ERR_GEN_NOW_PASSWD_FAILED          = -3004;
    /** 密文错误*/
    public static final  int ERR_GET_STATIC_CODE_FAILED         = -3005;
    /** 解锁操作，与正在进行的操作不一样*/
    public static final  int ERR_UNLOCK_ACTION_NOT_EQUAL_CURACTION = -3006;
    /** 校验包名签名失败*/
    public static final  int ERR_VERIFY_PACKAGE_FAILED          = -3007;
    /** Pin码不存在*/
    public static final  int ERR_PIN_NOT_EXIST                  = -3008;
    /** 方法不存在*/
    public static final  int ERR_NO_SUCH_METHOD                 = -99996;
    /** 现在正在激活，不能进行解锁*/
    public static final  int ERR_PARAM_ACTIVATEING              = -99997;
    /** 参数错误*/
    public static final  int ERR_PARAM_BUNDLE_ERROR             = -99999;

}
