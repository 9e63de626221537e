/*
 * Builds CreateAddingDevReqUseCase objects for Dagger, wait, CheckAddingDevReqUseCase objects:
 * each get() asks its three providers for a thread executor, a post-execution thread and a cell
 * group repository, passes them to the constructor, and then runs the members injector on the new
 * object before returning it. The static create method only wraps the members injector and the
 * three providers into a factory. Constructor arguments are resolved first and member injection
 * runs afterwards, so anything the members injector sets is not yet available while the
 * constructor runs.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAddingDevReqUseCase_Factory implements Factory<CheckAddingDevReqUseCase> {
  private final MembersInjector<CheckAddingDevReqUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  public CheckAddingDevReqUseCase_Factory(
      MembersInjector<CheckAddingDevReqUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
  }

  @Override
  public CheckAddingDevReqUseCase get() {
    CheckAddingDevReqUseCase useCase =
        new CheckAddingDevReqUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get());
    // Member injection must follow construction because it needs the finished instance; skipping
    // it leaves injected fields or methods of the use case unset.
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<CheckAddingDevReqUseCase> create(
      MembersInjector<CheckAddingDevReqUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider) {
    return new CheckAddingDevReqUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider);
  }
}
