package com.ralvalor.simplestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The key of the encrypted stores: 16 random bytes made on first use and kept for the install.
 */
public class KeyStoreUtils {

    private static final String PREF_NAME = "simple_storage_key";
    private static final String KEY_NAME = "key";
    private static final int KEY_LENGTH = 16;

    private KeyStoreUtils() {
    }

    public static synchronized byte[] getKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY_NAME, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[KEY_LENGTH];
        new SecureRandom().nextBytes(key);
        sp.edit().putString(KEY_NAME, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }
}
