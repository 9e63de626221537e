/*
 * A lazily created singleton that writes each message to Android Log under one fixed tag, with one
 * method per level.
 */
package com.ralvalor.ckms.common.util;

import android.util.Log;

/**
 * 日志工具：统一的 tag 打印日志
 */
public class LogUtil {

    private static final String TAG = "CKMS";

    private static volatile LogUtil utils;

    private LogUtil() {
    }

    /**
     * Double-checked locking; the volatile field makes the published instance visible to every
     * thread.
     */
    public static LogUtil getUtils() {
        if (utils == null) {
            synchronized (LogUtil.class) {
                if (utils == null) {
                    utils = new LogUtil();
                }
            }
        }
        return utils;
    }

    public void v(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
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

    public void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
