package com.ralvalor.kdc.data.respository.local.cache;

import android.content.Context;

/**
 * 缓存 KDC 服务所在应用的 Context，供数据库、配置及 SharedPreferences 使用。
 * 由 KdcBinder 创建时写入。
 */
public class KdcContextCache {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        KdcContextCache.context = context;
    }
}
