/*
 * Dagger module that holds one Activity and hands it out both as Activity and as a Context
 * qualified with "activity", each bound once per activity scope.
 */
package com.ralvalor.scservice.di.module;

import android.app.Activity;
import android.content.Context;

import com.ralvalor.scservie_data.di.annotation.PerActivity;
import com.ralvalor.scservie_data.di.annotation.Scoped;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides @PerActivity
    Activity provideActivity() {
        return activity;
    }

    /**
     * Returns the same instance as provideActivity; the qualifier keeps this Context apart from
     * other Context bindings in the graph.
     */
    @Provides @PerActivity @Scoped("activity")
    Context provideContext() {
        return activity;
    }
}
