/*
 * Dagger factory that builds EncryptDataUseCase from six providers and then applies members
 * injection. get asks each provider once per call and passes the results in the constructor's
 * parameter order, so each call returns a new use case object. create is a static shorthand for
 * the constructor with the same arguments.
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

public final class EncryptDataUseCase_Factory implements Factory<EncryptDataUseCase> {
  /**
   * Applied after construction to fill injected fields or methods of the instance.
   */
  private final MembersInjector<EncryptDataUseCase> membersInjector;

  /**
   * Each provider supplies one constructor argument; whether it hands back a shared or a fresh
   * object depends on its binding.
   */
  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;

  private final Provider<IMetaDataRepository> metaDataRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  public EncryptDataUseCase_Factory(
      MembersInjector<EncryptDataUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IMetaDataRepository> metaDataRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    this.metaDataRepositoryProvider = metaDataRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public EncryptDataUseCase get() {
    // The arguments follow the constructor's parameter order; all six types differ, so a
    // misordering fails to compile.
    EncryptDataUseCase instance =
        new EncryptDataUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            metaDataRepositoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            cellGroupRepositoryProvider.get());
    // Members injection runs only after the constructor returns, so anything it sets is not
    // available inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor, taking the same seven arguments in the same order.
   */
  public static Factory<EncryptDataUseCase> create(
      MembersInjector<EncryptDataUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IMetaDataRepository> metaDataRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new EncryptDataUseCase_Factory(
            membersInjector,
            threadExecutorProvider,
            postExecutionThreadProvider,
            businessEncDecRepsitoryProvider,
            metaDataRepositoryProvider,
            syncKeyRepositoryProvider,
            cellGroupRepositoryProvider);
  }
}
