/*
 * A content provider that works only through call(), serving as a registry that hands out Binder
 * objects by name. GetBinder looks the name up in the app's manifest meta-data. Names under
 * Binder#Provider# are forwarded to another provider's authority, and names under
 * Binder#ClassName# are served from binderMap or created by a static getInstance(Context) and
 * cached there. SetBinder and LoadBinder are allowed only for callers whose signature matches this
 * app, and they put binders into binderMap directly. Every call first records the caller's package
 * in a system property keyed by uid and pid.
 */
package com.ralvalor.base.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

public class FunProvider extends ContentProvider {
    private final static String TAG = "FunProviderTag";

    /**
     * Both maps are built once from meta-data by analyzeMetaDataMap and stay null until the first
     * GetBinder call.
     */
    private HashMap<String, String> binderProviderMap = null;
    private HashMap<String, String> binderClassNameMap = null;


    /**
     * 方法调用错误: 没有相应的方法！<br/>
     */
    public final static int RET_NO_SUCH_METHOD = -1;
    /**
     * A cache of binders by name, filled by setBinder, loadBinder and getBinderByClassName.
     * GetBinder returns an entry only for names also listed in the class-name meta-data.
     */
    private HashMap<String, Binder> binderMap = new HashMap<>(8);


    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // This runs before dispatch so that getPkgName can resolve this caller's package while its
        // request is handled.
        cacheCallingPkg();

