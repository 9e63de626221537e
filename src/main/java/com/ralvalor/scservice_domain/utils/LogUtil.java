/*
 * Wraps android.util.Log so that each instance writes under one fixed tag. getUtils() hands out
 * one shared instance with the tag "scservice", created on the first call, while getUtils(tag)
 * builds a new instance on every call.
 */
package com.ralvalor.scservice_domain.utils;

import android.util.Log;

/**
 * Log output of the CKMS service, under one tag.
 */
public class LogUtil {

    private static final String TAG = "scservice";

    private static LogUtil logUtil;

    private final String tag;

    private LogUtil(String tag) {
        this.tag = tag;
    }

    public static LogUtil getUtils() {
        if (logUtil == null) {
            logUtil = new LogUtil(TAG);
        }
        return logUtil;
    }

    /**
     * A log under the given tag.
     */
    public static LogUtil getUtils(String tag) {
        return new LogUtil(tag);
    }

    public void v(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void w(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
