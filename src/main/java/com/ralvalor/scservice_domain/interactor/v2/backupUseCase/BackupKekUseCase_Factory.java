/*
 * Dagger Factory for BackupKekUseCase. It keeps a MembersInjector and seven Providers, which the
 * constructor and create only store. Each get() resolves every provider and builds a new
 * BackupKekUseCase with the executor, the post-execution thread and five repositories. It then
 * applies member injection before returning the instance.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IGetAppIdForBackupRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupKekUseCase_Factory implements Factory<BackupKekUseCase> {
  /**
   * Applied to each new instance after its constructor returns.
   */
  private final MembersInjector<BackupKekUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  /**
   * The five repository providers back the steps of the backup chain: card check and upload, kek
   * lookup, app id lookup, encryption and signing.
   */
  private final Provider<IBackupRepsitory> backupRepsitoryProvider;
  private final Provider<IGetKekRepository> getKekRepositoryProvider;
  private final Provider<IGetAppIdForBackupRepsitory> getAppIdForBackupRepsitoryProvider;
  private final Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider;
  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public BackupKekUseCase_Factory(
      MembersInjector<BackupKekUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBackupRepsitory> backupRepsitoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<IGetAppIdForBackupRepsitory> getAppIdForBackupRepsitoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.backupRepsitoryProvider = backupRepsitoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.getAppIdForBackupRepsitoryProvider = getAppIdForBackupRepsitoryProvider;
    this.kekEncDecRepositoryProvider = kekEncDecRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  @Override
  public BackupKekUseCase get() {
    // Provider values are passed in the constructor's parameter order. Each get() asks the
    // providers again, so the instance receives whatever they return at that moment.
    BackupKekUseCase instance = new BackupKekUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        backupRepsitoryProvider.get(),
        getKekRepositoryProvider.get(),
        getAppIdForBackupRepsitoryProvider.get(),
        kekEncDecRepositoryProvider.get(),
        signatureRepositoryProvider.get());
    // Member injection runs last, so injected members are unset while the constructor body runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut for the constructor, typed as Factory.
   */
  public static Factory<BackupKekUseCase> create(
      MembersInjector<BackupKekUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IBackupRepsitory> backupRepsitoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<IGetAppIdForBackupRepsitory> getAppIdForBackupRepsitoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    return new BackupKekUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        backupRepsitoryProvider,
        getKekRepositoryProvider,
        getAppIdForBackupRepsitoryProvider,
        kekEncDecRepositoryProvider,
        signatureRepositoryProvider);
  }
}
