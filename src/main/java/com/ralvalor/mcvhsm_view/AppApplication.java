/*
 * Hands the application context to ContextCache as the process starts, before any activity exists.
 */
package com.ralvalor.mcvhsm_view;

import android.app.Application;

import com.ralvalor.mcvhsm_view.utils.ContextCache;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ContextCache.setContext(getApplicationContext());
    }
}
