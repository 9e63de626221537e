/*
 * Resolves a server error code through a static table to a local code and message pair, returning
 * null when the code is absent. The static block registers just 0x7001, mapped to -11003 /
 * ticket_is_invalid. The ERROR_ and MSG_ constants below name the server's codes and their text.
 */
package com.ralvalor.kdc.domain.error;

import android.util.Pair;

import java.util.HashMap;

/**
 * 依据 RespErrorBean 异常内容匹配错误内容.
 *
 */
public class KdcRetrofitExceptionMatcher{

    /**
     * Public, static and mutable, so entries added elsewhere take effect on the next match call
     * made by any instance.
     */
    public static HashMap<Integer, Pair<Integer, String>> errorCodeMap;

    static {
        errorCodeMap = new HashMap<>();
        errorCodeMap.put(0x7001, Pair.create(-11003, "ticket_is_invalid"));

    }

    /**
     * 使用 errCode 返回的 错误码.
     * @param errorCode
     * @return
     */
    public Pair<Integer, String> match(int errorCode){
        // A missing code returns null rather than a default; KdcRetrofitException treats null as
        // unmatched and uses -11002.
        if (errorCodeMap.containsKey(errorCode)){
            return errorCodeMap.get(errorCode);
        }
        return null;
    }

/**
 * RKMS KMS 服务接口定义错误码
 */
    public final static int ERROR_missing_required_parameters = 0x0004;
    public final static String MSG_missing_required_parameters = "missing_required_parameters";

    public final static int ERROR_illegal_request_parameter = 0x0005;
    public final static String MSG_illegal_request_parameter = "illegal_request_parameter";

    public final static int ERROR_request_method_not_supported = 0x0010;
    public final static String MSG_request_method_not_supported = "request_method_not_supported";

    /**
     * Same value as the single key registered in errorCodeMap, whose message text matches
     * MSG_ticket_is_invalid.
     */
    public final static int ERROR_ticket_is_invalid = 0x7001;
    public final static String MSG_ticket_is_invalid = "ticket_is_invalid";

    public final static int ERROR_refresh_token_fail = 0x7002;
    public final static String MSG_refresh_token_fail = "refresh_token_fail";

    public final static int ERROR_destroy_token_fail = 0x7003;
    public final static String MSG_destroy_token_fail = "destroy_token_fail";

    public final static int ERROR_user_key_not_exist = 0x7004;
    public final static String MSG_user_key_not_exist = "user_key_not_exist";

    public final static int ERROR_auth_code_verify_fail = 0x7005;
    public final static String MSG_auth_code_verify_fail = "auth_code_verify_fail";

    public final static int ERROR_token_is_disaccord = 0x7006;
    public final static String MSG_token_is_disaccord = "token_is_disaccord";

    public final static int ERROR_version_not_exist = 0x7007;
    public final static String MSG_version_not_exist = "version_not_exist";

    public final static int ERROR_user_code_is_invalid = 0x7008;
    public final static String MSG_user_code_is_invalid = "user_code_is_invalid";

    /**
     * Belongs with the low group of request and server errors (0x0004, 0x0005, 0x0009, 0x0010).
     * Token, key, version and code errors sit at 0x7001 to 0x7008.
     */
    public final static int ERROR_server_internal_exception = 0x0009;
    public final static String MSG_server_internal_exception = "server_internal_exception";
}
