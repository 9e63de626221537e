/*
 * Loads config.properties from the app's assets once and keeps the values for the keys in KEYS in
 * a static map that every instance shares. On its first call get creates the shared
 * LibPropertyUtil and loads the file, then copies each non-empty key's value into the map, and
 * later calls return that same map.
 */
package com.ralvalor.safeauth.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件信息获取工具
 */

public class LibConfigCache {

    /**
     * 服务检索的key
     */
    public static final String SOC_OPEN_ENDPOINT = "socOpenEndPoint";
    /**
     * 默认的配置文件名
     */
    public static final String PRONAME = "config.properties";

    /**
     * config.properties文件中包含的配置项
     */
    public final String[] KEYS = new String[]{SOC_OPEN_ENDPOINT};


    /**
     * Static, so every LibConfigCache instance returns the same map; it stays null until a load
     * succeeds.
     */
    private static Map<String, String> configEntity;

    private static LibPropertyUtil libPropertyUtil;


    public Map<String, String> get(Context context) {
        if (libPropertyUtil == null) {
            libPropertyUtil = new LibPropertyUtil(context);
        }
        // If load throws IOException the map is never assigned, so this call returns null and the
        // next call tries the file again.
        if (configEntity == null) {
            try {
                libPropertyUtil.load(PRONAME);
                configEntity = new HashMap<String, String>();
                if (KEYS != null) {
                    for (String key : KEYS) {
                        if (!TextUtils.isEmpty(key)) {
                            String value = libPropertyUtil.get(key);
                            // The value is null when the key is missing from the file; HashMap
                            // stores that null as it is.
                            configEntity.put(key, value);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return configEntity;
    }
}
