/*
 * Supplies GetChallengeUseCase instances through Dagger's Factory interface. The constructor only
 * stores the members injector and the five providers. get calls each provider once, in the order
 * the use case constructor expects, builds a new instance, runs member injection on it and returns
 * it. create is a static shortcut that passes the same six arguments to the constructor.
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

public final class GetChallengeUseCase_Factory implements Factory<GetChallengeUseCase> {
  private final MembersInjector<GetChallengeUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IVerifyRepository> verifyRepositoryProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;
  /**
   * Supplies the repository in which the use case saves each challenge it fetches.
   */
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  public GetChallengeUseCase_Factory(
      MembersInjector<GetChallengeUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public GetChallengeUseCase get() {
    // A new use case is built on every get call; the argument order must match the constructor,
    // which takes the package-signature repository before the ticket-challenge repository.
    GetChallengeUseCase instance =
        new GetChallengeUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyRepositoryProvider.get(),
            verifyPkgSignRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Member injection runs after the constructor, so injected members anywhere in the class
    // hierarchy are filled only once construction has finished.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Builds no use case itself; it only returns a factory that holds the given injector and
   * providers.
   */
  public static Factory<GetChallengeUseCase> create(
      MembersInjector<GetChallengeUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new GetChallengeUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyRepositoryProvider,
        verifyPkgSignRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
