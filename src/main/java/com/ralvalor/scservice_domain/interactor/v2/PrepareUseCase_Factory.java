/*
 * Supplies PrepareUseCase instances to Dagger dependency injection. It holds one Provider per
 * constructor dependency plus a MembersInjector. Each get call pulls a value from every provider,
 * builds a new use case and then runs member injection on it. The static create method wraps the
 * constructor, so callers can hold the result as a Factory.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IActivateSafeKey;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrepareUseCase_Factory implements Factory<PrepareUseCase> {
  /**
   * Applied after construction so that field and method injection on PrepareUseCase runs on an
   * already built object.
   */
  private final MembersInjector<PrepareUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;

  private final Provider<IActivateSafeKey> activateSafeKeyProvider;

  private final Provider<ISafeCardRepository> safeCardRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Providers are stored rather than resolved, so no dependency is requested until get is called.
   */
  public PrepareUseCase_Factory(
      MembersInjector<PrepareUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<IActivateSafeKey> activateSafeKeyProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
    this.activateSafeKeyProvider = activateSafeKeyProvider;
    this.safeCardRepositoryProvider = safeCardRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public PrepareUseCase get() {
    // Arguments follow the PrepareUseCase constructor order: executor, post-execution thread,
    // verify repository, package-signature repository, safe key, safe card repository,
    // ticket-challenge repository. Each call builds a new object; no instance is cached here.
    PrepareUseCase instance =
        new PrepareUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyRepositoryProvider.get(),
            verifyPkgSignRepositoryProvider.get(),
            activateSafeKeyProvider.get(),
            safeCardRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Member injection runs only after the constructor has returned, so members injected this way
    // are not yet set inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Takes the same arguments as the constructor and returns the factory typed as Factory, for code
   * that only needs that interface.
   */
  public static Factory<PrepareUseCase> create(
      MembersInjector<PrepareUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<IActivateSafeKey> activateSafeKeyProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new PrepareUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyRepositoryProvider,
        verifyPkgSignRepositoryProvider,
        activateSafeKeyProvider,
        safeCardRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
