/*
 * Builds SyncKeyImp objects for a Dagger object graph. Nine Provider references are stored when
 * the factory is made, either through the constructor or through create. Each get() call then asks
 * every provider for an instance and passes the results, in order, to the SyncKeyImp constructor.
 * The factory keeps no instance of its own, so two get() calls share a dependency only if that
 * dependency's provider hands back the same object both times.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.repository.v1.ICertRepository;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncKeyImp_Factory implements Factory<SyncKeyImp> {
  /**
   * Each provider field stands for one SyncKeyImp constructor parameter. It is held unresolved so
   * that the dependency is looked up again on every get() and not fixed once when the factory is
   * built.
   */
  private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;

  private final Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider;

  private final Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider;

  private final Provider<ICertRepository> certRepositoryProvider;

  private final Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;

  private final Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider;

  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  /**
   * Only stores the providers and never calls them, so no dependency is created and no failure can
   * surface until get() runs. Passing a null provider is not rejected here; it shows up as a
   * NullPointerException on the first get().
   */
  public SyncKeyImp_Factory(
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider,
      Provider<ICertRepository> certRepositoryProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.syncKeyDataStoreProvider = syncKeyDataStoreProvider;
    this.syncKeyCloudStoreProvider = syncKeyCloudStoreProvider;
    this.syncPubKeyDataStoreProvider = syncPubKeyDataStoreProvider;
    this.certRepositoryProvider = certRepositoryProvider;
    this.accessTokenDataStoreProvider = accessTokenDataStoreProvider;
    this.cellGroupCloudStoreProvider = cellGroupCloudStoreProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  /**
   * Resolves all nine providers in the order of the SyncKeyImp constructor's parameters and builds
   * a new SyncKeyImp on every call. If any provider throws, that exception reaches the caller and
   * no object is built.
   */
  @Override
  public SyncKeyImp get() {
    return new SyncKeyImp(dataEncDecRepositoryProvider.get(), appAuthCacheProvider.get(), syncKeyDataStoreProvider.get(), syncKeyCloudStoreProvider.get(), syncPubKeyDataStoreProvider.get(), certRepositoryProvider.get(), accessTokenDataStoreProvider.get(), cellGroupCloudStoreProvider.get(), signatureRepositoryProvider.get());
  }

  /**
   * Static way to build the same factory, typed as Factory<SyncKeyImp>. It gives the same result
   * as calling the constructor with the same nine providers in the same order.
   */
  public static Factory<SyncKeyImp> create(
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider,
      Provider<ICertRepository> certRepositoryProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    return new SyncKeyImp_Factory(dataEncDecRepositoryProvider, appAuthCacheProvider, syncKeyDataStoreProvider, syncKeyCloudStoreProvider, syncPubKeyDataStoreProvider, certRepositoryProvider, accessTokenDataStoreProvider, cellGroupCloudStoreProvider, signatureRepositoryProvider);
  }
}
