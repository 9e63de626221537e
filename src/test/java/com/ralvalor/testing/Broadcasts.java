package com.ralvalor.testing;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Sends a broadcast as another part of the phone does and lets the main thread deliver it (the manifest's
 * main-process receivers are registered by TestAndroidApplication; receivers of other processes, the chip
 * processes, are left out: the host runs one process).
 */
public final class Broadcasts {
    private Broadcasts() {
    }

    public static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
