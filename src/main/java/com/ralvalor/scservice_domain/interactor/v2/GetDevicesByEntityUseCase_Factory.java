/*
 * Produces GetDevicesByEntityUseCase instances for Dagger. The constructor stores a members
 * injector and five providers. get asks each provider for a value, builds a new use case with them
 * in constructor order, applies member injection and returns the result. create is a static helper
 * that builds a factory from the same six arguments without creating any use case.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDevicesByEntityUseCase_Factory
    implements Factory<GetDevicesByEntityUseCase> {
  private final MembersInjector<GetDevicesByEntityUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
  /**
   * Supplies the repository that buildObservable queries for the entities' devices.
   */
  private final Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider;
  /**
   * Supplies the ticket-challenge repository, which the use case passes to VerifyScsUseCase.
   */
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  public GetDevicesByEntityUseCase_Factory(
      MembersInjector<GetDevicesByEntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.getEntityInfoRepositoryProvider = getEntityInfoRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public GetDevicesByEntityUseCase get() {
    // The order is thread executor, post-execution thread, package-signature repository,
    // entity-info repository, then ticket-challenge repository, matching the use case constructor
    // exactly.
    GetDevicesByEntityUseCase instance =
        new GetDevicesByEntityUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            getEntityInfoRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Injection happens after construction, so the constructor cannot rely on anything this step
    // sets.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the arguments; each later get call on the returned factory creates a fresh use
   * case.
   */
  public static Factory<GetDevicesByEntityUseCase> create(
      MembersInjector<GetDevicesByEntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new GetDevicesByEntityUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        getEntityInfoRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
