/*
 * Supplies CloudVerifyStoreImp instances for Dagger. Each get() takes an ApiFactory from the held
 * provider and passes it to the store's constructor.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudVerifyStoreImp_Factory implements Factory<CloudVerifyStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  public CloudVerifyStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public CloudVerifyStoreImp get() {
    // Each call builds a new store, so any sharing of one instance has to come from a scope around
    // this factory.
    return new CloudVerifyStoreImp(apiFactoryProvider.get());
  }

  public static Factory<CloudVerifyStoreImp> create(Provider<ApiFactory> apiFactoryProvider) {
    return new CloudVerifyStoreImp_Factory(apiFactoryProvider);
  }
}
