package com.ralvalor.tmc;

import android.os.Handler;

/**
 * Makes TMCAPI's primary covered-card implementation, which reports to handler whether the
 * card is supported.
 */
public class PrimaryTmcFactory {

    public static TmcInterface create(Handler handler) {
        return new PrimaryTmc(handler);
    }
}
