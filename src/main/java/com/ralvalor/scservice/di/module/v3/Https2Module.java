/*
 * Provides two "https"-qualified bindings. The OkHttpClient is built by
 * HttpsBuilder.buildOkHttp(). The Retrofit OkClient is implemented by OksClient2 around an
 * injected OkHttpsClient2.
 */
package com.ralvalor.scservice.di.module.v3;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scs_data.di.annotation.ConnSecurity2;
import com.ralvalor.scs_data.net.HttpsBuilder;
import com.ralvalor.scs_data.net.OkHttpsClient2;
import com.ralvalor.scs_data.net.OksClient2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.client.OkClient;

@Module
public class Https2Module {

    /**
     * Client construction is left entirely to HttpsBuilder; this method only forwards its result.
     */
    @Provides @Singleton  @ConnSecurity2("https")
    OkHttpClient provideOkHttpsClient(HttpsBuilder httpsBuilder) {
        return httpsBuilder.buildOkHttp();
    }

    /**
     * The returned OksClient2 is typed as OkClient, so consumers of the "https" OkClient see only
     * the Retrofit client interface.
     */
    @Provides @Singleton  @ConnSecurity2("https")
    OkClient provideOksClient(@ConnSecurity2("https") OkHttpsClient2 okHttpsClient) {
        return new OksClient2(okHttpsClient);
    }

}
