/*
 * Preconfigures a Retrofit RestAdapter.Builder with the injected converter and error handler and
 * the OkClient bound under the "https" ConnSecurity qualifier.
 */
package com.ralvalor.scservie_data.net;

import com.ralvalor.scservie_data.di.annotation.ConnSecurity;

import javax.inject.Inject;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

/**
 * 包含了 json转换器 错误处理器 和 Https 客户端的RestAdapter.Builder
 */
public class RestsAdapterBuilder extends RestAdapter.Builder {
    private final RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.FULL;

    @Inject
    public RestsAdapterBuilder(Converter converter, ErrorHandler errorHandler, @ConnSecurity("https") OkClient client) {
        // The FULL log level records headers, bodies and metadata of every request and response.
        setLogLevel(logLevel)
                .setConverter(converter)
                .setErrorHandler(errorHandler)
                .setClient(client);
    }

}
