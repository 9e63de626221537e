/*
 * Creates GetBackupInfoUseCase instances for Dagger from three constructor Providers and a
 * MembersInjector. Every get() asks each provider for a value, constructs the use case, runs
 * members injection on it and returns it, so nothing is cached in this factory. The static create
 * method is a plain alias for the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final  class GetBackupInfoUseCase_Factory implements Factory<GetBackupInfoUseCase> {
  /**
   * Runs on the fully constructed instance, after the constructor arguments are assigned.
   */
  private final MembersInjector<GetBackupInfoUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IBackupRepsitory> backupRepsitoryProvider;

  public GetBackupInfoUseCase_Factory(
      MembersInjector<GetBackupInfoUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBackupRepsitory> backupRepsitoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.backupRepsitoryProvider = backupRepsitoryProvider;
  }

  @Override
  public GetBackupInfoUseCase get() {
    // Arguments are fetched in the constructor's order: executor, post-execution thread, then
    // backup repository; a fresh use case results from each call.
    GetBackupInfoUseCase instance = new GetBackupInfoUseCase(
        threadExecutorProvider.get(), 
        postExecutionThreadProvider.get(), 
        backupRepsitoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Adds no checks or caching; it returns a new factory around the given providers.
   */
  public static Factory<GetBackupInfoUseCase> create(
      MembersInjector<GetBackupInfoUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBackupRepsitory> backupRepsitoryProvider) {
    return new GetBackupInfoUseCase_Factory(
        membersInjector, threadExecutorProvider, postExecutionThreadProvider, backupRepsitoryProvider);
  }
}
