/*
 * Dagger factory for AddDeviceForciblyRepositoryImp. It holds one Provider per constructor
 * dependency. On each get() it pulls a value from every provider and passes them to the
 * constructor in the order of its parameters.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IAddDeviceForciblyClundStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDeviceForciblyRepositoryImp_Factory implements Factory<AddDeviceForciblyRepositoryImp> {
  /**
   * Providers are stored unresolved; nothing is fetched until get(), so building the factory
   * creates no data store or cache.
   */
  private final Provider<IAddDeviceForciblyClundStore> addDeviceForciblyClundStoreProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  /**
   * This single cache provider feeds both the repository's chip serial number lookups and its
   * in-memory cache deletions.
   */
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;

  private final Provider<ICellGroupDataStore> cellGroupDataStoreProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  private final Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;

  /**
   * Parameter order mirrors the repository constructor, and create and get() keep the same order.
   */
  public AddDeviceForciblyRepositoryImp_Factory(
      Provider<IAddDeviceForciblyClundStore> addDeviceForciblyClundStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider) {  
    this.addDeviceForciblyClundStoreProvider = addDeviceForciblyClundStoreProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.accessTokenDataStoreProvider = accessTokenDataStoreProvider;
    this.cellGroupDataStoreProvider = cellGroupDataStoreProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.syncKeyDataStoreProvider = syncKeyDataStoreProvider;
  }

  @Override
  public AddDeviceForciblyRepositoryImp get() {  
    // Every get() calls each provider again, so whether two repositories share a store or cache
    // depends on how that provider's binding is scoped, not on this factory; the repository itself
    // is new each time.
    return new AddDeviceForciblyRepositoryImp(addDeviceForciblyClundStoreProvider.get(), partyGroupKeyDataStoreProvider.get(), appAuthCacheProvider.get(), accessTokenDataStoreProvider.get(), cellGroupDataStoreProvider.get(), wrapKeyDataStoreProvider.get(), syncKeyDataStoreProvider.get());
  }

  /**
   * Static entry point that only forwards to the constructor; it adds no checks, so a null
   * provider fails later, when get() calls it.
   */
  public static Factory<AddDeviceForciblyRepositoryImp> create(
      Provider<IAddDeviceForciblyClundStore> addDeviceForciblyClundStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider) {  
    return new AddDeviceForciblyRepositoryImp_Factory(addDeviceForciblyClundStoreProvider, partyGroupKeyDataStoreProvider, appAuthCacheProvider, accessTokenDataStoreProvider, cellGroupDataStoreProvider, wrapKeyDataStoreProvider, syncKeyDataStoreProvider);
  }
}
