/*
 * Creates GetAllDevices4SIDUseCase objects. get draws an executor, a post-execution thread, a
 * cell-group repository and a verify repository from their providers and constructs the use case
 * with them. It then applies member injection and returns the result. create just wraps the five
 * arguments without calling them, so resolution is deferred to each get.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllDevices4SIDUseCase_Factory implements Factory<GetAllDevices4SIDUseCase> {
  /**
   * Completes the new use case after construction by filling its members marked for injection.
   */
  private final MembersInjector<GetAllDevices4SIDUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public GetAllDevices4SIDUseCase_Factory(
      MembersInjector<GetAllDevices4SIDUseCase> membersInjector,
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
  public GetAllDevices4SIDUseCase get() {
    // The two repository arguments go in the order cell-group first, then verify, matching the
    // constructor. Each provider is called again on every get.
    GetAllDevices4SIDUseCase instance =
        new GetAllDevices4SIDUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get());
    // Injection comes after the constructor. A new instance is returned every time, because this
    // class keeps no cache.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to the constructor, typed as Factory for callers that need that interface.
   */
  public static Factory<GetAllDevices4SIDUseCase> create(
      MembersInjector<GetAllDevices4SIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new GetAllDevices4SIDUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider,
        verifyRepositoryProvider);
  }
}
