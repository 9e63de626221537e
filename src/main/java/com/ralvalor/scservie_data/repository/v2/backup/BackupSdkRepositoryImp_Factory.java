/*
 * Builds BackupSdkRepositoryImp for dependency injection from six Providers: cloud store, auth
 * cache, data enc/dec repository, KEK enc/dec repository, certificate repository and signature
 * repository. They are kept unresolved until get(). Each get() asks every provider once and passes
 * the results to the constructor in its parameter order, which differs from the order the class
 * assigns its fields in. Because all six types differ, a provider passed in the wrong position
 * fails to compile rather than being wired wrongly.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ICertRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IBackupSdkCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupSdkRepositoryImp_Factory implements Factory<BackupSdkRepositoryImp> {
  /**
   * One Provider per constructor parameter, declared in the constructor's parameter order.
   */
  private final Provider<IBackupSdkCloudStore> backupSdkCloudStoreProvider;
  private final Provider<IAppAuthCache> appAuthCacheProvider;
  private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;
  private final Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider;
  private final Provider<ICertRepository> certRepositoryProvider;
  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  public BackupSdkRepositoryImp_Factory(
      Provider<IBackupSdkCloudStore> backupSdkCloudStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<ICertRepository> certRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    this.backupSdkCloudStoreProvider = backupSdkCloudStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
    this.kekEncDecRepositoryProvider = kekEncDecRepositoryProvider;
    this.certRepositoryProvider = certRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  @Override
  public BackupSdkRepositoryImp get() {
    // Every call builds a new repository. Any reuse of the dependencies themselves depends on the
    // providers' scoping.
    return new BackupSdkRepositoryImp(backupSdkCloudStoreProvider.get(),
        appAuthCacheProvider.get(),
        dataEncDecRepositoryProvider.get(),
        kekEncDecRepositoryProvider.get(),
        certRepositoryProvider.get(),
        signatureRepositoryProvider.get());
  }

  /**
   * Static entry point that only stores the providers. Resolution is deferred to get().
   */
  public static Factory<BackupSdkRepositoryImp> create(
      Provider<IBackupSdkCloudStore> backupSdkCloudStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<ICertRepository> certRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    return new BackupSdkRepositoryImp_Factory(backupSdkCloudStoreProvider,
        appAuthCacheProvider,
        dataEncDecRepositoryProvider,
        kekEncDecRepositoryProvider,
        certRepositoryProvider,
        signatureRepositoryProvider);
  }
}
