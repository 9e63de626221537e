/*
 * Exposes the TF-card process to other components through a content provider whose only working
 * entry point is call(); the query, insert, update, delete and getType overrides return null or
 * zero. When the provider is created and the configuration allows the "tfkey" chip, it starts
 * TFProcessService through CardProcessService and registers ProcessExitsReceiver. A
 * "GetJniApiBinder" call returns a Bundle holding ret 0 and, under "JniApiParam", the list of
 * Bundles that TFJniApiHandle reports for the current card.
 */
package com.ralvalor.multichip.process.tfcard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.ProcessExitsReceiver;

import java.util.ArrayList;

public class TFProcessProvider extends ContentProvider {
    private static final String TAG = "TfProcessTag";

    @Override
    public boolean onCreate() {
        Log.e(TAG, "onCreate pid " + Binder.getCallingPid() + "  uid = "
                + Binder.getCallingUid() + " pkgName = " + getCallingPackage());
        // The service start and receiver registration happen only when "tfkey" is usable; the
        // provider still answers call() either way.
        if (MultiJniApiConfig.getInstance(getContext()).judgeChipCanUse("tfkey")) {
            // 启动服务
            Intent intent = new Intent(getContext(), TFProcessService.class);
            CardProcessService.startService(getContext(), intent);
            ProcessExitsReceiver.register(getContext());
        }
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.e(TAG, "call method: " + method);
        Log.e(TAG, "calling pid " + Binder.getCallingPid() + "  uid = "
                + Binder.getCallingUid() + " pkgName = " + getCallingPackage());
        Bundle result = new Bundle();
        // 判断是否是要获取TfCard的binder
        if ("GetJniApiBinder".equals(method)) {
            ArrayList<Bundle> bundles = TFJniApiHandle.getInstance().getCurrentTFCardInfo(
                    getContext());
            // ret is 0 even when the list is null or empty, so callers must inspect the list
            // itself; the log below reports size 0 for null.
            result.putInt("ret", 0);
            result.putParcelableArrayList("JniApiParam", bundles);
            Log.e(TAG, "result list size = " + (bundles != null ? bundles.size() : 0));
            return result;
        }
        // Any other method name falls through to the ContentProvider default.
        return super.call(method, arg, extras);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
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
    public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
