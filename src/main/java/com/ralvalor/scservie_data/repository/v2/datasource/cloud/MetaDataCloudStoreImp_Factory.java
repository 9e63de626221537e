/*
 * Dagger factory that builds a new MetaDataCloudStoreImp on each get(), taking the ApiFactory from
 * its Provider at that moment rather than when the factory is created. create() only wraps a
 * Provider in a new factory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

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

  public static Factory<MetaDataCloudStoreImp> create(Provider<ApiFactory> apiFactoryProvider) {
    return new MetaDataCloudStoreImp_Factory(apiFactoryProvider);
  }
}
