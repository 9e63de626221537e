/*
 * Assembles CellGroupCreateUseCase objects from nine dependency providers plus a members injector.
 * Each get() call asks every provider for a value, constructs a new use case from them, applies
 * member injection and returns it. Instances are shared between calls only if a provider itself
 * hands back shared objects. create is a static shortcut to the constructor with the same argument
 * list.
 */
package com.ralvalor.scservice_domain.interactor.v2;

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

public final class CellGroupCreateUseCase_Factory
    implements Factory<CellGroupCreateUseCase> {
  /**
   * Runs after construction, so member injection sees a fully built object.
   */
  private final MembersInjector<CellGroupCreateUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  /**
   * The repository providers here are all v1 interfaces, matching the use case constructor rather
   * than the v2 repositories its sibling use cases take.
   */
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;
  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;
  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;
  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;
  private final Provider<IPartyGroupKeyRepository> partyGroupKeyRepositoryProvider;
  private final Provider<IVerifyRepository> verifyRepositoryProvider;
  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  /**
   * Only stores the providers. No provider is called until get(), so building the factory creates
   * no repositories.
   */
  public CellGroupCreateUseCase_Factory(MembersInjector<CellGroupCreateUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<ICellGroupRepository> cellGroupRepositoryProvider, Provider<IWrapKeyRepository> wrapKeyRepositoryProvider, Provider<ISyncKeyRepository> syncKeyRepositoryProvider, Provider<IPartyGroupRepository> partyGroupRepositoryProvider, Provider<IPartyGroupKeyRepository> partyGroupKeyRepositoryProvider, Provider<IVerifyRepository> verifyRepositoryProvider, Provider<ISignatureRepository> signatureRepositoryProvider) {  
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

  @Override
  public CellGroupCreateUseCase get() {
    // Every provider is resolved on each call, including those for the key, verify and signature
    // repositories, in the order the use case constructor declares its parameters.
    CellGroupCreateUseCase instance = new CellGroupCreateUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), cellGroupRepositoryProvider.get(), wrapKeyRepositoryProvider.get(), syncKeyRepositoryProvider.get(), partyGroupRepositoryProvider.get(), partyGroupKeyRepositoryProvider.get(), verifyRepositoryProvider.get(), signatureRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point with the same parameters as the constructor, returning the factory typed as
   * Factory.
   */
  public static Factory<CellGroupCreateUseCase> create(MembersInjector<CellGroupCreateUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<ICellGroupRepository> cellGroupRepositoryProvider, Provider<IWrapKeyRepository> wrapKeyRepositoryProvider, Provider<ISyncKeyRepository> syncKeyRepositoryProvider, Provider<IPartyGroupRepository> partyGroupRepositoryProvider, Provider<IPartyGroupKeyRepository> partyGroupKeyRepositoryProvider, Provider<IVerifyRepository> verifyRepositoryProvider, Provider<ISignatureRepository> signatureRepositoryProvider) {  
    return new CellGroupCreateUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, cellGroupRepositoryProvider, wrapKeyRepositoryProvider, syncKeyRepositoryProvider, partyGroupRepositoryProvider, partyGroupKeyRepositoryProvider, verifyRepositoryProvider, signatureRepositoryProvider);
  }
}
