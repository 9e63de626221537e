/*
 * Builds GetEntities4SGroupUsecase objects for Dagger's object graph. The graph supplies one
 * provider for each constructor dependency plus a members injector, and the factory keeps them
 * unchanged. Each get() call asks every provider for a value and passes the five values to the use
 * case constructor in a fixed order. It then runs member injection on the new object before
 * returning it. Callers normally obtain the factory through the static create method rather than
 * the constructor.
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

public final class GetEntities4SGroupUsecase_Factory implements Factory<GetEntities4SGroupUsecase> {
  /**
   * Fills the use case's injected fields and methods after construction, so it can only act on an
   * object that already exists.
   */
  private final MembersInjector<GetEntities4SGroupUsecase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Only stores its arguments. No provider is queried until get() runs, so building the factory
   * never builds a dependency.
   */
  public GetEntities4SGroupUsecase_Factory(
      MembersInjector<GetEntities4SGroupUsecase> membersInjector,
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
  public GetEntities4SGroupUsecase get() {
    // Argument order must match the use case constructor: thread executor, post-execution thread,
    // package signature repository, party group repository, ticket challenge repository. Every
    // call creates a new use case object.
    GetEntities4SGroupUsecase instance =
        new GetEntities4SGroupUsecase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            partyGroupRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Member injection needs a finished instance, which is why it follows the constructor call
    // rather than preceding it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that does the same as the constructor but returns the result typed as the
   * Factory interface.
   */
  public static Factory<GetEntities4SGroupUsecase> create(
      MembersInjector<GetEntities4SGroupUsecase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new GetEntities4SGroupUsecase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        partyGroupRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
