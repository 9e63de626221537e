/*
 * Runs each task on a shared cached pool, which reuses an idle thread or creates a new one, and
 * run returns at once.
 */
package com.ralvalor.safekeyservice.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程池中执行耗时操作（芯片操作等）
 */
public class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
