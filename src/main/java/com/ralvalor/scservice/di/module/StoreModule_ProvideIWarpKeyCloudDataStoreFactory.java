/*
 * Supplies IWarpKeyCloudStore: get resolves a WarpKeyCloudStoreImp through impProvider, passes it
 * to StoreModule.provideIWarpKeyCloudDataStore and returns the value.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.WarpKeyCloudStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideIWarpKeyCloudDataStoreFactory implements Factory<IWarpKeyCloudStore> {
  private final StoreModule module;
  /**
   * Source of WarpKeyCloudStoreImp objects, asked once per get call.
   */
  private final Provider<WarpKeyCloudStoreImp> impProvider;
  public StoreModule_ProvideIWarpKeyCloudDataStoreFactory(StoreModule module, Provider<WarpKeyCloudStoreImp> impProvider) {
    this.module = module;
    this.impProvider = impProvider;
  }

  @Override
  public IWarpKeyCloudStore get() {
    // Depends on the exact module method name provideIWarpKeyCloudDataStore.
    IWarpKeyCloudStore result = module.provideIWarpKeyCloudDataStore(impProvider.get());
    // Throws a NullPointerException instead of returning null.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IWarpKeyCloudStore> create(StoreModule module, Provider<WarpKeyCloudStoreImp> impProvider) {
    return new StoreModule_ProvideIWarpKeyCloudDataStoreFactory(module, impProvider);
  }
}
