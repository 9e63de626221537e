/*
 * Stand-in for the SIMalliance Open Mobile API (org.simalliance.openmobileapi, the platform's secure
 * element service). This device has no secure element reader: the service connects and lists none.
 * It reports the connection on the looper of the thread that made it (the main one when it has none).
 */
package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SEService {

    /** Told once the service is connected. */
    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private boolean connected;

    public SEService(Context context, final CallBack listener) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        connected = true;
        if (listener != null) {
            new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.serviceConnected(SEService.this);
                }
            });
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** The secure element readers of this device: none. */
    public Reader[] getReaders() {
        if (!connected) {
            throw new IllegalStateException("service not connected to system");
        }
        return new Reader[0];
    }

    public void shutdown() {
        connected = false;
    }
}
