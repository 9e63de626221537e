/*
 * Stand-in for the Tencent SOTER fingerprint SDK (a device's biometric service). This machine has no
 * fingerprint sensor: the SDK reports no biometric support, and every request ends with an error result.
 */
package com.tencent.soter.wrapper.wrap_biometric;

public interface SoterBiometricStateCallback {
    void onStartAuthentication();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationSucceed();

    void onAuthenticationFailed();

    void onAuthenticationCancelled();

    void onAuthenticationError(int errorCode, CharSequence errorString);
}
