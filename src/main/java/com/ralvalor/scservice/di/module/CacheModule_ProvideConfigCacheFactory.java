/*
 * Supplies IConfigCache values. get fetches a ConfigCacheImp from its provider and passes it
 * through CacheModule.provideConfigCache. create builds a new factory around the given module and
 * provider, which must not be null for get to work.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.cache.ConfigCacheImp;
import com.ralvalor.scservie_data.cache.IConfigCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule_ProvideConfigCacheFactory implements Factory<IConfigCache> {
  private final CacheModule module;
  private final Provider<ConfigCacheImp> cacheImpProvider;

  public CacheModule_ProvideConfigCacheFactory(
      CacheModule module, Provider<ConfigCacheImp> cacheImpProvider) {
    this.module = module;
    this.cacheImpProvider = cacheImpProvider;
  }

  @Override
  public IConfigCache get() {    
    IConfigCache provided = module.provideConfigCache(cacheImpProvider.get());
    // Converts a null from the module into an immediate NullPointerException, so callers never
    // receive a null cache.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IConfigCache> create(
      CacheModule module, Provider<ConfigCacheImp> cacheImpProvider) {    
    return new CacheModule_ProvideConfigCacheFactory(module, cacheImpProvider);
  }
}
