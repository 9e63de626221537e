/*
 * Builds AccessTokenDataStoreImp instances for Dagger, taking the DbUtil and IAppAuthCache from
 * the providers it is given.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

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
  
  /**
   * Asks each provider again on every call and returns a new store each time. Whether dependencies
   * are shared depends on how the providers are scoped.
   */
  public AccessTokenDataStoreImp get() {
    return new AccessTokenDataStoreImp(this.dbUtilProvider.get(), this.appAuthCacheProvider.get());
  }
  
  /**
   * Static shortcut that does the same as calling the constructor.
   */
  public static Factory<AccessTokenDataStoreImp> create(Provider<DbUtil> dbUtilProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new AccessTokenDataStoreImp_Factory(dbUtilProvider, appAuthCacheProvider);
  }
}
