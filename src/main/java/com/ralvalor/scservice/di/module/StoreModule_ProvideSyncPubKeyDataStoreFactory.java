/*
 * Adapts StoreModule.provideSyncPubKeyDataStore into a Dagger Factory for ISyncPubKeyDataStore.
 * get() pulls a SyncPubKeyDataStore, which has no Imp suffix unlike its neighbours, from the held
 * provider and returns what the module method makes of it. create() mirrors the constructor.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncPubKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideSyncPubKeyDataStoreFactory implements Factory<ISyncPubKeyDataStore> {
  private final StoreModule module;

  private final Provider<SyncPubKeyDataStore> syncPubKeyDataStoreProvider;

  public StoreModule_ProvideSyncPubKeyDataStoreFactory(StoreModule module,
      Provider<SyncPubKeyDataStore> syncPubKeyDataStoreProvider) {
    this.module = module;
    this.syncPubKeyDataStoreProvider = syncPubKeyDataStoreProvider;
  }

  @Override
  public ISyncPubKeyDataStore get() {
    // The provider is called on every get(); any instance sharing comes from its scope, not from
    // this class.
    ISyncPubKeyDataStore provided = module.provideSyncPubKeyDataStore(syncPubKeyDataStoreProvider.get());
    // A null from the module method throws NullPointerException, so no null ISyncPubKeyDataStore
    // is injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISyncPubKeyDataStore> create(StoreModule module,
      Provider<SyncPubKeyDataStore> syncPubKeyDataStoreProvider) {
    return new StoreModule_ProvideSyncPubKeyDataStoreFactory(module, syncPubKeyDataStoreProvider);
  }
}
