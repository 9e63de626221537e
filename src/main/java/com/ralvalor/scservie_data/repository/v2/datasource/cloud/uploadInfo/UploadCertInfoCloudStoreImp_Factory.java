/*
 * Dagger factory for UploadCertInfoCloudStoreImp. On each get() it takes the current ApiFactory
 * and IConfigCache from their Providers and builds a new instance, passing them in constructor
 * order. create() is the static way to wrap the two Providers in a new factory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadCertInfoCloudStoreImp_Factory implements Factory<UploadCertInfoCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;
  private final Provider<IConfigCache> configCacheProvider;

  public UploadCertInfoCloudStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider, Provider<IConfigCache> configCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public UploadCertInfoCloudStoreImp get() {
    return new UploadCertInfoCloudStoreImp(apiFactoryProvider.get(), configCacheProvider.get());
  }

  public static Factory<UploadCertInfoCloudStoreImp> create(Provider<ApiFactory> apiFactoryProvider, Provider<IConfigCache> configCacheProvider) {
    return new UploadCertInfoCloudStoreImp_Factory(apiFactoryProvider, configCacheProvider);
  }
}
