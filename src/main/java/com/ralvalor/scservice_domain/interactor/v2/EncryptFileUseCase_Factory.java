/*
 * Builds EncryptFileUseCase instances for Dagger. Each get call pulls one value from each of the
 * four providers in constructor order, constructs a new use case, then lets the members injector
 * fill its injectable fields and methods before returning it. The static create method only wraps
 * its five arguments in a new factory, so no use case exists until get runs.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptFileUseCase_Factory implements Factory<EncryptFileUseCase> {
  /**
   * Applied after construction, so anything it injects is not yet set while the use case
   * constructor runs.
   */
  private final MembersInjector<EncryptFileUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;

  public EncryptFileUseCase_Factory(
      MembersInjector<EncryptFileUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
  }

  @Override
  public EncryptFileUseCase get() {
    // Providers are asked on every call and the factory keeps no instance, so whether dependencies
    // are shared depends only on how each provider is scoped.
    EncryptFileUseCase instance =
        new EncryptFileUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            verifyPkgSignRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EncryptFileUseCase> create(
      MembersInjector<EncryptFileUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider) {
    return new EncryptFileUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        businessEncDecRepsitoryProvider,
        verifyPkgSignRepositoryProvider);
  }
}
