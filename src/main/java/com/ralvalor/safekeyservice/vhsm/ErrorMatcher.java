/*
 * Maps negative integer error codes to string resource IDs in a static table that is filled once
 * when the class loads. It turns a code into its localized message through the context held by the
 * shared delegate instance.
 */
package com.ralvalor.safekeyservice.vhsm;

import android.util.SparseIntArray;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.ChipManagerDelegate;

/**
 * 错误码对应关系表
 */
public class ErrorMatcher {

    /**
     * Keyed by error code; SparseIntArray stores int keys without boxing. Only the static block
     * below writes to it.
     */
    private static SparseIntArray ERROR = new SparseIntArray();

    static {
        ERROR.put(-1, R.string.sh_init_fail);
        ERROR.put(-2, R.string.sh_data_len_error);
        ERROR.put(-3, R.string.sh_paras_error);
        ERROR.put(-4, R.string.sh_pin_verify_error);
        ERROR.put(-5, R.string.sh_sms_dec_error);
        ERROR.put(-6, R.string.sh_cert_error);
        // The codes jump from -6 to -16 and from -42 to -48, so codes in those gaps have no entry
        // and getErrorMsg returns null for them.
        ERROR.put(-16, R.string.sh_msg_error);
        ERROR.put(-17, R.string.sh_dev_not_reg);
        ERROR.put(-18, R.string.sh_dev_not_init);
        ERROR.put(-19, R.string.sh_dev_locked);
        ERROR.put(-20, R.string.sh_dev_stopped);
        ERROR.put(-21, R.string.sh_dev_exist);
        ERROR.put(-22, R.string.sh_apply_invalid);
        ERROR.put(-23, R.string.sh_liscence_outof_num_1);
        ERROR.put(-24, R.string.sh_cert_service_error);
        ERROR.put(-25, R.string.sh_dev_is_logoff);
        ERROR.put(-26, R.string.sh_unknown_phone);
        ERROR.put(-27, R.string.sh_verify_code_invalid);
        ERROR.put(-28, R.string.sh_verify_code_error);
        ERROR.put(-29, R.string.sh_comp_sign_error);
        ERROR.put(-30, R.string.sh_bind_error);
        ERROR.put(-31, R.string.sh_msg_inter_err);
        ERROR.put(-32, R.string.sh_unbind_person);
        ERROR.put(-33, R.string.sh_person_eixst);
        ERROR.put(-34, R.string.sh_person_not_eixst);
        ERROR.put(-35, R.string.sh_liscence_outof_num_2);
        ERROR.put(-36, R.string.sh_phone_exist);
        ERROR.put(-37, R.string.sh_identify_exist);
        ERROR.put(-38, R.string.sh_bind_person);
        ERROR.put(-39, R.string.sh_identify_error);
        ERROR.put(-40, R.string.sh_single_error);
        ERROR.put(-41, R.string.sh_company_disable);
        ERROR.put(-42, R.string.sh_company_not_exist);
        ERROR.put(-48, R.string.sh_mobile_modify);
        // -10001 is also the code that VhsmOperateUtil.verifyPin returns when it cannot obtain the
        // chip API proxy.
        ERROR.put(-10001, R.string.sh_exception);
    }

    /**
     * Returns null for any code that is not in the table, such as 0 or -7, so callers must supply
     * their own fallback text.
     */
    public static String getErrorMsg(int err) {
        // indexOfKey is checked first because SparseIntArray.get returns 0 for a missing key, and
        // 0 is not a usable resource ID.
        if (ERROR.indexOfKey(err) < 0) {
            return null;
        }
        // For -4 this resolves R.string.sh_pin_verify_error in the delegate's context.
        return ChipManagerDelegate.Companion.getInstance().getContext().getString(ERROR.get(err));
    }
}
