/*
 * Dagger factory that builds RestoreKeyUseCase. It holds a provider for each of the four
 * constructor arguments plus a members injector. Each get call pulls values from the providers,
 * constructs the use case and then runs member injection on it. The static create method wires the
 * providers in.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreKeyUseCase_Factory implements Factory<RestoreKeyUseCase> {
  /**
   * Applied after construction, so any injected fields or methods of the use case are filled once
   * the constructor has run.
   */
  private final MembersInjector<RestoreKeyUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IHandleBackupScheduleItemRepository>
      handleBackupScheduleItemRepositoryProvider;
  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;

  public RestoreKeyUseCase_Factory(
      MembersInjector<RestoreKeyUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.handleBackupScheduleItemRepositoryProvider = handleBackupScheduleItemRepositoryProvider;
    this.keyRestoreRepsitoryProvider = keyRestoreRepsitoryProvider;
  }

  @Override
  public RestoreKeyUseCase get() {
    // Provider order must match the constructor's parameters: executor, post-execution thread,
    // schedule-item repository, key restore repository. Swapping two of the same type would still
    // compile.
    RestoreKeyUseCase instance =
        new RestoreKeyUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            handleBackupScheduleItemRepositoryProvider.get(),
            keyRestoreRepsitoryProvider.get());
    membersInjector.injectMembers(instance);
    // Every call constructs a new use case; the factory itself keeps no instance.
    return instance;
  }

  /**
   * Takes the same arguments as the constructor and returns the factory typed as
   * Factory<RestoreKeyUseCase>.
   */
  public static Factory<RestoreKeyUseCase> create(
      MembersInjector<RestoreKeyUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    return new RestoreKeyUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        handleBackupScheduleItemRepositoryProvider,
        keyRestoreRepsitoryProvider);
  }
}
