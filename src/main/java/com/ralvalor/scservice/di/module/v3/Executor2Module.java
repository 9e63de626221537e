/*
 * Maps two executor interfaces to implementations: IPostExecutionThread2 to UIThreadImp2, and
 * IThreadExecutor2 to ThreadExecutorImp2. Each is @Singleton, so all injectors in a component
 * share one instance.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.exector.ThreadExecutorImp2;
import com.ralvalor.scs_data.exector.UIThreadImp2;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class Executor2Module {

    @Provides
    @Singleton
    IPostExecutionThread2 providePostExecutionThread2(UIThreadImp2 uiThread) {
        return uiThread;
    }

    /**
     * The implementation is returned as is; no wrapping or configuration happens here.
     */
    @Provides
    @Singleton
    IThreadExecutor2 provideThreadExector2(ThreadExecutorImp2 threadExecutor) {
        return  threadExecutor;
    }
}
