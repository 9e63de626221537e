/*
 * Stand-in for the covered card's last transport (tried by TmcClient after the OMAPI channels):
 * this device has none, so opening reports false (on the opening thread's looper) and nothing is sent.
 */
package com.ralvalor.tmcjar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FallbackChannel {

    public interface FallbackChannelListener {
        void onResult(boolean result);
    }

    public FallbackChannel(Context context, final FallbackChannelListener listener) {
        new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false);
            }
        });
    }

    /** No card answers: null, as a channel gives when the exchange fails. */
    public byte[] transmit(byte p1, byte p2, byte[] commandApdu) {
        return null;
    }
}
