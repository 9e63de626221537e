/*
 * Dagger factory for CellGroupCloudStoreImp. It reads its API factory provider and its app auth
 * cache provider on every get() and builds a new store from them.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellGroupCloudStoreImp_Factory implements Factory<CellGroupCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public CellGroupCloudStoreImp_Factory(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public CellGroupCloudStoreImp get() {
    // Arguments follow the constructor's order: ApiFactory, then IAppAuthCache.
    return new CellGroupCloudStoreImp(apiFactoryProvider.get(), appAuthCacheProvider.get());
  }

  public static Factory<CellGroupCloudStoreImp> create(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider) {
    // Wraps the providers without reading them.
    return new CellGroupCloudStoreImp_Factory(apiFactoryProvider, appAuthCacheProvider);
  }
}
