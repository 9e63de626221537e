/*
 * Supplies DestoryCellGroupUseCase objects. Each get() builds a new one from the thread executor,
 * post-execution thread, cell-group repository and verify repository Providers, in the
 * constructor's order, and then runs the MembersInjector on it. create only forwards its arguments
 * to the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestoryCellGroupUseCase_Factory implements Factory<DestoryCellGroupUseCase> {
  /**
   * Invoked after construction in get(), so it always acts on a fully built use case.
   */
  private final MembersInjector<DestoryCellGroupUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public DestoryCellGroupUseCase_Factory(
      MembersInjector<DestoryCellGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    // Stored without checks; a null Provider only fails once get() calls it.
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public DestoryCellGroupUseCase get() {
    // Every call asks each Provider again, so instance sharing is decided by the Providers, not by
    // this factory.
    DestoryCellGroupUseCase instance =
        new DestoryCellGroupUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Adds nothing beyond calling the constructor with the same five arguments.
   */
  public static Factory<DestoryCellGroupUseCase> create(
      MembersInjector<DestoryCellGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new DestoryCellGroupUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider,
        verifyRepositoryProvider);
  }
}
