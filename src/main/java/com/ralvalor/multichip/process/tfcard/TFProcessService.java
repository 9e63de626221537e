/*
 * TF-card chip-process service. onCreate registers a TFProcessReceiver for start-up broadcasts.
 * Each onStartCommand queues a registration with JarMultiChipStatusManager, passing the Messenger
 * binder and type 2.
 */
package com.ralvalor.multichip.process.tfcard;

import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.SuperThreadRun;

/**
 * TF卡芯片进程
 */
public class TFProcessService extends CardProcessService {

    /**
     * Handler() binds to the creating thread's looper, which for a service is the main thread, so
     * messages sent to this binder are handled there.
     */
    private Messenger messenger = new Messenger(new Handler());

    @Override
    public void onCreate() {
        super.onCreate();
        receiverStartUpCardProcessReceiver(new TFProcessReceiver());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SuperThreadRun.service.submit(new Runnable() {
            @Override
            public void run() {
                JarMultiChipStatusManager.getInstance().cardProcessRegister(getApplicationContext(), messenger.getBinder(), 2);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }
}
