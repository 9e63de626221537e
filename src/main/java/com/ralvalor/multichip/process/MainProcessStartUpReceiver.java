/*
 * Base receiver for the main-process start-up broadcast. sendMainProcessStartUpEvent broadcasts
 * ACTION_MAIN_PROCESS_START_UP, and subclasses override onReceive to restart their chip service;
 * the base onReceive only logs.
 */
package com.ralvalor.multichip.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 主进程启动事件的接收者基类：主进程（CardStatusProvider）启动时发出事件，
 * 各芯片进程收到后重新启动自己的服务并向主进程登记
 */
public class MainProcessStartUpReceiver extends BroadcastReceiver {

    public static final String ACTION_MAIN_PROCESS_START_UP = "com.ralvalor.multichip.process.MainProcessStartUp";

    private static final String TAG = "MainProcessStartUp";

    /**
     * 发送主进程启动事件（只发给本应用）
     */
    public static void sendMainProcessStartUpEvent(Context context) {
        Intent intent = new Intent(ACTION_MAIN_PROCESS_START_UP);
        // setPackage confines delivery to this package, matching the not-exported registration in
        // CardProcessService.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, getClass().getSimpleName() + " main process start up");
    }
}
