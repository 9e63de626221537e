/*
 * Exposes one provider call, "UploadCert", which starts a certificate upload and reports its
 * result. The caller's package name is resolved first and broadcast inside this app. Then
 * UploadInfoManager.uploadCertInfo() runs synchronously on the calling binder thread, and its code
 * comes back in the Bundle under "ret". The query, insert, update, delete and type methods are
 * stubs that return null or 0.
 */
package com.ralvalor.scservice.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvalor.scservice.UpdateInfo.UploadInfoManager;
import com.ralvalor.scservice_domain.utils.LogUtil;

public class CertUploadProvider extends ContentProvider {

    private static final String METHOD_UPLOAD_CERT = "UploadCert";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        // Any other method name falls through to ContentProvider's default call, which returns
        // null.
        if(METHOD_UPLOAD_CERT.equals(method)){
            // 推送 appCall 广播

            String callPkgName = getCallingPackageSafe(getContext());

            // The broadcast goes out before the upload, so receivers learn of the call even if the
            // upload then fails.
            sendCallAppInfoBroadcast(callPkgName);

            Bundle bundle = new Bundle();

            LogUtil.getUtils().d("uploadCertInfo -- before");
            int retCode = UploadInfoManager.getInstance(getContext()).uploadCertInfo();
            LogUtil.getUtils().d("uploadCertInfo -- res: " + retCode);
            bundle.putInt("ret", retCode);

            return bundle;
        }

        return super.call(method, arg, extras);
    }
    
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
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
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    /**
     * 广播通知， 调用者包名
     * @param packageName
     */
    private void sendCallAppInfoBroadcast(String packageName){
        // Nothing is sent when the name is null or empty, which happens when no caller package
        // could be resolved.
        if(!TextUtils.isEmpty(packageName) && null != getContext()){
            Intent intent = new Intent();
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getContext().getPackageName());
            intent.setAction("com.ralvalor.safekeyservice.soc_APP_CALL");
            intent.putExtra("CALL_APP_NAME", packageName);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * If getCallingPackage throws, it falls back to the package manager's name for the binder
     * caller's uid. That fallback yields "" instead of null, but the normal path can still return
     * null.
     */
    private String getCallingPackageSafe(Context context){
        String pkgName = null;
        try {
            pkgName = getCallingPackage();
        } catch (Exception e) {
            int uid = Binder.getCallingUid();
            pkgName = context.getPackageManager().getNameForUid(uid);
            return TextUtils.isEmpty(pkgName) ? "" : pkgName;
        }

        return pkgName;
    }
}
