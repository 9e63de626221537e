/*
 * Creates GetEntitiesUseCase objects for Dagger. The constructor stores a members injector and
 * five dependency providers. Each call to get() pulls one value from every provider, builds the
 * use case with them, and then lets the members injector complete the object. The static create
 * method is the usual way the generated graph wires this factory.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IGetEntitiesRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEntitiesUseCase_Factory implements Factory<GetEntitiesUseCase> {
  /**
   * Completes injected fields and methods on a use case that the constructor has already built.
   */
  private final MembersInjector<GetEntitiesUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IGetEntitiesRepository> getEntitiesRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Keeps the providers without calling them; dependency values are requested lazily, once per
   * get().
   */
  public GetEntitiesUseCase_Factory(
      MembersInjector<GetEntitiesUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IGetEntitiesRepository> getEntitiesRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.getEntitiesRepositoryProvider = getEntitiesRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public GetEntitiesUseCase get() {
    // The order of the values must follow the GetEntitiesUseCase constructor: executor,
    // post-execution thread, signature repository, entities repository, ticket challenge
    // repository. Swapping two parameters of the same type would wire the wrong object without a
    // compile error.
    GetEntitiesUseCase instance =
        new GetEntitiesUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            getEntitiesRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Runs after construction because the injector works on an existing instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to calling the constructor, but exposes the result only as a Factory.
   */
  public static Factory<GetEntitiesUseCase> create(
      MembersInjector<GetEntitiesUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IGetEntitiesRepository> getEntitiesRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new GetEntitiesUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        getEntitiesRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
