package com.ralvalor.scservice.di.module.v3;

import android.app.Activity;
import android.content.Context;

import com.ralvalor.scs_data.di.annotation.PerActivity2;
import com.ralvalor.scs_data.di.annotation.Scoped2;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the activity given at construction and exposes it under two keys: as Activity and as the
 * activity-qualified Context.
 */
@Module
public class Activity2Module {
    private final Activity activity;

    public Activity2Module(Activity activity) {
        this.activity = activity;
    }

    @Provides @PerActivity2
    Activity provideActivity() {
        return activity;
    }

    /**
     * A context that is specific to the activity.
     *
     * @return A context bound to the specific activity.
     */
    @Provides @Scoped2("activity")
    Context provideContext() {
        return activity;
    }
}
