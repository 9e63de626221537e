package com.ralvalor.kdc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

/**
 * Hands out the KDC binders. The client library finds this provider by its meta-data
 * key = "kdc" and calls GetBinder (online, IKdc) or GetOfflineBinder (IKdcOffline).
 */
public class KdcProvider extends ContentProvider {

    public static final String METHOD_GetBinder = "GetBinder";
    public static final String METHOD_GetOfflineBinder = "GetOfflineBinder";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        cacheCallingPkg();
        Binder binder;
        if (METHOD_GetBinder.equals(method)) {
            binder = KdcBinder.getInstance(getContext());
        } else if (METHOD_GetOfflineBinder.equals(method)) {
            binder = KdcOfflineBinder.getInstance(getContext());
        } else {
            return super.call(method, arg, extras);
        }
        Bundle ret = new Bundle();
        ret.putInt("ret", 0);
        ret.putBinder("Binder", binder);
        return ret;
    }

    /**
     * Records the caller's package under "uid_pid", read back by KdcAppUtils when several
     * packages share the caller's uid.
     */
    private void cacheCallingPkg() {
        String pkgName = getCallingPackage();
        if (pkgName != null) {
            System.setProperty(Binder.getCallingUid() + "_" + Binder.getCallingPid(), pkgName);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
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
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
