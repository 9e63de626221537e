/*
 * Dagger factory for GetSID4DevUseCase. It keeps a members injector and three providers; get()
 * constructs a new use case from one value taken from each provider, runs the members injector on
 * it, and returns it.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSID4DevUseCase_Factory implements Factory<GetSID4DevUseCase> {

    /**
     * Applied to every instance get() creates, after its constructor has run.
     */
    private final MembersInjector<GetSID4DevUseCase> membersInjector;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;
    private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

    public GetSID4DevUseCase_Factory(MembersInjector<GetSID4DevUseCase> membersInjector,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider,
            Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
        this.membersInjector = membersInjector;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    }

    @Override
    public GetSID4DevUseCase get() {
        // Values are drawn from the providers on each call, in the constructor's order: thread
        // executor, post-execution thread, cell-group repository.
        GetSID4DevUseCase instance =
                new GetSID4DevUseCase(
                        threadExecutorProvider.get(),
                        postExecutionThreadProvider.get(),
                        cellGroupRepositoryProvider.get());
        // Must come after construction; anything this injects is not available inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shortcut that only forwards its four arguments to the constructor.
     */
    public static Factory<GetSID4DevUseCase> create(
            MembersInjector<GetSID4DevUseCase> membersInjector,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider,
            Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
        return new GetSID4DevUseCase_Factory(
                membersInjector,
                threadExecutorProvider,
                postExecutionThreadProvider,
                cellGroupRepositoryProvider);
    }
}
