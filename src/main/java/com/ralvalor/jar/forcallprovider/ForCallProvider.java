/*
 * Picks which installed package to talk to and builds the content URI of its proxy provider.
 * getCallPkg walks a fixed priority list and returns the first package that PackageManager knows:
 * the four fixed package constants first, then the caller's own package. Both URI methods use that
 * package plus KEY_SUFFIX as the authority. getGetProxyProviderUri also checks that a provider
 * answers there, and onlyGetProxyProviderUri does not. getCallMultiChipProviderPrefix builds a
 * list of authority prefixes instead of choosing one package.
 */
package com.ralvalor.jar.forcallprovider;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class ForCallProvider {

    private static final String PKG_SAFE_KEY_SERVICE = "com.ralvalor.safekeyservice";
    private static final String PKG_SAFE_CLIENT = "com.ralvalor.safeclient";
    private static final String PKG_SAFE_CLIENT_ZJ_JW = "com.ssl";
    private static final String PKG_UAAC = "com.ralvalor.uaac";
    private static final String KEY_SUFFIX = ".provider.GetProxyProvider";


    /**
     * 进行cpu调用的包名，取第一个已安装的包
     */
    public static String getCallPkg(Context context) {
        if (context == null) {
            // Without a context the install check can't run, so the first-priority package is
            // assumed.
            return PKG_SAFE_KEY_SERVICE;
        }
        PackageManager pm = context.getPackageManager();
        String pkgName;
        for (String aPkgList : getPkgList(context)) {
            pkgName = aPkgList;
            try {
                // Only whether the lookup succeeds matters, and the returned info is discarded. A
                // package that isn't installed throws here, and the loop moves on to the next
                // candidate.
                pm.getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("ForCall", "pkg NameNotInstall: " + pkgName);
                continue;
            }
            return pkgName;
        }
        return PKG_SAFE_KEY_SERVICE;
    }

    /**
     * 支持多芯片使用的MultiChipProvider的PrefixList，固定包名+调用方包名
     */
    public static ArrayList<String> getCallMultiChipProviderPrefix(Context context) {
        ArrayList<String> providerPrefixList = new ArrayList<>();
        //添加cpk固定包名
        providerPrefixList.add(PKG_SAFE_KEY_SERVICE);
        //兼容安全客户端
        providerPrefixList.add(PKG_SAFE_CLIENT);
        // 可以添加 上述特殊唯一的包名
        if (context == null) {
            return providerPrefixList;
        } else {
            String callPkgName = context.getPackageName();
            // Skips an empty name and avoids duplicates. A caller whose package equals
            // PKG_SAFE_CLIENT still gets a two-entry list. Any other caller gets three entries,
            // with its own package last.
            if (!TextUtils.isEmpty(callPkgName) && !providerPrefixList.contains(callPkgName)) {
                providerPrefixList.add(callPkgName);
            }
            return providerPrefixList;
        }
    }

    /**
     * The order sets the priority used in getCallPkg. The caller's package comes last, so it is
     * picked only when none of the four fixed packages is installed. Needs a non-null context.
     */
    private static ArrayList<String> getPkgList(Context context) {
        ArrayList<String> pkgList = new ArrayList<>();
        pkgList.add(ForCallProvider.PKG_SAFE_KEY_SERVICE);
        pkgList.add(ForCallProvider.PKG_SAFE_CLIENT);
        pkgList.add(ForCallProvider.PKG_SAFE_CLIENT_ZJ_JW);
        pkgList.add(ForCallProvider.PKG_UAAC);
        // 可以添加 上述特殊唯一的包名
        String callPkgName = context.getPackageName();
        pkgList.add(callPkgName);
        return pkgList;
    }

    /**
     * 获取GetProxyProvider的Uri，用于获取调用服务的相关Binder
     */
    public static Uri getGetProxyProviderUri(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        String pkg = getCallPkg(context);
        ContentResolver contentResolver = context.getContentResolver();
        {
            Uri getProxyProviderUri = Uri.parse("content://" + pkg + KEY_SUFFIX);
            ContentProviderClient contentProviderClient = contentResolver.acquireContentProviderClient(getProxyProviderUri);
            // A null client means no provider is published at that authority, so null is returned
            // instead of the URI. The client is acquired only as a probe and is let go before
            // returning.
            if (contentProviderClient != null) {
                contentProviderClient.release();
                try {
                    // close() only exists on newer platform versions
                    contentProviderClient.getClass().getMethod("close");
                    contentProviderClient.close();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                return getProxyProviderUri;
            } else {
                return null;
            }
        }
    }

    public static Uri onlyGetProxyProviderUri(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        String pkg = getCallPkg(context);
        // Gives the same URI as getGetProxyProviderUri, but without checking that a provider
        // exists there.
        return Uri.parse("content://" + pkg + KEY_SUFFIX);
    }
}
