/*
 * Retrofit adapter builder for the client bound under "https", with logging turned off. It keeps
 * two OkHttp clients: the injected one, and a clone whose interceptor list has been cleared. The
 * constructor sets no client itself; buildWithoutAuthorized decides which of the two clients
 * Retrofit will use.
 */
package com.ralvalor.scs_data.net;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scs_data.di.annotation.ConnSecurity2;

import javax.inject.Inject;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestsAdapterBuilder2 extends RestAdapter.Builder {
    private final RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
    @ConnSecurity2("https")
    private OkHttpClient okHttpClient;
    @ConnSecurity2("https")
    private OkHttpClient okHttpClientWithoutAuthorized;

    @Inject
    public RestsAdapterBuilder2(Converter2 converter1, ErrorHandler2 errorHandler, @ConnSecurity2("https") OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        // The clone is made before its interceptors are cleared, so the clear call acts on the
        // copy's list, not on the injected client's list.
        okHttpClientWithoutAuthorized = this.okHttpClient.clone();
        okHttpClientWithoutAuthorized.interceptors().clear();
        setLogLevel(logLevel).setConverter(converter1).setErrorHandler(errorHandler);
    }

    public RestsAdapterBuilder2 buildWithoutAuthorized(boolean isWithAuthorized) {
        // true selects the injected client and false selects the clone without interceptors. Each
        // call wraps the chosen client in a new OkClient and returns this, so calls can be
        // chained.
        setClient(isWithAuthorized ? new OkClient(okHttpClient) : new OkClient(okHttpClientWithoutAuthorized));
        return this;
    }
}
