/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv), a key-value store whose core is a native library for
 * Android ABIs only, so it does not load on the JVM. Each store (by id) keeps its values in memory for
 * the life of the process, keyed by name; the crypt key names the store's encryption in the real
 * library and is kept here only to tell encrypted stores apart.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> STORES = new HashMap<>();
    private static String rootDir;

    private final Map<String, Object> values = new HashMap<>();

    private MMKV() {
    }

    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE, null);
    }

    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        String id = cryptKey == null ? mmapID : mmapID + "#" + cryptKey;
        MMKV store = STORES.get(id);
        if (store == null) {
            store = new MMKV();
            STORES.put(id, store);
        }
        return store;
    }

    public synchronized MMKV putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public synchronized MMKV putBytes(String key, byte[] value) {
        values.put(key, value == null ? null : value.clone());
        return this;
    }

    public synchronized MMKV putInt(String key, int value) {
        values.put(key, value);
        return this;
    }

    public synchronized String getString(String key, String defValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public synchronized byte[] getBytes(String key, byte[] defValue) {
        Object value = values.get(key);
        return value instanceof byte[] ? ((byte[]) value).clone() : defValue;
    }

    public synchronized int getInt(String key, int defValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public synchronized MMKV remove(String key) {
        values.remove(key);
        return this;
    }

    public synchronized void clearAll() {
        values.clear();
    }
}
