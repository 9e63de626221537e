/*
 * Builds a default OkHttpClient and wraps it in retrofit's OkClient. Both are under the "http"
 * qualifier, so they do not clash with the "https" bindings of the same types.
 */
package com.ralvalor.scservice.di.module;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservie_data.di.annotation.ConnSecurity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.client.OkClient;

@Module
public class HttpModule {
    @Provides
    @Singleton
    @ConnSecurity("http")
    OkHttpClient provideOkHttpClient(){
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    @ConnSecurity("http")
    OkClient provideOkClient(@ConnSecurity("http") OkHttpClient okHttpClient){
        return new OkClient(okHttpClient);
    }
}
