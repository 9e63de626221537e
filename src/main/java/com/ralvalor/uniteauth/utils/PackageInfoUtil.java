/*
 * Looks up an installed package's PackageInfo with flags 0 (basic fields only), returning null for
 * a null context, an empty name or a package that is not installed.
 */
package com.ralvalor.uniteauth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageInfoUtil {

    private PackageInfoUtil(){

    }

    public static PackageInfo getPackageInfo(Context context, String pkgName){
        PackageInfo packageInfo = null;
        if (context == null || TextUtils.isEmpty(pkgName)){
            return packageInfo;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

}
