/*
 * Supplies a shared JSON Converter, backed by the injected FastJsonConverter, and Gson instances
 * that do not HTML-escape their output.
 */
package com.ralvalor.scservice.di.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvalor.scservie_data.net.FastJsonConverter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.converter.Converter;

@Module
public class UtilModule {

    @Provides
    @Singleton
    Converter provideConverter(FastJsonConverter fastJsonConverter) {
        return fastJsonConverter;
    }

    @Provides
    GsonBuilder provideGsonBuilder() {
        return new GsonBuilder().disableHtmlEscaping();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // A direct call rather than injection, so the singleton Gson is built from its own fresh
        // builder with the same setting.
        return provideGsonBuilder().create();
    }
}
