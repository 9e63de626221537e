/*
 * Builds CheckCardVerifyCodeUseCase objects for Dagger from one Provider per constructor argument
 * plus a MembersInjector. Each get() call pulls a value from every provider, passes them to the
 * constructor, then hands the new object to the injector before returning it. The static create
 * method does nothing beyond calling the constructor, so both routes give the same factory.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final  class CheckCardVerifyCodeUseCase_Factory implements Factory<CheckCardVerifyCodeUseCase> {
  /**
   * Applied to each new instance only after the constructor has run, so any members it injects
   * find the constructor dependencies already in place.
   */
  private final MembersInjector<CheckCardVerifyCodeUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;

  public CheckCardVerifyCodeUseCase_Factory(
      MembersInjector<CheckCardVerifyCodeUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.keyRestoreRepsitoryProvider = keyRestoreRepsitoryProvider;
  }

  @Override
  public CheckCardVerifyCodeUseCase get() {
    // Providers are read in constructor order (executor, post-execution thread, key restore
    // repository) on every call, and a new use case is built each time rather than reused.
    CheckCardVerifyCodeUseCase instance = new CheckCardVerifyCodeUseCase(
        threadExecutorProvider.get(), 
        postExecutionThreadProvider.get(), 
        keyRestoreRepsitoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CheckCardVerifyCodeUseCase> create(
      MembersInjector<CheckCardVerifyCodeUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    return new CheckCardVerifyCodeUseCase_Factory(
        membersInjector, threadExecutorProvider, postExecutionThreadProvider, keyRestoreRepsitoryProvider);
  }
}
