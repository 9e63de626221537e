/*
 * Defines the business-layer exception and its table of string error codes and messages. Each
 * constructor attaches a new OkBusinessMatcher, so the match() and matchCode() methods inherited
 * from OkException look up the exception's okCode in that matcher's static maps. The usual path is
 * buildException, which sets okCode and okMessage on an instance that has no message, and the
 * BErrorDef code strings are the keys those maps use.
 */
package com.ralvalor.kdc.domain.error;

/**
 * 业务异常
 */
public class OkBusinessException extends OkException {

    /**
     * 按错误代码和错误信息构建业务异常
     */
    public static OkBusinessException buildException(String okCode, String okMessage){
        // The no-argument constructor leaves the Throwable message null, so getMessage() returns
        // null for built instances and callers must read getOkMessage(), which is a separate
        // field.
        OkBusinessException okBusinessException=new OkBusinessException();
        okBusinessException.setOkCode(okCode);
        okBusinessException.setOkMessage(okMessage);
        return okBusinessException;
    }


    /**
     * Sets only the Throwable message and leaves okCode null, so match() and matchCode() both
     * return null until setOkCode is called.
     */
    public OkBusinessException(String message) {
        super(message, new OkBusinessMatcher());
    }

    public OkBusinessException(String message, Throwable cause) {
        super(message, cause, new OkBusinessMatcher());
    }

    public OkBusinessException() {
        super(new OkBusinessMatcher());
    }

    public OkBusinessException(Throwable cause) {
        super(cause, new OkBusinessMatcher());
    }

    /**
     * 业务异常 错误代码
     */
    public static class BErrorDef{


        /**
         * The code strings below are lookup keys in OkBusinessMatcher. If a code is not in the
         * message map, match() returns null, and if it is not in the number map, matchCode()
         * returns null. SIGN_FOR_HEADER_FAIL_CODE is in neither map.
         */
        public static final String SIGN_FOR_HEADER_FAIL_CODE = "sign_for_header_fail";
        public static final String SIGN_FOR_HEADER_FAIL_MSG = "sign for header fail";


        public static final String VERIFY_PIN_ERROR_CODE = "verify_pin_faild";
        public static final String VERIFY_PIN_ERROR_MSG = "PIN码验证失败";

        public static final String GET_TICKET_ERROR_CODE = "get_ticket_faild";
        public static final String GET_TICKET_ERROR_MSG = "Ticket获取失败";

        public static final String GET_CHIPID_ERROR_CODE = "get_chipid_faild";
        public static final String GET_CHIPID_ERROR_MSG = "ChipId获取失败";

        public static final String VERIFY_AccessToken_ERROR_CODE = "verify_AccessToken_faild";
        public static final String AccessToken_inValid_MSG = "AccessToken 无效";

        /**
         * This code has a numeric code (50510) in OkBusinessMatcher but no message entry, so
         * match() returns null while matchCode() returns a number.
         */
        public static final String GET_ACCESSTOKEN_FAILD = "get_AccessToken_Faild";
        public static final String GET_ACCESSTOKEN_FAILD_MSG = "获取AccessToken失败";


        public static final String ACCESSTOKEN_VALID_FAILD = "accessToken_Valid_Faild";
        public static final String ACCESSTOKEN_VALID_FAILD_MSG = "AccessToken验证失败";

        //刷新ticket
        public static final String REFRESH_TICKET_NULL_CODE = "refresh_ticket_respone_null";
        public static final String REFRESH_TICKET_NULL_MSG = "访问权限刷新响应为空";

        /**
         * None of the refresh-ticket or delete-ticket codes is registered in either
         * OkBusinessMatcher map, so both lookups return null for them.
         */
        public static final String REFRESH_TICKET_FALSE_CODE = "refresh_ticket_false_null";
        public static final String REFRESH_TICKET_FALSE_MSG = "访问权限刷新失败";

