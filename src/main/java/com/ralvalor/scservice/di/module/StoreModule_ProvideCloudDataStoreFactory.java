/*
 * Supplies ICloudDataStore: get pulls a CloudDataStoreImp from cloudDataStoreImpProvider, sends it
 * through StoreModule.provideCloudDataStore and returns the outcome.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CloudDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICloudDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideCloudDataStoreFactory implements Factory<ICloudDataStore> {
  private final StoreModule module;
  /**
   * Stored at construction and consulted on every get.
   */
  private final Provider<CloudDataStoreImp> cloudDataStoreImpProvider;
  public StoreModule_ProvideCloudDataStoreFactory(StoreModule module, Provider<CloudDataStoreImp> cloudDataStoreImpProvider) {
    this.module = module;
    this.cloudDataStoreImpProvider = cloudDataStoreImpProvider;
  }

  @Override
  public ICloudDataStore get() {
    // Passing a CloudDataStoreImp selects the provideCloudDataStore overload whose parameter is
    // CloudDataStoreImp.
    ICloudDataStore result = module.provideCloudDataStore(cloudDataStoreImpProvider.get());
    // A null result ends in a NullPointerException rather than being returned.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ICloudDataStore> create(StoreModule module, Provider<CloudDataStoreImp> cloudDataStoreImpProvider) {
    return new StoreModule_ProvideCloudDataStoreFactory(module, cloudDataStoreImpProvider);
  }
}
