/*
 * Builds AddEntity2PartyGroupUseCase instances for Dagger. Each get() call pulls a value from each
 * of the five dependency providers and passes them to the use case constructor in a fixed order.
 * It then runs the members injector on the new object before returning it. The static create
 * method is a named wrapper over the constructor, so a caller assembles one factory from the six
 * collaborators and calls get() whenever it needs a new use case.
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

public final class AddEntity2PartyGroupUseCase_Factory
    implements Factory<AddEntity2PartyGroupUseCase> {
  /**
   * Applies field or method injection to the finished instance. It runs only after construction,
   * so injected members are not yet set while the use case constructor executes.
   */
  private final MembersInjector<AddEntity2PartyGroupUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;
  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() runs, so creating the factory
   * builds no dependencies.
   */
  public AddEntity2PartyGroupUseCase_Factory(MembersInjector<AddEntity2PartyGroupUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider, Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
  }

  @Override
  public AddEntity2PartyGroupUseCase get() {
    // Provider values are read in the use case constructor's parameter order: executor,
    // post-execution thread, package-signature check, ticket challenge, party group repository. A
    // new use case with freshly resolved dependencies is built on every call.
    AddEntity2PartyGroupUseCase instance = new AddEntity2PartyGroupUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), verifyPkgSignProvider.get(), ticketChallengeRepositoryProvider.get(), partyGroupRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point with the same parameters as the constructor, returning the factory under
   * the Factory interface.
   */
  public static Factory<AddEntity2PartyGroupUseCase> create(MembersInjector<AddEntity2PartyGroupUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider, Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {  
    return new AddEntity2PartyGroupUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignProvider, ticketChallengeRepositoryProvider, partyGroupRepositoryProvider);
  }
}
