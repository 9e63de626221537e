/*
 * Dagger factory that builds a new CertRepositoryImp on every get call, taking one instance from
 * each of its three providers in constructor order. The static create method only wraps the
 * providers. Nothing is resolved until get runs, so each provider's own scoping decides whether
 * dependencies are shared between repositories.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICertCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertRepositoryImp_Factory implements Factory<CertRepositoryImp> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<ICertCloudStore> certCloudStoreProvider;

  private final Provider<ICertDataStore> certDataStoreProvider;

  /**
   * Providers are kept unresolved here, so building the factory never creates any dependency.
   */
  public CertRepositoryImp_Factory(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<ICertCloudStore> certCloudStoreProvider,
      Provider<ICertDataStore> certDataStoreProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.certCloudStoreProvider = certCloudStoreProvider;
    this.certDataStoreProvider = certDataStoreProvider;
  }

  @Override
  public CertRepositoryImp get() {
    // No caching: each call asks every provider once and returns a fresh repository.
    return new CertRepositoryImp(
        appAuthCacheProvider.get(),
        certCloudStoreProvider.get(),
        certDataStoreProvider.get());
  }

  /**
   * Equivalent to calling the constructor, exposed as a static entry point returning the Factory
   * interface.
   */
  public static Factory<CertRepositoryImp> create(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<ICertCloudStore> certCloudStoreProvider,
      Provider<ICertDataStore> certDataStoreProvider) {
    return new CertRepositoryImp_Factory(
        appAuthCacheProvider, certCloudStoreProvider, certDataStoreProvider);
  }
}
