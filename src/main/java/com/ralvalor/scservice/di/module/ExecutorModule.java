/*
 * Binds the executor interfaces to four implementations. Three IThreadExecutor bindings are told
 * apart by qualifier: unqualified is ThreadExecutorImp, "thread_executor_soc" is
 * SocThreadExecutorImp, and "thread_executor_scope" is HandleToDoThreadExecutorImp. An injection
 * point without @Named gets ThreadExecutorImp. A misspelled name matches no binding and the graph
 * fails to build.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservie_data.executor.HandleToDoThreadExecutorImp;
import com.ralvalor.scservie_data.executor.SocThreadExecutorImp;
import com.ralvalor.scservie_data.executor.ThreadExecutorImp;
import com.ralvalor.scservie_data.executor.UIThreadImp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ExecutorModule {
    //IO线程
    @Provides
    @Singleton
    IThreadExecutor provideThreadExecutor(ThreadExecutorImp threadExecutorImp) {
        return threadExecutorImp;
    }

    //与IC卡交互的IO线程
    @Provides
    @Named("thread_executor_soc")
    @Singleton
    IThreadExecutor provideSocThreadExecutor(SocThreadExecutorImp threadExecutorImp) {
        return threadExecutorImp;
    }

    /**
     * The qualifier string is "thread_executor_scope", not a HandleToDo name, so consumers must
     * use exactly this string.
     */
    @Provides
    @Named("thread_executor_scope")
    @Singleton
    IThreadExecutor provideHandleToDoThreadExecutor(HandleToDoThreadExecutorImp threadExecutorImp) {
        return threadExecutorImp;
    }

    //更新UI线程
    @Provides
    @Singleton
    IPostExecutionThread providePostExecutionThread(UIThreadImp uiThreadImp) {
        return uiThreadImp;
    }
}
