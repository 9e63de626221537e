/*
 * Builds RemoveDevFromEntityUseCase instances for Dagger from nine injected collaborators: one
 * members injector and eight providers. The static create method and the constructor only store
 * these, and the work happens in get. There, a fresh value is pulled from each provider and passed
 * positionally to the use case constructor, and then members injection runs on the result. Each
 * get call yields a new instance, so any reuse has to come from the providers themselves, not from
 * this class.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveDevFromEntityUseCase_Factory implements Factory<RemoveDevFromEntityUseCase> {
  /**
   * Applied after construction, so that injected fields and methods are set on an instance whose
   * constructor has already run.
   */
  private final MembersInjector<RemoveDevFromEntityUseCase> membersInjector;

  /**
   * There is one provider per constructor parameter. Each is queried anew on every get call, so
   * whatever a provider returns, shared or fresh, is what the use case receives.
   */
  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IEntityInfoRepository> entityInfoRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Only stores the arguments. No provider is called here, so building the factory is cheap and
   * dependencies are resolved lazily in get.
   */
  public RemoveDevFromEntityUseCase_Factory(
      MembersInjector<RemoveDevFromEntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IEntityInfoRepository> entityInfoRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.entityInfoRepositoryProvider = entityInfoRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.handleScheduleItemRepositoryProvider = handleScheduleItemRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public RemoveDevFromEntityUseCase get() {
    // Arguments are passed in the use case constructor's declared order: executor, post-execution
    // thread, entity info, cell group, wrap key, package signature check, schedule item, ticket
    // challenge.
    RemoveDevFromEntityUseCase instance = new RemoveDevFromEntityUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        entityInfoRepositoryProvider.get(),
        cellGroupRepositoryProvider.get(),
        wrapKeyRepositoryProvider.get(),
        verifyPkgSignProvider.get(),
        handleScheduleItemRepositoryProvider.get(),
        ticketChallengeRepositoryProvider.get());
    // Must come after construction, because members injection works on the live instance that the
    // constructor call produced.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that forwards to the constructor and hands the factory back through its
   * Factory interface.
   */
  public static Factory<RemoveDevFromEntityUseCase> create(
      MembersInjector<RemoveDevFromEntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IEntityInfoRepository> entityInfoRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new RemoveDevFromEntityUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        entityInfoRepositoryProvider,
        cellGroupRepositoryProvider,
        wrapKeyRepositoryProvider,
        verifyPkgSignProvider,
        handleScheduleItemRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
