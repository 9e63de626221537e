/*
 * Dagger factory for AccessTokenDataStoreImp. Each get() builds a new store from the current
 * DbUtil and IAppAuthCache. The chip ID that the store's queries filter on therefore comes from
 * whichever IAppAuthCache the Provider supplies at that time. create() wraps the two Providers in
 * a new factory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessTokenDataStoreImp_Factory implements Factory<AccessTokenDataStoreImp> {
  private final Provider<DbUtil> dbUtilProvider;
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public AccessTokenDataStoreImp_Factory(Provider<DbUtil> dbUtilProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.dbUtilProvider = dbUtilProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public AccessTokenDataStoreImp get() {
    return new AccessTokenDataStoreImp(dbUtilProvider.get(), appAuthCacheProvider.get());
  }

  public static Factory<AccessTokenDataStoreImp> create(Provider<DbUtil> dbUtilProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new AccessTokenDataStoreImp_Factory(dbUtilProvider, appAuthCacheProvider);
  }
}
