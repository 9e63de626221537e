/*
 * Builds DecryptDataUseCase instances for the Dagger object graph. It keeps a member injector and
 * six providers. get() takes one value from each provider and constructs the use case with them in
 * its constructor's parameter order. It then runs member injection on the result and returns it.
 * create forwards the same arguments to the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecryptDataUseCase_Factory implements Factory<DecryptDataUseCase> {
  /**
   * Runs in get() after construction, adding any injected members to the already built use case.
   */
  private final MembersInjector<DecryptDataUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  /**
   * The use case passes this repository, together with the two executor values, to its base-class
   * constructor. The remaining three providers end up in fields of DecryptDataUseCase.
   */
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;

  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;

  private final Provider<IMetaDataRepository> metaDataRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  public DecryptDataUseCase_Factory(
      MembersInjector<DecryptDataUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IMetaDataRepository> metaDataRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider) {
    // These asserts run only when Java assertions are enabled. Without them a null provider is
    // kept and fails with a NullPointerException only when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    assert verifyPkgSignRepositoryProvider != null;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
    assert businessEncDecRepsitoryProvider != null;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    assert metaDataRepositoryProvider != null;
    this.metaDataRepositoryProvider = metaDataRepositoryProvider;
    assert syncKeyRepositoryProvider != null;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
  }

  @Override
  public DecryptDataUseCase get() {
    // Argument order must match the constructor: thread executor, post-execution thread,
    // package-signature repository, business encryption repository, metadata repository, then
    // sync-key repository.
    DecryptDataUseCase instance =
        new DecryptDataUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignRepositoryProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            metaDataRepositoryProvider.get(),
            syncKeyRepositoryProvider.get());
    // Callers receive the instance only after member injection has run on it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Builds a new factory from the given injector and providers, with no checks beyond the
   * constructor's asserts.
   */
  public static Factory<DecryptDataUseCase> create(
      MembersInjector<DecryptDataUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<IMetaDataRepository> metaDataRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider) {
    return new DecryptDataUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignRepositoryProvider,
        businessEncDecRepsitoryProvider,
        metaDataRepositoryProvider,
        syncKeyRepositoryProvider);
  }
}
