/*
 * Reacts to the TFPasswordChange action by deleting the cached PIN of the role named in the intent
 * and sending the delete broadcast.
 */
package com.ralvalor.safepin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SafePinBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "SafeKeyService";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        Log.d(TAG, "SafePinBroadCastReceiver, action = " + action);
        if (action.equals("com.ralvalor.action.TFPasswordChange")) {
            // Holds the same lock as getPin, verifyPin and changePin so the deletion cannot
            // interleave with them.
            synchronized (SafePin.safePinLock) {
                // A missing extra gives -1, which isRoleValid rejects, so nothing is deleted.
                int role = intent.getIntExtra("role", -1);
                Log.d(TAG, "SafePinBroadCastReceiver, role = " + role);
                if (SafePinInfo.isRoleValid(role) == 0) {
                    SafePin.getInstance().delPinFromFile(role);
                }
            }
        }
    }
}
