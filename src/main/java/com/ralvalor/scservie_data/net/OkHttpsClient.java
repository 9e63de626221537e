package com.ralvalor.scservie_data.net;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservie_data.di.annotation.Scoped;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The OkHttpClient behind the CKMS REST calls, with the service's time-outs. The platform's trust
 * store checks the server certificates.
 */
public class OkHttpsClient extends OkHttpClient {
    public static final int TIME_OUT_UNIT = 30 * 1000;

    @Inject
    public OkHttpsClient(@Scoped("application") Context context) {
        setConnectTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setReadTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        setWriteTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
    }
}
