/*
 * Supplies CreatePartyGroupUseCase objects to Dagger. Each get() takes one value from every stored
 * provider, calls the five-argument constructor in its parameter order, then runs member
 * injection. No instance is cached, so each call yields a new use case.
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

public final class CreatePartyGroupUseCase_Factory implements Factory<CreatePartyGroupUseCase> {
  /**
   * Applied after construction for members marked for injection that the constructor does not set.
   */
  private final MembersInjector<CreatePartyGroupUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Only stores the providers, so nothing is created until get() runs.
   */
  public CreatePartyGroupUseCase_Factory(MembersInjector<CreatePartyGroupUseCase> membersInjector,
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
  public CreatePartyGroupUseCase get() {
    // The order here must stay thread executor, post-execution thread, package-signature verifier,
    // party group repository, ticket challenge repository, matching the constructor.
    CreatePartyGroupUseCase instance = new CreatePartyGroupUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), verifyPkgSignProvider.get(), partyGroupRepositoryProvider.get(), ticketChallengeRepositoryProvider.get());
    // Member injection follows the constructor, so the constructor must not depend on what it
    // sets.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the arguments in a new factory without checking them.
   */
  public static Factory<CreatePartyGroupUseCase> create(MembersInjector<CreatePartyGroupUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignProvider, Provider<IPartyGroupRepository> partyGroupRepositoryProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {  
    return new CreatePartyGroupUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignProvider, partyGroupRepositoryProvider, ticketChallengeRepositoryProvider);
  }
}
