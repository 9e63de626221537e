/*
 * Defines the client-call exception and its code and message constants. Each instance carries a
 * new OkClientMatcher, so OkException.match() and matchCode() resolve its okCode through that
 * matcher. The static builders create an instance without a message and fill in okCode and
 * okMessage, which is how CErrorDef codes reach the matcher.
 */
package com.ralvalor.kdc.domain.error;

/**
 * 客户端调用异常
 */
public class OkClientException extends OkException {

    public static OkClientException buildParamErroException() {
        OkClientException okClientException = new OkClientException();
        okClientException.setOkCode(CErrorDef.PARAMS_ERROR_CODE);
        okClientException.setOkMessage(CErrorDef.PARAMS_ERROR_MSG);
        return okClientException;
    }

    /**
     * Keeps PARAMS_ERROR_CODE but replaces the text. Because OkClientMatcher finds that code in
     * its message map, match() returns the fixed PARAMS_ERROR_MSG, and the text passed here is
     * available only from getOkMessage().
     */
    public static OkClientException buildParamErroException(String okMessage) {
        OkClientException okClientException = new OkClientException();
        okClientException.setOkCode(CErrorDef.PARAMS_ERROR_CODE);
        okClientException.setOkMessage(okMessage);
        return okClientException;
    }


    public static OkClientException buildException(String okCode, String okMessage) {
        OkClientException okClientException = new OkClientException();
        okClientException.setOkCode(okCode);
        okClientException.setOkMessage(okMessage);
        return okClientException;
    }

    public OkClientException(String message) {
        super(message, new OkClientMatcher());
    }

    public OkClientException(String message, Throwable cause) {
        super(message, cause, new OkClientMatcher());
    }

    public OkClientException() {
        super(new OkClientMatcher());
    }

    public OkClientException(Throwable cause) {
        super(cause, new OkClientMatcher());
    }

    /**
     * 客户端错误常量
     */
    public static class CErrorDef {

        public static final String DEC_DATA_ERROR_CODE = "dec_data_error";
        public static final String DEC_DATA_ERROR_MSG = "解密数据失败";

        public static final String PARAMS_ERROR_CODE = "params_error";
        public static final String PARAMS_ERROR_MSG = "传入参数错误";

        /**
         * This code is registered in neither OkClientMatcher map, so match() falls back to
         * okMessage and matchCode() returns null.
         */
        public static final String PARAMS_FILE_NOT_EXIST = "file_not_exist_error";
        public static final String PARAMS_FILE_NOT_MSG = "文件不存在";

        public static final String GET_PGKEY_ERROR_CODE = "get_pgkey_error";
        public static final String GET_PGKEY_ERROR_MSG = "获取PGKey失败";

        public static final String GET_CHALLNEGE_ERROR_CODE = "get_challnege_error";
        public static final String GET_CHALLNEGE_ERROR_MSG = "获取挑战值信息错误";

        public static final String DEC_CHIP_ACTIVATE_FAIL_CODE = "chip_activate_error";
        public static final String DEC_CHIP_ACTIVATE_FAIL_MSG = "安全芯片激活失败";
    }
}
