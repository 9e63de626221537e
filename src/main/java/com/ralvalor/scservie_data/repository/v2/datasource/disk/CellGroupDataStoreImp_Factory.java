/*
 * Creates a new CellGroupDataStoreImp on each get(), taking one IAppAuthCache and one DbUtil from
 * the providers at that moment; create() is a static shortcut for the constructor.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellGroupDataStoreImp_Factory implements Factory<CellGroupDataStoreImp> {
  private final Provider<IAppAuthCache> iAppAuthCacheProvider;
  private final Provider<DbUtil> dbUtilProvider;

  public CellGroupDataStoreImp_Factory(Provider<IAppAuthCache> iAppAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    this.iAppAuthCacheProvider = iAppAuthCacheProvider;
    this.dbUtilProvider = dbUtilProvider;
  }

  @Override
  public CellGroupDataStoreImp get() {
    // Providers are read on every call, so whether two stores share a cache or DbUtil depends on
    // how those providers are scoped, not on this factory.
    return new CellGroupDataStoreImp(iAppAuthCacheProvider.get(), dbUtilProvider.get());
  }

  public static Factory<CellGroupDataStoreImp> create(Provider<IAppAuthCache> iAppAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    return new CellGroupDataStoreImp_Factory(iAppAuthCacheProvider, dbUtilProvider);
  }
}
