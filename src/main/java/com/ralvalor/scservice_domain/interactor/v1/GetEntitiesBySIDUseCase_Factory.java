/*
 * Dagger factory for GetEntitiesBySIDUseCase. It stores a members injector and three providers;
 * each get() builds a new use case from one value per provider, applies the members injector to
 * it, and returns it.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEntitiesBySIDUseCase_Factory implements Factory<GetEntitiesBySIDUseCase> {

    /**
     * Runs on each new instance only after the constructor has returned.
     */
    private final MembersInjector<GetEntitiesBySIDUseCase> membersInjector;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;
    private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

    public GetEntitiesBySIDUseCase_Factory(MembersInjector<GetEntitiesBySIDUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
        this.membersInjector = membersInjector;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    }

    @Override
    public GetEntitiesBySIDUseCase get() {
        // Arguments follow the constructor's order: thread executor, post-execution thread, then
        // cell-group repository; every get() asks each provider again.
        GetEntitiesBySIDUseCase instance = new GetEntitiesBySIDUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), cellGroupRepositoryProvider.get());
        // Injection has to follow construction because the instance does not exist before; members
        // it sets are still unset inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shortcut that only calls the constructor with the same four arguments.
     */
    public static Factory<GetEntitiesBySIDUseCase> create(MembersInjector<GetEntitiesBySIDUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
        return new GetEntitiesBySIDUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, cellGroupRepositoryProvider);
    }
}