        //删除ticket
        public static final String DEL_TICKET_NULL_CODE = "del_ticket_respone_null";
        public static final String DEL_TICKET_NULL_MSG = "注销访问权限响应为空";

        public static final String DEL_TICKET_FALSE_CODE = "refresh_ticket_false_null";
        public static final String DEL_TICKET_FALSE_MSG = "注销访问权限失败";
        //ticket不存在
        public static final String TICKET_NULL_CODE = "ticket_null_error";
        /**
         * The ticket-missing code maps to "106870" in OkBusinessMatcher but has no message entry,
         * so this text is seen only when it is read directly.
         */
        public static final String TICKET_NULL_MSG = "访问权限不存在，请重新初始化";

        public static final String VERIFY_TOKEN_FAILD_CODE = "verify_token_faild";
        public static final String VERIFY_TOKEN_FAILD_MSG = "Token文件验证失败";

        public static final String DB_OPERATE_ERROR_CODE = "db_operate_faild";
        public static final String DB_OPERATE_ERROR_MSG = "数据库操作出错";

        public static final String DB_QUERY_EMPTY_CODE = "db_query_empty";
        public static final String DB_QUERY_EMPTY_MSG = "查询结果为空";

        public static final  String ERROR_PERMISSION_DENIED_CODE = "ERROR_PERMISSION_DENIED_CODE";
        public static final  String ERROR_PERMISSION_DENIED_MSG = "无权操作";

        public static final String PIN_IS_NULL_CODE = "pin_is_null";
        public static final String PIN_IS_NULL_MSG = "PIN码为空";
        public static final String DIGEST_ERROR_CODE = "digest_error";
        public static final String DIGEST_ERROR_MSG = "计算摘要失败";

        public static final String VERIFY_CHALLENGE_FAIL_CODE = "verify_chagllent_fail";
        public static final String VERIFY_CHALLENGE_FAIL_MSG = "verify challenge fail";

        public static final String CHALLENGE_NOT_EXIST_CODE = "chagllent_not_exist";
        public static final String CHALLENGE_NOT_EXIST_MSG = "chagllent not exist";

        /**
         * This message has no paired code constant and is not registered in either matcher map.
         */
        public static final String SN_NOT_EXIST_MSG = "sn not exist";

        public static final String CHIP_OPER_ILLEGAL_CODE = "CHIP_OPER_ILLEGAL";
        public static final String CHIP_OPER_ILLEGAL_MSG = "芯片操作不合法";

        public static final String CIPHER_SUIT_NOT_SUPPORT_CODE = "cipher_suit_not_support";
        public static final String CIPHER_SUIT_NOT_SUPPORT_MSG = "该加密套件暂时不支持";

        //时间或证书错误
        public static final String CertificateNotYetValidException_CODE = "CertificateNotYetValidException_code";
        /**
         * These two messages are the matcher text for the certificate-validity codes, which are
         * numbered 50583 and 50584. The expired message ends in a newline that is passed on
         * unchanged.
         */
        public static final String CertificateNotYetValidException_MSG = "证书未生效，可能是设备本地时间设置错误，导致本地时间早于证书的有效期开始时间";
        public static final String CertificateExpiredException_CODE = "CertificateExpiredException_code";
        public static final String CertificateExpiredException_MSG = "证书已失效，可能是设备本地时间设置错误，导致本地时间晚于证书的有效期结束时间\n";


        //获取信息错误
        public static final String UPLOAD_CER_IMEI_INVALID_CODE = "imei_invalid";
        public static final String UPLOAD_CER_IMEI_INVALID_MSG = "获取到设备IMEI不合法";

        public static final String UPLOAD_CER_CHIP_INFO_NULL_CODE = "chip_info_null";
        public static final String UPLOAD_CER_CHIP_INFO_NULL_MSG = "获取到芯片信息结构体为空";

        public static final String UPLOAD_CER_CERT_INFO_NULL_CODE = "cert_info_null";
        public static final String UPLOAD_CER_CERT_INFO_NULL_MSG = "获取到证书信息为空";

    }
}
