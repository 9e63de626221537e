/*
 * Maps an OkClientException's okCode to display text and a numeric code string through two static
 * maps that are filled when the class loads. Its match() differs from the business matcher's: when
 * no text is registered, it falls back to the exception's own okMessage.
 */
package com.ralvalor.kdc.domain.error;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端匹配器
 */
public class OkClientMatcher implements IOkMatcher<OkClientException> {

    /**
     * DEC_CHIP_ACTIVATE_FAIL_CODE has only this number and no message entry, so match() returns
     * okMessage for it.
     */
    private static final String EC_CHIP_ACTIVATE_EXCEPTION = "10011";

    private static final int ERROR_CODE_BEGIN = 60500;

    /**
     * 客户端 用户错误列表
     */
    public static Map<String, String> CLIENT_ERROR = new HashMap<>();
    static {
        CLIENT_ERROR.put(OkClientException.CErrorDef.PARAMS_ERROR_CODE,OkClientException.CErrorDef.PARAMS_ERROR_MSG);
        CLIENT_ERROR.put(OkClientException.CErrorDef.GET_PGKEY_ERROR_CODE,OkClientException.CErrorDef.GET_PGKEY_ERROR_MSG);
        CLIENT_ERROR.put(OkClientException.CErrorDef.DEC_DATA_ERROR_CODE,OkClientException.CErrorDef.DEC_DATA_ERROR_MSG);
        CLIENT_ERROR.put(OkClientException.CErrorDef.GET_CHALLNEGE_ERROR_CODE,OkClientException.CErrorDef.GET_CHALLNEGE_ERROR_MSG);
    }

    /**
     * 客户端 错误码列表
     */
    public static Map<String, String> CLIENT_CODE_ERROR = new HashMap<>();
    static {
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.PARAMS_ERROR_CODE, "10008");
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.DEC_CHIP_ACTIVATE_FAIL_CODE, EC_CHIP_ACTIVATE_EXCEPTION);
        // The offset is added before concatenation, so 60500 + 1 gives "60501" for
        // GET_PGKEY_ERROR_CODE.
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.GET_PGKEY_ERROR_CODE, (ERROR_CODE_BEGIN+1)+"");
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.DEC_DATA_ERROR_CODE, (ERROR_CODE_BEGIN+2)+"");
        CLIENT_CODE_ERROR.put(OkClientException.CErrorDef.GET_CHALLNEGE_ERROR_CODE, (ERROR_CODE_BEGIN+3)+"");
    }

    @Override
    public String match(OkClientException okClientException) {
        if(okClientException == null || TextUtils.isEmpty(okClientException.getOkCode())){
            return null;
        }
        String implResult=CLIENT_ERROR.get(okClientException.getOkCode());
        // An unregistered code returns getOkMessage(), which may itself be null. For a registered
        // code, the map text always takes precedence over okMessage.
        return TextUtils.isEmpty(implResult)?okClientException.getOkMessage(): implResult;
    }

    @Override
    public String matchCode(OkClientException okClientException) {
        if(okClientException == null || TextUtils.isEmpty(okClientException.getOkCode())){
            return null;
        }
        // There is no fallback here: codes without an entry, such as PARAMS_FILE_NOT_EXIST, return
        // null.
        return CLIENT_CODE_ERROR.get(okClientException.getOkCode());
    }
}
