/*
 * Dagger Factory that builds a SyncSecPowerUseCase from seven Providers plus a MembersInjector.
 * The constructor and create only store these; nothing is resolved until get() is called. Each
 * get() asks every provider for a value and passes them to the use case constructor in a fixed
 * order. It then runs member injection on the finished object and returns it, so every call yields
 * a new instance.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncSecPowerUseCase_Factory implements Factory<SyncSecPowerUseCase> {
  /**
   * Applies field and method injection to each instance; it is the only step that runs after the
   * constructor has returned.
   */
  private final MembersInjector<SyncSecPowerUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;
  private final Provider<IEntityInfoRepository> entityInfoRepositoryProvider;
  private final Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public SyncSecPowerUseCase_Factory(
      MembersInjector<SyncSecPowerUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IEntityInfoRepository> entityInfoRepositoryProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.entityInfoRepositoryProvider = entityInfoRepositoryProvider;
    this.handleScheduleItemRepositoryProvider = handleScheduleItemRepositoryProvider;
  }

  @Override
  public SyncSecPowerUseCase get() {
    // Provider values are fetched in the argument order the SyncSecPowerUseCase constructor
    // expects: executor, post-execution thread, then the five repositories. A provider that throws
    // here aborts construction before any member injection.
    SyncSecPowerUseCase instance =
        new SyncSecPowerUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            ticketChallengeRepositoryProvider.get(),
            cellGroupRepositoryProvider.get(),
            entityInfoRepositoryProvider.get(),
            handleScheduleItemRepositoryProvider.get());
    // Member injection runs on the already constructed object, so injected members are still unset
    // while the constructor body runs, and the constructor cannot rely on them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; it returns the factory typed as Factory, so
   * callers depend only on get().
   */
  public static Factory<SyncSecPowerUseCase> create(
      MembersInjector<SyncSecPowerUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IEntityInfoRepository> entityInfoRepositoryProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider) {
    return new SyncSecPowerUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        ticketChallengeRepositoryProvider,
        cellGroupRepositoryProvider,
        entityInfoRepositoryProvider,
        handleScheduleItemRepositoryProvider);
  }
}
