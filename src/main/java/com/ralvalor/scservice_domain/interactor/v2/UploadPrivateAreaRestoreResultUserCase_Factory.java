/*
 * Dagger Factory for UploadPrivateAreaRestoreResultUserCase. It holds a MembersInjector and three
 * Providers. Each get() pulls a fresh value from every provider, constructs the use case, runs
 * member injection on it and returns it, so one factory yields a new use case per call.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IUploadPrivateAreaRestoreResultRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadPrivateAreaRestoreResultUserCase_Factory
        implements Factory<UploadPrivateAreaRestoreResultUserCase> {
    private final MembersInjector<UploadPrivateAreaRestoreResultUserCase> membersInjector;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;
    /**
     * Supplies the repository that the use case later calls with its stored result list.
     */
    private final Provider<IUploadPrivateAreaRestoreResultRepository> resultRepositoryProvider;

    public UploadPrivateAreaRestoreResultUserCase_Factory(
            MembersInjector<UploadPrivateAreaRestoreResultUserCase> membersInjector,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider,
            Provider<IUploadPrivateAreaRestoreResultRepository> resultRepositoryProvider) {
        this.membersInjector = membersInjector;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.resultRepositoryProvider = resultRepositoryProvider;
    }

    @Override
    public UploadPrivateAreaRestoreResultUserCase get() {
        // Arguments follow the constructor's order. The executor parameter there carries the
        // thread_executor_soc qualifier, and this provider is what fills it.
        UploadPrivateAreaRestoreResultUserCase instance =
                new UploadPrivateAreaRestoreResultUserCase(
                        threadExecutorProvider.get(),
                        postExecutionThreadProvider.get(),
                        resultRepositoryProvider.get());
        // Runs after construction, so anything it injects is absent while the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shortcut for the constructor that exposes only the Factory type.
     */
    public static Factory<UploadPrivateAreaRestoreResultUserCase> create(
            MembersInjector<UploadPrivateAreaRestoreResultUserCase> membersInjector,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider,
            Provider<IUploadPrivateAreaRestoreResultRepository> resultRepositoryProvider) {
        return new UploadPrivateAreaRestoreResultUserCase_Factory(
                membersInjector,
                threadExecutorProvider,
                postExecutionThreadProvider,
                resultRepositoryProvider);
    }
}
