/*
 * Retrofit adapter builder that, as soon as it is constructed, applies full logging, the injected
 * converter and error handler, and the OkClient bound under the "http" qualifier.
 */
package com.ralvalor.scs_data.net;

import com.ralvalor.scs_data.di.annotation.ConnSecurity2;

import javax.inject.Inject;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestAdapterBuilder2 extends RestAdapter.Builder {
    private final RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.FULL;

    @Inject
    public RestAdapterBuilder2(Converter2 converter1, ErrorHandler2 errorHandler, @ConnSecurity2("http") OkClient oksclient) {
        setLogLevel(logLevel).setConverter(converter1).setErrorHandler(errorHandler).setClient(oksclient);
    }
}
