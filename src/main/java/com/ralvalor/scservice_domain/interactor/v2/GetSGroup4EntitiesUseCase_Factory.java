/*
 * Supplies GetSGroup4EntitiesUseCase instances to Dagger. The providers and members injector
 * handed to the constructor are kept as final fields. On each get() it obtains one value from
 * every provider, constructs the use case with them in constructor order, and then applies member
 * injection. The static create method offers the same construction through the Factory type.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSGroup4EntitiesUseCase_Factory implements Factory<GetSGroup4EntitiesUseCase> {
  /**
   * Performs field and method injection on a constructed use case, finishing what the constructor
   * cannot set.
   */
  private final MembersInjector<GetSGroup4EntitiesUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Just records the arguments; providers are first called from get().
   */
  public GetSGroup4EntitiesUseCase_Factory(
      MembersInjector<GetSGroup4EntitiesUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public GetSGroup4EntitiesUseCase get() {
    // Argument order must match the use case constructor: thread executor, post-execution thread,
    // package signature repository, party group repository, ticket challenge repository. Each
    // get() returns a distinct use case object.
    GetSGroup4EntitiesUseCase instance =
        new GetSGroup4EntitiesUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            partyGroupRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Must come after construction, since injection targets the instance just created.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static alternative to the constructor that returns the factory as a Factory.
   */
  public static Factory<GetSGroup4EntitiesUseCase> create(
      MembersInjector<GetSGroup4EntitiesUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new GetSGroup4EntitiesUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        partyGroupRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
