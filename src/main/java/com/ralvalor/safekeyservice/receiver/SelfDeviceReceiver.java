/*
 * Static helpers that identify this receiver by a ComponentName built from the application context
 * and reach the DevicePolicyManager system service. One opens the system page that adds it as
 * device admin, one asks whether it is active, and one removes it. Each returns quietly, or
 * returns false, when given null.
 */
package com.ralvalor.safekeyservice.receiver;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 设备管理器（自我保护）：激活后应用不能被直接卸载。
 */
public class SelfDeviceReceiver extends DeviceAdminReceiver {

    private static ComponentName getComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), SelfDeviceReceiver.class);
    }

    private static DevicePolicyManager getDevicePolicyManager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    /**
     * 打开系统的设备管理器激活页
     */
    public static void deviceAdminActivate(Activity activity) {
        if (activity == null) {
            return;
        }
        // The extra names the admin that the system page offers to activate, and the user still
        // confirms it there.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getComponentName(activity));
        activity.startActivity(intent);
    }

    public static boolean isDeviceAdminActivate(Context context) {
        if (context == null) {
            return false;
        }
        return getDevicePolicyManager(context).isAdminActive(getComponentName(context));
    }

    public static void removeActiveAdmin(Context context) {
        if (context == null) {
            return;
        }
        getDevicePolicyManager(context).removeActiveAdmin(getComponentName(context));
    }
}
