/*
 * A static slot for a Context that callers set and then read from anywhere; getContext returns
 * null until setContext has been called.
 */
package com.ralvalor.cosupgrade.data.respository.local;

import android.content.Context;

/**
 * 缓存应用的Context，供读取配置等使用
 */
public class CosUpgradeContextCache {

    private static Context context;

    public static void setContext(Context context) {
        CosUpgradeContextCache.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
