/*
 * Keeps the application-scoped Context so callers can get an HTTP client; each buildOkHttp call
 * constructs a new OkHttps, returned as an OkHttpClient.
 */
package com.ralvalor.scs_data.net;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.safeauth.net.OkHttps;
import com.ralvalor.scs_data.di.annotation.Scoped2;

import javax.inject.Inject;

public class HttpsBuilder {
    Context context;
    @Inject
    public HttpsBuilder(@Scoped2("application") Context context) {
        this.context = context;
    }

    public OkHttpClient buildOkHttp(){
        return new OkHttps(context);
    }

}
