/*
 * Dagger factory for AddEntites2SIDUseCase. Each get call reads one value from each of its four
 * providers, passes them to the @Inject constructor in the order executor, post-execution thread,
 * cell group repository and verify repository, then runs the members injector on the new object.
 * The static create method wraps the constructor and returns the Factory type. No instance is
 * cached, so every get call builds a separate use case.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEntites2SIDUseCase_Factory implements Factory<AddEntites2SIDUseCase> {
  /**
   * Runs after the constructor to inject any annotated members of the use case.
   */
  private final MembersInjector<AddEntites2SIDUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  /**
   * Supplies the IVerifyRepository that the use case stores as accessTokenRepository.
   */
  private final Provider<IVerifyRepository> accessTokenRepositoryProvider;

  /**
   * Only stores the providers; they are not read until get is called.
   */
  public AddEntites2SIDUseCase_Factory(
      MembersInjector<AddEntites2SIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> accessTokenRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  @Override
  public AddEntites2SIDUseCase get() {
    AddEntites2SIDUseCase instance =
        new AddEntites2SIDUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get(),
            accessTokenRepositoryProvider.get());
    // Called on the finished object, so injected members go onto an instance whose constructor
    // fields are already set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Gives the same result as the constructor, typed as the Factory interface.
   */
  public static Factory<AddEntites2SIDUseCase> create(
      MembersInjector<AddEntites2SIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> accessTokenRepositoryProvider) {
    return new AddEntites2SIDUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider,
        accessTokenRepositoryProvider);
  }
}
