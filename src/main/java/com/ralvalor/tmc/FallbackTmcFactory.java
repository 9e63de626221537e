package com.ralvalor.tmc;

import android.os.Handler;

/**
 * Makes TMCAPI's fallback covered-card implementation, which reports to handler whether the
 * card is supported.
 */
public class FallbackTmcFactory {

    public static TmcInterface create(Handler handler) {
        return new FallbackTmc(handler);
    }
}
