/*
 * Supplies IAppAuthCache values. get asks the AppAuthCacheImp provider on each call and hands the
 * result to CacheModule.provideAppAuthCache, which returns it as the interface type. Reuse across
 * calls depends on the provider and the component wrapper, not on this class.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.cache.AppAuthCacheImp;
import com.ralvalor.scservie_data.cache.IAppAuthCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule_ProvideAppAuthCacheFactory implements Factory<IAppAuthCache> {
  private final CacheModule module;
  private final Provider<AppAuthCacheImp> impProvider;

  public CacheModule_ProvideAppAuthCacheFactory(
      CacheModule module, Provider<AppAuthCacheImp> impProvider) {
    this.module = module;
    this.impProvider = impProvider;
  }

  @Override
  public IAppAuthCache get() {    
    IAppAuthCache provided = module.provideAppAuthCache(impProvider.get());
    // A null result breaks the non-null contract of @Provides and is rejected here with
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAppAuthCache> create(
      CacheModule module, Provider<AppAuthCacheImp> impProvider) {    
    return new CacheModule_ProvideAppAuthCacheFactory(module, impProvider);
  }
}
