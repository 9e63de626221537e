/*
 * Maps numeric error codes to localized message strings through a static table that is filled once
 * when the class loads. Codes that are not in the table fall back to a generic message with the
 * code itself in it.
 */
package com.ralvalor.aarwoyun.util;

import android.util.SparseIntArray;

import com.ralvalor.aarwoyun.ApplicationContext;
import com.ralvalor.aarwoyun.R;

public class ErrorMatcher {

    private static SparseIntArray ERROR = new SparseIntArray();
    static {
        ERROR.put(-10001, R.string.woyun_net_error);
        ERROR.put(-10002, R.string.woyun_server_error);
        ERROR.put(-10003, R.string.woyun_invalid_params);
        ERROR.put(20480, R.string.woyun_transcend_sms_send_times);
        ERROR.put(20484, R.string.woyun_fail_send_msg);
        ERROR.put(20491, R.string.woyun_invalid_pkg_name);
        ERROR.put(20482, R.string.woyun_moblie_not_accordance);
        ERROR.put(20483, R.string.woyun_invalid_code);
    }

    public static String getErrorMsg(int errorCode) {
        // indexOfKey is checked instead of get because SparseIntArray.get returns 0 for a missing
        // key, and 0 is not a usable resource id.
        if(ERROR.indexOfKey(errorCode) < 0) {
            return ApplicationContext.getContext().getString(R.string.woyun_unknown_code_error, errorCode);
        }

        return ApplicationContext.getContext().getString(ERROR.get(errorCode));
    }

}
