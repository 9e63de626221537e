/*
 * Builds EncryptData4SIDUseCase objects for injection. Each get() takes a value from each of seven
 * Providers and constructs the use case, whose constructor hands most of them on to
 * EncryptDataUseCase. The MembersInjector then fills any injectable members. No instance is kept
 * between calls, and create only forwards its eight arguments to the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptData4SIDUseCase_Factory implements Factory<EncryptData4SIDUseCase> {
  /**
   * Runs after construction in get(), so injected members are set on an object whose constructor
   * dependencies already exist.
   */
  private final MembersInjector<EncryptData4SIDUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;

  private final Provider<IMetaDataRepository> metaDataRepositoryProvider;

  /**
   * Declared before the sync-key Provider to match the constructor, which takes the cell-group
   * repository before the sync-key repository; the parent receives them the other way round.
   */
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public EncryptData4SIDUseCase_Factory(
      MembersInjector<EncryptData4SIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IMetaDataRepository> metaDataRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    // Stored without validation; a null Provider only fails when get() dereferences it.
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    this.metaDataRepositoryProvider = metaDataRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public EncryptData4SIDUseCase get() {
    // Argument order must follow this constructor: executor, post-execution thread, business,
    // metadata, cell-group, sync-key, then verify repository. Swapping cell-group and sync-key
    // here would not compile, since their types differ.
    EncryptData4SIDUseCase instance =
        new EncryptData4SIDUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            metaDataRepositoryProvider.get(),
            cellGroupRepositoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            verifyRepositoryProvider.get());
    // Done before the return, so callers never see an instance with unset injectable members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Thin static wrapper with no caching or checks, returning a new factory each call.
   */
  public static Factory<EncryptData4SIDUseCase> create(
      MembersInjector<EncryptData4SIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IMetaDataRepository> metaDataRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new EncryptData4SIDUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        businessEncDecRepsitoryProvider,
        metaDataRepositoryProvider,
        cellGroupRepositoryProvider,
        syncKeyRepositoryProvider,
        verifyRepositoryProvider);
  }
}
