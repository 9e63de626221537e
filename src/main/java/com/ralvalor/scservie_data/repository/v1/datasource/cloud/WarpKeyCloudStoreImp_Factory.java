/*
 * Dagger Factory that builds a WarpKeyCloudStoreImp on every get(), drawing the IAppAuthCache and
 * ApiFactory from their providers at call time. The cache it receives supplies the chip id written
 * into stored wrap keys.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WarpKeyCloudStoreImp_Factory implements Factory<WarpKeyCloudStoreImp> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<ApiFactory> apiFactoryProvider;

  public WarpKeyCloudStoreImp_Factory(
      Provider<IAppAuthCache> appAuthCacheProvider, Provider<ApiFactory> apiFactoryProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  /**
   * Providers are asked on each call, so separate stores share dependencies only if the providers
   * return the same instances.
   */
  @Override
  public WarpKeyCloudStoreImp get() {
    return new WarpKeyCloudStoreImp(appAuthCacheProvider.get(), apiFactoryProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as Factory.
   */
  public static Factory<WarpKeyCloudStoreImp> create(
      Provider<IAppAuthCache> appAuthCacheProvider, Provider<ApiFactory> apiFactoryProvider) {
    return new WarpKeyCloudStoreImp_Factory(appAuthCacheProvider, apiFactoryProvider);
  }
}
