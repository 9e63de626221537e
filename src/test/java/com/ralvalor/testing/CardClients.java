package com.ralvalor.testing;

import com.ralvalor.chip_service.ChipServiceManager;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import android.content.Context;
import android.content.ContextWrapper;

import com.ralvalor.safekeyjar.SafeKeyImpl;
import com.ralvalor.safekeyjar.SafeKeyUseBinder;
import com.ralvalor.safekeyjar.SafeKeyUseProvider;
import com.ralvalor.safekeyjar.XDJASafeTF;
import com.ralvalor.safekeyservice.JniApiBinder;
import com.ralvalor.shadows.ShadowJNIAPI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: the safe-card client library as another app holds it. */
public final class CardClients {
    private CardClients() {
    }

    /** A fresh simulated card, and none of the library's and the service's per-process singletons, which outlive a test. */
    public static void reset() {
        ShadowJNIAPI.reset();
        ReflectionHelpers.setStaticField(XDJASafeTF.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SafeKeyImpl.class, "instance", null);
        ReflectionHelpers.setStaticField(SafeKeyUseBinder.class, "instance", null);
        ReflectionHelpers.setStaticField(SafeKeyUseProvider.class, "S_INSTANCE", null);
        ReflectionHelpers.setStaticField(JniApiBinder.class, "instance", null);
    }

    /**
     * What the splash does before any main screen: lists the chips into ChipServiceManager's cache. The broker
     * answers a listing within 1 s of its last from that result, so the clock moves on first.
     */
    public static void listChipsAsTheSplashDoes() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ChipServiceManager.Companion.getInstance().getAllSafeCard();
    }

    /** The context of another installed app, {@code pkg}. */
    public static Context appContext(final String pkg) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return pkg;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
    }
}
