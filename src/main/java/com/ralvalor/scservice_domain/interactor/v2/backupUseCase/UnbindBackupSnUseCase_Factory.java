/*
 * Dagger factory for UnbindBackupSnUseCase. It stores a provider for each of the five constructor
 * arguments plus a members injector. get builds a new use case from freshly requested provider
 * values and then applies member injection. The static create method is the way to obtain the
 * factory with those providers wired in.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IGetAppIdForBackupRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnbindBackupSnUseCase_Factory implements Factory<UnbindBackupSnUseCase> {
  /**
   * Runs after the constructor, so member injection sees a fully constructed use case.
   */
  private final MembersInjector<UnbindBackupSnUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  /**
   * The three repository providers supply the backup, app-id and safe-card dependencies in that
   * constructor order.
   */
  private final Provider<IBackupRepsitory> backupRepsitoryProvider;
  private final Provider<IGetAppIdForBackupRepsitory> getAppIdForBackupRepsitoryProvider;
  private final Provider<ISafeCardRepository> safeCardRepositoryProvider;

  public UnbindBackupSnUseCase_Factory(
      MembersInjector<UnbindBackupSnUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBackupRepsitory> backupRepsitoryProvider,
      Provider<IGetAppIdForBackupRepsitory> getAppIdForBackupRepsitoryProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.backupRepsitoryProvider = backupRepsitoryProvider;
    this.getAppIdForBackupRepsitoryProvider = getAppIdForBackupRepsitoryProvider;
    this.safeCardRepositoryProvider = safeCardRepositoryProvider;
  }

  @Override
  public UnbindBackupSnUseCase get() {
    // Arguments must follow the constructor's order: executor, post-execution thread, backup
    // repository, app-id repository, safe-card repository. Reordering two of the same type would
    // compile but swap the dependencies.
    UnbindBackupSnUseCase instance =
        new UnbindBackupSnUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            backupRepsitoryProvider.get(),
            getAppIdForBackupRepsitoryProvider.get(),
            safeCardRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    // A new instance comes back on every call; the factory caches nothing.
    return instance;
  }

  /**
   * Same parameters as the constructor, exposed statically and returned as
   * Factory<UnbindBackupSnUseCase>.
   */
  public static Factory<UnbindBackupSnUseCase> create(
      MembersInjector<UnbindBackupSnUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBackupRepsitory> backupRepsitoryProvider,
      Provider<IGetAppIdForBackupRepsitory> getAppIdForBackupRepsitoryProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider) {
    return new UnbindBackupSnUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        backupRepsitoryProvider,
        getAppIdForBackupRepsitoryProvider,
        safeCardRepositoryProvider);
  }
}
