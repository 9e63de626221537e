/*
 * Builds DecryptFileUseCase instances for the Dagger object graph. It holds a member injector and
 * seven providers. get() takes one value from each provider, constructs the use case, runs member
 * injection on it and returns it. create forwards its arguments to the constructor in the same
 * order.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecryptFileUseCase_Factory implements Factory<DecryptFileUseCase> {
  /**
   * Applied in get() right after construction, on top of the constructor arguments.
   */
  private final MembersInjector<DecryptFileUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<ISafeCardRepository> safeCardRepositoryProvider;

  /**
   * The package-signature provider comes last here to match DecryptFileUseCase's constructor,
   * where that repository is the final parameter. The data use case factory lists it third.
   */
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;

  public DecryptFileUseCase_Factory(
      MembersInjector<DecryptFileUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails with a NullPointerException the first time get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    assert businessEncDecRepsitoryProvider != null;
    this.businessEncDecRepsitoryProvider = businessEncDecRepsitoryProvider;
    assert syncKeyRepositoryProvider != null;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    assert cellGroupRepositoryProvider != null;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    assert safeCardRepositoryProvider != null;
    this.safeCardRepositoryProvider = safeCardRepositoryProvider;
    assert verifyPkgSignRepositoryProvider != null;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
  }

  @Override
  public DecryptFileUseCase get() {
    // Argument order mirrors the constructor: the two executor values, then the business,
    // sync-key, cell-group and safe-card repositories, then the package-signature repository,
    // which the constructor passes on to its base class.
    DecryptFileUseCase instance =
        new DecryptFileUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            businessEncDecRepsitoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            cellGroupRepositoryProvider.get(),
            safeCardRepositoryProvider.get(),
                verifyPkgSignRepositoryProvider.get());
    // The instance leaves get() only after member injection has run on it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Forwards to the constructor, so each call creates a new factory with the same provider order.
   */
  public static Factory<DecryptFileUseCase> create(
      MembersInjector<DecryptFileUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider) {
    return new DecryptFileUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        businessEncDecRepsitoryProvider,
        syncKeyRepositoryProvider,
        cellGroupRepositoryProvider,
        safeCardRepositoryProvider,
        verifyPkgSignRepositoryProvider);
  }
}
