/*
 * Dagger factory that builds SyncKeyDataStoreImp from three providers, one per constructor
 * argument. create wraps the providers. Each get call asks every provider for its current value
 * and returns a new store instance.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncKeyDataStoreImp_Factory implements Factory<SyncKeyDataStoreImp> {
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
    // Provider values are passed in the constructor's order: auth cache, database helper, cloud
    // store. The three types differ, so a swapped order would not compile.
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
