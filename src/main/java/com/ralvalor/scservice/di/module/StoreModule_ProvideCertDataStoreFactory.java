/*
 * Produces ICertDataStore: get takes a CertDataStoreImp from its provider, hands it to
 * StoreModule.provideCertDataStore and returns the result.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideCertDataStoreFactory implements Factory<ICertDataStore> {
  private final StoreModule module;
  /**
   * Supplies CertDataStoreImp objects, the disk-side implementation passed to
   * provideCertDataStore.
   */
  private final Provider<CertDataStoreImp> certCloudStoreProvider;
  public StoreModule_ProvideCertDataStoreFactory(StoreModule module, Provider<CertDataStoreImp> certCloudStoreProvider) {
    this.module = module;
    this.certCloudStoreProvider = certCloudStoreProvider;
  }

  @Override
  public ICertDataStore get() {
    // Each get call asks the provider again and calls the module again; this factory keeps no
    // instance.
    ICertDataStore result = module.provideCertDataStore(certCloudStoreProvider.get());
    // Null is rejected with a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ICertDataStore> create(StoreModule module, Provider<CertDataStoreImp> certCloudStoreProvider) {
    return new StoreModule_ProvideCertDataStoreFactory(module, certCloudStoreProvider);
  }
}
