/*
 * Builds BackupRepsitoryImp for dependency injection. Its two Providers are held unresolved, and
 * on every get() each is asked once for a dependency, which is passed to the constructor. Whether
 * instances are shared is decided by the providers' own scoping.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IBackupCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupRepsitoryImp_Factory implements Factory<BackupRepsitoryImp> {
  private final Provider<IBackupCloudStore> backupCloudStoreProvider;

  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  public BackupRepsitoryImp_Factory(
      Provider<IBackupCloudStore> backupCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    this.backupCloudStoreProvider = backupCloudStoreProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  @Override
  public BackupRepsitoryImp get() {
    // Argument order must follow the constructor: cloud store first, then the signature
    // repository.
    return new BackupRepsitoryImp(backupCloudStoreProvider.get(), signatureRepositoryProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() is called.
   */
  public static Factory<BackupRepsitoryImp> create(
      Provider<IBackupCloudStore> backupCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    return new BackupRepsitoryImp_Factory(backupCloudStoreProvider, signatureRepositoryProvider);
  }
}
