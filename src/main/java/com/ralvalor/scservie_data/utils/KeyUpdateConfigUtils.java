/*
 * Saves and reads the time of the last key update under a caller-chosen key in the private
 * "keyUpdateConfig" preferences file, and exposes a one-minute interval for callers to compare
 * against.
 */
package com.ralvalor.scservie_data.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyUpdateConfigUtils {

    private static final String keyUpdateConfigFileName="keyUpdateConfig";//密钥更新配置文件
    /**密钥更新时间间隔：60000（1分钟）*/
    public static final long KEY_UPDATE_TIMER = 1*60*1000L; //1分钟

    /**
     * 保存密钥更新时间
     * @param context
     * @param key
     * @param time
     */
    public static void saveUpdateKeyTime(Context context,String key, long time) {
        SharedPreferences sp = context.getSharedPreferences(keyUpdateConfigFileName, Context.MODE_PRIVATE);
        // commit writes synchronously, so a read right after sees the new time.
        sp.edit().putLong(key,time).commit();
    }

    /**
     * 读取密钥上次更新时间
     * @param context
     * @param key
     * @return
     */
    public static long readLastKeyUpdateTime(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences(keyUpdateConfigFileName, Context.MODE_PRIVATE);
        // Returns -1 for a key never saved.
        return sp.getLong(key,-1);//返回密钥更新时间或则 -1
    }
}
