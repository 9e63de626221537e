/*
 * Enum singleton holding one Retrofit OkClient over the HTTPS client; it is built on first use of
 * INSTANCE, so ApplicationContext must already provide a context at that point.
 */
package com.ralvalor.aarwoyun.net;

import com.ralvalor.aarwoyun.ApplicationContext;

import retrofit.client.OkClient;

/**
 * okHttpclient 工具类
 */
public enum RetrofitOkClient {
    INSTANCE;
    private final OkClient okClient;

    RetrofitOkClient() {
        OkHttpsClient_woyun okhttpclient_https = new OkHttpsClient_woyun(ApplicationContext.getContext());
        okClient = new OkClient(okhttpclient_https);
    }

    public OkClient getOkClient() {
        return okClient;
    }
}
