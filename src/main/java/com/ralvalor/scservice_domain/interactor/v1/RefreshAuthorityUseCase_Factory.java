/*
 * Produces RefreshAuthorityUseCase objects for dagger. get() resolves the executor, post-execution
 * thread and verify repository from their Providers and constructs the use case with them in that
 * order. It then passes the use case to the MembersInjector, so the constructor arguments are in
 * place before members injection runs.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshAuthorityUseCase_Factory implements Factory<RefreshAuthorityUseCase> {
  /**
   * Completes each new instance after the constructor returns.
   */
  private final MembersInjector<RefreshAuthorityUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public RefreshAuthorityUseCase_Factory(
      MembersInjector<RefreshAuthorityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public RefreshAuthorityUseCase get() {
    // A new use case is built on every get(); the providers decide whether the executor and
    // repository objects behind it are shared.
    RefreshAuthorityUseCase instance =
        new RefreshAuthorityUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static factory method that forwards its four arguments unchanged to the constructor.
   */
  public static Factory<RefreshAuthorityUseCase> create(
      MembersInjector<RefreshAuthorityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new RefreshAuthorityUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyRepositoryProvider);
  }
}
