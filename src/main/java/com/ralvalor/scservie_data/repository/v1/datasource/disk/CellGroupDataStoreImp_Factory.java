/*
 * Creates CellGroupDataStoreImp objects for Dagger from an IAppAuthCache provider and a DbUtil
 * provider, passing them in the constructor's order: cache first, then DbUtil.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellGroupDataStoreImp_Factory implements Factory<CellGroupDataStoreImp> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;
  
  private final Provider<DbUtil> dbUtilProvider;
  
  public CellGroupDataStoreImp_Factory(Provider<IAppAuthCache> appAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.dbUtilProvider = dbUtilProvider;
  }
  
  /**
   * Fetches both dependencies again on each call and returns a new store each time.
   */
  public CellGroupDataStoreImp get() {
    return new CellGroupDataStoreImp(this.appAuthCacheProvider.get(), this.dbUtilProvider.get());
  }
  
  /**
   * Static shortcut for the constructor.
   */
  public static Factory<CellGroupDataStoreImp> create(Provider<IAppAuthCache> appAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    return new CellGroupDataStoreImp_Factory(appAuthCacheProvider, dbUtilProvider);
  }
}
