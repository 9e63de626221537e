package com.ralvalor.scservie_data.executor;

import com.ralvalor.scservice_domain.excutor.IThreadExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Executor for the work on the IC card, one call at a time.
 */
@Singleton
public class SocThreadExecutorImp implements IThreadExecutor {

    private final ExecutorService executorService;

    @Inject
    public SocThreadExecutorImp() {
        executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
