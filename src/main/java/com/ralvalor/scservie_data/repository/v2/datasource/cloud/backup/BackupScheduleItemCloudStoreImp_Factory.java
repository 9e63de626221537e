/*
 * Dagger factory for BackupScheduleItemCloudStoreImp. Each get() asks both Providers for their
 * current objects and passes them to a new instance, SocApiFactory first and IConfigCache second,
 * so the order must match the constructor. The static create() only wraps the two Providers in a
 * new factory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupScheduleItemCloudStoreImp_Factory implements Factory<BackupScheduleItemCloudStoreImp> {
  private final Provider<SocApiFactory> socApiFactoryProvider;
  private final Provider<IConfigCache> configCacheProvider;

  public BackupScheduleItemCloudStoreImp_Factory(Provider<SocApiFactory> socApiFactoryProvider, Provider<IConfigCache> configCacheProvider) {
    this.socApiFactoryProvider = socApiFactoryProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public BackupScheduleItemCloudStoreImp get() {
    return new BackupScheduleItemCloudStoreImp(socApiFactoryProvider.get(), configCacheProvider.get());
  }

  public static Factory<BackupScheduleItemCloudStoreImp> create(Provider<SocApiFactory> socApiFactoryProvider, Provider<IConfigCache> configCacheProvider) {
    return new BackupScheduleItemCloudStoreImp_Factory(socApiFactoryProvider, configCacheProvider);
  }
}
