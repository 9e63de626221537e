/*
 * Each instance owns one pool, created by the injectable constructor, and execute hands each
 * non-null task to it.
 */
package com.ralvalor.scs_data.exector;

import com.ralvalor.scs_domain.executor.IThreadExecutor2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * 执行用例的后台线程池
 */
public class ThreadExecutorImp2 implements IThreadExecutor2 {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 10;

    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public ThreadExecutorImp2() {
        // With three core threads and an unbounded LinkedBlockingQueue, tasks beyond the three
        // running ones wait in the queue in arrival order. Threads are named scs_thread_0,
        // scs_thread_1 and so on, from a counter held by this factory.
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "scs_thread_" + counter.getAndIncrement());
            }
        });
    }

    @Override
    public void execute(Runnable runnable) {
        // A null task is rejected here with IllegalArgumentException rather than being passed to
        // the pool.
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        threadPoolExecutor.execute(runnable);
    }
}
