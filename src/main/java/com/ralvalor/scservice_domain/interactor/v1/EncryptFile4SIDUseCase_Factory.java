/*
 * Dagger factory that builds EncryptFile4SIDUseCase from six providers and then applies members
 * injection. get asks each provider once per call and passes the results in the constructor's
 * parameter order, so each call returns a new use case object. create is a static shorthand for
 * the constructor with the same arguments.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptFile4SIDUseCase_Factory implements Factory<EncryptFile4SIDUseCase> {
  /**
   * Applied after construction to fill injected fields or methods of the instance.
   */
  private final MembersInjector<EncryptFile4SIDUseCase> membersInjector;

  /**
   * Each provider supplies one constructor argument; whether it hands back a shared or a fresh
   * object depends on its binding.
   */
  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public EncryptFile4SIDUseCase_Factory(
      MembersInjector<EncryptFile4SIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public EncryptFile4SIDUseCase get() {
    // The arguments follow this class's constructor order (cell group before sync key), not the
    // parent's; all six types differ, so a misordering fails to compile.
    EncryptFile4SIDUseCase instance =
        new EncryptFile4SIDUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            cellGroupRepositoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            verifyRepositoryProvider.get());
    // Members injection runs only after the constructor returns, so anything it sets is not
    // available inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor, taking the same seven arguments in the same order.
   */
  public static Factory<EncryptFile4SIDUseCase> create(
      MembersInjector<EncryptFile4SIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new EncryptFile4SIDUseCase_Factory(
            membersInjector,
            threadExecutorProvider,
            postExecutionThreadProvider,
            businessEncDecRepsitoryProvider,
            cellGroupRepositoryProvider,
            syncKeyRepositoryProvider,
            verifyRepositoryProvider);
  }
}
