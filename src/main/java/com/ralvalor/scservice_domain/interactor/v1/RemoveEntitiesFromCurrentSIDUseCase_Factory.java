/*
 * Dagger factory for RemoveEntitiesFromCurrentSIDUseCase. get pulls the thread executor,
 * post-execution thread, cell group repository and verify repository from their providers. It
 * passes them in that order to the @Inject constructor, then runs the members injector on the
 * result. Each call returns a new instance. The static create method builds the factory from the
 * same five inputs.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveEntitiesFromCurrentSIDUseCase_Factory
    implements Factory<RemoveEntitiesFromCurrentSIDUseCase> {
  /**
   * Runs after the constructor to apply any field or method injection the use case declares.
   */
  private final MembersInjector<RemoveEntitiesFromCurrentSIDUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  /**
   * Providers are only stored here; they are not read until get is called, so each value is
   * fetched per instance.
   */
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public RemoveEntitiesFromCurrentSIDUseCase_Factory(
      MembersInjector<RemoveEntitiesFromCurrentSIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public RemoveEntitiesFromCurrentSIDUseCase get() {
    // The order of the provider values must match the constructor's parameter order, because two
    // of the parameters are different repository interfaces.
    RemoveEntitiesFromCurrentSIDUseCase instance =
        new RemoveEntitiesFromCurrentSIDUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get());
    // Injection runs on the fully constructed object before it is handed out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Forwards all five arguments unchanged to the constructor.
   */
  public static Factory<RemoveEntitiesFromCurrentSIDUseCase> create(
      MembersInjector<RemoveEntitiesFromCurrentSIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new RemoveEntitiesFromCurrentSIDUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider,
        verifyRepositoryProvider);
  }
}
