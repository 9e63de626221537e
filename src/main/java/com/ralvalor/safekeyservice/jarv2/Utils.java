/*
 * Static helpers: a network connectivity check, a slash and backslash test that validates entity
 * and group IDs, and a process-wide Context holder written by setContext and read by getContext.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /**
     * Stays null until setContext is called.
     */
    private static Context context;
    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {

        // A null context and the absence of an active network both yield false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean isEntityValid(String string){
        boolean isValid = true;
        // For example "a/b" and "a\\b" are rejected while "ab" passes; the argument must be
        // non-null because contains is called on it directly.
        if(string.contains("\\") || string.contains("/")){
            isValid = false;
        }
        return isValid;
    }

    public static boolean isGroupIDValid(String string){
        return  isEntityValid(string);
    }


    /**
     * 设置全局context
     */
    public static void setContext(Context mContext) {
        // The application context is preferred, and the given context is used only when that
        // lookup returns null.
        context = mContext.getApplicationContext();
        if(context == null){
            context = mContext;
        }
    }

    /**
     * 获取全局context
     */
    public static Context getContext() {
        return context;
    }
}
