/*
 * Dagger Factory for IGetEntitiesCloudStore that hands the provider's GetEntitiesCloudStoreImp to
 * StoreModule.privideGetEntitiesCloudStore and returns the result after checking that it is not
 * null.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntitiesCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntitiesCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_PrivideGetEntitiesCloudStoreFactory
    implements Factory<IGetEntitiesCloudStore> {
  private final StoreModule module;

  private final Provider<GetEntitiesCloudStoreImp> getEntitiesCloudStoreImpProvider;

  /**
   * Stores the module whose method is called and the provider of the implementation; both are
   * final and used by every get().
   */
  public StoreModule_PrivideGetEntitiesCloudStoreFactory(
      StoreModule module,
      Provider<GetEntitiesCloudStoreImp> getEntitiesCloudStoreImpProvider) {
    this.module = module;
    this.getEntitiesCloudStoreImpProvider = getEntitiesCloudStoreImpProvider;
  }

  @Override
  public IGetEntitiesCloudStore get() {
    // Pass-through call: the result is the provider's object, typed as the interface.
    IGetEntitiesCloudStore provided =
        module.privideGetEntitiesCloudStore(getEntitiesCloudStoreImpProvider.get());
    // A null here is turned into a NullPointerException stating the non-@Nullable contract.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IGetEntitiesCloudStore> create(
      StoreModule module,
      Provider<GetEntitiesCloudStoreImp> getEntitiesCloudStoreImpProvider) {
    return new StoreModule_PrivideGetEntitiesCloudStoreFactory(
        module, getEntitiesCloudStoreImpProvider);
  }
}
