/*
 * Dagger factory for ApiFactory that holds providers for the adapter builder, the auth cache and
 * the config cache. Each get call asks every provider for a value and constructs a new ApiFactory,
 * so whether those dependencies are shared depends on the providers themselves. create only wraps
 * the three providers.
 */
package com.ralvalor.scservie_data.net;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiFactory_Factory implements Factory<ApiFactory> {
  private final Provider<RestsAdapterBuilder> restsAdapterBuilderProvider;
  private final Provider<IAppAuthCache> appAuthCacheProvider;
  private final Provider<IConfigCache> configCacheProvider;

  public ApiFactory_Factory(Provider<RestsAdapterBuilder> restsAdapterBuilderProvider, Provider<IAppAuthCache> appAuthCacheProvider, Provider<IConfigCache> configCacheProvider) {  
    this.restsAdapterBuilderProvider = restsAdapterBuilderProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public ApiFactory get() {  
    // Arguments follow the ApiFactory constructor order: builder, auth cache, config cache.
    return new ApiFactory(restsAdapterBuilderProvider.get(), appAuthCacheProvider.get(), configCacheProvider.get());
  }

  public static Factory<ApiFactory> create(Provider<RestsAdapterBuilder> restsAdapterBuilderProvider, Provider<IAppAuthCache> appAuthCacheProvider, Provider<IConfigCache> configCacheProvider) {  
    return new ApiFactory_Factory(restsAdapterBuilderProvider, appAuthCacheProvider, configCacheProvider);
  }
}
