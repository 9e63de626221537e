/*
 * Covered-card usability check: true only while this app holds READ_PHONE_STATE at runtime.
 */
package com.ralvalor.multichip.process.coveredcard;

import android.Manifest;
import android.content.Context;

import com.ralvalor.multichip.utils.PermissionUtil;

/**
 * 贴膜卡需要的权限：读取SIM卡状态
 */
public class CCPermission {

    public static boolean hasPermission(Context context) {
        return PermissionUtil.isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }
}
