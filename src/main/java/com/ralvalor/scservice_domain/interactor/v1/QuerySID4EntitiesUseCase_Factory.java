/*
 * Creates QuerySID4EntitiesUseCase objects for dagger by constructor injection followed by members
 * injection. get() takes one value from each of the three Providers, builds a new use case with
 * them, and lets the MembersInjector complete it before returning. The use case keeps the entity
 * list from querySID4Entities() on the instance, so a new object per get() keeps separate callers
 * from sharing a list.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuerySID4EntitiesUseCase_Factory implements Factory<QuerySID4EntitiesUseCase> {
  /**
   * Invoked only after the constructor has run, so it works on a fully constructed use case.
   */
  private final MembersInjector<QuerySID4EntitiesUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  public QuerySID4EntitiesUseCase_Factory(
                MembersInjector<QuerySID4EntitiesUseCase> membersInjector, 
                Provider<IThreadExecutor> threadExecutorProvider, 
                Provider<IPostExecutionThread> postExecutionThreadProvider, 
                Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public QuerySID4EntitiesUseCase get() {
    // Every call asks each provider again; the provider decides whether the same executor or
    // repository object comes back.
    QuerySID4EntitiesUseCase instance =
        new QuerySID4EntitiesUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), cellGroupRepositoryProvider.get())
        ;
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static convenience that forwards its four arguments unchanged to the constructor.
   */
  public static Factory<QuerySID4EntitiesUseCase> create(
      MembersInjector<QuerySID4EntitiesUseCase> membersInjector, 
      Provider<IThreadExecutor> threadExecutorProvider, 
      Provider<IPostExecutionThread> postExecutionThreadProvider, 
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new QuerySID4EntitiesUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider, cellGroupRepositoryProvider);
  }
}
