package com.ralvalor.tmc;

import android.os.Handler;

/**
 * Makes TMCAPI's primary covered-card implementation, which reports to handler whether the
 * card is supported.
 */
public class PrimaryTmcFactory {

    public static TmcInterface create(Handler handler) {
        // No implementation of TmcInterface is built yet: TMCAPI then opens nothing and the
        // covered card stays absent.
        return null;
    }
}
