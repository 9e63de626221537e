/*
 * Supplies IDiskDataStore: get fetches a DiskDataStoreImp from diskDataStoreImpProvider, runs it
 * through StoreModule.provideDiskDataStore and returns the result.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.DiskDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IDiskDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideDiskDataStoreFactory implements Factory<IDiskDataStore> {
  private final StoreModule module;
  /**
   * Only stored here; each get call asks it for a DiskDataStoreImp.
   */
  private final Provider<DiskDataStoreImp> diskDataStoreImpProvider;
  public StoreModule_ProvideDiskDataStoreFactory(StoreModule module, Provider<DiskDataStoreImp> diskDataStoreImpProvider) {
    this.module = module;
    this.diskDataStoreImpProvider = diskDataStoreImpProvider;
  }

  @Override
  public IDiskDataStore get() {
    // No caching in this class; a scoped component wrapping the factory is what keeps one disk
    // store.
    IDiskDataStore result = module.provideDiskDataStore(diskDataStoreImpProvider.get());
    // Null leads to a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IDiskDataStore> create(StoreModule module, Provider<DiskDataStoreImp> diskDataStoreImpProvider) {
    return new StoreModule_ProvideDiskDataStoreFactory(module, diskDataStoreImpProvider);
  }
}
