/*
 * Produces ICertCloudStore: get obtains a CertCloudStoreImp from certCloudStoreProvider, passes it
 * to StoreModule.provideCertCloudStore and returns that value.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CertCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICertCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideCertCloudStoreFactory implements Factory<ICertCloudStore> {
  private final StoreModule module;
  /**
   * Supplies CertCloudStoreImp objects on demand; stored at construction, used only by get.
   */
  private final Provider<CertCloudStoreImp> certCloudStoreProvider;
  public StoreModule_ProvideCertCloudStoreFactory(StoreModule module, Provider<CertCloudStoreImp> certCloudStoreProvider) {
    this.module = module;
    this.certCloudStoreProvider = certCloudStoreProvider;
  }

  @Override
  public ICertCloudStore get() {
    // The module returns its argument as ICertCloudStore, so no new object is made here.
    ICertCloudStore result = module.provideCertCloudStore(certCloudStoreProvider.get());
    // Fails with a NullPointerException instead of returning null.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ICertCloudStore> create(StoreModule module, Provider<CertCloudStoreImp> certCloudStoreProvider) {
    return new StoreModule_ProvideCertCloudStoreFactory(module, certCloudStoreProvider);
  }
}
