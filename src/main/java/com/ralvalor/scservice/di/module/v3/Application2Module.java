/*
 * Binds the AndroidApplication passed in at construction as the Context qualified
 * @Scoped2("application"), kept apart from the activity-bound Context.
 */
package com.ralvalor.scservice.di.module.v3;

import android.content.Context;

import com.ralvalor.scs_data.di.annotation.Scoped2;
import com.ralvalor.scservice.AndroidApplication;

import dagger.Module;
import dagger.Provides;

@Module
public class Application2Module {
    private final AndroidApplication application;

    public Application2Module(AndroidApplication application) {
        this.application = application;
    }

    /**
     * Returns the same application object on every call.
     */
    @Provides @Scoped2("application")
    Context provideApplicationContext() {
        return application;
    }
}
