/*
 * Dagger Factory that builds AddDev2EntityUseCase. It holds one Provider per constructor argument
 * plus a MembersInjector for the use case. get() pulls a value from each provider, calls the
 * @Inject constructor, runs member injection on the new object and returns it. create() is a
 * static shortcut to the constructor. get() constructs a new use case on every call, which matters
 * because the use case keeps its request inputs in mutable fields.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, whose get() is the Provider-style method the Dagger graph calls
 * whenever it needs an AddDev2EntityUseCase.
 */
public final class AddDev2EntityUseCase_Factory implements Factory<AddDev2EntityUseCase> {
  /**
   * Applied in get() after construction, so any injected fields or methods on the use case or its
   * base are set after the constructor arguments.
   */
  private final MembersInjector<AddDev2EntityUseCase> membersInjector;
  /**
   * Each of these providers feeds exactly one constructor parameter. get() passes them by
   * position, so the mapping lives in that call, not in the order of these fields.
   */
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IEntityInfoRepository> entityInfoRepositoryProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;
  private final Provider<IVerifyRepository> verifyRepositoryProvider;
  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;
  private final Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider;

  public AddDev2EntityUseCase_Factory(
      MembersInjector<AddDev2EntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IEntityInfoRepository> entityInfoRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.entityInfoRepositoryProvider = entityInfoRepositoryProvider;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.handleScheduleItemRepositoryProvider = handleScheduleItemRepositoryProvider;
  }

  @Override
  public AddDev2EntityUseCase get() {
    // Calls each provider once per get(), in the constructor's parameter order: the two executors,
    // then the entity-info, package-sign, ticket-challenge, cell-group, verify, wrap-key and
    // handle-schedule repositories.
    AddDev2EntityUseCase instance =
        new AddDev2EntityUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            entityInfoRepositoryProvider.get(),
            verifyPkgSignRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get(),
            cellGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get(),
            wrapKeyRepositoryProvider.get(),
            handleScheduleItemRepositoryProvider.get());
    // Member injection needs an existing instance, so it has to follow the constructor call and
    // cannot be folded into it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only forwards to the constructor. Each Provider argument has its own
   * generic type, so swapping two of them fails to compile instead of wiring the wrong repository.
   */
  public static Factory<AddDev2EntityUseCase> create(
      MembersInjector<AddDev2EntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IEntityInfoRepository> entityInfoRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider) {
    return new AddDev2EntityUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        entityInfoRepositoryProvider,
        verifyPkgSignRepositoryProvider,
        ticketChallengeRepositoryProvider,
        cellGroupRepositoryProvider,
        verifyRepositoryProvider,
        wrapKeyRepositoryProvider,
        handleScheduleItemRepositoryProvider);
  }
}
