/*
 * Dagger Factory that builds a new SignatureImp on every get() call. It holds one Provider per
 * constructor dependency and, in get(), asks each provider for an instance in constructor order,
 * so providers that hand out new objects give each SignatureImp fresh dependencies. The static
 * create method wraps the constructor and returns the factory typed as Factory<SignatureImp>.
 */
package com.ralvalor.scservie_data.utils.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ICertRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureImp_Factory implements Factory<SignatureImp> {
  /**
   * Providers are kept instead of instances, so each dependency is resolved at every get() call
   * and not when the factory is built.
   */
  private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;

  private final Provider<ICertRepository> certRepositoryProvider;

  private final Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider;

  private final Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider;

  private final Provider<IKEKBackupRepository> kekBackupRepositoryProvider;

  private final Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the eight providers unchanged and calls none of them.
   */
  public SignatureImp_Factory(
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<ICertRepository> certRepositoryProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<Context> contextProvider) {
    this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
    this.certRepositoryProvider = certRepositoryProvider;
    this.syncKeyCloudStoreProvider = syncKeyCloudStoreProvider;
    this.kekEncDecRepositoryProvider = kekEncDecRepositoryProvider;
    this.kekBackupRepositoryProvider = kekBackupRepositoryProvider;
    this.syncPubKeyDataStoreProvider = syncPubKeyDataStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignatureImp get() {
    // Arguments are passed by position, so their order has to match SignatureImp's constructor
    // parameter order. Changing that constructor means changing this call, the fields and both
    // parameter lists together.
    return new SignatureImp(
        dataEncDecRepositoryProvider.get(),
        certRepositoryProvider.get(),
        syncKeyCloudStoreProvider.get(),
        kekEncDecRepositoryProvider.get(),
        kekBackupRepositoryProvider.get(),
        syncPubKeyDataStoreProvider.get(),
        appAuthCacheProvider.get(),
        contextProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with the same eight
   * providers.
   */
  public static Factory<SignatureImp> create(
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<ICertRepository> certRepositoryProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<Context> contextProvider) {
    return new SignatureImp_Factory(dataEncDecRepositoryProvider, certRepositoryProvider, syncKeyCloudStoreProvider, kekEncDecRepositoryProvider, kekBackupRepositoryProvider, syncPubKeyDataStoreProvider, appAuthCacheProvider, contextProvider);
  }
}
