/*
 * Yields ICellGroupDataStore values: get asks cellGroupDataStoreImpProvider for an implementation,
 * runs it through StoreModule.provideCellGroupDataStore and returns the result.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.CellGroupDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideCellGroupDataStoreFactory implements Factory<ICellGroupDataStore> {
  private final StoreModule module;
  /**
   * Read only inside get, so a CellGroupDataStoreImp is requested once per get call.
   */
  private final Provider<CellGroupDataStoreImp> cellGroupDataStoreImpProvider;
  public StoreModule_ProvideCellGroupDataStoreFactory(StoreModule module, Provider<CellGroupDataStoreImp> cellGroupDataStoreImpProvider) {
    this.module = module;
    this.cellGroupDataStoreImpProvider = cellGroupDataStoreImpProvider;
  }

  @Override
  public ICellGroupDataStore get() {
    // result is the very CellGroupDataStoreImp obtained here, since the module method only widens
    // its type.
    ICellGroupDataStore result = module.provideCellGroupDataStore(cellGroupDataStoreImpProvider.get());
    // Null from the module is turned into a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ICellGroupDataStore> create(StoreModule module, Provider<CellGroupDataStoreImp> cellGroupDataStoreImpProvider) {
    return new StoreModule_ProvideCellGroupDataStoreFactory(module, cellGroupDataStoreImpProvider);
  }
}
