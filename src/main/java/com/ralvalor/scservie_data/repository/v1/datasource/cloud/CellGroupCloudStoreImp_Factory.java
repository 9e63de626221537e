/*
 * Dagger Factory that builds CellGroupCloudStoreImp from two providers. Each get() call asks both
 * providers for a value and constructs a new store, and this factory holds no instance of its own.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellGroupCloudStoreImp_Factory implements Factory<CellGroupCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public CellGroupCloudStoreImp_Factory(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  /**
   * Providers are resolved on every call, in constructor order: ApiFactory first, then
   * IAppAuthCache.
   */
  @Override
  public CellGroupCloudStoreImp get() {
    return new CellGroupCloudStoreImp(apiFactoryProvider.get(), appAuthCacheProvider.get());
  }

  /**
   * Static creation helper that is equivalent to calling the constructor with the same two
   * providers.
   */
  public static Factory<CellGroupCloudStoreImp> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new CellGroupCloudStoreImp_Factory(apiFactoryProvider, appAuthCacheProvider);
  }
}
