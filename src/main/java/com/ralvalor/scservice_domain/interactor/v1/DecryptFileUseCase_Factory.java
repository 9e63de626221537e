/*
 * Creates DecryptFileUseCase objects for injection. On each get() it takes a fresh value from each
 * of five Providers, constructs the use case with them, and then lets the MembersInjector fill any
 * injectable members. No instance is kept between calls, and the static create method just
 * forwards its arguments to the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecryptFileUseCase_Factory implements Factory<DecryptFileUseCase> {
  /**
   * Used only in get(), after construction, so injected members never see a half-built object.
   */
  private final MembersInjector<DecryptFileUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  public DecryptFileUseCase_Factory(
      MembersInjector<DecryptFileUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    // References are kept exactly as passed; no null checks happen, so a missing Provider shows up
    // as a failure inside get().
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public DecryptFileUseCase get() {
    // Order matches the constructor: thread executor, post-execution thread, business repository,
    // sync-key repository, cell-group repository. Unlike the data variant, no metadata repository
    // is involved.
    DecryptFileUseCase instance =
        new DecryptFileUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            cellGroupRepositoryProvider.get());
    // Runs before the return so every caller receives a fully injected object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Thin wrapper around the constructor with the same six arguments in the same order.
   */
  public static Factory<DecryptFileUseCase> create(
      MembersInjector<DecryptFileUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new DecryptFileUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        businessEncDecRepsitoryProvider,
        syncKeyRepositoryProvider,
        cellGroupRepositoryProvider);
  }
}
