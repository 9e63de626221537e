package com.ralvalor.testing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * Sends a broadcast to the receivers the manifest declares for it, as Android does: Robolectric's own
 * sendBroadcast reaches only receivers registered in code when the manifest comes from the resource apk.
 */
public final class Broadcasts {
    private Broadcasts() {
    }

    public static void send(Intent intent) throws ReflectiveOperationException {
        Context app = RuntimeEnvironment.getApplication();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, new Intent(intent));
        }
    }
}
