/*
 * Constructs a CellGroupImp from twelve providers: cloud and disk stores, an auth cache, a
 * SignatureImp and three domain repositories. The providers are only stored when the factory is
 * built and are resolved inside get(), once each per call, in constructor parameter order. Every
 * get() yields a new CellGroupImp, while any sharing of the dependencies is left to the providers'
 * own scoping.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellGroupImp_Factory implements Factory<CellGroupImp> {
  /**
   * Field order follows the constructor's parameters. Both get() and create() pass values by
   * position, so adding or moving a dependency means changing all three lists together.
   */
  private final Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider;

  private final Provider<SignatureImp> signatureImpProvider;

  /**
   * Sync keys, wrap keys and party group keys each arrive as a disk data store here. Sync and wrap
   * keys also come as domain repositories further down.
   */
  private final Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  private final Provider<ICellGroupDataStore> cellGroupDataStoreProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  /**
   * The sync public-key store is a separate type from the sync key store, so swapping the two is
   * caught at compile time.
   */
  private final Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider;

  private final Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;

  public CellGroupImp_Factory(
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider) {
    // Assignments only; nothing is resolved yet, so constructing the factory cannot fail because a
    // dependency is unavailable.
    this.cellGroupCloudStoreProvider = cellGroupCloudStoreProvider;
    this.signatureImpProvider = signatureImpProvider;
    this.syncKeyDataStoreProvider = syncKeyDataStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.cellGroupDataStoreProvider = cellGroupDataStoreProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.syncPubKeyDataStoreProvider = syncPubKeyDataStoreProvider;
    this.accessTokenDataStoreProvider = accessTokenDataStoreProvider;
  }

  @Override
  public CellGroupImp get() {
    // Arguments evaluate left to right, so the cloud store is resolved first and the access-token
    // store last. An exception from any provider stops the build and skips the providers after it.
    return new CellGroupImp(
        cellGroupCloudStoreProvider.get(),
        signatureImpProvider.get(),
        syncKeyDataStoreProvider.get(),
        appAuthCacheProvider.get(),
        wrapKeyDataStoreProvider.get(),
        cellGroupDataStoreProvider.get(),
        partyGroupKeyDataStoreProvider.get(),
        dataEncDecRepositoryProvider.get(),
        wrapKeyRepositoryProvider.get(),
        syncKeyRepositoryProvider.get(),
        syncPubKeyDataStoreProvider.get(),
        accessTokenDataStoreProvider.get());
  }

  /**
   * Same as calling the constructor, but typed as Factory so that a caller never depends on this
   * concrete class.
   */
  public static Factory<CellGroupImp> create(
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider) {
    // The twelve providers are passed through unchanged, with no wrapping or caching, so each
    // get() still reaches the original providers.
    return new CellGroupImp_Factory(
        cellGroupCloudStoreProvider,
        signatureImpProvider,
        syncKeyDataStoreProvider,
        appAuthCacheProvider,
        wrapKeyDataStoreProvider,
        cellGroupDataStoreProvider,
        partyGroupKeyDataStoreProvider,
        dataEncDecRepositoryProvider,
        wrapKeyRepositoryProvider,
        syncKeyRepositoryProvider,
        syncPubKeyDataStoreProvider,
        accessTokenDataStoreProvider);
  }
}
