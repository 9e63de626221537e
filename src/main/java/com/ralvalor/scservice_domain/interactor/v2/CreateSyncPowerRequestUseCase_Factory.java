/*
 * Builds CreateSyncPowerRequestUseCase instances for the Dagger object graph. The constructor
 * stores one member injector and five providers. Each get() call takes one value from every
 * provider and passes them to the use case constructor in a fixed order. It then runs member
 * injection on the new object before returning it. create is a static shortcut to the constructor
 * with the same arguments.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateSyncPowerRequestUseCase_Factory implements Factory<CreateSyncPowerRequestUseCase> {
  /**
   * Applied in get() after construction, so any injected fields or methods of the use case are
   * filled in on top of the constructor arguments.
   */
  private final MembersInjector<CreateSyncPowerRequestUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  /**
   * Each null check is a Java assert, so it runs only when assertions are enabled. Otherwise a
   * null provider is stored silently and the failure shows up as a NullPointerException on the
   * first get().
   */
  public CreateSyncPowerRequestUseCase_Factory(
      MembersInjector<CreateSyncPowerRequestUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    assert verifyPkgSignProvider != null;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    assert ticketChallengeRepositoryProvider != null;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    assert cellGroupRepositoryProvider != null;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public CreateSyncPowerRequestUseCase get() {
    // The provider values must line up with the constructor's parameter order: thread executor,
    // post-execution thread, package-signature repository, ticket-challenge repository, then
    // cell-group repository.
    CreateSyncPowerRequestUseCase instance =
        new CreateSyncPowerRequestUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            ticketChallengeRepositoryProvider.get(),
            cellGroupRepositoryProvider.get());
    // Member injection needs a fully constructed object, so it comes after the constructor call
    // and before the instance is handed out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only forwards its arguments to the constructor and adds no caching, so each call returns a new
   * factory object.
   */
  public static Factory<CreateSyncPowerRequestUseCase> create(
      MembersInjector<CreateSyncPowerRequestUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new CreateSyncPowerRequestUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        ticketChallengeRepositoryProvider,
        cellGroupRepositoryProvider);
  }
}
