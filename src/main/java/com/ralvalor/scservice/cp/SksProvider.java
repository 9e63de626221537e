/*
 * Hands out service binders to client libraries through the provider's call method and picks the
 * binder by the arg string. An empty arg selects the version 1 SksBinder, "2" selects SksBinderV2,
 * and "BackupRestore" or "ckms_backup" select the two backup/restore binders. Before choosing,
 * every call resolves the caller's package, broadcasts it within this app, and records it with the
 * caller's uid and pid in AppUtils. The binder is returned in the Bundle under "binder", and
 * unmatched requests get null. The data operations all throw, so call is the only entry point that
 * is served.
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

import com.ralvalor.scservice.backuprestore.BackupRestoreBinder;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkBinder;
import com.ralvalor.scservice.v1.SksBinder;
import com.ralvalor.scservice.v2.SksBinderV2;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.utils.AppUtils;

public class SksProvider extends ContentProvider {
    /**
     * The arg value that selects the version 2 binder.
     */
    private final String jar_ver_2 = "2";
    private final String BACKUPRESTORE = "BackupRestore";
    private final String BACKUPRESTORE_sdk = "ckms_backup";
    /**
     * The method name that the two Sks branches require; the backup branches ignore the method.
     */
    private final String METHOD_NAME = "getBinder";
    private final String BINDER_TAG = "binder";
    /**
     * Each holds the last instance returned by getInstance, and each matching call overwrites it.
     */
    private SksBinder binder;
    private SksBinderV2 binderV2;

    @Override
    public boolean onCreate() {
        // Reports successful creation without initialising anything; binders are obtained on
        // demand in call.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * call
     * @param method  方法(getBinder)
     * @param arg	    跟method相对应的参数(空、2、BackupRestore或ckms_backup)
     * @param extras  这个是bundle void
     * @return Bundle
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The Sks branches receive this application context, while the backup branches call
        // getContext() themselves.
        Context context = getContext().getApplicationContext();

        Bundle bundle = null;
        bundle = getBundleByJarVer(context, method, arg);

        return bundle;
    }

    /**
     * jarVer is the call's arg. Traces: arg null with method "getBinder" returns the SksBinder;
     * arg "2" with method "other" logs and falls through to null; arg "ckms_backup" returns the
     * SDK binder whatever the method is.
     */
    private Bundle getBundleByJarVer(Context context, String method, String jarVer){
        // 推送 appCall 广播

        String callPkgName = getCallingPackageSafe(getContext());

        // The broadcast and the caller registration run before arg is checked, so even requests
        // that end up returning null are reported.
        sendCallAppInfoBroadcast(callPkgName);

        // 初始化设置调用方的信息
        AppUtils.setPkgNameForUidAndPid(callPkgName, Binder.getCallingUid(), Binder.getCallingPid());

        // TextUtils.isEmpty treats null and "" alike, so both select version 1.
        if (TextUtils.isEmpty(jarVer)) {
            binder = SksBinder.getInstance(context);
            if (binder == null) {
                LogUtil.getUtils().d("ContentPrivider 中获取到的binder为空");
                // When no binder is available the result is null, not an empty Bundle.
                return null;
            }
            LogUtil.getUtils().d("ContentPrivider 中获取到的binder : " + binder.toString());
            if (!TextUtils.isEmpty(method) && method.equals(METHOD_NAME)) {
                LogUtil.getUtils().d("收到的method为 ： " + method);

                Bundle bundle = new Bundle();
                bundle.putBinder(BINDER_TAG, binder);
                return bundle;
            } else {
                // Reached for any method other than getBinder, after which control falls to the
                // final return null.
                LogUtil.getUtils().d("收到的method为空");
            }
        } else if (jar_ver_2.equals(jarVer)) {
            binderV2 = SksBinderV2.getInstance(context);
            if (binderV2 == null) {
                LogUtil.getUtils().d("ContentPrivider 中获取到的binder为空");
                return null;
            }
            if (!TextUtils.isEmpty(method) && method.equals(METHOD_NAME)) {
                Bundle bundle = new Bundle();
                bundle.putBinder(BINDER_TAG, binderV2);
                return bundle;
            } else {
                LogUtil.getUtils().d("收到的method为空");
            }
        }else if(BACKUPRESTORE.equals(jarVer)) { //备份还原服务
            // There is no method check here, unlike the Sks branches.
            BackupRestoreBinder backupRestoreBinder = BackupRestoreBinder.getInstance(getContext());
            Bundle bundle = new Bundle();
            bundle.putBinder(BINDER_TAG, backupRestoreBinder);
            return bundle;
        }else if(BACKUPRESTORE_sdk.equals(jarVer)){ //备份还原服务sdk
            BackupRestoreSdkBinder backupRestoreSdkBinder = BackupRestoreSdkBinder.getInstance(getContext());
            Bundle bundle = new Bundle();
            bundle.putBinder(BINDER_TAG,backupRestoreSdkBinder);
            return bundle;
        }

        // Unknown arg values end here, and so do Sks branches whose method is not getBinder.
        return null;
    }


    /**
     * 广播通知， 调用者包名
     * @param packageName
     */
    private void sendCallAppInfoBroadcast(String packageName){
        // Nothing is sent when no caller package was resolved.
        if(!TextUtils.isEmpty(packageName) && null != getContext()){
            Intent intent = new Intent();
            intent.setPackage(getContext().getPackageName());
            intent.setAction("com.ralvalor.safekeyservice.soc_APP_CALL");
            intent.putExtra("CALL_APP_NAME", packageName);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Returns the name from getCallingPackage. If that throws, it returns the package manager's
     * name for the caller's uid, with "" in place of a missing name on that path.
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
