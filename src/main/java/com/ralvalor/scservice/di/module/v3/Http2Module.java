/*
 * Provides a default-configured OkHttpClient and wraps it in a Retrofit OkClient. Both carry the
 * @ConnSecurity2("http") qualifier, which keeps them apart from the "https" bindings in
 * Https2Module.
 */
package com.ralvalor.scservice.di.module.v3;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scs_data.di.annotation.ConnSecurity2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.client.OkClient;

@Module
public class Http2Module {

    @Provides @Singleton @ConnSecurity2("http")
    OkHttpClient provideOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        return client;
    }

    @Provides @Singleton @ConnSecurity2("http")
    OkClient provideOkClient(@ConnSecurity2("http") OkHttpClient okHttpClient) {
        return new OkClient(okHttpClient);
    }

}
