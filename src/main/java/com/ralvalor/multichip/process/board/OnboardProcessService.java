/*
 * Keeps the onboard chip process registered with the status manager. onCreate registers
 * OnboardProcessReceiver, then on the shared SuperThreadRun executor builds the binder parameters
 * once so the card status is sent. Each onStartCommand submits a registration of this service's
 * Messenger binder with chip type 1 to JarMultiChipStatusManager.
 */
package com.ralvalor.multichip.process.board;

import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.SuperThreadRun;

/**
 * 板载芯片进程
 */
public class OnboardProcessService extends CardProcessService {

    /**
     * The Handler has no callback or subclass here; only the Messenger's binder is used, passed
     * along at registration.
     */
    private Messenger messenger = new Messenger(new Handler());

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        SuperThreadRun.service.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor, so registration may finish after onStartCommand has
                // returned.
                JarMultiChipStatusManager.getInstance().cardProcessRegister(getApplicationContext(), messenger.getBinder(), 1);
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiverStartUpCardProcessReceiver(new OnboardProcessReceiver());
        SuperThreadRun.service.submit(new Runnable() {
            @Override
            public void run() {
                // The returned list is discarded; the call is made for its side effect of sending
                // the card status.
                OnboardJniApiHandle.getInstance().getAllJniApiParams(getApplicationContext());
            }
        });
    }
}
