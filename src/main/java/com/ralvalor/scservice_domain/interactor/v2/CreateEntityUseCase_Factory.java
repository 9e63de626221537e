/*
 * Supplies CreateEntityUseCase objects to Dagger from one Provider per constructor argument and a
 * MembersInjector. Each get() asks every provider once, passes the values to the constructor in
 * its parameter order, then applies member injection before returning. No instance is kept, so
 * each get() yields a separate use case whose repositories are whatever the providers hand out.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ICreateEntityRepsitory;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateEntityUseCase_Factory implements Factory<CreateEntityUseCase> {
  /**
   * Used after the constructor to fill members marked for injection, which the constructor
   * arguments do not cover.
   */
  private final MembersInjector<CreateEntityUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;
  private final Provider<ISignatureRepository> signatureRepositoryProvider;
  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;
  private final Provider<ICreateEntityRepsitory> createEntityRepsitoryProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Keeps the providers unopened, so no dependency is built until get() is called.
   */
  public CreateEntityUseCase_Factory(MembersInjector<CreateEntityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<ICreateEntityRepsitory> createEntityRepsitoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.createEntityRepsitoryProvider = createEntityRepsitoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public CreateEntityUseCase get() {
    // Argument order must follow the constructor: thread executor, post-execution thread, sync key
    // repository, package-signature verifier, then the signature, wrap key, create-entity and
    // ticket challenge repositories. This order differs from the CreateAddingDevRequestUseCase
    // factory.
    CreateEntityUseCase instance = new CreateEntityUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), syncKeyRepositoryProvider.get(), verifyPkgSignRepositoryProvider.get(), signatureRepositoryProvider.get(), wrapKeyRepositoryProvider.get(), createEntityRepsitoryProvider.get(), ticketChallengeRepositoryProvider.get());
    // Runs only after the constructor has finished, so the constructor cannot rely on members set
    // here.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper that just builds the factory from its arguments, with no checks on them.
   */
  public static Factory<CreateEntityUseCase> create(MembersInjector<CreateEntityUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<ISyncKeyRepository> syncKeyRepositoryProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider, Provider<ISignatureRepository> signatureRepositoryProvider, Provider<IWrapKeyRepository> wrapKeyRepositoryProvider, Provider<ICreateEntityRepsitory> createEntityRepsitoryProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {  
    return new CreateEntityUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, syncKeyRepositoryProvider, verifyPkgSignRepositoryProvider, signatureRepositoryProvider, wrapKeyRepositoryProvider, createEntityRepsitoryProvider, ticketChallengeRepositoryProvider);
  }
}
