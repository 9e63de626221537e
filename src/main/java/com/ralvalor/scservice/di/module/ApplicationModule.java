/*
 * Keeps the Context handed in at construction and binds it as the singleton,
 * "application"-qualified Context.
 */
package com.ralvalor.scservice.di.module;

import android.content.Context;

import com.ralvalor.scservie_data.di.annotation.Scoped;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    /**
     * Stored as given, with no null check.
     */
    private final Context application;

    public ApplicationModule(Context application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @Scoped("application")
    Context provideApplicationContext(){
        return this.application;
    }
}
