package com.ralvalor.scservice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.startup.InitializationProvider;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric (the host) takes this class in place of AndroidApplication and installs no content
 * provider before Application.onCreate, while Android does. This does that part of the start: the
 * androidx.startup InitializationProvider of the manifest runs its initializers first, as on a device. The
 * host's clock also starts at 0, where a device has been up a while when its user starts the app. And the host names
 * no process, where Android names the app's main process by its application's processName (WorkManager runs its
 * work only in that process). Nor does the host deliver broadcasts to the receivers that the manifest declares
 * with a data scheme or with no filter: Android delivers to them whether or not the app runs, so the main process's are registered
 * here with the manifest's filters.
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
        try {
            for (ActivityInfo receiver : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
                if (!getPackageName().equals(receiver.processName)) {
                    continue;
                }
                BroadcastReceiver instance = (BroadcastReceiver) Class.forName(receiver.name)
                        .getDeclaredConstructor().newInstance();
                List<IntentFilter> filters = Shadows.shadowOf(getPackageManager())
                        .getIntentFiltersForReceiver(new ComponentName(this, receiver.name));
                // one with no filter still takes the broadcasts sent to it by name
                for (IntentFilter filter : filters.isEmpty() ? Collections.singletonList(new IntentFilter()) : filters) {
                    registerReceiver(instance, filter, RECEIVER_EXPORTED);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
