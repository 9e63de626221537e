/*
 * Supplies GetEntitiesCloudStoreImp instances for Dagger. Each get() builds a new store around an
 * ApiFactory taken fresh from the provider.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEntitiesCloudStoreImp_Factory implements Factory<GetEntitiesCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  public GetEntitiesCloudStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public GetEntitiesCloudStoreImp get() {
    // Nothing is cached here, so two calls can give stores built on different ApiFactory values if
    // the provider returns different ones.
    return new GetEntitiesCloudStoreImp(apiFactoryProvider.get());
  }

  public static Factory<GetEntitiesCloudStoreImp> create(Provider<ApiFactory> apiFactoryProvider) {
    return new GetEntitiesCloudStoreImp_Factory(apiFactoryProvider);
  }
}
