/*
 * Dagger factory for BackupSdkCloudStoreImp. Each get() reads both providers and passes the API
 * factory and the config cache to a new instance.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupSdkCloudStoreImp_Factory implements Factory<BackupSdkCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<IConfigCache> configCacheProvider;

  public BackupSdkCloudStoreImp_Factory(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public BackupSdkCloudStoreImp get() {
    // No instance is reused, so two get() calls yield two separate stores.
    return new BackupSdkCloudStoreImp(apiFactoryProvider.get(), configCacheProvider.get());
  }

  public static Factory<BackupSdkCloudStoreImp> create(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    // create only stores the providers; none is read until get() runs.
    return new BackupSdkCloudStoreImp_Factory(apiFactoryProvider, configCacheProvider);
  }
}
