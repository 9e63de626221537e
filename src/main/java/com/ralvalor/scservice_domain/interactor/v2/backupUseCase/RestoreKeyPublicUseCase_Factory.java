/*
 * Supplies RestoreKeyPublicUseCase instances to Dagger. Each get call reads the four providers,
 * builds the use case through its injected constructor and runs the members injector on it before
 * returning it; create is a static wrapper around the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreKeyPublicUseCase_Factory implements Factory<RestoreKeyPublicUseCase> {
  /**
   * Run on each new instance after construction so that any injected members are filled in as
   * well.
   */
  private final MembersInjector<RestoreKeyPublicUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider;

  /**
   * Provider for the key-restore repository, which carries out the suite check, query, restore and
   * upload steps.
   */
  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;

  public RestoreKeyPublicUseCase_Factory(
      MembersInjector<RestoreKeyPublicUseCase> membersInjector,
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
   * Builds a new instance on every call, so request state set through restoreKey is never shared
   * between callers.
   */
  @Override
  public RestoreKeyPublicUseCase get() {
    RestoreKeyPublicUseCase useCase =
        new RestoreKeyPublicUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            handleBackupScheduleItemRepositoryProvider.get(),
            keyRestoreRepsitoryProvider.get());
    // Member injection comes after construction and before the instance is handed out.
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  /**
   * Static entry point taking the same providers, in the same order, as the constructor.
   */
  public static Factory<RestoreKeyPublicUseCase> create(
      MembersInjector<RestoreKeyPublicUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    return new RestoreKeyPublicUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        handleBackupScheduleItemRepositoryProvider,
        keyRestoreRepsitoryProvider);
  }
}
