/*
 * Error log helper that puts the method name in brackets before the message, e.g. "[open] failed".
 */
package com.ralvalor.multichip.utils;

import android.util.Log;

/**
 * 芯片进程日志
 */
public class ChipLog {

    /**
     * @param method 发生日志的方法名
     */
    public static void e(String tag, String msg, String method) {
        Log.e(tag, "[" + method + "] " + msg);
    }
}
