/*
 * Retrofit RestAdapter.Builder preset with the injected converter, error handler and the OkClient
 * qualified as soc_https, so adapters built from it share those three settings.
 */
package com.ralvalor.scservie_data.net.soc;

import com.ralvalor.scservie_data.di.annotation.ConnSecurity;

import javax.inject.Inject;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

public class SocRestsAdapterBuilder extends RestAdapter.Builder {

	/**
	 * FULL is only a starting value, since createRestApi sets its own level before each build.
	 */
	private final RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.FULL;


	@Inject
    public SocRestsAdapterBuilder(Converter converter, ErrorHandler errorHandler, @ConnSecurity("soc_https") OkClient client) {

		setLogLevel(logLevel).setConverter(converter)
				.setErrorHandler(errorHandler)
				.setClient(client);
	}
}
