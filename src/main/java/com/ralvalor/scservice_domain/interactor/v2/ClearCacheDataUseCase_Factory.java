/*
 * Produces ClearCacheDataUseCase objects. get() resolves the executor, post-execution thread,
 * package-signature, ticket-challenge and clear-cache repository providers, passes them to a new
 * use case and applies member injection before returning it. create is a static wrapper over the
 * constructor taking the same six arguments.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IClearCacheDataRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearCacheDataUseCase_Factory
    implements Factory<ClearCacheDataUseCase> {
  /**
   * Applied after construction to each new instance.
   */
  private final MembersInjector<ClearCacheDataUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;
  private final Provider<IClearCacheDataRepository> clearCacheDataRepositoryProvider;

  /**
   * Stores providers only; none is resolved until get() is called.
   */
  public ClearCacheDataUseCase_Factory(MembersInjector<ClearCacheDataUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider, Provider<IClearCacheDataRepository> clearCacheDataRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    this.clearCacheDataRepositoryProvider = clearCacheDataRepositoryProvider;
  }

  @Override
  public ClearCacheDataUseCase get() {
    // The clear-cache repository provider is read last, matching its position as the final
    // constructor parameter. A new use case with freshly resolved dependencies is built on every
    // call.
    ClearCacheDataUseCase instance = new ClearCacheDataUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), verifyPkgSignProvider.get(), ticketChallengeRepositoryProvider.get(), clearCacheDataRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Returns the factory typed as Factory, so callers depend only on that interface.
   */
  public static Factory<ClearCacheDataUseCase> create(MembersInjector<ClearCacheDataUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider, Provider<IClearCacheDataRepository> clearCacheDataRepositoryProvider) {  
    return new ClearCacheDataUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignProvider, ticketChallengeRepositoryProvider, clearCacheDataRepositoryProvider);
  }
}
