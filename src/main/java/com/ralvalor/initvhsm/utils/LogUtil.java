/*
 * setContext must run before any logging. Until then flag stays null and log discards every
 * message, and only the first call to setContext sets the flag.
 */
package com.ralvalor.initvhsm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 功能：
 * 1. 根据编译类型（debug、release等）控制log的打印，release版本不打印
 */
public class LogUtil {

    private static Boolean flag = null;

    public static void setContext(Context context){
        if (flag == null){
            flag = isApkInDebug(context);
        }
    }

    public static void log(String str)
    {
        if (flag == null){
            return;
        }
        if (flag) {
            // Messages go out at error level under the tag "LogTag".
            Log.e("LogTag", str);
        }
    }

    static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the FLAG_DEBUGGABLE bit; any exception counts as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
