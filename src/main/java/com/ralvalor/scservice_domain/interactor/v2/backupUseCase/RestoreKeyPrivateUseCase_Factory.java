/*
 * Supplies RestoreKeyPrivateUseCase instances to Dagger. Each get call takes a fresh value from
 * each of the four providers, builds the use case through its injected constructor and then hands
 * it to the members injector before returning it; create only wraps the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreKeyPrivateUseCase_Factory implements Factory<RestoreKeyPrivateUseCase> {
  /**
   * Applied after construction so that any injected fields or methods of the use case are filled
   * in as well.
   */
  private final MembersInjector<RestoreKeyPrivateUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  /**
   * Provider for the schedule-item repository, which the use case passes on to the repository
   * query step.
   */
  private final Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider;

  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;

  public RestoreKeyPrivateUseCase_Factory(
      MembersInjector<RestoreKeyPrivateUseCase> membersInjector,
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

  /**
   * Each call builds a new use case, so two callers never share the request fields that restoreKey
   * sets.
   */
  @Override
  public RestoreKeyPrivateUseCase get() {
    RestoreKeyPrivateUseCase useCase =
        new RestoreKeyPrivateUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            handleBackupScheduleItemRepositoryProvider.get(),
            keyRestoreRepsitoryProvider.get());
    // Runs after the constructor so member injection can rely on the constructor having set up the
    // dependencies.
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  /**
   * Static entry point taking the same providers as the constructor and in the same order.
   */
  public static Factory<RestoreKeyPrivateUseCase> create(
      MembersInjector<RestoreKeyPrivateUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    return new RestoreKeyPrivateUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        handleBackupScheduleItemRepositoryProvider,
        keyRestoreRepsitoryProvider);
  }
}
