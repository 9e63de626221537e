/*
 * Builds CreatePartyGroupUseCase objects for Dagger. get() asks each of four providers for a
 * thread executor, a post-execution thread, a party group repository and a verify repository, in
 * the constructor's order. It builds the use case with them and then runs the members injector on
 * it before returning. The static create method only wraps the members injector and providers into
 * a new factory.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePartyGroupUseCase_Factory implements Factory<CreatePartyGroupUseCase> {
  private final MembersInjector<CreatePartyGroupUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public CreatePartyGroupUseCase_Factory(
      MembersInjector<CreatePartyGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public CreatePartyGroupUseCase get() {
    CreatePartyGroupUseCase useCase =
        new CreatePartyGroupUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            partyGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get());
    // Injection follows construction because it needs the finished instance; anything it sets
    // cannot be used inside the constructor.
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<CreatePartyGroupUseCase> create(
      MembersInjector<CreatePartyGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new CreatePartyGroupUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        partyGroupRepositoryProvider,
        verifyRepositoryProvider);
  }
}
