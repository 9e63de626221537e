/*
 * Translates an OkBusinessException's string okCode into a user-facing message and a numeric code
 * string, using two static maps that are filled once when the class loads. Both match() and
 * matchCode() first return null for a null exception or an empty code, then do a plain map lookup,
 * which returns null when the code is not registered. All matcher instances share the same maps,
 * so the instance each OkBusinessException creates carries no state of its own.
 */
package com.ralvalor.kdc.domain.error;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务层 客户端匹配器
 */
public class OkBusinessMatcher implements IOkMatcher<OkBusinessException> {

    /**
     * This is the base for most numeric codes in CLIENT_CODE_ERROR. Each entry adds an offset to
     * it and converts the sum to a string, for example 50500 + 11 gives "50511" for
     * ACCESSTOKEN_VALID_FAILD.
     */
    private static final int ERROR_CODE_BEGIN = 50500;

    /**
     * 客户端 用户错误列表
     */
    public static Map<String, String> CLIENT_ERROR = new HashMap<>();
    static {
        // Keys are BErrorDef code strings and values are the messages returned by match(). The map
        // is public and not final, so code elsewhere can add or replace entries and every matcher
        // sees the change. Putting a key that is already present overwrites its value.
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.VERIFY_PIN_ERROR_CODE,OkBusinessException.BErrorDef.VERIFY_PIN_ERROR_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.GET_TICKET_ERROR_CODE,OkBusinessException.BErrorDef.GET_TICKET_ERROR_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.GET_CHIPID_ERROR_CODE,OkBusinessException.BErrorDef.GET_CHIPID_ERROR_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.VERIFY_AccessToken_ERROR_CODE,OkBusinessException.BErrorDef.AccessToken_inValid_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.VERIFY_TOKEN_FAILD_CODE,OkBusinessException.BErrorDef.VERIFY_TOKEN_FAILD_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.DB_OPERATE_ERROR_CODE, OkBusinessException.BErrorDef.DB_OPERATE_ERROR_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.DB_QUERY_EMPTY_CODE, OkBusinessException.BErrorDef.DB_QUERY_EMPTY_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.ERROR_PERMISSION_DENIED_CODE, OkBusinessException.BErrorDef.ERROR_PERMISSION_DENIED_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.PIN_IS_NULL_CODE,OkBusinessException.BErrorDef.PIN_IS_NULL_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.DIGEST_ERROR_CODE,OkBusinessException.BErrorDef.DIGEST_ERROR_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.ACCESSTOKEN_VALID_FAILD,OkBusinessException.BErrorDef.ACCESSTOKEN_VALID_FAILD_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.DB_QUERY_EMPTY_CODE,OkBusinessException.BErrorDef.DB_QUERY_EMPTY_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.VERIFY_CHALLENGE_FAIL_CODE,OkBusinessException.BErrorDef.VERIFY_CHALLENGE_FAIL_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.CHALLENGE_NOT_EXIST_CODE,OkBusinessException.BErrorDef.CHALLENGE_NOT_EXIST_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.CHIP_OPER_ILLEGAL_CODE,OkBusinessException.BErrorDef.CHIP_OPER_ILLEGAL_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.CertificateNotYetValidException_CODE,OkBusinessException.BErrorDef.CertificateNotYetValidException_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.CertificateExpiredException_CODE,OkBusinessException.BErrorDef.CertificateExpiredException_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.UPLOAD_CER_IMEI_INVALID_CODE,OkBusinessException.BErrorDef.UPLOAD_CER_IMEI_INVALID_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.UPLOAD_CER_CHIP_INFO_NULL_CODE,OkBusinessException.BErrorDef.UPLOAD_CER_CHIP_INFO_NULL_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.UPLOAD_CER_CERT_INFO_NULL_CODE,OkBusinessException.BErrorDef.UPLOAD_CER_CERT_INFO_NULL_MSG);
        CLIENT_ERROR.put(OkBusinessException.BErrorDef.CIPHER_SUIT_NOT_SUPPORT_CODE,OkBusinessException.BErrorDef.CIPHER_SUIT_NOT_SUPPORT_MSG);

    }

    /**
     * 客户端 错误码列表
     */
    public static Map<String, String> CLIENT_CODE_ERROR = new HashMap<>();
    static {

        // Values are decimal strings, not ints; some are literals and the rest are derived from
        // ERROR_CODE_BEGIN. GET_TICKET_ERROR_CODE and VERIFY_TOKEN_FAILD_CODE both map to "20004",
        // so that number alone does not identify which of the two occurred.
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.VERIFY_PIN_ERROR_CODE,"40002");
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.GET_TICKET_ERROR_CODE,"20004");
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.GET_CHIPID_ERROR_CODE,"20008");
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.VERIFY_AccessToken_ERROR_CODE,"10009");
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.VERIFY_TOKEN_FAILD_CODE,"20004");
        // TICKET_NULL_CODE appears only in this map and has no entry in CLIENT_ERROR.
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.TICKET_NULL_CODE,"106870");


        // The parentheses make the integer addition happen before string concatenation. Without
        // them the result would be "505001" rather than "50501".
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.DB_OPERATE_ERROR_CODE, (ERROR_CODE_BEGIN + 1) + "");//服务端 50501 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.DB_QUERY_EMPTY_CODE, (ERROR_CODE_BEGIN + 2) + "");//服务端 50502 错误

        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.ERROR_PERMISSION_DENIED_CODE, (ERROR_CODE_BEGIN + 3) + "");//50503 无权操作

        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.PIN_IS_NULL_CODE, (ERROR_CODE_BEGIN + 5) + "");//服务端 50505 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.DIGEST_ERROR_CODE, (ERROR_CODE_BEGIN + 6) + "");//服务端 50506 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.GET_ACCESSTOKEN_FAILD, (ERROR_CODE_BEGIN + 10) + "");//服务端 50510 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.ACCESSTOKEN_VALID_FAILD, (ERROR_CODE_BEGIN + 11) + "");//服务端 50511 错误
        // The offsets are not contiguous (69, 70, 72, 83, 84 and 94 to 97), so a new entry needs
        // an unused offset to keep the numbers distinct.
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.VERIFY_CHALLENGE_FAIL_CODE, (ERROR_CODE_BEGIN + 69) + "");//服务端 50569
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.CHALLENGE_NOT_EXIST_CODE, (ERROR_CODE_BEGIN + 70) + "");//服务端 50570 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.CHIP_OPER_ILLEGAL_CODE, (ERROR_CODE_BEGIN + 72) + "");//服务端 50572 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.CertificateNotYetValidException_CODE, (ERROR_CODE_BEGIN + 83) + "");//服务端 50583 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.CertificateExpiredException_CODE, (ERROR_CODE_BEGIN + 84) + "");//服务端 50584 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.UPLOAD_CER_IMEI_INVALID_CODE, (ERROR_CODE_BEGIN + 95) + "");//服务端 50595 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.UPLOAD_CER_CHIP_INFO_NULL_CODE, (ERROR_CODE_BEGIN + 96) + "");//服务端 50596 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.UPLOAD_CER_CERT_INFO_NULL_CODE, (ERROR_CODE_BEGIN + 97) + "");//服务端 50597 错误
        CLIENT_CODE_ERROR.put(OkBusinessException.BErrorDef.CIPHER_SUIT_NOT_SUPPORT_CODE, (ERROR_CODE_BEGIN + 94) + "");//服务端 50594 错误

    }


    @Override
    public String match(OkBusinessException okBusinessException) {
        // TextUtils.isEmpty treats null and "" alike. An exception built with a message-only
        // constructor has a null okCode, so it returns null here without the map being consulted.
        if(okBusinessException == null || TextUtils.isEmpty(okBusinessException.getOkCode())){
            return null;
        }
        // Unlike OkClientMatcher.match, there is no fallback to getOkMessage(). An unregistered
        // code such as SIGN_FOR_HEADER_FAIL_CODE yields null even when okMessage is set.
        return CLIENT_ERROR.get(okBusinessException.getOkCode());
    }

    @Override
    public String matchCode(OkBusinessException okBusinessException) {
        if(okBusinessException == null || TextUtils.isEmpty(okBusinessException.getOkCode())){
            return null;
        }
        // Returns null for codes with no numeric entry. For example, PIN_IS_NULL_CODE gives
        // "50505", but REFRESH_TICKET_NULL_CODE has no entry and gives null.
        return CLIENT_CODE_ERROR.get(okBusinessException.getOkCode());
    }
}
