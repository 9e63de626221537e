package com.ralvalor.scservice;

import android.content.pm.ProviderInfo;

import androidx.startup.InitializationProvider;

/**
 * Robolectric (the host) takes this class in place of AndroidApplication and installs no content
 * provider before Application.onCreate, while Android does. This does that part of the start: the
 * androidx.startup InitializationProvider of the manifest runs its initializers first, as on a device.
 */
public class TestAndroidApplication extends AndroidApplication {

    @Override
    public void onCreate() {
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".androidx-startup";
        info.packageName = getPackageName();
        info.name = InitializationProvider.class.getName();
        new InitializationProvider().attachInfo(this, info);
        super.onCreate();
    }
}
