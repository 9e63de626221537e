/*
 * Builds JudgeCurDevIsAddedToEntityUseCase instances for Dagger. get() asks each of the six
 * dependency providers for a value, passes the values to the constructor in its parameter order,
 * and then runs the members injector on the new object. create is a static shortcut that wraps the
 * same arguments in a new factory.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class JudgeCurDevIsAddedToEntityUseCase_Factory
    implements Factory<JudgeCurDevIsAddedToEntityUseCase> {
  /**
   * Used in get() only after construction, so injected members are filled on an already built
   * object.
   */
  private final MembersInjector<JudgeCurDevIsAddedToEntityUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider;

  private final Provider<ISafeCardRepository> safeCardRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public JudgeCurDevIsAddedToEntityUseCase_Factory(
      MembersInjector<JudgeCurDevIsAddedToEntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.getEntityInfoRepositoryProvider = getEntityInfoRepositoryProvider;
    this.safeCardRepositoryProvider = safeCardRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  /**
   * Each call builds a new use case; sharing of the repositories inside depends on how their
   * providers are bound.
   */
  @Override
  public JudgeCurDevIsAddedToEntityUseCase get() {
    // Values are read in the constructor's order: threadExecutor, postExecutionThread,
    // verifyPkgSign, the entity repository, the safe card repository, then the ticket challenge
    // repository.
    JudgeCurDevIsAddedToEntityUseCase instance =
        new JudgeCurDevIsAddedToEntityUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            getEntityInfoRepositoryProvider.get(),
            safeCardRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Member injection runs after the constructor has handed the ticket challenge repository and
    // the others to the instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the given providers in a new factory without calling any of
   * them.
   */
  public static Factory<JudgeCurDevIsAddedToEntityUseCase> create(
      MembersInjector<JudgeCurDevIsAddedToEntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new JudgeCurDevIsAddedToEntityUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        getEntityInfoRepositoryProvider,
        safeCardRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
