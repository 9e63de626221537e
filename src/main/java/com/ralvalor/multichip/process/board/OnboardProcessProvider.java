/*
 * Entry point of the onboard chip process: a ContentProvider whose only working interface is call.
 * onCreate checks that the onboard chip may be used, then starts OnboardProcessService and
 * registers ProcessExitsReceiver. call answers "GetJniApiBinder" with ret 0 and the list from
 * OnboardJniApiHandle, and answers "SpiConfig" with the Bundle from spiConfig. Other method names
 * fall through to the ContentProvider default, and the query, insert, update and delete methods
 * return null or 0.
 */
package com.ralvalor.multichip.process.board;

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

public class OnboardProcessProvider extends ContentProvider {

    public static final String TAG = "OnboardProcessTag";

    public OnboardProcessProvider() {
        super();
    }

    @Override
    public boolean onCreate() {
        // Outside a binder transaction, getCallingPid and getCallingUid report this process's own
        // ids.
        Log.e(TAG, "onCreate pid " + Binder.getCallingPid() + "  uid = " + Binder.getCallingUid() + " pkgName = " + getCallingPackage());
        if (!MultiJniApiConfig.getInstance(getContext()).judgeChipCanUse(OnboardChipForCall.NAME_PROCESS_ONBOARD)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), OnboardProcessService.class);
        CardProcessService.startService(getContext(), intent);
        ProcessExitsReceiver.register(getContext());
        // The same false is returned whether or not the service was started.
        return false;
    }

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
    public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.e(TAG, "call method: " + method);
        Log.e(TAG, "calling pid " + Binder.getCallingPid() + "  uid = " + Binder.getCallingUid() + " pkgName = " + getCallingPackage());
        Bundle result = new Bundle();
        if ("GetJniApiBinder".equals(method)) {
            ArrayList<Bundle> parcelableArrayList = OnboardJniApiHandle.getInstance().getAllJniApiParams(getContext());
            // ret is 0 even when the list is empty, so callers must check the list size to know
            // whether a binder was returned.
            result.putInt("ret", 0);
            result.putParcelableArrayList("JniApiParam", parcelableArrayList);
            Log.e(TAG, "result list size = " + (parcelableArrayList != null ? parcelableArrayList.size() : 0));
            return result;
        } else if ("SpiConfig".equals(method)) {
            // Returns null when extras is null, because spiConfig rejects a null Bundle.
            return OnboardJniApiHandle.getInstance().spiConfig(getContext(), extras);
        }
        return super.call(method, arg, extras);
    }

}
