/*
 * Supplies CreateEntityStoreImp instances for Dagger. Each get() pulls one ApiFactory and one
 * IAppAuthCache from their providers and builds a new store from them.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateEntityStoreImp_Factory implements Factory<CreateEntityStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public CreateEntityStoreImp_Factory(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public CreateEntityStoreImp get() {
    // The arguments follow the constructor's order, ApiFactory first and then the cache. Both
    // providers are asked for a value on every call.
    return new CreateEntityStoreImp(apiFactoryProvider.get(), appAuthCacheProvider.get());
  }

  public static Factory<CreateEntityStoreImp> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    // Static entry point that wraps the two providers. It gives the same result as calling the
    // constructor directly.
    return new CreateEntityStoreImp_Factory(apiFactoryProvider, appAuthCacheProvider);
  }
}
