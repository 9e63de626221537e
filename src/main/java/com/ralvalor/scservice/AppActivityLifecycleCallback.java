/*
 * Routes application-wide activity lifecycle events to per-activity handlers. Each callback finds
 * a handler whose map key is a suffix of the activity's local class name and forwards the same
 * event with the same arguments. Activities with no matching key are ignored. The map is filled
 * once, in a static block, with a single MainActivity entry.
 */
package com.ralvalor.scservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralvalor.scservice.activityhandle.MainActivityLifecycleHandle;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and insertion-ordered, so if several keys are suffixes of one class name, the key
     * inserted first wins.
     */
    private static Map<String, Application.ActivityLifecycleCallbacks> lifecycleCallbacksMap;

    static {
        lifecycleCallbacksMap = new LinkedHashMap<>();
        // Matches any activity whose local class name ends in MainActivity, for example
        // ui.MainActivity but also ui.OtherMainActivity.
        lifecycleCallbacksMap.put("MainActivity", new MainActivityLifecycleHandle());
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        Application.ActivityLifecycleCallbacks callbacks = getActivityLifecycleCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Application.ActivityLifecycleCallbacks callbacks = getActivityLifecycleCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Application.ActivityLifecycleCallbacks callbacks = getActivityLifecycleCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Application.ActivityLifecycleCallbacks callbacks = getActivityLifecycleCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Application.ActivityLifecycleCallbacks callbacks = getActivityLifecycleCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Application.ActivityLifecycleCallbacks callbacks = getActivityLifecycleCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Application.ActivityLifecycleCallbacks callbacks = getActivityLifecycleCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityDestroyed(activity);
        }
    }

    /**
     * Does a linear scan over the keys; matching by endsWith makes the lookup independent of any
     * package prefix in the local class name. Returns null when no key matches, which every
     * callback above treats as a no-op.
     */
    private Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks(Activity activity) {
        for (String key : lifecycleCallbacksMap.keySet()) {
            if (activity.getLocalClassName().endsWith(key)) {
                return lifecycleCallbacksMap.get(key);
            }
        }
        return null;
    }
}
