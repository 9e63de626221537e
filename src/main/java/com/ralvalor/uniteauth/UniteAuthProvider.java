/*
 * Acts as the entry point for clients: its call records who is calling and, for a supported
 * version, returns the UniteAuthBinder that handles the actual requests. The standard data
 * operations do nothing and return 0 or null.
 */
package com.ralvalor.uniteauth;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Description: 统一认证授权码申请入口
 * <p>
 */

public class UniteAuthProvider extends ContentProvider {

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
    public boolean onCreate() {
        ApplicationContext.setContext(getContext().getApplicationContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A null or empty method or arg, or null extras, returns no bundle and records nothing.
        if(TextUtils.isEmpty(method) || TextUtils.isEmpty(arg) || extras ==null){
            return null;
        }

        //获取调用方uid及pid
        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();
        //获取调用方包名
        String pkgName = getCallingPackageSafe(getContext());
        //将uid, pid与应用包名缓存到内存，方便后续调用使用
        PkgNameCache.getInstance().setPkgName(uid,pid,pkgName);
        //判断是否支持调用方的接口版本（仅支持1）
        int version = extras.getInt("version");
        if (!judgeIsSupport(version)) {
            Bundle bun = new Bundle();
            bun.putInt("ret", -2);
            return bun;
        }
        if (method.equals("GetBinder")) {
            Bundle bun = new Bundle();
            bun.putInt("ret", 0);
            // The same binder singleton goes to every caller; callers are told apart later by
            // their uid and pid.
            bun.putBinder("Binder", UniteAuthBinder.getInstance(getContext()));
            return bun;
        } else {
            Bundle bun = new Bundle();
            bun.putInt("ret", -3);
            return bun;
        }
    }

    /**
     * 获取应用包名
     *
     * @param context
     * @return
     */
    private String getCallingPackageSafe(Context context) {
        String pkgName = "";
        try{
            // getCallingPackage can throw SecurityException; the fallback resolves the name from
            // the uid through PackageManager, and an unresolvable uid stores an empty name.
            pkgName = getCallingPackage();
        }catch (Exception e){
            int callingUid = Binder.getCallingUid();
            pkgName = context.getPackageManager().getNameForUid(callingUid);
            if(TextUtils.isEmpty(pkgName)){
                pkgName = "";
            }
        }
        return pkgName;
    }

    /**
     * 判断接口版本是否支持
     *
     * @param version
     * @return
     */
    private boolean judgeIsSupport(int version){
        return version == 1;
    }
}
