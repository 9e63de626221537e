/*
 * Keeps a started service in the foreground with a bare Notification. On API level 18 and above it
 * first starts SimpleService, then calls startForeground with the same id.
 */
package com.ralvalor.scservice.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class MainService extends Service {

    /**
     * The same id is used in both branches of onStartCommand.
     */
    private static final int KEEP_SERVICE_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(KEEP_SERVICE_ID, new Notification());
        } else {
            Intent innerIntent = new Intent(this, SimpleService.class);
            startService(innerIntent);
            startForeground(KEEP_SERVICE_ID, new Notification());
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
