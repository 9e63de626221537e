/*
 * Builds GetAppIdForBackupRepsitoryImp for dependency injection from a single config-cache
 * Provider, which is resolved on each get().
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import com.ralvalor.scservie_data.cache.IConfigCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppIdForBackupRepsitoryImp_Factory
    implements Factory<GetAppIdForBackupRepsitoryImp> {
  private final Provider<IConfigCache> configCacheProvider;

  public GetAppIdForBackupRepsitoryImp_Factory(Provider<IConfigCache> configCacheProvider) {
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public GetAppIdForBackupRepsitoryImp get() {
    // Each call asks the provider once and returns a new instance.
    return new GetAppIdForBackupRepsitoryImp(configCacheProvider.get());
  }

  public static Factory<GetAppIdForBackupRepsitoryImp> create(
      Provider<IConfigCache> configCacheProvider) {
    return new GetAppIdForBackupRepsitoryImp_Factory(configCacheProvider);
  }
}
