/*
 * Dagger Factory that builds a new PartyGroupCloudStroeImp on each get(). It takes an ApiFactory
 * and an IAppAuthCache from their providers at that moment, not when the factory itself is
 * constructed.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartyGroupCloudStroeImp_Factory implements Factory<PartyGroupCloudStroeImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public PartyGroupCloudStroeImp_Factory(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  /**
   * Providers are asked on every call, so whether two stores share dependencies depends on how
   * those providers are scoped.
   */
  @Override
  public PartyGroupCloudStroeImp get() {
    return new PartyGroupCloudStroeImp(
        apiFactoryProvider.get(), appAuthCacheProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as Factory.
   */
  public static Factory<PartyGroupCloudStroeImp> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new PartyGroupCloudStroeImp_Factory(apiFactoryProvider, appAuthCacheProvider);
  }
}
