/*
 * Dagger Factory that builds a new SafeCardImp on each get(). It takes the app auth cache from its
 * provider at that moment, not when the factory is constructed.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservie_data.cache.IAppAuthCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafeCardImp_Factory implements Factory<SafeCardImp> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public SafeCardImp_Factory(Provider<IAppAuthCache> appAuthCacheProvider) {  
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public SafeCardImp get() {  
    return new SafeCardImp(appAuthCacheProvider.get());
  }

  public static Factory<SafeCardImp> create(Provider<IAppAuthCache> appAuthCacheProvider) {  
    return new SafeCardImp_Factory(appAuthCacheProvider);
  }
}
