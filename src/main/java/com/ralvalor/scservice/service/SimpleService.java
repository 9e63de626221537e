package com.ralvalor.scservice.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainService: it takes the same foreground id as MainService and stops at once, which
 * takes that notification away again while MainService stays in the foreground.
 */
public class SimpleService extends Service {

    private static final int KEEP_SERVICE_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(KEEP_SERVICE_ID, new Notification());
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
