/*
 * Dagger Factory for CertCloudStoreImp. Each get() call pulls an ApiFactory and an IAppAuthCache
 * from their providers and builds a new store; the factory keeps only the providers.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertCloudStoreImp_Factory implements Factory<CertCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public CertCloudStoreImp_Factory(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  /**
   * Both providers are queried on every call, so this factory itself never reuses a store.
   */
  @Override
  public CertCloudStoreImp get() {
    return new CertCloudStoreImp(apiFactoryProvider.get(), appAuthCacheProvider.get());
  }

  /**
   * Static creation helper that is equivalent to the constructor.
   */
  public static Factory<CertCloudStoreImp> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new CertCloudStoreImp_Factory(apiFactoryProvider, appAuthCacheProvider);
  }
}
