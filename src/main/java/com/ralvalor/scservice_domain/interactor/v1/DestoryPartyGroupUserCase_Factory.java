/*
 * Produces DestoryPartyGroupUserCase objects for injection. Each get() takes the thread executor,
 * post-execution thread and party group repository from their Providers, constructs the use case,
 * then runs member injection. The static create method just forwards to the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestoryPartyGroupUserCase_Factory implements Factory<DestoryPartyGroupUserCase> {
  /**
   * Applied after the constructor so member injection works on a complete object.
   */
  private final MembersInjector<DestoryPartyGroupUserCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  public DestoryPartyGroupUserCase_Factory(
      MembersInjector<DestoryPartyGroupUserCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {
    // All four references are kept as given, with no null checks.
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
  }

  @Override
  public DestoryPartyGroupUserCase get() {
    // Argument order mirrors the constructor; a fresh value is requested from each Provider on
    // every call.
    DestoryPartyGroupUserCase instance =
        new DestoryPartyGroupUserCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            partyGroupRepositoryProvider.get());
    // Completed before returning, so callers always get an injected instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the four arguments in a new factory.
   */
  public static Factory<DestoryPartyGroupUserCase> create(
      MembersInjector<DestoryPartyGroupUserCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {
    return new DestoryPartyGroupUserCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        partyGroupRepositoryProvider);
  }
}
