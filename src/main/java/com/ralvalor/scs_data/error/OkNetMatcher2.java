/*
 * Maps an OkNetException2 to a message key by looking up its ok code in a static table. The table
 * is filled once, when the class loads, with the four general codes from OkNetError.
 */
package com.ralvalor.scs_data.error;

import android.text.TextUtils;

import com.ralvalor.scs_domain.error.IOkMatcher2;

import java.util.HashMap;
import java.util.Map;

/**
 * describe：	TODO 发生的网络错误 匹配器，
 */
public class OkNetMatcher2 implements IOkMatcher2<OkNetException2> {
    public static Map<String,String> CLIENT_ERROR = new HashMap<String,String>();
    static {

        CLIENT_ERROR.put(OkNetError.ERROR_MISSING_PARAMS_CODE, OkNetError.ERROR_MISSING_PARAMS_MSG);
        CLIENT_ERROR.put(OkNetError.ERROR_ILLEGAL_PARAMS_CODE,OkNetError.ERROR_ILLEGAL_PARAMS_MSG);
        CLIENT_ERROR.put(OkNetError.ERROR_SERVER_ITERNAL_CODE,OkNetError.ERROR_SERVER_ITERNAL_MSG);
        CLIENT_ERROR.put(OkNetError.ERROR_REQUEST_METHOD_NOT_SUPPORT_CODE,OkNetError.ERROR_REQUEST_METHOD_NOT_SUPPORT__MSG);
    }


    @Override
    public String match(OkNetException2 okNet) {
        // Returns null for a null exception, a negative status code, an empty ok code, or a code
        // absent from the table. Example: status 400 with ok code "5" gives
        // illegal_request_parameter; status -1 with the same code gives null.
        if(okNet != null && okNet.getStatusCode()>= 0 && !TextUtils.isEmpty(okNet.getOkCode())){
            return CLIENT_ERROR.get(okNet.getOkCode());
        }
        return null;
    }

    @Override
    public String matchCode(OkNetException2 okNet) {
        // No lookup is done; every call returns null.
        return null;
    }
}
