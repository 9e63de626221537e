/*
 * Supplies ForceDestoryCellGroupUseCase objects. get builds one from three providers (executor,
 * post-execution thread, cell-group repository), then runs member injection on it. create and the
 * constructor only hold the four arguments, so no dependency is resolved until get is called.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForceDestoryCellGroupUseCase_Factory implements Factory<ForceDestoryCellGroupUseCase> {
  /**
   * Runs after the constructor to fill members marked for injection on the new use case.
   */
  private final MembersInjector<ForceDestoryCellGroupUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  public ForceDestoryCellGroupUseCase_Factory(
      MembersInjector<ForceDestoryCellGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public ForceDestoryCellGroupUseCase get() {
    // Providers are called on every get in constructor parameter order. A provider that throws
    // aborts the call before any object escapes.
    ForceDestoryCellGroupUseCase instance =
        new ForceDestoryCellGroupUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get());
    // Runs only after construction. Members it sets are not visible inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Plain wrapper over the constructor that returns the Factory type.
   */
  public static Factory<ForceDestoryCellGroupUseCase> create(
      MembersInjector<ForceDestoryCellGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new ForceDestoryCellGroupUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider);
  }
}
