/*
 * Binds the JSON tools for injection: Converter2 is backed by the injected FastJsonConverter2 as a
 * singleton, and a singleton Gson is built with HTML escaping turned off.
 */
package com.ralvalor.scservice.di.module.v3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvalor.scs_data.net.Converter2;
import com.ralvalor.scs_data.net.FastJsonConverter2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class Util2Module {

    @Provides
    @Singleton
    Converter2 provideConverter(FastJsonConverter2 fastJsonConverter) {
        return fastJsonConverter;
    }

    /**
     * Unscoped, so each injection receives its own new builder; callers can change it without
     * affecting the shared Gson.
     */
    @Provides
    GsonBuilder provideGsonBuilder() {
        return new GsonBuilder().disableHtmlEscaping();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Calls provideGsonBuilder directly rather than receiving an injected builder, so the
        // singleton Gson always gets a fresh builder with HTML escaping disabled.
        return provideGsonBuilder().create();
    }
}
