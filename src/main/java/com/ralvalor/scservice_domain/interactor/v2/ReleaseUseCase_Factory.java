/*
 * Produces ReleaseUseCase instances for Dagger dependency injection from five providers and a
 * MembersInjector. get resolves each dependency anew and passes them to the ReleaseUseCase
 * constructor in its parameter order. It then runs member injection before returning. Nothing is
 * cached, so each get yields a separate object, and create wraps the constructor for static
 * access.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleaseUseCase_Factory implements Factory<ReleaseUseCase> {
  private final MembersInjector<ReleaseUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  /**
   * Supplies the repository the use case uses to delete the local ticket after a successful
   * unregister.
   */
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  public ReleaseUseCase_Factory(
      MembersInjector<ReleaseUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public ReleaseUseCase get() {
    // The order mirrors the constructor: executor, post-execution thread, package-signature
    // repository, verify repository, ticket-challenge repository. Swapping two of these would not
    // compile, because all five types differ.
    ReleaseUseCase instance =
        new ReleaseUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            verifyRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Injection runs after construction, so it sees the repositories already assigned by the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to calling the constructor; it returns the factory typed as Factory.
   */
  public static Factory<ReleaseUseCase> create(
      MembersInjector<ReleaseUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new ReleaseUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        verifyRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
