/*
 * Creates GetDeviceIDUseCase objects. get pulls an executor, a post-execution thread and a
 * safe-card repository from their providers, constructs the use case and runs member injection
 * before returning it. create and the constructor only store the four arguments, so no provider is
 * called until get.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ISafeCardRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceIDUseCase_Factory implements Factory<GetDeviceIDUseCase> {
  /**
   * Sets the members marked for injection on each new use case after construction.
   */
  private final MembersInjector<GetDeviceIDUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ISafeCardRepository> safeCardRepositoryProvider;

  public GetDeviceIDUseCase_Factory(
      MembersInjector<GetDeviceIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.safeCardRepositoryProvider = safeCardRepositoryProvider;
  }

  @Override
  public GetDeviceIDUseCase get() {
    // Providers are called on every get in constructor order. The result is always a new object.
    GetDeviceIDUseCase instance =
        new GetDeviceIDUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            safeCardRepositoryProvider.get());
    // Injection needs the finished object, so it runs after the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to the constructor, typed as Factory.
   */
  public static Factory<GetDeviceIDUseCase> create(
      MembersInjector<GetDeviceIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider) {
    return new GetDeviceIDUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        safeCardRepositoryProvider);
  }
}
