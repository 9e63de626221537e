/*
 * Static wrappers over android.util.Log; String.valueOf turns a null message into "null".
 */
package com.ralvalor.safeauth.log;

/**
 * SDK 日志，转交 android.util.Log
 */
public class Log {

    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
