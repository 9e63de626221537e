package com.ralvalor.SafeKey;

import android.util.Log;

/**
 * Loads the native library behind JNIAPI. Called once from JNIAPI's static initializer.
 */
public class Loadlib {
    private static final String TAG = "Loadlib";
    private static final String LIB_NAME = "safekey";
    private static boolean loaded = false;

    public static synchronized void loadLib() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary(LIB_NAME);
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "load lib " + LIB_NAME + " failed: " + e.getMessage());
        }
    }
}
