/*
 * Dagger Factory for WrapKeyCloudStoreImp, built from providers of ApiFactory, SocApiFactory and
 * IConfigCache. create keeps the providers, and get resolves all three on each call and passes
 * them to a new store.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapKeyCloudStoreImp_Factory implements Factory<WrapKeyCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<SocApiFactory> socApiFactoryProvider;

  private final Provider<IConfigCache> configCacheProvider;

  public WrapKeyCloudStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider,
      Provider<SocApiFactory> socApiFactoryProvider, Provider<IConfigCache> configCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.socApiFactoryProvider = socApiFactoryProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public WrapKeyCloudStoreImp get() {
    // The values are read from the providers at the moment of the call, so whether stores share
    // their dependencies depends on the providers' scopes. The arguments follow the constructor's
    // order of ApiFactory, SocApiFactory, IConfigCache.
    return new WrapKeyCloudStoreImp(apiFactoryProvider.get(), socApiFactoryProvider.get(), configCacheProvider.get());
  }

  public static Factory<WrapKeyCloudStoreImp> create(Provider<ApiFactory> apiFactoryProvider,
      Provider<SocApiFactory> socApiFactoryProvider, Provider<IConfigCache> configCacheProvider) {
    return new WrapKeyCloudStoreImp_Factory(apiFactoryProvider, socApiFactoryProvider, configCacheProvider);
  }
}
