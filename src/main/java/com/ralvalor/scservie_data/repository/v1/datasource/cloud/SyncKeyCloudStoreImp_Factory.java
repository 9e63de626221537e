/*
 * Dagger Factory that constructs a SyncKeyCloudStoreImp on each get() call. It passes the cache
 * provider's value first and the ApiFactory second, matching the constructor's parameter order.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncKeyCloudStoreImp_Factory implements Factory<SyncKeyCloudStoreImp> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<ApiFactory> apiFactoryProvider;

  public SyncKeyCloudStoreImp_Factory(
      Provider<IAppAuthCache> appAuthCacheProvider, Provider<ApiFactory> apiFactoryProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  /**
   * Nothing is kept between calls, so two get() calls return two separate store instances.
   */
  @Override
  public SyncKeyCloudStoreImp get() {
    return new SyncKeyCloudStoreImp(appAuthCacheProvider.get(), apiFactoryProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as Factory.
   */
  public static Factory<SyncKeyCloudStoreImp> create(
      Provider<IAppAuthCache> appAuthCacheProvider, Provider<ApiFactory> apiFactoryProvider) {
    return new SyncKeyCloudStoreImp_Factory(appAuthCacheProvider, apiFactoryProvider);
  }
}
