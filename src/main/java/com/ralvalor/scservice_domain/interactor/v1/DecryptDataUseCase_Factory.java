/*
 * Builds DecryptDataUseCase objects: each get() call pulls one value from each of the six
 * Providers, passes them to the constructor, and then runs the MembersInjector on the new object.
 * The factory keeps no instance between calls, so whether two results share a repository depends
 * only on the Providers supplied. The static create method is how the factory is obtained, and it
 * just forwards its arguments to the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecryptDataUseCase_Factory implements Factory<DecryptDataUseCase> {
  /**
   * Applied after the constructor has returned, so member injection always works on an object
   * whose constructor dependencies are already set.
   */
  private final MembersInjector<DecryptDataUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;

  private final Provider<IMetaDataRepository> metaDataRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  public DecryptDataUseCase_Factory(
      MembersInjector<DecryptDataUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IMetaDataRepository> metaDataRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    // All seven references are stored as given without null checks; a null Provider or injector
    // fails only later, when get() dereferences it.
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    this.metaDataRepositoryProvider = metaDataRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public DecryptDataUseCase get() {
    // Arguments follow the constructor's parameter order: thread executor, post-execution thread,
    // then the business, metadata, sync-key and cell-group repositories. Each Provider is asked
    // for a value on every call, never cached here.
    DecryptDataUseCase instance =
        new DecryptDataUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            metaDataRepositoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            cellGroupRepositoryProvider.get());
    // Member injection must come after construction and before the return, so callers never
    // receive a DecryptDataUseCase whose injectable members are still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Performs no validation or caching of its own; it only wraps the seven arguments in a new
   * factory.
   */
  public static Factory<DecryptDataUseCase> create(
      MembersInjector<DecryptDataUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IMetaDataRepository> metaDataRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new DecryptDataUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        businessEncDecRepsitoryProvider,
        metaDataRepositoryProvider,
        syncKeyRepositoryProvider,
        cellGroupRepositoryProvider);
  }
}
