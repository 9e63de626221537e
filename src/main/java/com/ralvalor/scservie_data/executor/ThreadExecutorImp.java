package com.ralvalor.scservie_data.executor;

import com.ralvalor.scservice_domain.excutor.IThreadExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Executor for the IO work of the CKMS use cases; several at once.
 */
@Singleton
public class ThreadExecutorImp implements IThreadExecutor {

    private final ExecutorService executorService;

    @Inject
    public ThreadExecutorImp() {
        executorService = Executors.newFixedThreadPool(3);
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
