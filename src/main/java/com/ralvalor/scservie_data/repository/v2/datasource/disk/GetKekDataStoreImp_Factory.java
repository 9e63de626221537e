/*
 * Dagger factory for GetKekDataStoreImp: each get() pulls a DbUtil and an IAppAuthCache from their
 * providers and builds a new store.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetKekDataStoreImp_Factory implements Factory<GetKekDataStoreImp> {
  private final Provider<DbUtil> dbUtilProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public GetKekDataStoreImp_Factory(Provider<DbUtil> dbUtilProvider,
      Provider<IAppAuthCache> appAuthCacheProvider) {
    this.dbUtilProvider = dbUtilProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public GetKekDataStoreImp get() {
    return new GetKekDataStoreImp(dbUtilProvider.get(), appAuthCacheProvider.get());
  }

  /**
   * Static form of the constructor, returned through the Factory type.
   */
  public static Factory<GetKekDataStoreImp> create(Provider<DbUtil> dbUtilProvider,
      Provider<IAppAuthCache> appAuthCacheProvider) {
    return new GetKekDataStoreImp_Factory(dbUtilProvider, appAuthCacheProvider);
  }
}
