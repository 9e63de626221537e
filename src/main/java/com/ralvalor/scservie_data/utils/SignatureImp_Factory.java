/*
 * Builds SignatureImp instances for Dagger's Factory interface. It holds one Provider for each
 * constructor dependency, and on each get call it asks every provider for a value and passes them
 * to the constructor in the same order as its parameters.
 */
package com.ralvalor.scservie_data.utils;

import com.ralvalor.scservice_domain.repository.v1.ICertRepository;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureImp_Factory implements Factory<SignatureImp> {
  /**
   * Each field holds the provider for the SignatureImp constructor parameter of the same type,
   * kept so values are obtained only when get is called, not when the factory is built.
   */
  private final Provider<IAppAuthCache> appAuthCacheProvider;
  private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;
  private final Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;
  private final Provider<ICertRepository> certRepositoryProvider;
  private final Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider;
  private final Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider;

  public SignatureImp_Factory(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<ICertRepository> certRepositoryProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider) {  
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
    this.syncKeyDataStoreProvider = syncKeyDataStoreProvider;
    this.certRepositoryProvider = certRepositoryProvider;
    this.syncKeyCloudStoreProvider = syncKeyCloudStoreProvider;
    this.syncPubKeyDataStoreProvider = syncPubKeyDataStoreProvider;
  }

  @Override
  public SignatureImp get() {  
    // The argument order must match the SignatureImp constructor, because several parameters are
    // interfaces the compiler can tell apart only by type.
    return new SignatureImp(
        appAuthCacheProvider.get(), dataEncDecRepositoryProvider.get(), syncKeyDataStoreProvider.get(), certRepositoryProvider.get(), syncKeyCloudStoreProvider.get(), syncPubKeyDataStoreProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory; it does not build a
   * SignatureImp until get is called.
   */
  public static Factory<SignatureImp> create(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<ICertRepository> certRepositoryProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider) {  
    return new SignatureImp_Factory(appAuthCacheProvider, dataEncDecRepositoryProvider, syncKeyDataStoreProvider, certRepositoryProvider, syncKeyCloudStoreProvider, syncPubKeyDataStoreProvider);
  }
}
