/*
 * Wraps StoreModule.privideCertCloudStore as a Dagger Factory for the v2 ICertCloudStore: get()
 * pulls a CertCloudStoreImp from the provider, runs it through the module and returns it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CertCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICertCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_PrivideCertCloudStoreFactory implements Factory<ICertCloudStore> {
  private final StoreModule module;

  private final Provider<CertCloudStoreImp> certCloudStoreProvider;

  public StoreModule_PrivideCertCloudStoreFactory(
      StoreModule module, Provider<CertCloudStoreImp> certCloudStoreProvider) {
    this.module = module;
    this.certCloudStoreProvider = certCloudStoreProvider;
  }

  @Override
  public ICertCloudStore get() {
    // No caching here; each get() calls the module again, so repeated calls reuse an object only
    // if the provider or a wrapper does.
    ICertCloudStore provided = module.privideCertCloudStore(certCloudStoreProvider.get());
    // Rejects null because the provides method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICertCloudStore> create(
      StoreModule module, Provider<CertCloudStoreImp> certCloudStoreProvider) {
    return new StoreModule_PrivideCertCloudStoreFactory(module, certCloudStoreProvider);
  }
}
