/*
 * Supplies RecoveryQueryPrivateDomainUseCase instances for Dagger. It holds providers for the
 * executor, post-execution thread and key restore repository plus a MembersInjector; get() reads
 * each provider, constructs the use case, applies members injection and returns it. Since each
 * call builds a new object, one caller's stored backupSn does not carry over to another caller's
 * instance. create is a static equivalent of the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final  class RecoveryQueryPrivateDomainUseCase_Factory implements Factory<RecoveryQueryPrivateDomainUseCase> {
  /**
   * Applied after the constructor so injected members find the dependencies in place.
   */
  private final MembersInjector<RecoveryQueryPrivateDomainUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;

  public RecoveryQueryPrivateDomainUseCase_Factory(
      MembersInjector<RecoveryQueryPrivateDomainUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.keyRestoreRepsitoryProvider = keyRestoreRepsitoryProvider;
  }

  @Override
  public RecoveryQueryPrivateDomainUseCase get() {
    // Providers are read in constructor parameter order every time get() runs.
    RecoveryQueryPrivateDomainUseCase instance = new RecoveryQueryPrivateDomainUseCase(
        threadExecutorProvider.get(), 
        postExecutionThreadProvider.get(), 
        keyRestoreRepsitoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Adds nothing to the constructor; it exists so the factory can be obtained through a static
   * call.
   */
  public static Factory<RecoveryQueryPrivateDomainUseCase> create(
      MembersInjector<RecoveryQueryPrivateDomainUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    return new RecoveryQueryPrivateDomainUseCase_Factory(
        membersInjector, threadExecutorProvider, postExecutionThreadProvider, keyRestoreRepsitoryProvider);
  }
}
