/*
 * Dagger Factory for CloudDataStoreImp. Each get() call asks the ApiFactory and IAppAuthCache
 * providers for values and constructs a new store; only the providers are kept.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudDataStoreImp_Factory implements Factory<CloudDataStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public CloudDataStoreImp_Factory(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  /**
   * Providers are resolved on every call, in the constructor's parameter order.
   */
  @Override
  public CloudDataStoreImp get() {
    return new CloudDataStoreImp(apiFactoryProvider.get(), appAuthCacheProvider.get());
  }

  /**
   * Static creation helper that is equivalent to the constructor.
   */
  public static Factory<CloudDataStoreImp> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new CloudDataStoreImp_Factory(apiFactoryProvider, appAuthCacheProvider);
  }
}
