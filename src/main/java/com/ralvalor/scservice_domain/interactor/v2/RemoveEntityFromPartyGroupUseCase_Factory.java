/*
 * Creates RemoveEntityFromPartyGroupUseCase instances for Dagger. The constructor and static
 * create only keep a members injector and five providers. get asks each provider for a value,
 * builds the use case with those values in constructor order, then applies members injection
 * before returning it. Every get call produces a new use case, which matters because the use case
 * keeps per-request inputs in fields.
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

public final class RemoveEntityFromPartyGroupUseCase_Factory implements Factory<RemoveEntityFromPartyGroupUseCase> {
  /**
   * Used after construction to set injected fields and methods on the new instance.
   */
  private final MembersInjector<RemoveEntityFromPartyGroupUseCase> membersInjector;

  /**
   * Each provider is read on every get call rather than once, so the factory holds no dependency
   * values itself.
   */
  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  public RemoveEntityFromPartyGroupUseCase_Factory(
      MembersInjector<RemoveEntityFromPartyGroupUseCase> membersInjector,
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
  public RemoveEntityFromPartyGroupUseCase get() {
    // The order follows the use case constructor: executor, post-execution thread, signature check
    // repository, party group repository, ticket challenge repository.
    RemoveEntityFromPartyGroupUseCase instance = new RemoveEntityFromPartyGroupUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        verifyPkgSignProvider.get(),
        partyGroupRepositoryProvider.get(),
        ticketChallengeRepositoryProvider.get());
    // Must follow construction, because it acts on the instance built on the line above.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Plain forwarding to the constructor, typed as the Factory interface.
   */
  public static Factory<RemoveEntityFromPartyGroupUseCase> create(
      MembersInjector<RemoveEntityFromPartyGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new RemoveEntityFromPartyGroupUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        partyGroupRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
