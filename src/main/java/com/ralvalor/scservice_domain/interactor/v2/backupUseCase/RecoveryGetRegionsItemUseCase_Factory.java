/*
 * Builds RecoveryGetRegionsItemUseCase objects for Dagger from providers for its executor,
 * post-execution thread and key restore repository, plus a MembersInjector. Each get() draws one
 * value from every provider, constructs the use case, runs members injection, then returns it,
 * giving a separate instance with its own chipSn and backupNo fields. The static create method is
 * only a call to the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final  class RecoveryGetRegionsItemUseCase_Factory implements Factory<RecoveryGetRegionsItemUseCase> {
  /**
   * Used on the new instance after construction, never before.
   */
  private final MembersInjector<RecoveryGetRegionsItemUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;

  public RecoveryGetRegionsItemUseCase_Factory(
      MembersInjector<RecoveryGetRegionsItemUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.keyRestoreRepsitoryProvider = keyRestoreRepsitoryProvider;
  }

  @Override
  public RecoveryGetRegionsItemUseCase get() {
    // The executor provider feeds the constructor's unqualified IThreadExecutor parameter;
    // arguments follow constructor order.
    RecoveryGetRegionsItemUseCase instance = new RecoveryGetRegionsItemUseCase(
        threadExecutorProvider.get(), 
        postExecutionThreadProvider.get(), 
        keyRestoreRepsitoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Returns a new factory holding the four given objects as they are.
   */
  public static Factory<RecoveryGetRegionsItemUseCase> create(
      MembersInjector<RecoveryGetRegionsItemUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    return new RecoveryGetRegionsItemUseCase_Factory(
        membersInjector, threadExecutorProvider, postExecutionThreadProvider, keyRestoreRepsitoryProvider);
  }
}
