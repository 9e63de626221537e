/*
 * Writes messages to the Android error log only when the app is debuggable.
 */
package com.ralvalor.mcinitvhsm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class LogUtil {
    /**
     * Stays null until setContext runs; while it is null, log drops every message, and once it is
     * set it is never recomputed.
     */
    private static Boolean flag = null;
    private static final String TAG = "VHSM";

    public static void setContext(Context context) {
        if (flag == null)
            flag = isApkInDebug(context);
    }

    public static void log(String msg) {
        if (flag == null) return;
        if (flag == true)
            Log.e(TAG, msg);
    }

    static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
