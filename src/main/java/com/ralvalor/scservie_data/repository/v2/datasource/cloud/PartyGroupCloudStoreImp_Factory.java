/*
 * Dagger factory for PartyGroupCloudStoreImp. Each get() reads both Providers and builds a new
 * instance, so instances are not shared between calls. The arguments in get() must follow the
 * constructor order: ApiFactory first, then IAppAuthCache.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartyGroupCloudStoreImp_Factory implements Factory<PartyGroupCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public PartyGroupCloudStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public PartyGroupCloudStoreImp get() {
    return new PartyGroupCloudStoreImp(apiFactoryProvider.get(), appAuthCacheProvider.get());
  }

  public static Factory<PartyGroupCloudStoreImp> create(Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new PartyGroupCloudStoreImp_Factory(apiFactoryProvider, appAuthCacheProvider);
  }
}
