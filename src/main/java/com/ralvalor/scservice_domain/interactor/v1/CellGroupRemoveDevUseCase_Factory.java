/*
 * Supplies CellGroupRemoveDevUseCase instances to Dagger. It resolves a thread executor, a
 * post-execution thread and three repositories from its providers, passes them to the injected
 * constructor, then runs member injection on the new object. Each get() builds a separate
 * instance, so a target device ID stored by one caller is not seen by another.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellGroupRemoveDevUseCase_Factory implements Factory<CellGroupRemoveDevUseCase> {
  /**
   * Runs after construction to fill any injected members of the use case and its superclasses.
   */
  private final MembersInjector<CellGroupRemoveDevUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;
  private final Provider<IVerifyRepository> verifyRepositoryProvider;
  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  /**
   * Stores the providers and the injector as given; nothing is resolved until get() is called.
   */
  public CellGroupRemoveDevUseCase_Factory(
      MembersInjector<CellGroupRemoveDevUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
  }

  /**
   * Each call resolves all five providers again and passes their values in constructor order:
   * cell-group, then verify, then wrap-key repository. Member injection follows because it works
   * on the finished object.
   */
  @Override
  public CellGroupRemoveDevUseCase get() {
    CellGroupRemoveDevUseCase instance =
        new CellGroupRemoveDevUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get(),
            wrapKeyRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point taking the same arguments in the same order as the constructor.
   */
  public static Factory<CellGroupRemoveDevUseCase> create(
      MembersInjector<CellGroupRemoveDevUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    return new CellGroupRemoveDevUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider,
        verifyRepositoryProvider,
        wrapKeyRepositoryProvider);
  }
}
