package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservie_data.cache.IAppAuthCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SafeCardImp on every get call.
 */
public final class SafeCardImp_Factory implements Factory<SafeCardImp> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public SafeCardImp_Factory(Provider<IAppAuthCache> appAuthCacheProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public SafeCardImp get() {
    // The auth cache provider is asked on each call. Whether all SafeCardImp instances share one
    // cache depends on that provider's scope.
    return new SafeCardImp(appAuthCacheProvider.get());
  }

  public static Factory<SafeCardImp> create(Provider<IAppAuthCache> appAuthCacheProvider) {
    return new SafeCardImp_Factory(appAuthCacheProvider);
  }
}
