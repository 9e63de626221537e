/*
 * Produces GetStatusUseCase objects for Dagger. It holds a members injector and four dependency
 * providers. For each get() it requests one value from each provider, passes them to the use case
 * constructor, and then runs member injection on the result. The static create method wraps the
 * constructor for generated wiring code.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IGetStatusRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStatusUseCase_Factory implements Factory<GetStatusUseCase> {
  /**
   * Completes the injected members of a use case after the constructor has built it.
   */
  private final MembersInjector<GetStatusUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IGetStatusRepsitory> getStatusRepsitoryProvider;

  /**
   * Stores the providers only; nothing is requested from them here.
   */
  public GetStatusUseCase_Factory(
      MembersInjector<GetStatusUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IGetStatusRepsitory> getStatusRepsitoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.getStatusRepsitoryProvider = getStatusRepsitoryProvider;
  }

  @Override
  public GetStatusUseCase get() {
    // GetStatusUseCase takes four dependencies and no ticket challenge repository, so the argument
    // list is one shorter than in the verifying factories. The order is executor, post-execution
    // thread, signature repository, status repository.
    GetStatusUseCase instance =
        new GetStatusUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            getStatusRepsitoryProvider.get());
    // Runs on the finished instance, so it must follow construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as the constructor, but returns the factory typed as Factory.
   */
  public static Factory<GetStatusUseCase> create(
      MembersInjector<GetStatusUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IGetStatusRepsitory> getStatusRepsitoryProvider) {
    return new GetStatusUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        getStatusRepsitoryProvider);
  }
}
