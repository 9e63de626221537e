/*
 * Maps numeric result codes to user-facing messages from string resources. The constants fall into
 * three groups: small negative codes prefixed XKR, codes from -3002 to -3007, and codes from
 * -20000 to -20007. getErrorInfo switches over a subset of them and formats a generic message for
 * the rest.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;

import com.ralvalor.scservice.R;

public class ErrorCodeInfoUtil {

    public static final int OK = 0;
    /**
     * Of the XKR codes, only -10 and -16 have their own case in getErrorInfo; -9 is handled by the
     * default branch.
     */
    public static final int XKR_INVALID_PARA = -9;
    public static final int XKR_PASSWORD = -10;
    public static final int XKR_KEY_LOCKED = -16;

    public static final int ERROR_PARAM_USN_ERROR = -3002;
    public static final int ERROR_PARAM_DYNAMIC_CODE_ERROR = -3003;
    public static final int ERROR_GEN_NOW_PASSWD_FAILED = -3004;
    public static final int ERROR_GET_STATIC_CODE_FAILED = -3005;
    public static final int ERROR_UNLOCK_ACTION_NOT_EQUAL_CURACTION = -3006;
    public static final int ERROR_VERIFY_PACKAGE_FAILED = -3007;

    public static final int ERROR_CONTEXT_NULL = -20000;
    public static final int ERROR_NOT_INIT = -20001;
    public static final int ERROR_INIT_FAIL = -20002;
    public static final int ERROR_PARAM = -20003;
    public static final int ERROR_PARAM_OUT_NULL = -20004;
    public static final int ERROR_EXCEPTION = -20005;
    public static final int ERROR_PIN_NULL = -20006;
    public static final int ERROR_PARAM_LEN = -20007;

    /**
     * Every branch reads from context, so a non-null context is required even for
     * ERROR_CONTEXT_NULL. Codes with no case, among them OK, XKR_INVALID_PARA and ERROR_PIN_NULL,
     * fall to default.
     */
    public static final String  getErrorInfo(Context context,int errorcode) {
        switch (errorcode) {
            case ERROR_CONTEXT_NULL:
                return context.getString(R.string.context_empty);
            case ERROR_NOT_INIT:
                return context.getString(R.string.pin_not_init);
            case ERROR_INIT_FAIL:
                return context.getString(R.string.pin_init_error);
            case ERROR_PARAM:
                return context.getString(R.string.para_error);
            case ERROR_PARAM_OUT_NULL:
                return context.getString(R.string.param_out_null);
            case ERROR_EXCEPTION:
                return context.getString(R.string.error_exception);
            case ERROR_PARAM_LEN:
                return context.getString(R.string.error_param_len);

            case ERROR_PARAM_USN_ERROR:
                return context.getString(R.string.error_param_usn_len);
            case ERROR_PARAM_DYNAMIC_CODE_ERROR:
                return context.getString(R.string.error_param_dynamic_code);
            case ERROR_GEN_NOW_PASSWD_FAILED:
                return context.getString(R.string.error_gen_now_passws_failed);
            case ERROR_GET_STATIC_CODE_FAILED:
                return context.getString(R.string.error_get_static_code_failed);
            case ERROR_UNLOCK_ACTION_NOT_EQUAL_CURACTION:
                return context.getString(R.string.error_unlock_action_not_equal_curaction);
            case ERROR_VERIFY_PACKAGE_FAILED:
                return context.getString(R.string.error_verify_package_failed);

            // XKR_PASSWORD always maps to pin_error_retry_0, because the code itself carries no
            // retry count.
            case XKR_PASSWORD:
                return context.getString(R.string.pin_error_retry_0);
            case XKR_KEY_LOCKED:
                return context.getString(R.string.pin_lock);
            default:
                // default_error is formatted with the code as its argument, so getErrorInfo(ctx,
                // -9) returns that template filled with -9.
                return context.getString(R.string.default_error, errorcode);
        }
    }
}
