/*
 * Factory for the v1 ICertDataStore that feeds the provider's CertDataStoreImp into
 * StoreModule.privideCertDataStore and hands back the result.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_PrivideCertDataStoreFactory implements Factory<ICertDataStore> {
  private final StoreModule module;

  /**
   * Supplies the v1 disk CertDataStoreImp that is passed to the module method.
   */
  private final Provider<CertDataStoreImp> certCloudStoreProvider;

  public StoreModule_PrivideCertDataStoreFactory(
      StoreModule module, Provider<CertDataStoreImp> certCloudStoreProvider) {
    this.module = module;
    this.certCloudStoreProvider = certCloudStoreProvider;
  }

  @Override
  public ICertDataStore get() {
    // The module returns its argument unchanged, so the result is whatever object the provider
    // gave.
    ICertDataStore provided = module.privideCertDataStore(certCloudStoreProvider.get());
    // A null here means the provider yielded null, and it is turned into a NullPointerException
    // naming the @Provides contract.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICertDataStore> create(
      StoreModule module, Provider<CertDataStoreImp> certCloudStoreProvider) {
    return new StoreModule_PrivideCertDataStoreFactory(module, certCloudStoreProvider);
  }
}
