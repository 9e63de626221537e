/*
 * Makes QuerySidsByGroupIdUseCase instances for dagger. The thread executor, post-execution thread
 * and party group repository providers feed the constructor, and the MembersInjector then injects
 * the remaining members into the new object. The group id set later through
 * queryQuerySidsByGroupId() lives on that object, so with a fresh instance per get() one caller's
 * group id is not reused in another caller's query.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuerySidsByGroupIdUseCase_Factory implements Factory<QuerySidsByGroupIdUseCase> {
  /**
   * Runs after construction, so anything it injects is set after the repository field is already
   * assigned.
   */
  private final MembersInjector<QuerySidsByGroupIdUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  public QuerySidsByGroupIdUseCase_Factory(
                MembersInjector<QuerySidsByGroupIdUseCase> membersInjector, 
                Provider<IThreadExecutor> threadExecutorProvider, 
                Provider<IPostExecutionThread> postExecutionThreadProvider, 
                Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
  }

  @Override
  public QuerySidsByGroupIdUseCase get() {
    // One value is taken from each provider per call, in constructor order: executor,
    // post-execution thread, repository.
    QuerySidsByGroupIdUseCase instance =
        new QuerySidsByGroupIdUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), partyGroupRepositoryProvider.get())
        ;
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor with identical parameters.
   */
  public static Factory<QuerySidsByGroupIdUseCase> create(
      MembersInjector<QuerySidsByGroupIdUseCase> membersInjector, 
      Provider<IThreadExecutor> threadExecutorProvider, 
      Provider<IPostExecutionThread> postExecutionThreadProvider, 
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {
    return new QuerySidsByGroupIdUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, partyGroupRepositoryProvider);
  }
}
