/*
 * Activity that calls back whoever launched it and then finishes at once, showing nothing.
 * callback takes a Bundle extra from the launch intent, pulls an IRelateStart binder from it, and
 * passes this app's versionName. getVersionName returns "" when the package lookup fails.
 */
package com.ralvalor.multichip.process;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ralvalor.multichip.IRelateStart;
import com.ralvalor.multichip.param.ParamKeywords;

/**
 * 被客户端（RelateStart）拉起以启动服务应用；启动后回调客户端并立即关闭
 */
public class RelateStartActivity extends Activity {

    private static final String TAG = "RelateStartActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent, bundle or binder only skips the callback; finish runs in every case.
        callback(getIntent());
        finish();
    }

    private void callback(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra(ParamKeywords.KEY_Bundle_bundle);
        if (bundle == null) {
            return;
        }
        IBinder binder = bundle.getBinder(ParamKeywords.KEY_Binder_Binder);
        if (binder == null) {
            return;
        }
        try {
            IRelateStart.Stub.asInterface(binder).callback(getVersionName());
        } catch (RemoteException e) {
            Log.e(TAG, "callback failed: " + e.getMessage());
        }
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
