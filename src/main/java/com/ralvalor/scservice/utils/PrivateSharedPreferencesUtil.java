/*
 * Saves and reads one string, under key configHash, in the private preferences file configCash.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivateSharedPreferencesUtil {

    public static void setConfigHash(Context context, String configHash) {
        SharedPreferences sp = context.getSharedPreferences("configCash", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply() writes to disk in the background, but updates the in-memory copy at once, so
        // getConfigHash in the same process sees the new value.
        editor.putString("configHash", configHash).apply();

    }

    public static String getConfigHash(Context context) {
        SharedPreferences sp = context.getSharedPreferences("configCash", Context.MODE_PRIVATE);
        // Null until setConfigHash has been called.
        return sp.getString("configHash", null);
    }
}
