/*
 * Supplies GetRegionRestoreRecordUseCase instances for Dagger from providers for the executor,
 * post-execution thread and key restore repository, plus a MembersInjector. On each get() it reads
 * every provider, calls the constructor, applies members injection and returns the object, so each
 * call yields a separate use case with its own forceFromServer field. The static create method
 * just wraps the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final  class GetRegionRestoreRecordUseCase_Factory implements Factory<GetRegionRestoreRecordUseCase> {
  /**
   * Used after construction, so injected members see the constructor dependencies already set.
   */
  private final MembersInjector<GetRegionRestoreRecordUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;

  public GetRegionRestoreRecordUseCase_Factory(
      MembersInjector<GetRegionRestoreRecordUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.keyRestoreRepsitoryProvider = keyRestoreRepsitoryProvider;
  }

  @Override
  public GetRegionRestoreRecordUseCase get() {
    // The three providers are queried in the same order as the constructor's parameters.
    GetRegionRestoreRecordUseCase instance = new GetRegionRestoreRecordUseCase(
        threadExecutorProvider.get(), 
        postExecutionThreadProvider.get(), 
        keyRestoreRepsitoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to calling the constructor with the same four arguments.
   */
  public static Factory<GetRegionRestoreRecordUseCase> create(
      MembersInjector<GetRegionRestoreRecordUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    return new GetRegionRestoreRecordUseCase_Factory(
        membersInjector, threadExecutorProvider, postExecutionThreadProvider, keyRestoreRepsitoryProvider);
  }
}
