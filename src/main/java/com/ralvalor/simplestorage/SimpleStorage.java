/*
 * Stores strings, byte arrays and ints in an MMKV key-value store, with instances made through the
 * nested Builder. Every accessor goes through getMmkv, which opens the store on first use. It
 * first runs the process-wide MMKV setup in init, then chooses the store ID, and whether to pass a
 * key, from the name and encrypt flag fixed at build time.
 */
package com.ralvalor.simplestorage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mmkv.MMKV;

/**
 * 提供字符串，字节数组，int 数据的存储
 * 通过 setEncrypt 方法可以控制是否加密，默认关闭
 * 也可以通过 setName 指定，接口不同的二级名
 */
public class SimpleStorage {
    /**
     * Static so that the library setup is skipped once any instance has done it; only init sets
     * it.
     */
    private static boolean initFlag = false;

    /**
     * Null until the first getMmkv call, then reused by every later call on this instance.
     */
    private MMKV mmkv;

    private final String name;
    private final boolean encryptFlag;
    private  Context context;
    /**
     * Store ID for encrypted instances with no name, suffixed with the process UID; for example,
     * UID 10123 gives "_default_encrypt_10123".
     */
    private static final String DEFAULT_ENCRYPT_NAME = "_default_encrypt_" + android.os.Process.myUid();

    private SimpleStorage(Context context, String name, boolean encryptFlag) {
        this.context = context;
        this.name = name;
        this.encryptFlag = encryptFlag;
    }

    public void putString(String key, String value){
        getMmkv().putString(key, value);
    }

    public void putBytes(String key, byte[] value){
        getMmkv().putBytes(key, value);
    }

    public void putInt(String key, int value){
        getMmkv().putInt(key, value);
    }

    public String getString(String key, String defaultValue){
        return getMmkv().getString(key, defaultValue);
    }

    /**
     * Unlike the other getters, this takes no default, so a missing key yields null.
     */
    public byte[] getBytes(String key){
        return getMmkv().getBytes(key, null);
    }

    public int getInt(String key, int defaultValue){
        return getMmkv().getInt(key, defaultValue);
    }

    public void remove(String key){
        getMmkv().remove(key);
    }

    /**
     * Clears every key in the opened store, which is MMKV's default store when the instance is
     * unnamed and unencrypted.
     */
    public void removeAll(){
        getMmkv().clearAll();
    }

    private MMKV getMmkv() {
        if (mmkv != null) {
            return mmkv;
        } else {
            init();
        }

        synchronized (SimpleStorage.class) {
            if (encryptFlag) {
                // The key bytes become a single-line Base64 string, because MMKV takes its crypt
                // key as a string.
                String cryptKey = Base64.encodeToString(KeyStoreUtils.getKey(context), Base64.NO_WRAP);
                // TextUtils.isEmpty treats a null name and an empty one alike, so setName(null)
                // acts like the Builder default.
                if (TextUtils.isEmpty(name)) {
                    mmkv = MMKV.mmkvWithID(DEFAULT_ENCRYPT_NAME, MMKV.SINGLE_PROCESS_MODE, cryptKey);
                } else {
                    mmkv = MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE, cryptKey);
                }
            } else {
                if (TextUtils.isEmpty(name)) {
                    mmkv = MMKV.defaultMMKV();
                } else {
                    mmkv = MMKV.mmkvWithID(name);
                }
            }
        }
        return mmkv;
    }

    /**
     * Must run before any store is opened, which is why getMmkv calls it before it picks one.
     */
    private synchronized void init() {
        if (!initFlag) {
            MMKV.initialize(context);
            initFlag = true;
        }
    }

    /**
     * 简单的构造者
     */
    public static class Builder {
        private String name;
        private boolean encryptFlag;


        /**
         * With no setters called, build gives an unencrypted instance on MMKV's default store.
         */
        public Builder(){
            name = "";
            encryptFlag = false;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEncrypt(boolean encryptFlag) {
            this.encryptFlag = encryptFlag;
            return this;
        }

        public SimpleStorage build(Context context) {
            return new SimpleStorage(context, name, encryptFlag);
        }
    }
}
