/*
 * Dagger factory for AddSID2PartyGroupUseCase. Each get call builds a new use case from its five
 * providers, passing them to the @Inject constructor in the order executor, post-execution thread,
 * party group, verify and cell group repositories. It then runs the members injector on the new
 * object. The static create method wraps the constructor so the component can hold the factory
 * through the Factory interface.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSID2PartyGroupUseCase_Factory implements Factory<AddSID2PartyGroupUseCase> {
  /**
   * Runs after construction to inject any annotated members of the use case.
   */
  private final MembersInjector<AddSID2PartyGroupUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  /**
   * Only stores the providers; nothing is read until get is called.
   */
  public AddSID2PartyGroupUseCase_Factory(
      MembersInjector<AddSID2PartyGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public AddSID2PartyGroupUseCase get() {
    // The argument order matches the constructor: the party group repository comes before the
    // verify and cell group repositories, unlike the order in the other use-case factories.
    AddSID2PartyGroupUseCase instance =
        new AddSID2PartyGroupUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            partyGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get(),
            cellGroupRepositoryProvider.get());
    // Injection follows construction, and no instance is kept, so each get call returns a separate
    // use case.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Gives the same result as the constructor, typed as the Factory interface.
   */
  public static Factory<AddSID2PartyGroupUseCase> create(
      MembersInjector<AddSID2PartyGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new AddSID2PartyGroupUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        partyGroupRepositoryProvider,
        verifyRepositoryProvider,
        cellGroupRepositoryProvider);
  }
}
