/*
 * Looks up facts about the calling app itself through its Context and PackageManager: its name,
 * its display label, and the authority of one of its own content providers.
 */
package com.ralvalor.scservice.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageManagerUtil {
    /**
     * 获取注册过的ProviderAuthority
     */
    public static String getProviderAuthority(Context context, String providerClassName){
        PackageManager pm=context.getPackageManager();
        // The component uses this app's own package, so only providers declared in the calling
        // app's manifest are found.
        ComponentName cn=new ComponentName(getPackageName(context), providerClassName);
        String authority = null;
        try {
            authority = pm.getProviderInfo(cn, PackageManager.GET_META_DATA).authority;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when no provider with that class name is registered; the lookup failure is printed,
        // not thrown.
        return authority;
    }

    /**
     * 获取程序名
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        return info.loadLabel(pm).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
