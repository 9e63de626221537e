/*
 * Hands out one persistent 16-byte key, kept as NO_WRAP Base64 text under a single preference
 * entry.
 */
package com.ralvalor.simplestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * 加密存储的密钥：首次使用时随机生成，保存在应用私有目录
 */
class KeyStoreUtils {

    private static final String PREFERENCE_NAME = "simple_storage_key";
    private static final String KEY = "key";
    private static final int KEY_LEN = 16;

    /**
     * Synchronized so two first-time callers cannot each create and store a different key; commit
     * writes before returning, so the key handed back is the one later calls will decode.
     */
    static synchronized byte[] getKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String saved = sp.getString(KEY, null);
        if (saved != null) {
            return Base64.decode(saved, Base64.NO_WRAP);
        }
        byte[] key = new byte[KEY_LEN];
        new SecureRandom().nextBytes(key);
        sp.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }
}
