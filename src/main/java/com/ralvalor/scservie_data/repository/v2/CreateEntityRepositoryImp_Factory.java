/*
 * Dagger factory for CreateEntityRepositoryImp that holds one provider per constructor dependency.
 * get() pulls a value from each of the seven providers and constructs a new repository on every
 * call. Whether those values are shared instances depends on how the providers are bound, not on
 * this class. create() is a static shortcut that wraps the providers without resolving any of
 * them.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICreateEntityStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateEntityRepositoryImp_Factory
    implements Factory<CreateEntityRepositoryImp> {
  /**
   * Providers are stored, not resolved, so no dependency is built until get() is called.
   */
  private final Provider<ICreateEntityStore> createEntityStoreProvider;

  private final Provider<ICellGroupDataStore> cellGroupDataStoreProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  private final Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;

  private final Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  /**
   * Only stores references; none of the providers is called here.
   */
  public CreateEntityRepositoryImp_Factory(
      Provider<ICreateEntityStore> createEntityStoreProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider) {
    this.createEntityStoreProvider = createEntityStoreProvider;
    this.cellGroupDataStoreProvider = cellGroupDataStoreProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.syncKeyDataStoreProvider = syncKeyDataStoreProvider;
    this.accessTokenDataStoreProvider = accessTokenDataStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
  }

  @Override
  public CreateEntityRepositoryImp get() {
    // Arguments follow the constructor's parameter order: cloud store, cell group store, wrap key
    // store, sync key store, access token store, auth cache, party group key store.
    return new CreateEntityRepositoryImp(
        createEntityStoreProvider.get(),
        cellGroupDataStoreProvider.get(),
        wrapKeyDataStoreProvider.get(),
        syncKeyDataStoreProvider.get(),
        accessTokenDataStoreProvider.get(),
        appAuthCacheProvider.get(),
        partyGroupKeyDataStoreProvider.get());
  }

  /**
   * Same result as the constructor, but typed as the Factory interface rather than the concrete
   * class.
   */
  public static Factory<CreateEntityRepositoryImp> create(
      Provider<ICreateEntityStore> createEntityStoreProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider) {
    return new CreateEntityRepositoryImp_Factory(
        createEntityStoreProvider,
        cellGroupDataStoreProvider,
        wrapKeyDataStoreProvider,
        syncKeyDataStoreProvider,
        accessTokenDataStoreProvider,
        appAuthCacheProvider,
        partyGroupKeyDataStoreProvider);
  }
}
