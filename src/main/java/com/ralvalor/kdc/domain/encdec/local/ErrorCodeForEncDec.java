/*
 * Negative status codes carried in the first element of the Pairs returned by the local crypto
 * classes, where 0 means success. They cover an unsupported algorithm or container, a failed
 * crypto call, a wrong key length, empty input, a failed PIN fetch, failed unpadding and a failed
 * SM2 signature.
 */
package com.ralvalor.kdc.domain.encdec.local;

public class ErrorCodeForEncDec {

    /**
     * RET_NOT_SUPPORT = -1;
     */
    public static final int RET_NOT_SUPPORT = -1;

    /**
     * RET_ENC_DEC_FAIL = -2;
     */
    public static final int RET_ENC_DEC_FAIL = -2;

    /**
     * RET_KEY_LEN_ERROR = -3;
     */
    public static final int RET_KEY_LEN_ERROR = -3;

    /**
     * RET_PARAM_IS_NULL = -4;
     */
    public static final int RET_PARAM_IS_NULL = -4;

    /**
     * RET_DEC_FAIL_BY_PIN_IS_NULL = -5;
     */
    public static final int RET_DEC_FAIL_BY_PIN_IS_NULL = -5;

    /**
     * RET_SIGN_FAIL_BY_PIN_IS_NULL = -6;
     */
    public static final int RET_SIGN_FAIL_BY_PIN_IS_NULL = -6;

    /**
     * RET_UNPADDING_FAIL = -16;
     */
    public static final int RET_UNPADDING_FAIL = -16;

    /**
     * RET_SM2_SIGN_FAIL = -17;
     */
    public static final int RET_SM2_SIGN_FAIL = -17;
}
