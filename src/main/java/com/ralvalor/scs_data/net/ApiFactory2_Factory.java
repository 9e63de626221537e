/*
 * Dagger factory for ApiFactory2. Each get() pulls a RestsAdapterBuilder2 and an IConfigCache2
 * from their providers and constructs a new ApiFactory2, so this factory caches nothing itself.
 */
package com.ralvalor.scs_data.net;

import com.ralvalor.scs_data.cache.IConfigCache2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiFactory2_Factory implements Factory<ApiFactory2> {
  private final Provider<RestsAdapterBuilder2> restAdapterBuilder2Provider;
  private final Provider<IConfigCache2> configCacheProvider;

  public ApiFactory2_Factory(Provider<RestsAdapterBuilder2> restAdapterBuilder2Provider, Provider<IConfigCache2> configCacheProvider) {  
    this.restAdapterBuilder2Provider = restAdapterBuilder2Provider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public ApiFactory2 get() {  
    // Providers are asked at each get() rather than when the factory is created, so each
    // provider's own scoping decides whether the dependencies are shared.
    return new ApiFactory2(restAdapterBuilder2Provider.get(), configCacheProvider.get());
  }

  public static Factory<ApiFactory2> create(Provider<RestsAdapterBuilder2> restAdapterBuilder2Provider, Provider<IConfigCache2> configCacheProvider) {  
    return new ApiFactory2_Factory(restAdapterBuilder2Provider, configCacheProvider);
  }
}
