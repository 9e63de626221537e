/*
 * Logs messages at error level under one tag, but only when the application in LedAppCache is
 * debuggable. That check is done once and cached in static fields.
 */
package com.ralvalor.aarled.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ralvalor.aarled.cache.LedAppCache;

/**
 * 日志工具类
 */
public class LogUtils {
    private static final String TAG = "LedLogTag";
    static boolean isDebug;
    /**
     * Stays 0 until the debuggable check succeeds once; after that the cached isDebug is reused.
     */
    static int flag = 0;

    public static void log(String msg){
        if(isApkInDebug()){
            Log.e(TAG,msg);
        }
    }

    private static boolean isApkInDebug() {
        if(flag == 0){
            try{
                isDebug = (LedAppCache.getInstance().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }catch (Exception e){
                // If the lookup throws, flag stays 0, so the next call tries the lookup again.
                return false;
            }
            flag = 1;
        }
        return isDebug;
    }
}
