/*
 * Chooses how a caller reaches the safe-key service and wraps the chosen channel in an ISafeKey.
 * make tries three checks in order: the caller is the service's own package, the service's content
 * provider hands out a binder, or the service package is merely installed. The first two use
 * SafeKeyUseBinder and the third uses SafeKeyUseProvider. A null context, or no usable channel,
 * makes make return null, so callers must check the result. The factory holds no state and is
 * created once when the class loads.
 */
package com.ralvalor.safekeyjar;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * 大安全jar包获取类
 */
public class SafeKeyFactory {

    /**
     * Private, so getInstance is the only way to get the factory.
     */
    private SafeKeyFactory() {
    }

    private static SafeKeyFactory mInstance = new SafeKeyFactory();

    public static SafeKeyFactory getInstance() {
        return mInstance;
    }


    public ISafeKey make(Context context) {
        if (context == null) {
            return null;
        }

        IJniApi safeKey = null;

        // Inside the service's own package the binder path is taken without probing the provider
        // first.
        if (checkIsSelf(context)) {
            safeKey = SafeKeyUseBinder.makeSafeKey(context);
        } else if (checkIsSupportBinder(context)) {
            safeKey = SafeKeyUseBinder.makeSafeKey(context);
        } else {
            // Reached only when the provider did not hand out a binder; the installed-package
            // check decides whether the provider fallback is tried at all.
            if (checkProviderIsExist(context)) {
                safeKey = SafeKeyUseProvider.makeSafeKey(context);
            }
        }

        if (safeKey == null) {
            return null;
        }

        return SafeKeyImpl.makeSafeKey(context, safeKey);

    }

    /**
     * 检查安全卡服务版本是否支持Binder通信方式
     *
     * @param context
     * @return
     */
    private boolean checkIsSupportBinder(Context context) {
        try {
            Uri uri = Uri.parse("content://com.ralvalor.safekeyservice.SafeKeyProvider");

            // Any failure of this probe, including a provider that is absent or throws, is
            // swallowed and counts as binder not supported.
            Bundle bundle = context.getContentResolver().call(uri, "GetSafeKeyBinder", null, null);

            if (bundle != null && bundle.containsKey("Binder")) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 检查使用jar包的组件是否与安全卡服务属于同一个应用
     * @param context
     * @return
     */
    private boolean checkIsSelf(Context context) {
        String packageName = context.getPackageName();
        if (packageName == null) {
            return false;
        }

        if (packageName.equals("com.ralvalor.safekeyservice")) {
            return true;
        }

        return false;
    }

    /**
     * 检查相关Provider是否存在
     * @param context
     * @return
     */
    private boolean checkProviderIsExist(Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // and that case is mapped to false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.ralvalor.safekeyservice", 0);
            if (applicationInfo == null) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
