/*
 * Lazily created logger that sends debug and error messages to the Android Log under one fixed
 * tag.
 */
package com.ralvalor.kdc.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class KdcLogUtils {
    /**
     * Every message from this class shares this tag, so filtering logcat by it shows all of them.
     */
    private static final String TAG = "KdcLogTag";
    private static KdcLogUtils utils;

    public static KdcLogUtils getUtils() {
        if (utils == null) {
            synchronized (KdcLogUtils.class) {
                if (utils == null) {
                    utils = new KdcLogUtils();
                }
            }
        }
        return utils;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
