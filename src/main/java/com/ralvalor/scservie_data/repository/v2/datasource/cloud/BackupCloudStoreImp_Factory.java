/*
 * Dagger factory for BackupCloudStoreImp that holds one provider per constructor dependency and
 * reads both each time get() builds an instance.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupCloudStoreImp_Factory implements Factory<BackupCloudStoreImp> {
  private final Provider<SocApiFactory> socApiFactoryProvider;

  private final Provider<IConfigCache> configCacheProvider;

  public BackupCloudStoreImp_Factory(
      Provider<SocApiFactory> socApiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    this.socApiFactoryProvider = socApiFactoryProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public BackupCloudStoreImp get() {
    // Argument order matches the constructor: the SOC API factory first, the config cache second.
    return new BackupCloudStoreImp(socApiFactoryProvider.get(), configCacheProvider.get());
  }

  public static Factory<BackupCloudStoreImp> create(
      Provider<SocApiFactory> socApiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    // Static entry point that wraps the two providers in a new factory without reading either of
    // them.
    return new BackupCloudStoreImp_Factory(socApiFactoryProvider, configCacheProvider);
  }
}
