/*
 * Keeps one process-wide Context in a static field; getContext returns null until setContext runs.
 */
package com.ralvalor.aarwoyun;

import android.content.Context;

/**
 * 模块内共享的应用上下文，由 WoyunProvider 创建时设置
 */
public class ApplicationContext {

    private static Context context;

    private ApplicationContext() {
    }

    public static void setContext(Context ctx) {
        // Prefers the application context, falling back to ctx itself when that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
