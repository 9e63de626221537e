/*
 * Client-side error carrying a code and a message, built either by the static helpers or by the
 * constructors. Every constructor hands the superclass a fresh OkClientMatcher. That matcher later
 * turns okCode into display text and a numeric code, using tables keyed by the CErrorDef code
 * strings.
 */
package com.ralvalor.scservice_domain.error;

public class OkClientException extends OkException {

    /**
     * 参数错误异常
     */
    public static OkClientException buildParamErroException() {
        OkClientException paramErroRuntimeException = new OkClientException();
        paramErroRuntimeException.setOkCode(CErrorDef.PARAMS_ERROR_CODE);
        paramErroRuntimeException.setOkMessage(CErrorDef.PARAMS_ERROR_MSG);

        return paramErroRuntimeException;
    }

    /**
     * 参数错误异常
     */
    public static OkClientException buildParamErroException(String msg) {
        OkClientException paramErroRuntimeException = new OkClientException();
        paramErroRuntimeException.setOkCode(CErrorDef.PARAMS_ERROR_CODE);
        // The code stays PARAMS_ERROR_CODE, which OkClientMatcher.match maps to the fixed table
        // text, so msg surfaces only through getOkMessage.
        paramErroRuntimeException.setOkMessage(msg);

        return paramErroRuntimeException;
    }



    /**
     * 自定义异常
     */
    public static OkClientException buildException(String code, String msg) {
        OkClientException e = new OkClientException();
        // If the code is absent from OkClientMatcher's tables, match falls back to msg and
        // matchCode returns null.
        e.setOkCode(code);
        e.setOkMessage(msg);

        return e;
    }

    public OkClientException(String message) {
        super(message, new OkClientMatcher());
    }

    public OkClientException(String message, Throwable cause) {
        super(message,cause, new OkClientMatcher());
    }

    public OkClientException() {
        super(new OkClientMatcher());
    }

    public OkClientException(Throwable e) {
        super(e, new OkClientMatcher());
    }


    /**
     * Each X_CODE constant pairs with an X_MSG constant, the naming MatcherPutHashMapUtil relies
     * on. The code strings are the keys of both OkClientMatcher maps.
     */
    public static class CErrorDef {
        public static final String PARAMS_ERROR_CODE = "params_error";
        public static final String PARAMS_ERROR_MSG = "传入参数错误";

        public static final String GET_PGKEY_ERROR_CODE = "get_pgkey_error";
        public static final String GET_PGKEY_ERROR_MSG = "获取PGKey失败";

        public static final String DEC_DATA_ERROR_CODE = "dec_data_error";
        public static final String DEC_DATA_ERROR_MSG = "解密数据失败";

        /**
         * This code has a numeric mapping but no text entry in OkClientMatcher, so match returns
         * the exception's own message for it.
         */
        public static final String DEC_CHIP_ACTIVATE_FAIL_CODE = "chip_activate_error";
        public static final String DEC_CHIP_ACTIVATE_FAIL_MSG = "安全芯片激活失败";

        public static final String GET_CHALLNEGE_ERROR_CODE = "get_challnege_error";
        public static final String GET_CHALLNEGE_ERROR_MSG = "获取挑战值信息错误";


        public static final String PARAMS_ERROR_CARD_ID_SN_NULL_CODE = "cardId_sn_null_error";
        public static final String PARAMS_ERROR_CARD_ID_SN_NULL_MSG = "安全芯片Id或者证书sn为null";


    }
}
