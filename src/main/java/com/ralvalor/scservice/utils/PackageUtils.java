package com.ralvalor.scservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {
    //获取包的信息
    public static PackageInfo getPackageInfo(Context pContext, String pPackageName) {
        // A null context, or a null or empty name, returns null before PackageManager is touched.
        if (pContext == null || TextUtils.isEmpty(pPackageName))
            return null;
        try {
            return pContext.getPackageManager().getPackageInfo(pPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取当前程序版本
     */
    public static String getVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = null;
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null either when the lookup fails or when the manifest declares no versionName.
        return versionName;
    }

}
