/*
 * Turns an OkHttpClient from its provider into a Retrofit OkClient through
 * HttpsModule.provideSocOksClient, and refuses null so that Dagger never hands out a missing
 * client.
 */
package com.ralvalor.scservice.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.OkClient;

public final class HttpsModule_ProvideSocOksClientFactory implements Factory<OkClient> {
    private final HttpsModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public HttpsModule_ProvideSocOksClientFactory(HttpsModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override public OkClient get() {
        // No caching happens here: each get() pulls a client and calls the module method again, so
        // any single-instance behaviour depends on how the component wraps this factory.
        OkClient client = module.provideSocOksClient(okHttpClientProvider.get());
        if (client == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return client;
    }

    public static Factory<OkClient> create(HttpsModule module,
                                                Provider<OkHttpClient> okHttpClientProvider) {
        return new HttpsModule_ProvideSocOksClientFactory(module, okHttpClientProvider);
    }
}
