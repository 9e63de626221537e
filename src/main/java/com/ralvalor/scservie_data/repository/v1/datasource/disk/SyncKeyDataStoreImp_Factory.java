/*
 * Dagger Factory that builds a new SyncKeyDataStoreImp on each get() call. It takes the auth
 * cache, DbUtil and sync-key cloud store from their providers at that moment. It holds the
 * providers rather than the values, so every instance gets whatever the providers return when
 * get() runs. The static create method only wraps the three providers and builds nothing.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncKeyDataStoreImp_Factory implements Factory<SyncKeyDataStoreImp> {
  /**
   * Providers are held for the factory's whole life and each is read once per get() call.
   */
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<DbUtil> dbUtilProvider;

  private final Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider;

  public SyncKeyDataStoreImp_Factory(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<DbUtil> dbUtilProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.dbUtilProvider = dbUtilProvider;
    this.syncKeyCloudStoreProvider = syncKeyCloudStoreProvider;
  }

  @Override
  public SyncKeyDataStoreImp get() {
    // The argument order must match the injected constructor: auth cache, DbUtil, then cloud
    // store.
    return new SyncKeyDataStoreImp(
        appAuthCacheProvider.get(), dbUtilProvider.get(), syncKeyCloudStoreProvider.get());
  }

  public static Factory<SyncKeyDataStoreImp> create(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<DbUtil> dbUtilProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider) {
    return new SyncKeyDataStoreImp_Factory(
        appAuthCacheProvider, dbUtilProvider, syncKeyCloudStoreProvider);
  }
}
