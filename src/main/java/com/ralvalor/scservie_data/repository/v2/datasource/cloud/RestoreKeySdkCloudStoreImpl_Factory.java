/*
 * Dagger Factory for RestoreKeySdkCloudStoreImpl that holds a SocApiFactory provider and an
 * IConfigCache provider. create wraps the providers without resolving them, and get builds a new
 * store from the values they supply at that moment.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreKeySdkCloudStoreImpl_Factory implements Factory<RestoreKeySdkCloudStoreImpl> {
  private final Provider<SocApiFactory> socApiFactoryProvider;

  private final Provider<IConfigCache> configCacheProvider;

  public RestoreKeySdkCloudStoreImpl_Factory(Provider<SocApiFactory> socApiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    this.socApiFactoryProvider = socApiFactoryProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public RestoreKeySdkCloudStoreImpl get() {
    // A new instance is made per call, so any single shared store has to come from the providers
    // rather than from this factory.
    return new RestoreKeySdkCloudStoreImpl(socApiFactoryProvider.get(), configCacheProvider.get());
  }

  public static Factory<RestoreKeySdkCloudStoreImpl> create(Provider<SocApiFactory> socApiFactoryProvider,
      Provider<IConfigCache> configCacheProvider) {
    return new RestoreKeySdkCloudStoreImpl_Factory(socApiFactoryProvider, configCacheProvider);
  }
}
