/*
 * Supplies GetKekCloudStoreImp instances for Dagger. Each get() takes one value from each of the
 * two providers and passes them to the store's constructor.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetKekCloudStoreImp_Factory implements Factory<GetKekCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  /**
   * Provides the second API factory that the store uses for its Soc-suffixed calls.
   */
  private final Provider<SocApiFactory> socApiFactoryProvider;

  public GetKekCloudStoreImp_Factory(
      Provider<ApiFactory> apiFactoryProvider, Provider<SocApiFactory> socApiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.socApiFactoryProvider = socApiFactoryProvider;
  }

  @Override
  public GetKekCloudStoreImp get() {
    // The arguments are in constructor order: ApiFactory first, then SocApiFactory. Swapping them
    // would not compile because the types differ.
    return new GetKekCloudStoreImp(apiFactoryProvider.get(), socApiFactoryProvider.get());
  }

  public static Factory<GetKekCloudStoreImp> create(
      Provider<ApiFactory> apiFactoryProvider, Provider<SocApiFactory> socApiFactoryProvider) {
    return new GetKekCloudStoreImp_Factory(apiFactoryProvider, socApiFactoryProvider);
  }
}
