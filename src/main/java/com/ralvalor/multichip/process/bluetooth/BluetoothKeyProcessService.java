/*
 * Bluetooth key chip-process service. Each onStartCommand submits a task to SuperThreadRun.service
 * that registers this process with JarMultiChipStatusManager, passing its Messenger binder and
 * type 4, then returns the base class's START_STICKY. Unlike the covered-card and TF services, it
 * registers no start-up receiver.
 */
package com.ralvalor.multichip.process.bluetooth;

import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.SuperThreadRun;

/**
 * 蓝牙key芯片进程
 */
public class BluetoothKeyProcessService extends CardProcessService {

    private Messenger messenger = new Messenger(new Handler());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SuperThreadRun.service.submit(new Runnable() {
            @Override
            public void run() {
                JarMultiChipStatusManager.getInstance().cardProcessRegister(getApplicationContext(), messenger.getBinder(), 4);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }
}
