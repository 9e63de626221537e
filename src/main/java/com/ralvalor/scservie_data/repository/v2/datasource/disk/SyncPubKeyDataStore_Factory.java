/*
 * Dagger factory for SyncPubKeyDataStore. create wraps the auth cache and database helper
 * providers, and each get call reads both providers and returns a new store.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncPubKeyDataStore_Factory implements Factory<SyncPubKeyDataStore> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<DbUtil> dbUtilProvider;

  public SyncPubKeyDataStore_Factory(
      Provider<IAppAuthCache> appAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.dbUtilProvider = dbUtilProvider;
  }

  @Override
  public SyncPubKeyDataStore get() {
    // Arguments follow the store constructor's order, auth cache first and database helper second.
    return new SyncPubKeyDataStore(appAuthCacheProvider.get(), dbUtilProvider.get());
  }

  public static Factory<SyncPubKeyDataStore> create(
      Provider<IAppAuthCache> appAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    return new SyncPubKeyDataStore_Factory(appAuthCacheProvider, dbUtilProvider);
  }
}
