/*
 * Maps negative error codes from the module and the service to localized string resources. A
 * static SparseIntArray is filled once when the class loads, and getErrorMsg looks a code up in
 * it. Known codes resolve through the Context held by ContextCache; unknown ones come back as the
 * code in decimal.
 */
package com.ralvalor.mcvhsm_view.bean;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.utils.ContextCache;

public class ErrorMatcher {
    /**
     * Keys are error codes and values are R.string resource ids, not the text itself. The codes
     * fall into groups from -1 to -6, -16 to -42, -51 and -10002 to -10011, with gaps left
     * unmapped.
     */
    private static SparseIntArray ERROR = new SparseIntArray();

    static {
        ERROR.put(-1, R.string.mc_init_fail);
        ERROR.put(-2, R.string.mc_data_len_error);
        ERROR.put(-3, R.string.mc_paras_error);
        ERROR.put(-4, R.string.mc_pin_verify_error);
        ERROR.put(-5, R.string.mc_sms_dec_error);
        ERROR.put(-6, R.string.mc_cert_error);

        ERROR.put(-16, R.string.mc_msg_error);
        ERROR.put(-17, R.string.mc_dev_not_reg);
        ERROR.put(-18, R.string.mc_dev_not_init);
        ERROR.put(-19, R.string.mc_dev_locked);
        ERROR.put(-20, R.string.mc_dev_stopped);
        ERROR.put(-21, R.string.mc_dev_exist);
        ERROR.put(-22, R.string.mc_apply_invalid);
        ERROR.put(-23, R.string.mc_liscence_outof_num_1);
        ERROR.put(-24, R.string.mc_cert_service_error);
        ERROR.put(-25, R.string.mc_dev_is_logoff);
        ERROR.put(-26, R.string.mc_unknown_phone);
        ERROR.put(-27, R.string.mc_verify_code_invalid);
        ERROR.put(-28, R.string.mc_verify_code_error);
        ERROR.put(-29, R.string.mc_comp_sign_error);
        ERROR.put(-30, R.string.mc_bind_error);
        ERROR.put(-31, R.string.mc_msg_inter_err);
        ERROR.put(-32, R.string.mc_unbind_person);
        ERROR.put(-33, R.string.mc_person_eixst);
        ERROR.put(-34, R.string.mc_person_not_eixst);
        ERROR.put(-35, R.string.mc_liscence_outof_num_2);
        ERROR.put(-36, R.string.mc_phone_exist);
        ERROR.put(-37, R.string.mc_identify_exist);
        ERROR.put(-38, R.string.mc_bind_person);
        ERROR.put(-39, R.string.mc_identify_error);

        ERROR.put(-40, R.string.mc_single_error);
        ERROR.put(-41, R.string.mc_company_disable);
        ERROR.put(-42, R.string.mc_company_not_exist);

        ERROR.put(-51,R.string.mc_license_use_up);

        ERROR.put(-10002,R.string.mc_RET_NOT_RESPONSE);
        ERROR.put(-10003,R.string.mc_RET_PARAM_INVALID);
        ERROR.put(-10004,R.string.mc_RET_INIT_WRITE_FILE_ERROR);
        ERROR.put(-10005,R.string.mc_RET_NET_EXCEPTION);
        ERROR.put(-10006,R.string.mc_RET_CHECK_IP_PORT_ERROR);
        ERROR.put(-10007,R.string.mc_RET_VERIFY_CERT_FAIL);
        ERROR.put(-10008,R.string.mc_RET_GET_CERT_INFO_FAIL);
        ERROR.put(-10009,R.string.mc_RET_SSL_CONNECT_FAIL);
        ERROR.put(-10010,R.string.mc_RET_READ_CONFIG_FILE_ERROR);
        ERROR.put(-10011,R.string.mc_RET_WRITE_CONFIG_FILE_ERROR);
    }

    /**
     * The result is never null, e.g. -4 gives the mc_pin_verify_error text, while -99 (unmapped)
     * gives "-99".
     */
    public static String getErrorMsg(int errorCode) {
        String defaultVal = String.valueOf(errorCode);
        String result = defaultVal;
        // indexOfKey is used instead of get, because get returns 0 for a missing key and 0 is not
        // a usable resource id.
        if (ERROR.indexOfKey(errorCode) >= 0) {
            // ContextCache must already hold a Context when a mapped code is looked up; unmapped
            // codes never touch it.
            result = ContextCache.getContext().getString(ERROR.get(errorCode));
            // An empty resource string falls back to the numeric code, so callers always get
            // visible text.
            if (TextUtils.isEmpty(result))
                result = String.valueOf(errorCode);
        }
        return result;
    }
}
