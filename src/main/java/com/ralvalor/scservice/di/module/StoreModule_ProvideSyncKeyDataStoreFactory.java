/*
 * Adapts StoreModule.provideSyncKeyDataStore into a Dagger Factory for ISyncKeyDataStore. Each
 * get() takes a SyncKeyDataStoreImp from the stored provider, routes it through the module method
 * and returns the result. create() builds the factory statically.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncKeyDataStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideSyncKeyDataStoreFactory implements Factory<ISyncKeyDataStore> {
  private final StoreModule module;

  private final Provider<SyncKeyDataStoreImp> syncKeyDataStoreImpProvider;

  public StoreModule_ProvideSyncKeyDataStoreFactory(StoreModule module,
      Provider<SyncKeyDataStoreImp> syncKeyDataStoreImpProvider) {
    this.module = module;
    this.syncKeyDataStoreImpProvider = syncKeyDataStoreImpProvider;
  }

  @Override
  public ISyncKeyDataStore get() {
    // Nothing is cached, so repeated lookups return one shared object only if the provider itself
    // shares it.
    ISyncKeyDataStore provided = module.provideSyncKeyDataStore(syncKeyDataStoreImpProvider.get());
    // A null result from the module is rejected with NullPointerException rather than being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISyncKeyDataStore> create(StoreModule module,
      Provider<SyncKeyDataStoreImp> syncKeyDataStoreImpProvider) {
    return new StoreModule_ProvideSyncKeyDataStoreFactory(module, syncKeyDataStoreImpProvider);
  }
}
