/*
 * Base service for a chip process. onStartCommand returns START_STICKY, so the system recreates
 * the service after its process is killed. Subclasses can register a MainProcessStartUpReceiver
 * through receiverStartUpCardProcessReceiver; it is kept in startUpReceiver so a later
 * registration or onDestroy can unregister it. startService logs any failure to start instead of
 * throwing.
 */
package com.ralvalor.multichip.process;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * 芯片进程服务基类：保持芯片进程存活，并接收主进程启动事件
 */
public class CardProcessService extends Service {

    private static final String TAG = "CardProcessService";

    private MainProcessStartUpReceiver startUpReceiver;

    /**
     * 启动芯片进程服务；后台不允许启动时只记录日志
     */
    public static void startService(Context context, Intent intent) {
        // Context.startService can throw, for example IllegalStateException for a background app
        // on Android 8 and later; the catch turns that into a log line.
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.e(TAG, "startService " + intent.getComponent() + " failed: " + e.getMessage());
        }
    }

    /**
     * 注册主进程启动事件的接收者
     */
    protected void receiverStartUpCardProcessReceiver(MainProcessStartUpReceiver receiver) {
        // Unregistering the previous receiver first keeps at most one registered per service.
        if (startUpReceiver != null) {
            unregisterReceiver(startUpReceiver);
        }
        startUpReceiver = receiver;
        IntentFilter filter = new IntentFilter(MainProcessStartUpReceiver.ACTION_MAIN_PROCESS_START_UP);
        // The flags overload exists from API 33; RECEIVER_NOT_EXPORTED limits delivery to this
        // app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (startUpReceiver != null) {
            unregisterReceiver(startUpReceiver);
            startUpReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
