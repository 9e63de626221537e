/*
 * Supplies CellGroupCreateUseCase instances to Dagger. It holds one Provider per constructor
 * argument plus a MembersInjector. Each get() asks every provider for a value, calls the injected
 * constructor with them, and then runs member injection on the result. The static create method
 * wires the factory with those providers. Because get() always calls new, every call yields a
 * separate use case with its own entities field.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellGroupCreateUseCase_Factory implements Factory<CellGroupCreateUseCase> {
  private final MembersInjector<CellGroupCreateUseCase> membersInjector;
  /**
   * Providers are kept instead of resolved values, so each get() obtains dependencies again;
   * whether those are shared or new objects depends on the providers' own scopes.
   */
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;
  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;
  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;
  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;
  private final Provider<IPartyGroupKeyRepository> partyGroupKeyRepositoryProvider;
  private final Provider<IVerifyRepository> verifyRepositoryProvider;
  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  /**
   * Stores the nine providers and the injector as given; nothing is resolved until get() is
   * called.
   */
  public CellGroupCreateUseCase_Factory(
      MembersInjector<CellGroupCreateUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<IPartyGroupKeyRepository> partyGroupKeyRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
    this.partyGroupKeyRepositoryProvider = partyGroupKeyRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  /**
   * Provider values must follow the constructor's parameter order: thread executor, post-execution
   * thread, then the seven repositories. Every parameter has a distinct type, so a misordered
   * argument shows up as a compile error.
   */
  @Override
  public CellGroupCreateUseCase get() {
    CellGroupCreateUseCase instance =
        new CellGroupCreateUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get(),
            wrapKeyRepositoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            partyGroupRepositoryProvider.get(),
            partyGroupKeyRepositoryProvider.get(),
            verifyRepositoryProvider.get(),
            signatureRepositoryProvider.get());
    // Member injection runs only after the constructor returns, so values it sets are not
    // available inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that takes the same arguments in the same order as the constructor and
   * returns the factory through the Factory interface type.
   */
  public static Factory<CellGroupCreateUseCase> create(
      MembersInjector<CellGroupCreateUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<IPartyGroupKeyRepository> partyGroupKeyRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    return new CellGroupCreateUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider,
        wrapKeyRepositoryProvider,
        syncKeyRepositoryProvider,
        partyGroupRepositoryProvider,
        partyGroupKeyRepositoryProvider,
        verifyRepositoryProvider,
        signatureRepositoryProvider);
  }
}
