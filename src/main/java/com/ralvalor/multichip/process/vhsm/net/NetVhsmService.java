/*
 * Service kept running for the netVhsm process. On creation it registers the card-process start-up
 * receiver. On every start command it registers this process with the chip status manager under
 * chip type 32, handing over the binder of a Messenger. Registration runs on the shared
 * SuperThreadRun executor, so onStartCommand does not wait for it. The provider starts this
 * service, and killSelf starts it just before the process dies.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.SuperThreadRun;

public class NetVhsmService extends CardProcessService {

    private final static String TAG = "NetVhsmServiceTag";

    /**
     * The Handler has no handleMessage override, so messages sent through this Messenger are
     * ignored. The binder serves the status manager as a handle to this process.
     */
    private Messenger messenger = new Messenger(new Handler());

    @Override
    public void onCreate() {
        super.onCreate();
        receiverStartUpCardProcessReceiver(new NetVhsmProcessReceiver());
        Log.d(TAG, NetVhsmService.class.getSimpleName() + " onCreate");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SuperThreadRun.service.submit(new Runnable() {
            @Override
            public void run() {
                JarMultiChipStatusManager.getInstance().cardProcessRegister(getApplicationContext(), messenger.getBinder(), 32);
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, NetVhsmService.class.getSimpleName() + " onDestory");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so bindService receives no binder; the service is only started, never
        // bound.
        return null;
    }

}
