/*
 * Adapts StoreModule.provideMemoryDataStore into a Dagger Factory for IMemoryDataStore. Each get()
 * pulls a MemoryDataStoreImp from the held provider and passes it to that module method. create()
 * is a static shortcut for the constructor.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.IMemoryDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.MemoryDataStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideMemoryDataStoreFactory implements Factory<IMemoryDataStore> {
  private final StoreModule module;

  private final Provider<MemoryDataStoreImp> memoryDataStoreImpProvider;

  public StoreModule_ProvideMemoryDataStoreFactory(StoreModule module,
      Provider<MemoryDataStoreImp> memoryDataStoreImpProvider) {
    this.module = module;
    this.memoryDataStoreImpProvider = memoryDataStoreImpProvider;
  }

  @Override
  public IMemoryDataStore get() {
    // No result is cached here, so repeated get() calls reuse an instance only if the provider
    // itself does.
    IMemoryDataStore provided = module.provideMemoryDataStore(memoryDataStoreImpProvider.get());
    // A null from the module stops the lookup with an exception instead of injecting null into a
    // dependent.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMemoryDataStore> create(StoreModule module,
      Provider<MemoryDataStoreImp> memoryDataStoreImpProvider) {
    return new StoreModule_ProvideMemoryDataStoreFactory(module, memoryDataStoreImpProvider);
  }
}
