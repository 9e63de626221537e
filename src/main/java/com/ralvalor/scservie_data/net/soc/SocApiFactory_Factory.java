/*
 * Dagger provider for SocApiFactory. On every get call it pulls a builder and two caches from
 * their providers and passes them to the constructor. It caches nothing itself, so any sharing
 * depends on how the supplied providers are scoped.
 */
package com.ralvalor.scservie_data.net.soc;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocApiFactory_Factory implements Factory<SocApiFactory> {
  private final Provider<SocRestsAdapterBuilder> restsAdapterBuilderProvider;
  private final Provider<IAppAuthCache> appAuthCacheProvider;
  private final Provider<IConfigCache> configCacheProvider;

  public SocApiFactory_Factory(Provider<SocRestsAdapterBuilder> restsAdapterBuilderProvider, Provider<IAppAuthCache> appAuthCacheProvider, Provider<IConfigCache> configCacheProvider) {  
    this.restsAdapterBuilderProvider = restsAdapterBuilderProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public SocApiFactory get() {  
    // Provider order must match the constructor's parameter order: builder, auth cache, config
    // cache.
    return new SocApiFactory(restsAdapterBuilderProvider.get(), appAuthCacheProvider.get(), configCacheProvider.get());
  }

  public static Factory<SocApiFactory> create(Provider<SocRestsAdapterBuilder> restsAdapterBuilderProvider, Provider<IAppAuthCache> appAuthCacheProvider, Provider<IConfigCache> configCacheProvider) {  
    return new SocApiFactory_Factory(restsAdapterBuilderProvider, appAuthCacheProvider, configCacheProvider);
  }
}
