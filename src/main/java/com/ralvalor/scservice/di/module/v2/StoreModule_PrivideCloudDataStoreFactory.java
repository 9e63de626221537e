/*
 * Produces ICloudVerifyStore by passing the provider's CloudVerifyStoreImp through
 * StoreModule.privideCloudDataStore; the class name follows the module method's name, not the
 * interface it serves.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CloudVerifyStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICloudVerifyStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_PrivideCloudDataStoreFactory implements Factory<ICloudVerifyStore> {
  private final StoreModule module;

  private final Provider<CloudVerifyStoreImp> cloudDataStoreImpProvider;

  public StoreModule_PrivideCloudDataStoreFactory(
      StoreModule module, Provider<CloudVerifyStoreImp> cloudDataStoreImpProvider) {
    this.module = module;
    this.cloudDataStoreImpProvider = cloudDataStoreImpProvider;
  }

  @Override
  public ICloudVerifyStore get() {
    // The module call is a pass-through, so the returned store is the provider's object unchanged.
    ICloudVerifyStore provided =
        module.privideCloudDataStore(cloudDataStoreImpProvider.get());
    // Null would break the non-@Nullable contract of the provides method, so it is reported as a
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICloudVerifyStore> create(
      StoreModule module, Provider<CloudVerifyStoreImp> cloudDataStoreImpProvider) {
    return new StoreModule_PrivideCloudDataStoreFactory(module, cloudDataStoreImpProvider);
  }
}
