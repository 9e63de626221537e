/*
 * Dagger factory for CellGroupImp with twelve providers. They cover a cell group cloud store, a
 * SignatureImp, six disk data stores plus the app auth cache, and three repositories for wrap
 * keys, KEK lookup and sync keys. get() resolves every provider and passes the values positionally
 * to a new CellGroupImp. create is a static shortcut to the constructor, and nothing is resolved
 * when the factory itself is built.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellGroupImp_Factory implements Factory<CellGroupImp> {
  private final Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider;

  /**
   * Second argument; the fields follow the argument order of get() from top to bottom.
   */
  private final Provider<SignatureImp> signatureImpProvider;

  /**
   * Sync keys arrive both as a disk store here and as a repository further down; both are passed,
   * with the repository as the last argument.
   */
  private final Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;

  /**
   * The app auth cache sits among the disk stores as the fourth argument.
   */
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  private final Provider<ICellGroupDataStore> cellGroupDataStoreProvider;

  /**
   * Public sync keys have their own store, separate from the sync key store above.
   */
  private final Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider;

  /**
   * The access token store is the eighth argument, just before the party-group key store.
   */
  private final Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  /**
   * The three repository providers come last, after all store and cache providers.
   */
  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  /**
   * Only keeps the providers; resolving them is left to get().
   */
  public CellGroupImp_Factory(
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider) {  
    this.cellGroupCloudStoreProvider = cellGroupCloudStoreProvider;
    this.signatureImpProvider = signatureImpProvider;
    this.syncKeyDataStoreProvider = syncKeyDataStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.cellGroupDataStoreProvider = cellGroupDataStoreProvider;
    this.syncPubKeyDataStoreProvider = syncPubKeyDataStoreProvider;
    this.accessTokenDataStoreProvider = accessTokenDataStoreProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
  }

  @Override
  public CellGroupImp get() {  
    // Builds a new CellGroupImp per call and asks every provider again, so each provider's binding
    // decides whether instances share a store or the cache; a change to scoping changes that
    // sharing without touching this class.
    return new CellGroupImp(cellGroupCloudStoreProvider.get(), signatureImpProvider.get(), syncKeyDataStoreProvider.get(), appAuthCacheProvider.get(), wrapKeyDataStoreProvider.get(), cellGroupDataStoreProvider.get(), syncPubKeyDataStoreProvider.get(), accessTokenDataStoreProvider.get(), partyGroupKeyDataStoreProvider.get(), wrapKeyRepositoryProvider.get(), getKekRepositoryProvider.get(), syncKeyRepositoryProvider.get());
  }

  /**
   * Static shortcut that forwards all twelve providers unchanged; a null provider is accepted here
   * and fails only when get() calls it.
   */
  public static Factory<CellGroupImp> create(
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<ISyncPubKeyDataStore> syncPubKeyDataStoreProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider) {  
    return new CellGroupImp_Factory(cellGroupCloudStoreProvider, signatureImpProvider, syncKeyDataStoreProvider, appAuthCacheProvider, wrapKeyDataStoreProvider, cellGroupDataStoreProvider, syncPubKeyDataStoreProvider, accessTokenDataStoreProvider, partyGroupKeyDataStoreProvider, wrapKeyRepositoryProvider, getKekRepositoryProvider, syncKeyRepositoryProvider);
  }
}
