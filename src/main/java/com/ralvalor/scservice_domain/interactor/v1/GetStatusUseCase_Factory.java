/*
 * Dagger factory for GetStatusUseCase. It stores a members injector and three providers; get()
 * builds a new use case from one value per provider, applies the members injector, and returns it.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IGetStatusRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStatusUseCase_Factory implements Factory<GetStatusUseCase> {

    /**
     * Runs on each instance get() creates, after construction.
     */
    private final MembersInjector<GetStatusUseCase> membersInjector;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;
    private final Provider<IGetStatusRepsitory> getStatusRepsitoryProvider;

    public GetStatusUseCase_Factory(MembersInjector<GetStatusUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IGetStatusRepsitory> getStatusRepsitoryProvider) {
        this.membersInjector = membersInjector;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.getStatusRepsitoryProvider = getStatusRepsitoryProvider;
    }

    @Override
    public GetStatusUseCase get() {
        // Providers are read on every call in the constructor's order: thread executor,
        // post-execution thread, status repository.
        GetStatusUseCase instance = new GetStatusUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), getStatusRepsitoryProvider.get());
        // Follows construction, so members it sets are unset inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shortcut that only forwards its arguments to the constructor.
     */
    public static Factory<GetStatusUseCase> create(MembersInjector<GetStatusUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IGetStatusRepsitory> getStatusRepsitoryProvider) {
        return new GetStatusUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, getStatusRepsitoryProvider);
    }
}
