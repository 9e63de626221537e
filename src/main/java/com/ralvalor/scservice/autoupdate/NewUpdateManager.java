/*
 * Singleton that schedules PeriodicUpdateWork through WorkManager as unique periodic work;
 * initUpdate just starts that schedule.
 */
package com.ralvalor.scservice.autoupdate;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class NewUpdateManager {

    /**
     * Repeat interval, counted in days by the builder below.
     */
    private static final int INTERVAL_TIME = 2;
    private static final NewUpdateManager instance = new NewUpdateManager();

    public static NewUpdateManager getInstance() {
        return instance;
    }

    private NewUpdateManager() {

    }

    public void initUpdate(Context context) {
        startPeriodicCheckUpdate(context);
    }

    public void startPeriodicCheckUpdate(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(PeriodicUpdateWork.class, INTERVAL_TIME, TimeUnit.DAYS)
                .addTag("periodicupdate")
                .build();
        // REPLACE under the unique name "update" cancels any existing schedule and enqueues this
        // one, so repeated calls keep a single schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("update", ExistingPeriodicWorkPolicy.REPLACE, request);
    }
}
