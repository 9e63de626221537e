package com.ralvalor.scservice_domain.utils;

import android.util.Log;

/**
 * Log output of the CKMS service, under one tag.
 */
public class LogUtil {

    private static final String TAG = "scservice";

    private static LogUtil logUtil;

    private LogUtil() {
    }

    public static LogUtil getUtils() {
        if (logUtil == null) {
            logUtil = new LogUtil();
        }
        return logUtil;
    }

    public void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
