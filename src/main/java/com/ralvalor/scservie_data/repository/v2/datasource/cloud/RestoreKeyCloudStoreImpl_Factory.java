/*
 * Dagger Factory that builds a RestoreKeyCloudStoreImpl from a SocApiFactory provider and an
 * IConfigCache provider. The static create method only wraps the providers, and nothing is
 * resolved until get is called.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreKeyCloudStoreImpl_Factory implements Factory<RestoreKeyCloudStoreImpl> {
  private final Provider<SocApiFactory> socApiFactoryProvider;

  private final Provider<IConfigCache> configCacheProvider;

  public RestoreKeyCloudStoreImpl_Factory(Provider<SocApiFactory> socApiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    this.socApiFactoryProvider = socApiFactoryProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public RestoreKeyCloudStoreImpl get() {
    // Each get call asks both providers for a value and constructs a new store, so any sharing of
    // instances depends on the providers' own scoping.
    return new RestoreKeyCloudStoreImpl(socApiFactoryProvider.get(), configCacheProvider.get());
  }

  public static Factory<RestoreKeyCloudStoreImpl> create(Provider<SocApiFactory> socApiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    return new RestoreKeyCloudStoreImpl_Factory(socApiFactoryProvider, configCacheProvider);
  }
}
