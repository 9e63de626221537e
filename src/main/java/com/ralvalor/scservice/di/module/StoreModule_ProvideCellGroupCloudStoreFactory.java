/*
 * Yields ICellGroupCloudStore values: get resolves a CellGroupCloudStoreImp, passes it to
 * StoreModule.provideCellGroupCloudStore and returns what the module gives back.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CellGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideCellGroupCloudStoreFactory implements Factory<ICellGroupCloudStore> {
  private final StoreModule module;
  private final Provider<CellGroupCloudStoreImp> cellGroupCloudStoreImpProvider;
  /**
   * The constructor and create only store the module and provider; no store is built until get.
   */
  public StoreModule_ProvideCellGroupCloudStoreFactory(StoreModule module, Provider<CellGroupCloudStoreImp> cellGroupCloudStoreImpProvider) {
    this.module = module;
    this.cellGroupCloudStoreImpProvider = cellGroupCloudStoreImpProvider;
  }

  @Override
  public ICellGroupCloudStore get() {
    // The module method returns its argument unchanged, so result is the same object the provider
    // just supplied.
    ICellGroupCloudStore result = module.provideCellGroupCloudStore(cellGroupCloudStoreImpProvider.get());
    // Rejects null with a NullPointerException so callers never see it.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ICellGroupCloudStore> create(StoreModule module, Provider<CellGroupCloudStoreImp> cellGroupCloudStoreImpProvider) {
    return new StoreModule_ProvideCellGroupCloudStoreFactory(module, cellGroupCloudStoreImpProvider);
  }
}
