package com.ralvalor.mcvhsm_view.utils;

import android.content.Context;

/**
 * Holds the application context, set by AppApplication or VhsmConfigManager.
 */
public class ContextCache {
    private static Context context;

    public static void setContext(Context context) {
        ContextCache.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
