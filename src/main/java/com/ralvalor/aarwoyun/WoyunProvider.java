/*
 * ContentProvider used only as an entry point: its data methods are stubs, and call() hands out
 * the WoyunPhoneBinder. Before answering, call() records the calling package under the caller's
 * uid and pid in PkgInfoCache. The binder reads that record for its signature check.
 */
package com.ralvalor.aarwoyun;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

public class WoyunProvider extends ContentProvider {
    @Override
    public boolean onCreate() {

        // Stores the provider's context in ApplicationContext when the provider is created.
        ApplicationContext.setContext(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // An empty method or arg gives null instead of a bundle. Any pair other than GetBinder
        // with WoyunPhoneBinder gives ret -10008.
        if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(arg)){

            int uid = Binder.getCallingUid();
            int pid = Binder.getCallingPid();

            // The package is recorded for every non-empty request, even one that then gets an
            // error code.
            String callingPackage = getCallingPackageSafe(getContext());
            PkgInfoCache.getInstance().setPkgName(uid, pid, callingPackage);

            Bundle bundle = new Bundle();
            if (method.equals("GetBinder") && "WoyunPhoneBinder".equals(arg)) {

                WoyunPhoneBinder binder = WoyunPhoneBinder.getInstance(getContext());
                bundle.putInt("ret", 0);
                bundle.putBinder("Binder", binder.asBinder());
            } else {

                bundle.putInt("ret", -10008);
            }
            return bundle;
        }
        return null;
    }


    /**
     * If getCallingPackage throws, the package manager's name for the calling uid is used. An
     * unknown uid gives an empty string, so null is never cached.
     */
    private String getCallingPackageSafe(Context context) {
        try {
            return getCallingPackage();
        } catch (Exception e) {
            // fall back to resolving the package by the calling uid
        }
        int uid = Binder.getCallingUid();
        String packageName = context.getPackageManager().getNameForUid(uid);
        if (TextUtils.isEmpty(packageName)) {
            packageName = "";
        }
        return packageName;
    }

}
