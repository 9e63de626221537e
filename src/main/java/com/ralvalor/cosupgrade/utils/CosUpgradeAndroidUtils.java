/*
 * Reads the device IMEI through TelephonyManager.getDeviceId. It returns an empty string, not
 * null, when there is no ID or when the missing phone-state permission raises a SecurityException.
 */
package com.ralvalor.cosupgrade.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Android 相关工具
 */
public class CosUpgradeAndroidUtils {

    /**
     * 获取Imei号，无权限或取不到时返回空串
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
