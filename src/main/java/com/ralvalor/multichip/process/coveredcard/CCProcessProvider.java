/*
 * Entry point of the covered-card process; onCreate runs when that process starts. If
 * MultiJniApiConfig allows the chip, onCreate starts CCProcessService and registers
 * ProcessExitsReceiver. call handles "GetJniApiBinder", which returns the current covered-card
 * info list, and "CcSetLogFlag", which sets the TMC log flag; both reply with ret 0. callingFlag
 * counts calls in progress, readable through getCallingFlag before the process exits. The query
 * and change methods return null or 0.
 */
package com.ralvalor.multichip.process.coveredcard;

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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 贴膜卡进程的入口：提供贴膜卡的 JniApi binder
 */
public class CCProcessProvider extends ContentProvider {

    private static final String TAG = "CCProcessTag";

    /**
     * 正在处理的调用数，进程退出前等待其归零
     */
    private static final AtomicInteger callingFlag = new AtomicInteger(0);

    public static int getCallingFlag() {
        return callingFlag.get();
    }

    @Override
    public boolean onCreate() {
        // Outside a binder transaction, getCallingPid and getCallingUid report this process's own
        // pid and uid.
        Log.e(TAG, "onCreate pid " + Binder.getCallingPid() + "  uid = " + Binder.getCallingUid());
        if (!MultiJniApiConfig.getInstance(getContext()).judgeChipCanUse(CCChipForCall.NAME_PROCESS_CC)) {
            return false;
        }
        Intent intent = new Intent(getContext(), CCProcessService.class);
        CardProcessService.startService(getContext(), intent);
        ProcessExitsReceiver.register(getContext());
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.e(TAG, "call method: " + method);
        // The count rises before dispatch and falls in finally, so it returns to its old value
        // even when a handler throws.
        callingFlag.incrementAndGet();
        try {
            if ("GetJniApiBinder".equals(method)) {
                ArrayList<Bundle> bundles = CCJniApiHandle.getInstance().getCurrentCoveredCardInfo(getContext());
                Bundle result = new Bundle();
                result.putInt("ret", 0);
                result.putParcelableArrayList("JniApiParam", bundles);
                return result;
            } else if ("CcSetLogFlag".equals(method)) {
                // Missing extras and a missing "flag" key both give false.
                boolean flag = extras != null && extras.getBoolean("flag");
                CCJniApi.getInstance(getContext()).getTMCAPI().SetLogFlag(flag);
                Bundle result = new Bundle();
                result.putInt("ret", 0);
                return result;
            }
            // Other method names fall through to ContentProvider.call, which returns null.
            return super.call(method, arg, extras);
        } finally {
            callingFlag.decrementAndGet();
        }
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
