/*
 * Turns numeric error codes into localized message text. A static table from code to string
 * resource id is filled once when the class loads, and getErrorMessage resolves a code through the
 * given Context; a code that is not in the table gets a generic message with the code inserted.
 */
package com.ralvalor.scservice.error;

import android.content.Context;
import android.util.SparseIntArray;

import com.ralvalor.scservice.R;

public class BussinessMatcher {

    /**
     * Several codes share one message, for example -1, -2, -3, -101 and 70009.
     */
    private static final SparseIntArray ERRORS = new SparseIntArray();
    static {
        ERRORS.put(-1, R.string.server_busy);
        ERRORS.put(-2, R.string.server_busy);
        ERRORS.put(-3, R.string.server_busy);
        ERRORS.put(-101, R.string.server_busy);
        ERRORS.put(70009, R.string.server_busy);
        ERRORS.put(82288, R.string.msg_card_not_exists);
        ERRORS.put(82289, R.string.msg_invalid_card);
        ERRORS.put(82291, R.string.msg_card_used);
        ERRORS.put(82292, R.string.msg_checkcode_not_same);
        ERRORS.put(82293, R.string.msg_unbind_card);
        ERRORS.put(82544, R.string.msg_recovery_device_key_not_exist);
        ERRORS.put(82545, R.string.msg_device_not_match);
        ERRORS.put(82290, R.string.msg_backup_card_not_use);
        ERRORS.put(82294, R.string.msg_recovery_at_one_phone);
        ERRORS.put(106865, R.string.network_server_exception);
        ERRORS.put(70001, R.string.network_server_exception);
        ERRORS.put(50587, R.string.code_not_match_sn);
        ERRORS.put(50583, R.string.msg_Certificate_Not_Yet_Valid);
        ERRORS.put(50584, R.string.msg_Certificate_Expired_Exception);
        ERRORS.put(50592, R.string.msg_dev_info_not_in_basedb);
        ERRORS.put(50594, R.string.recovery_failed_beacause_suit);
    }

    public static String getErrorMessage(Context context, int code) {
        String msg = "";
        // SparseIntArray.get returns 0 for an absent key, so 0 means no match. For example, 82289
        // gives the invalid-card text, while 12345 gives the unknown-error text formatted with
        // "12345".
        int strId = ERRORS.get(code);
        if (strId == 0) { // 没有匹配到相应错误信息
            msg = context.getString(R.string.msg_unknown,code+"");
        } else {
            msg = context.getString(ERRORS.get(code));
        }
        return msg;
    }
}
