/*
 * Supplies CreateAddingDevRequestUseCase objects to Dagger, holding one Provider per constructor
 * argument plus a MembersInjector. Each get() pulls a value from every provider, calls the
 * constructor in its fixed argument order, then runs member injection on the new object. Nothing
 * is cached, so every get() returns a new use case, and whether the repositories inside it are
 * shared depends only on the providers that were passed in.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAddingDevRequestUseCase_Factory implements Factory<CreateAddingDevRequestUseCase> {
  /**
   * Applied after construction to fill members marked for injection on the class or its
   * supertypes, which the constructor does not set.
   */
  private final MembersInjector<CreateAddingDevRequestUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;
  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;
  private final Provider<ISignatureRepository> signatureRepositoryProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get() runs.
   */
  public CreateAddingDevRequestUseCase_Factory(MembersInjector<CreateAddingDevRequestUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public CreateAddingDevRequestUseCase get() {
    // The provider order must match the constructor: thread executor, post-execution thread,
    // package-signature verifier, then the cell group, sync key, signature and ticket challenge
    // repositories. Each provider is asked once per get().
    CreateAddingDevRequestUseCase instance = new CreateAddingDevRequestUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), verifyPkgSignRepositoryProvider.get(), cellGroupRepositoryProvider.get(), syncKeyRepositoryProvider.get(), signatureRepositoryProvider.get(), ticketChallengeRepositoryProvider.get());
    // Member injection happens after the constructor returns, so the constructor must not depend
    // on anything set here.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only wraps the arguments in a new factory and does no checking of the
   * providers.
   */
  public static Factory<CreateAddingDevRequestUseCase> create(MembersInjector<CreateAddingDevRequestUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider, Provider<ICellGroupRepository> cellGroupRepositoryProvider, Provider<ISyncKeyRepository> syncKeyRepositoryProvider, Provider<ISignatureRepository> signatureRepositoryProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {  
    return new CreateAddingDevRequestUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, cellGroupRepositoryProvider, syncKeyRepositoryProvider, signatureRepositoryProvider, ticketChallengeRepositoryProvider);
  }
}
