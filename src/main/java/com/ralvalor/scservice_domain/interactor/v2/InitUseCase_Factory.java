/*
 * Builds InitUseCase instances for Dagger. Each get() asks every provider for a value and passes
 * the values to the constructor in its declared order. The members injector then fills the
 * instance's injected members before it is returned. create is a static shortcut to the
 * constructor, and the factory keeps no state beyond the providers it was given.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IClearCacheDataRepository;
import com.ralvalor.scservice_domain.repository.v2.IJsonConverterRepsitory;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitUseCase_Factory implements Factory<InitUseCase> {
  /**
   * Applied in get() only after the constructor returns, so the constructor cannot rely on
   * injected members.
   */
  private final MembersInjector<InitUseCase> membersInjector;

  /**
   * There is one provider per InitUseCase constructor parameter, and the field order mirrors that
   * parameter list.
   */
  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<ISafeCardRepository> safeCardRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  private final Provider<IJsonConverterRepsitory> jsonConverterRepsitoryProvider;

  private final Provider<IClearCacheDataRepository> clearCacheDataRepositoryProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public InitUseCase_Factory(
      MembersInjector<InitUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<IJsonConverterRepsitory> jsonConverterRepsitoryProvider,
      Provider<IClearCacheDataRepository> clearCacheDataRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.safeCardRepositoryProvider = safeCardRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    this.jsonConverterRepsitoryProvider = jsonConverterRepsitoryProvider;
    this.clearCacheDataRepositoryProvider = clearCacheDataRepositoryProvider;
  }

  /**
   * Each call constructs a new InitUseCase; whether the executors and repositories inside are
   * shared depends on how their providers are bound.
   */
  @Override
  public InitUseCase get() {
    // Provider values are read in the same order as the InitUseCase constructor's parameters:
    // threadExecutor, postExecutionThread, verifyPkgSign, then the five repositories.
    InitUseCase instance =
        new InitUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            safeCardRepositoryProvider.get(),
            verifyRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get(),
            jsonConverterRepsitoryProvider.get(),
            clearCacheDataRepositoryProvider.get());
    // Member injection runs second, after the constructor has stored its dependencies.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the given providers in a new factory without calling any of
   * them.
   */
  public static Factory<InitUseCase> create(
      MembersInjector<InitUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<IJsonConverterRepsitory> jsonConverterRepsitoryProvider,
      Provider<IClearCacheDataRepository> clearCacheDataRepositoryProvider) {
    return new InitUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        safeCardRepositoryProvider,
        verifyRepositoryProvider,
        ticketChallengeRepositoryProvider,
        jsonConverterRepsitoryProvider,
        clearCacheDataRepositoryProvider);
  }
}
