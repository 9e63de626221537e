/*
 * Dagger factory that creates a new PartyGroupKeyCloudImp on every get(), taking the ApiFactory
 * from the Provider at that call. The static create() only wraps the Provider in a new factory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartyGroupKeyCloudImp_Factory implements Factory<PartyGroupKeyCloudImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  public PartyGroupKeyCloudImp_Factory(Provider<ApiFactory> apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public PartyGroupKeyCloudImp get() {
    return new PartyGroupKeyCloudImp(apiFactoryProvider.get());
  }

  public static Factory<PartyGroupKeyCloudImp> create(Provider<ApiFactory> apiFactoryProvider) {
    return new PartyGroupKeyCloudImp_Factory(apiFactoryProvider);
  }
}
