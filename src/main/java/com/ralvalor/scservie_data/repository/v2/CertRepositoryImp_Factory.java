/*
 * Dagger factory that builds a CertRepositoryImp from two providers. Each get() call asks both
 * providers for their current instances and constructs a new repository. Whether those instances
 * are shared is decided by the providers, not here.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICertCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertRepositoryImp_Factory implements Factory<CertRepositoryImp> {
  private final Provider<ICertCloudStore> certCloudStoreProvider;

  private final Provider<ICertDataStore> certDataStoreProvider;

  public CertRepositoryImp_Factory(
      Provider<ICertCloudStore> certCloudStoreProvider,
      Provider<ICertDataStore> certDataStoreProvider) {
    this.certCloudStoreProvider = certCloudStoreProvider;
    this.certDataStoreProvider = certDataStoreProvider;
  }

  @Override
  public CertRepositoryImp get() {
    // Argument order matches the constructor: cloud store first, disk store second.
    return new CertRepositoryImp(certCloudStoreProvider.get(), certDataStoreProvider.get());
  }

  public static Factory<CertRepositoryImp> create(
      Provider<ICertCloudStore> certCloudStoreProvider,
      Provider<ICertDataStore> certDataStoreProvider) {
    return new CertRepositoryImp_Factory(certCloudStoreProvider, certDataStoreProvider);
  }
}
