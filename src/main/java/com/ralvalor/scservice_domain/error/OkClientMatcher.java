/*
 * Translates an OkClientException's code string into display text and a numeric code through two
 * static lookup tables filled once when the class loads. match prefers the table text and falls
 * back to the exception's own message. matchCode returns null for any code without a mapping.
 */
package com.ralvalor.scservice_domain.error;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class OkClientMatcher implements IOkMatcher<OkClientException> {

    /**
     * Public and mutable, so entries added anywhere are seen by every matcher.
     */
    public static Map<String, String> CLIENT_ERROR = new HashMap<>();

    //erro_code 映射
    private static final String EC_CHIP_ACTIVATE_EXCEPTION = "10011";

    private static final int ERROR_CODE_BEGIN = 60500;
    public static Map<String, String> CLIENT_CODE_ERROR = null;


    static {
        CLIENT_ERROR.put(OkClientException.CErrorDef.PARAMS_ERROR_CODE, OkClientException.CErrorDef.PARAMS_ERROR_MSG);
        CLIENT_ERROR.put(OkClientException.CErrorDef.GET_PGKEY_ERROR_CODE, OkClientException.CErrorDef.GET_PGKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkClientException.CErrorDef.DEC_DATA_ERROR_CODE, OkClientException.CErrorDef.DEC_DATA_ERROR_MSG);
        CLIENT_ERROR.put(OkClientException.CErrorDef.GET_CHALLNEGE_ERROR_CODE, OkClientException.CErrorDef.GET_CHALLNEGE_ERROR_MSG);
        CLIENT_ERROR.put(OkClientException.CErrorDef.PARAMS_ERROR_CARD_ID_SN_NULL_CODE, OkClientException.CErrorDef.PARAMS_ERROR_CARD_ID_SN_NULL_MSG);

    }

    static {
        //取错误码
        CLIENT_CODE_ERROR = new HashMap<>();

        /**初始化固定的错误码*/
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.PARAMS_ERROR_CODE, "10008");
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.DEC_CHIP_ACTIVATE_FAIL_CODE, EC_CHIP_ACTIVATE_EXCEPTION);

        /**初始化变化的错误码，采用自增模式*/

        int tempErrorCode = ERROR_CODE_BEGIN;
        // Pre-increment makes the first assigned code 60501: GET_PGKEY gets 60501, DEC_DATA 60502,
        // GET_CHALLNEGE 60503 and CARD_ID_SN_NULL 60504. Inserting a line here shifts every later
        // number.
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.GET_PGKEY_ERROR_CODE, String.valueOf(++tempErrorCode));
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.DEC_DATA_ERROR_CODE, String.valueOf(++tempErrorCode));
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.GET_CHALLNEGE_ERROR_CODE, String.valueOf(++tempErrorCode));
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.PARAMS_ERROR_CARD_ID_SN_NULL_CODE, String.valueOf(++tempErrorCode));

    }

    /**
     * Injectable no-arg constructor; OkClientMatcher_Factory and OkClientException both call it
     * directly with new.
     */
    @Inject
    public OkClientMatcher() {

    }

    @Override
    public String match(OkClientException e) {
        // A null exception or an empty code yields null rather than a default message.
        if (null == e || TextUtils.isEmpty(e.getOkCode())){
            return null;
        }

        String t_msg = CLIENT_ERROR.get(e.getOkCode());

        return TextUtils.isEmpty(t_msg) ? e.getOkMessage() : t_msg;
    }

    @Override
    public String matchCode(OkClientException e) {
        if (null == e || TextUtils.isEmpty(e.getOkCode())){
            return null;
        }

        return CLIENT_CODE_ERROR.get(e.getOkCode());
    }

}
