/*
 * Looks up known server error codes in a static table mapping each one to a pair of local code and
 * message. The ERROR_ and MSG_ constants pair codes with snake-case message strings, but match
 * only reads errorCodeMap, so a code is recognised only once an entry is put in that map; the
 * constants alone change nothing.
 */
package com.ralvalor.cosupgrade.domain.error;

import android.util.Pair;

import java.util.HashMap;

/**
 * 已知错误码匹配
 */
public class CosUpgradeRetrofitExceptionMatcher {

    /**
     * Returns null for any code not in the table; CosUpgradeRetrofitException treats null as an
     * unrecognised code.
     */
    public Pair<Integer, String> match(int error) {
        return errorCodeMap.containsKey(error) ? errorCodeMap.get(error) : null;
    }

    /**
     * Static and public, so entries are shared by every matcher instance and can be changed from
     * any class; a plain HashMap has no synchronisation.
     */
    public static HashMap<Integer, Pair<Integer, String>> errorCodeMap = new HashMap<>();

    public static final int ERROR_server_internal_exception = 9;
    public static final String MSG_server_internal_exception = "server_internal_exception";

    public static final int ERROR_missing_required_parameters = 4;
    public static final String MSG_missing_required_parameters = "missing_required_parameters";

    public static final int ERROR_illegal_request_parameter = 5;
    public static final String MSG_illegal_request_parameter = "illegal_request_parameter";

    public static final int ERROR_request_method_not_supported = 16;
    public static final String MSG_request_method_not_supported = "request_method_not_supported";

    /**
     * This block runs from 28673 to 28680; the constants are not declared in numeric order.
     */
    public static final int ERROR_refresh_token_fail = 28674;
    public static final String MSG_refresh_token_fail = "refresh_token_fail";

    public static final int ERROR_destroy_token_fail = 28675;
    public static final String MSG_destroy_token_fail = "destroy_token_fail";

    public static final int ERROR_ticket_is_invalid = 28673;
    public static final String MSG_ticket_is_invalid = "ticket_is_invalid";

    public static final int ERROR_user_key_not_exist = 28676;
    public static final String MSG_user_key_not_exist = "user_key_not_exist";

    public static final int ERROR_auth_code_verify_fail = 28677;
    public static final String MSG_auth_code_verify_fail = "auth_code_verify_fail";

    public static final int ERROR_token_is_disaccord = 28678;
    public static final String MSG_token_is_disaccord = "token_is_disaccord";

    public static final int ERROR_version_not_exist = 28679;
    public static final String MSG_version_not_exist = "version_not_exist";

    public static final int ERROR_user_code_is_invalid = 28680;
    public static final String MSG_user_code_is_invalid = "user_code_is_invalid";
}
