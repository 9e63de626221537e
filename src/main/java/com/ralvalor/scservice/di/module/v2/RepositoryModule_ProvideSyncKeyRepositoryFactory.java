/*
 * Supplies ISyncKeyRepository to Dagger by obtaining a SyncKeyRepositoryImp from the injected
 * Provider and returning what RepositoryModule.provideSyncKeyRepository makes of it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservie_data.repository.v2.SyncKeyRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSyncKeyRepositoryFactory implements Factory<ISyncKeyRepository> {
  /**
   * Module instance whose provideSyncKeyRepository does the conversion; it is reused across calls.
   */
  private final RepositoryModule module;

  private final Provider<SyncKeyRepositoryImp> syncKeyRepositoryImpProvider;

  public RepositoryModule_ProvideSyncKeyRepositoryFactory(RepositoryModule module,
      Provider<SyncKeyRepositoryImp> syncKeyRepositoryImpProvider) {
    this.module = module;
    this.syncKeyRepositoryImpProvider = syncKeyRepositoryImpProvider;
  }

  @Override
  public ISyncKeyRepository get() {
    // No caching here: each get repeats both the provider call and the module call.
    ISyncKeyRepository provided = module.provideSyncKeyRepository(syncKeyRepositoryImpProvider.get());
    // Rejects null with NullPointerException so the non-null binding holds.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<ISyncKeyRepository> create(RepositoryModule module,
      Provider<SyncKeyRepositoryImp> syncKeyRepositoryImpProvider) {
    return new RepositoryModule_ProvideSyncKeyRepositoryFactory(module, syncKeyRepositoryImpProvider);
  }
}
