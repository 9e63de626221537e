/*
 * Runtime permission checks through Context.checkSelfPermission. getDeniedPermissions keeps the
 * input order and any duplicates of permissions not granted; an empty input gives an empty list.
 */
package com.ralvalor.multichip.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查
 */
public class PermissionUtil {

    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 未授予的权限
     */
    public static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
