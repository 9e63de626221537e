/*
 * Supplies PrepareUseCase instances to dagger. get() pulls the thread executor, post-execution
 * thread, verify repository and safe-key activator from their Providers, passes them to the
 * constructor in that order, and then runs the MembersInjector on the new object. Each get()
 * builds a separate use case. This matters because PrepareUseCase keeps the token and challenge
 * from prepare() as instance state.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IActivateSafeKey;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrepareUseCase_Factory implements Factory<PrepareUseCase> {
  /**
   * Applied only after construction, so the members it injects are set on an object that already
   * holds all four constructor dependencies.
   */
  private final MembersInjector<PrepareUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  private final Provider<IActivateSafeKey> activateSafeKeyProvider;

  public PrepareUseCase_Factory(
      MembersInjector<PrepareUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IActivateSafeKey> activateSafeKeyProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.activateSafeKeyProvider = activateSafeKeyProvider;
  }

  @Override
  public PrepareUseCase get() {
    // Each provider is queried once per get(); the argument order follows the PrepareUseCase
    // constructor: executor, post-execution thread, verify repository, then safe-key activator.
    PrepareUseCase instance =
        new PrepareUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyRepositoryProvider.get(),
            activateSafeKeyProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that forwards the same five arguments unchanged to the constructor.
   */
  public static Factory<PrepareUseCase> create(
      MembersInjector<PrepareUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IActivateSafeKey> activateSafeKeyProvider) {
    return new PrepareUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyRepositoryProvider,
        activateSafeKeyProvider);
  }
}
