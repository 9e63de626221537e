/*
 * Supplies GetEntityInfoCloudStoreImp instances for Dagger. Each get() builds a new store with an
 * ApiFactory from the provider.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEntityInfoCloudStoreImp_Factory implements Factory<GetEntityInfoCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  public GetEntityInfoCloudStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public GetEntityInfoCloudStoreImp get() {
    // Builds a new store on every call; this class keeps no reference to the instances it makes.
    return new GetEntityInfoCloudStoreImp(apiFactoryProvider.get());
  }

  public static Factory<GetEntityInfoCloudStoreImp> create(Provider<ApiFactory> apiFactoryProvider) {
    return new GetEntityInfoCloudStoreImp_Factory(apiFactoryProvider);
  }
}
