/*
 * Supplies an OkHttpClient to Dagger by passing a SocHttpsBuilder, fetched from its provider on
 * each call, into HttpsModule.provideSocOkHttpsClient and rejecting a null result. Its output type
 * is the input type that HttpsModule_ProvideSocOksClientFactory asks for.
 */
package com.ralvalor.scservice.di.module;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservie_data.net.soc.SocHttpsBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpsModule_ProvideSocOkHttpsClientFactory implements Factory<OkHttpClient>{
    private final HttpsModule module;
    private final Provider<SocHttpsBuilder> socHttpsBuilderProvider;

    public HttpsModule_ProvideSocOkHttpsClientFactory(HttpsModule module, Provider<SocHttpsBuilder> socHttpsBuilderProvider) {
        this.module = module;
        this.socHttpsBuilderProvider = socHttpsBuilderProvider;
    }

    @Override public OkHttpClient get() {
        // The builder provider is asked on every get(), and this factory keeps no cached client of
        // its own.
        OkHttpClient client = module.provideSocOkHttpsClient(socHttpsBuilderProvider.get());
        if (client == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return client;
    }

    public static Factory<OkHttpClient> create(HttpsModule module,
                                               Provider<SocHttpsBuilder> socHttpsBuilderProvider) {
        return new HttpsModule_ProvideSocOkHttpsClientFactory(module, socHttpsBuilderProvider);
    }
}
