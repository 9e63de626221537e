/*
 * Constructs GetChallengeUseCase objects. get asks the executor, post-execution thread and verify
 * repository providers for values, builds the use case and applies member injection before
 * returning it. The static create only holds its arguments, so nothing is resolved until get runs.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChallengeUseCase_Factory implements Factory<GetChallengeUseCase> {
  /**
   * Completes each new instance after construction by setting its members marked for injection.
   */
  private final MembersInjector<GetChallengeUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public GetChallengeUseCase_Factory(
      MembersInjector<GetChallengeUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public GetChallengeUseCase get() {
    // Providers are called on each get in constructor order. The returned object has no client
    // token yet, so the caller still has to call its own get before executing it.
    GetChallengeUseCase instance =
        new GetChallengeUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyRepositoryProvider.get());
    // Must follow construction because injection needs the finished object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Shorthand for the constructor that returns the Factory interface.
   */
  public static Factory<GetChallengeUseCase> create(
      MembersInjector<GetChallengeUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new GetChallengeUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyRepositoryProvider);
  }
}
