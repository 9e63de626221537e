/*
 * Lazily created singleton that logs every message under the tag SCS.
 */
package com.ralvalor.scs_domain.uitls;

import android.util.Log;

/**
 * SOC 云端层的日志工具
 */
public class Log2Util {

    private static final String TAG = "SCS";

    private static volatile Log2Util utils;

    private Log2Util() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two threads from creating two.
     */
    public static Log2Util getUtils() {
        if (utils == null) {
            synchronized (Log2Util.class) {
                if (utils == null) {
                    utils = new Log2Util();
                }
            }
        }
        return utils;
    }

    public void v(String msg) {
        // String.valueOf turns a null message into the text null.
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
