/*
 * Dagger factory for CertCloudStoreImp holding three providers, one per constructor parameter.
 * get() reads all three and returns a new store each time.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertCloudStoreImp_Factory implements Factory<CertCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<SocApiFactory> socApiFactoryProvider;

  private final Provider<IConfigCache> configCacheProvider;

  public CertCloudStoreImp_Factory(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<SocApiFactory> socApiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.socApiFactoryProvider = socApiFactoryProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public CertCloudStoreImp get() {
    // The order matches the constructor: ApiFactory, SocApiFactory, then IConfigCache.
    return new CertCloudStoreImp(
        apiFactoryProvider.get(), socApiFactoryProvider.get(), configCacheProvider.get());
  }

  public static Factory<CertCloudStoreImp> create(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<SocApiFactory> socApiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    // create stores the providers for later get() calls and reads none of them now.
    return new CertCloudStoreImp_Factory(
        apiFactoryProvider, socApiFactoryProvider, configCacheProvider);
  }
}
