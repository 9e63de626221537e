/*
 * Dagger Factory for MetaDataCloudStoreImp with a single ApiFactory provider. Each get() call
 * resolves that provider and constructs a new store.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetaDataCloudStoreImp_Factory implements Factory<MetaDataCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  public MetaDataCloudStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public MetaDataCloudStoreImp get() {
    return new MetaDataCloudStoreImp(apiFactoryProvider.get());
  }

  /**
   * Static creation helper that is equivalent to the constructor.
   */
  public static Factory<MetaDataCloudStoreImp> create(Provider<ApiFactory> apiFactoryProvider) {
    return new MetaDataCloudStoreImp_Factory(apiFactoryProvider);
  }
}
