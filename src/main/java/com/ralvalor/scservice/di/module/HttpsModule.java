/*
 * Provides OkHttpClient and OkClient pairs under two qualifiers, "https" and "soc_https". In each
 * pair the client is made first: the "https" one comes from an injected OkHttpsClient, the
 * "soc_https" one from SocHttpsBuilder.buildOkHttp(). The OkClient method then takes the client
 * with the same qualifier and wraps it in an OksClient. All four are singletons, so each wrapper
 * holds the one client of its qualifier.
 */
package com.ralvalor.scservice.di.module;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservie_data.di.annotation.ConnSecurity;
import com.ralvalor.scservie_data.net.OkHttpsClient;
import com.ralvalor.scservie_data.net.OksClient;
import com.ralvalor.scservie_data.net.soc.SocHttpsBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.client.OkClient;

@Module
public class HttpsModule {
    //创建OkHttpsClient
    @Provides
    @Singleton
    @ConnSecurity("https")
    OkHttpClient provideOkHttpsClient(OkHttpsClient okHttpsClient){
        return okHttpsClient;
    }

    //创建OksClient
    @Provides
    @Singleton
    @ConnSecurity("https")
    OkClient provideOksClient(@ConnSecurity("https") OkHttpClient okHttpsClient){
        return new OksClient(okHttpsClient);
    }

    //由SocHttpsBuilder构建芯片解锁使用的OkHttpClient
    @Provides
    @Singleton
    @ConnSecurity("soc_https")
    OkHttpClient provideSocOkHttpsClient(SocHttpsBuilder httpsBuilder){
        // buildOkHttp runs each time this method is called, but @Singleton means the component
        // calls it only once.
        return httpsBuilder.buildOkHttp();
    }

    //创建芯片解锁OksClient
    @Provides
    @Singleton
    @ConnSecurity("soc_https")
    OkClient provideSocOksClient(@ConnSecurity("soc_https") OkHttpClient okHttpsClient){
        return new OksClient(okHttpsClient);
    }


}
