/*
 * Stand-in for the Tencent SOTER fingerprint SDK (a device's biometric service). This machine has no
 * fingerprint sensor: the SDK reports no biometric support, and every request ends with an error result.
 */
package com.tencent.soter.core;

import android.content.Context;

public class SoterCore {

    public static boolean isSupportBiometric(Context context, int biometricType) {
        return false;
    }

    public static boolean isSystemHasBiometric(Context context, int biometricType) {
        return false;
    }
}
