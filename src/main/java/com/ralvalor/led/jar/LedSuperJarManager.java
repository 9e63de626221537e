/*
 * Locates and caches a remote ILed binder published by another installed package. getBinder
 * returns the cached proxy when there is one. Otherwise getUri reads the "LedProvider" entry from
 * the target package's manifest metadata to build a content URI, and a ContentResolver call named
 * "GetBinder" returns a Bundle holding a status and the binder. A death recipient clears the cache
 * when that process dies. Results are pairs of a status code, where 0 means success, and a value
 * that is null on failure.
 */
package com.ralvalor.led.jar;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.led.ILed;

import java.util.Iterator;
import java.util.Set;

/**
 * <p>Jar 管理类</p>
 */
class LedSuperJarManager {

    public final static String DEFAULT_PKG_NAME = "com.ralvalor.safekeyservice";

    /**
     * Volatile so that a reset from the death callback, which runs on a binder thread, is seen by
     * threads calling getBinder.
     */
    private volatile ILed ledBinder;

    public Context context;

    /**
     * Not assigned here; when it is null or empty, getUri writes DEFAULT_PKG_NAME into it and
     * targets that package.
     */
    protected String callPkgName;

    protected LedSuperJarManager(Context context) {
        // Prefers the application context so the manager does not hold a shorter-lived context,
        // and falls back to the given one when that is null.
        this.context = context.getApplicationContext();
        if (null == this.context) {
            this.context = context;
        }
    }

    /**
     * 获取Led远程Binder
     *
     * @return
     */
    public Pair<Integer, ILed> getBinder() {
        if (null != ledBinder) {
            return Pair.create(0, ledBinder);
        }
        IBinder binder = null;
        // 从provider获取到设置的参数
        ContentResolver contentResolver = context.getContentResolver();
        // 获取uri
        Pair<Integer, Uri> uriPair = getUri();
        if (uriPair.first != 0) {
            return Pair.create(uriPair.first, null);
        }
        // 获取Led的远程Binder
        Bundle outBundle = contentResolver.call(uriPair.second, "GetBinder", "LedBinder", null);
        if (null == outBundle) {
            return Pair.create(LedErrorCode.RET_PKG_NOT_ALLOW_START, null);
        }
        // Bundle.getInt returns 0 for a missing key, so a Bundle without "ret" is treated as
        // success and the outcome then rests on the "Binder" entry.
        int ret = outBundle.getInt("ret");
        if (0 != ret) {
            return Pair.create(ret, null);
        }
        binder = outBundle.getBinder("Binder");
        // 拿不到，但是返回值正确，这种情况是有问题的
        if (null == binder) {
            return Pair.create(LedErrorCode.RET_EXCEPTION, null);
        } else {
            // The death link is set before caching, so a dead service resets ledBinder. A binder
            // that is already dead is not kept in the cache.
            this.linkToDeath(binder);
        }
        ledBinder = ILed.Stub.asInterface(binder);
        // Rechecked after linking: if the binder died before the death link was set, the cache is
        // cleared here instead.
        if (!binder.isBinderAlive()) {
            ledBinder = null;
            return Pair.create(LedErrorCode.RET_EXCEPTION, null);
        }
        return Pair.create(0, ledBinder);
    }

    /**
     * 获取uri
     *
     * @return
     */
    private Pair<Integer, Uri> getUri() {
        if (TextUtils.isEmpty(callPkgName)) {
            callPkgName = DEFAULT_PKG_NAME;
        }
        PackageManager pkgManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException leaves packageInfo null, which is reported as
            // RET_PKG_NOT_INSTALL.
            packageInfo = pkgManager.getPackageInfo(callPkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null == packageInfo) {
            return Pair.create(LedErrorCode.RET_PKG_NOT_INSTALL, null);
        }
        String provider = "";
        Bundle bundle = packageInfo.applicationInfo.metaData;
        // Missing metadata and a missing or empty "LedProvider" entry both map to
        // RET_PKG_VERSION_LOW.
        if (null == bundle) {
            return Pair.create(LedErrorCode.RET_PKG_VERSION_LOW, null);
        }
        Set<String> keySet = bundle.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.equals("LedProvider")) {
                provider = bundle.getString(key);
                break;
            }
        }
        if (TextUtils.isEmpty(provider)) {
            return Pair.create(LedErrorCode.RET_PKG_VERSION_LOW, null);
        }
        Uri uri = Uri.parse("content://" + provider);
        return Pair.create(0, uri);
    }

    private void linkToDeath(IBinder binder) {
        try {
            // linkToDeath throws RemoteException when the binder is already dead; the exception is
            // only printed, and getBinder's liveness check then rejects that binder.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // Clears the cache so the next getBinder call does a fresh provider lookup.
                    ledBinder = null;
                }
            }, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