        if (KeyWords.KEY_METHOD_GetBinder.equals(method)) {
            return getBinder(arg, extras);
        } else if (KeyWords.KEY_METHOD_SetBinder.equals(method)) {
            return setBinder(arg, extras);
        } else if (KeyWords.KEY_METHOD_LoadBinder.equals(method)) {
            return loadBinder(arg, extras);
        } else {
            // Unknown methods go to ContentProvider's default call, which returns null.
            return super.call(method, arg, extras);
        }
    }

    /**
     * Reads the value stored by cacheCallingPkg: for example, uid 10123 and pid 4567 look up
     * property "10123_4567". The result is null if that pair has never called in.
     */
    public static String getPkgName(int uid, int pid) {
        return System.getProperty(uid + "_" + pid);
    }

    private synchronized Bundle setBinder(String arg, Bundle extras) {
        //签名不匹配的应用无权限调用
        if (getContext().getPackageManager().checkSignatures(getCallingPackage(),
                getContext().getPackageName()) != PackageManager.SIGNATURE_MATCH) {
            return null;
        }

        // Each rejection returns null, which JarSetBinder reports as ERROR_NO_SUCH_METHOD.
        String binderName = extras.getString(KeyWords.KEY_String_binderName);
        if (TextUtils.isEmpty(binderName)) {
            return null;
        }

        IBinder binder = extras.getBinder(KeyWords.KEY_Binder_Binder);
        if (binder != null) {
            // A later set with the same name replaces the earlier binder.
            binderMap.put(binderName, (Binder) binder);
        } else {
            return null;
        }

        Bundle ret = new Bundle();
        ret.putInt(KeyWords.KEY_int_ret, 0);
        return ret;
    }

    private Bundle getBinder(String arg, Bundle extras) {
        Bundle ret = getBinderFromMetaData(arg, extras);

        if (ret != null) {
            return ret;
        }

        ret = new Bundle();
        // A caller using JarGetBinder receives this -1 as the ret code, which is numerically equal
        // to its ERROR_NO_SUCH_PROVIDER.
        ret.putInt(KeyWords.KEY_int_ret, RET_NO_SUCH_METHOD);
        Log.e(TAG, "(method = " + KeyWords.KEY_METHOD_GetBinder + " arg = " +
                arg +
                ") :  No such method!");
        return ret;
    }

    private Bundle getBinderFromMetaData(String arg, Bundle extras) {
        analyzeMetaDataMap();

        // Provider entries are checked first, so a name listed under both prefixes is forwarded
        // rather than created locally.
        if (binderProviderMap.containsKey(arg)) {
            return getBinderByProvider(arg, extras);
        } else if (binderClassNameMap.containsKey(arg)) {
            return getBinderByClassName(arg, extras);
        } else {
            return null;
        }
    }

    private Bundle getBinderByProvider(String arg, Bundle extras) {

        if (!binderProviderMap.containsKey(arg)) {
            return null;
        }

        Bundle ret;
        Uri uri = Uri.parse("content://" + binderProviderMap.get(arg));
        ret = getContext().getContentResolver().call(uri, KeyWords.KEY_METHOD_GetBinder, arg,
                extras);

        return ret;
    }

    private synchronized Bundle getBinderByClassName(String arg, Bundle extras) {
        Binder binder;
        // A cached binder is returned directly. Failures are not cached, so the next request for
        // that name retries reflection.
        if (binderMap.containsKey(arg)) {
            binder = binderMap.get(arg);
        } else if (binderClassNameMap.containsKey(arg)) {
            try {
                String className = binderClassNameMap.get(arg);
                Class clazz = Class.forName(className);
                // The class must declare a static getInstance(Context) that returns a Binder. A
                // missing method, a non-static method or a wrong return type ends in the catch and
                // gives a null result.
                Method method = clazz.getDeclaredMethod("getInstance", Context.class);
                binder = (Binder) method.invoke(null, getContext());
                binderMap.put(arg, binder);
            } catch (Exception e) {
                binder = null;
                e.printStackTrace();
            }
        } else {
            binder = null;
        }

        if (binder == null) {
            return null;
        }

        Bundle ret = new Bundle();
        ret.putInt(KeyWords.KEY_int_ret, 0);
        ret.putBinder(KeyWords.KEY_Binder_Binder, binder);

        return ret;
    }

    private synchronized void analyzeMetaDataMap() {
        // A non-null map means parsing has already happened, so the meta-data is read once per
        // provider instance.
        if (binderClassNameMap != null || binderProviderMap != null) {
            return;
        }

        Context ctt = getContext();
        if (ctt == null) {
            return;
        }

        ApplicationInfo appInfo = null;
        try {
            appInfo = ctt.getPackageManager().getApplicationInfo(ctt.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (appInfo == null) {
            return;
        }

        Bundle metaDataMap = appInfo.metaData;
        Set<String> keys = metaDataMap.keySet();

        binderProviderMap = new HashMap<>(8);
        binderClassNameMap = new HashMap<>(8);
        // Keys are split by prefix: "Binder#ClassName#crypto" with value "a.b.CryptoBinder"
        // becomes the binderClassNameMap entry crypto -> a.b.CryptoBinder. Other keys are ignored,
        // and non-string values become empty strings.
        for (String key : keys) {
            String value = metaDataMap.getString(key, "");
            if (key.startsWith("Binder#Provider#")) {
                String arg = key.substring("Binder#Provider#".length());
                binderProviderMap.put(arg, value);
            } else if (key.startsWith("Binder#ClassName#")) {
                String arg = key.substring("Binder#ClassName#".length());
                binderClassNameMap.put(arg, value);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The data methods below return empty results; all work happens in call().
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    private void cacheCallingPkg() {
        String pkgName = getCallingPackage();
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        // getCallingPackage can be null, and System.setProperty throws NullPointerException for a
        // null value.
        System.setProperty(uid + "_" + pid, pkgName);
    }

    private synchronized Bundle loadBinder(String arg, Bundle extras) {
        String pkg = getCallingPackage();
        //签名不匹配的应用无权限调用
        if (pkg == null || getContext().getPackageManager().checkSignatures(pkg,
                getContext().getPackageName()) != PackageManager.SIGNATURE_MATCH) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Starts as success and is overwritten with -1 if the caller's package or the class cannot
        // be loaded or constructed.
        bundle.putInt(KeyWords.KEY_int_ret, 0);
        try {
            Context pkgContext = getContext().createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // Loads classes from the caller's installed APK, with this provider's class loader as
            // parent, so shared classes such as Binder resolve to the same types as here.
            PathClassLoader classLoader = new PathClassLoader(pkgContext.getPackageCodePath(), this.getClass().getClassLoader());

            // extras must hold "ClassName", naming a class with a public Context constructor. That
            // constructor receives this provider's context, not the caller's.
            Constructor constructor = classLoader.loadClass(extras.getString("ClassName")).getConstructor(Context.class);
            Object binder = constructor.newInstance(getContext());
            // Stored under arg, replacing any binder of that name.
            binderMap.put(arg, (Binder) binder);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            e.printStackTrace();
            bundle.putInt(KeyWords.KEY_int_ret, -1);
        }
        return bundle;
    }
}
