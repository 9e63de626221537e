/*
 * Adapts StoreModule.provideSyncKeyCloudStore into a Dagger Factory for ISyncKeyCloudStore. get()
 * asks syncKeyCloudStoreImpProvider for a SyncKeyCloudStoreImp and returns what the module method
 * makes of it. create() is a static alternative to the constructor.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.SyncKeyCloudStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideSyncKeyCloudStoreFactory implements Factory<ISyncKeyCloudStore> {
  private final StoreModule module;

  private final Provider<SyncKeyCloudStoreImp> syncKeyCloudStoreImpProvider;

  public StoreModule_ProvideSyncKeyCloudStoreFactory(StoreModule module,
      Provider<SyncKeyCloudStoreImp> syncKeyCloudStoreImpProvider) {
    this.module = module;
    this.syncKeyCloudStoreImpProvider = syncKeyCloudStoreImpProvider;
  }

  @Override
  public ISyncKeyCloudStore get() {
    // The provider is called anew on every get(), so whether the instance is shared is decided by
    // the provider's scope.
    ISyncKeyCloudStore provided = module.provideSyncKeyCloudStore(syncKeyCloudStoreImpProvider.get());
    // A null result from the module method throws NullPointerException here instead of being
    // returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISyncKeyCloudStore> create(StoreModule module,
      Provider<SyncKeyCloudStoreImp> syncKeyCloudStoreImpProvider) {
    return new StoreModule_ProvideSyncKeyCloudStoreFactory(module, syncKeyCloudStoreImpProvider);
  }
}
