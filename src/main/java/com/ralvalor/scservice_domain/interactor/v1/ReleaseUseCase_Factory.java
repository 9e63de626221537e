/*
 * Supplies ReleaseUseCase instances to dagger. get() takes the executor, post-execution thread and
 * verify repository from their Providers, builds a new use case with them, and then lets the
 * MembersInjector fill in any injected members before returning it.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleaseUseCase_Factory implements Factory<ReleaseUseCase> {
  /**
   * Called on each instance only after its constructor has stored the repository.
   */
  private final MembersInjector<ReleaseUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public ReleaseUseCase_Factory(
      MembersInjector<ReleaseUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public ReleaseUseCase get() {
    // Each provider is read once per call, in the constructor's parameter order.
    ReleaseUseCase instance =
        new ReleaseUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper equivalent to calling the constructor with the same four arguments.
   */
  public static Factory<ReleaseUseCase> create(
      MembersInjector<ReleaseUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new ReleaseUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyRepositoryProvider);
  }
}
