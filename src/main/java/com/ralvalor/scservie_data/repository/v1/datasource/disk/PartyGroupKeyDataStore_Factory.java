/*
 * Builds PartyGroupKeyDataStore instances for Dagger from five providers, one per constructor
 * argument.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import android.content.Context;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each dependency is resolved only when an instance is
 * built.
 */
public final class PartyGroupKeyDataStore_Factory implements Factory<PartyGroupKeyDataStore> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<DbUtil> dbUtilProvider;

  private final Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;

  private final Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider;

  private final Provider<Context> contextProvider;

  public PartyGroupKeyDataStore_Factory(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<DbUtil> dbUtilProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider,
      Provider<Context> contextProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.dbUtilProvider = dbUtilProvider;
    this.accessTokenDataStoreProvider = accessTokenDataStoreProvider;
    this.cellGroupCloudStoreProvider = cellGroupCloudStoreProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Calls every provider on each call and returns a new store, so whether dependencies are shared
   * depends on the providers' own scopes.
   */
  @Override
  public PartyGroupKeyDataStore get() {
    return new PartyGroupKeyDataStore(
        appAuthCacheProvider.get(),
        dbUtilProvider.get(),
        accessTokenDataStoreProvider.get(),
        cellGroupCloudStoreProvider.get(),
        contextProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers in a new factory.
   */
  public static Factory<PartyGroupKeyDataStore> create(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<DbUtil> dbUtilProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider,
      Provider<Context> contextProvider) {
    return new PartyGroupKeyDataStore_Factory(
        appAuthCacheProvider,
        dbUtilProvider,
        accessTokenDataStoreProvider,
        cellGroupCloudStoreProvider,
        contextProvider);
  }
}
