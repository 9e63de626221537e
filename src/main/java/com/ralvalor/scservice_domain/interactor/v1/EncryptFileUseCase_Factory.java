/*
 * Assembles EncryptFileUseCase objects for Dagger. Each call to get takes one value from each of
 * five providers and passes them to the use case constructor in order. It then runs the members
 * injector on the new object and returns it. The static create method only stores its six
 * arguments and calls none of them, so the providers are first called at each get.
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

public final class EncryptFileUseCase_Factory implements Factory<EncryptFileUseCase> {
  /**
   * Applied to every new instance after its constructor returns. Fields and methods marked for
   * injection are filled only at that point.
   */
  private final MembersInjector<EncryptFileUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  public EncryptFileUseCase_Factory(
      MembersInjector<EncryptFileUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public EncryptFileUseCase get() {
    // Provider values go in constructor order: executor, post-execution thread, encryption
    // repository, sync-key repository, cell-group repository. Each provider is called again on
    // every get, so whether instances are shared depends on the providers themselves.
    EncryptFileUseCase instance =
        new EncryptFileUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            cellGroupRepositoryProvider.get());
    // Injection must follow construction because it needs the finished object. Anything injected
    // this way is still unset while the constructor runs.
    membersInjector.injectMembers(instance);
    // A fresh use case is returned on every call, since nothing is cached in this class.
    return instance;
  }

  /**
   * Same result as calling the constructor, exposed as the Factory interface.
   */
  public static Factory<EncryptFileUseCase> create(
      MembersInjector<EncryptFileUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new EncryptFileUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        businessEncDecRepsitoryProvider,
        syncKeyRepositoryProvider,
        cellGroupRepositoryProvider);
  }
}
