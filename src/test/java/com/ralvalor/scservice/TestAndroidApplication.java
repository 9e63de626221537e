package com.ralvalor.scservice;

import android.content.pm.ProviderInfo;

import androidx.startup.InitializationProvider;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Robolectric (the host) takes this class in place of AndroidApplication and installs no content
 * provider before Application.onCreate, while Android does. This does that part of the start: the
 * androidx.startup InitializationProvider of the manifest runs its initializers first, as on a device. The
 * host's clock also starts at 0, where a device has been up a while when its user starts the app. And the host names
 * no process, where Android names the app's main process by its application's processName (WorkManager runs its
 * work only in that process).
 */
public class TestAndroidApplication extends AndroidApplication {

    @Override
    public void onCreate() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        ShadowApplication.setProcessName(getApplicationInfo().processName);
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".androidx-startup";
        info.packageName = getPackageName();
        info.name = InitializationProvider.class.getName();
        new InitializationProvider().attachInfo(this, info);
        super.onCreate();
    }
}
