/*
 * Dagger Factory that creates a new SyncPubKeyDataStore on every get() call. It reads the auth
 * cache and DbUtil providers, which it stores once and queries on each call.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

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
    // The providers are read in the constructor's order: auth cache first, then DbUtil.
    return new SyncPubKeyDataStore(appAuthCacheProvider.get(), dbUtilProvider.get());
  }

  /**
   * Only wraps the providers; no store is built until get() is called.
   */
  public static Factory<SyncPubKeyDataStore> create(
      Provider<IAppAuthCache> appAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    return new SyncPubKeyDataStore_Factory(appAuthCacheProvider, dbUtilProvider);
  }
}
