/*
 * Captures logcat in a worker thread named "ForLogService" when started with the startOnceLog
 * method extra. A repeat request while that thread is alive starts nothing, and any other or
 * missing method value is ignored. START_NOT_STICKY keeps the system from recreating the service
 * after its process is killed.
 */
package com.ralvalor.safekeyservice.forlog;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ralvalor.safekeyservice.forlog.utils.LogcatUtils;

/**
 * 抓取logcat日志的服务：ForLogProvider.startOnceLog 启动，stopOnceLog 停止（随后杀掉进程，
 * logcat 子进程随之结束）。
 */
public class ForLogService extends Service {

    private Thread logThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String method = intent == null ? null : intent.getStringExtra(ForLogJobScheduleService.KEY_method);
        Log.d("forLog", "ForLogService method: " + method);
        if (ForLogProvider.KEY_startOnceLog.equals(method) && (logThread == null || !logThread.isAlive())) {
            logThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    LogcatUtils.startLogcat2File();
                }
            }, "ForLogService");
            logThread.start();
        }
        return START_NOT_STICKY;
    }
}
