/*
 * Dagger Factory that produces a new WrapKeyDataStoreImp on each get() call from the DbUtil and
 * auth cache providers, which it keeps for its whole life.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapKeyDataStoreImp_Factory implements Factory<WrapKeyDataStoreImp> {
  private final Provider<DbUtil> dbUtilProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public WrapKeyDataStoreImp_Factory(
      Provider<DbUtil> dbUtilProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.dbUtilProvider = dbUtilProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public WrapKeyDataStoreImp get() {
    // The order matters: this constructor takes DbUtil first and then the auth cache, the reverse
    // of the sync-key factories.
    return new WrapKeyDataStoreImp(dbUtilProvider.get(), appAuthCacheProvider.get());
  }

  /**
   * Wraps the providers without constructing a store; construction happens in get().
   */
  public static Factory<WrapKeyDataStoreImp> create(
      Provider<DbUtil> dbUtilProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new WrapKeyDataStoreImp_Factory(dbUtilProvider, appAuthCacheProvider);
  }
}
