/*
 * Adapts StoreModule.providePartyGroupKeyCloudStore into a Dagger Factory for
 * IPartyGroupKeyCloudStore. On each get() a PartyGroupKeyCloudImp is fetched from the held
 * provider and passed through the module method, whose return value becomes the result. create()
 * wraps the constructor statically.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.PartyGroupKeyCloudImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvidePartyGroupKeyCloudStoreFactory implements Factory<IPartyGroupKeyCloudStore> {
  private final StoreModule module;

  private final Provider<PartyGroupKeyCloudImp> partyGroupKeyCloudImpProvider;

  public StoreModule_ProvidePartyGroupKeyCloudStoreFactory(StoreModule module,
      Provider<PartyGroupKeyCloudImp> partyGroupKeyCloudImpProvider) {
    this.module = module;
    this.partyGroupKeyCloudImpProvider = partyGroupKeyCloudImpProvider;
  }

  @Override
  public IPartyGroupKeyCloudStore get() {
    // No caching happens here; two get() calls yield the same object only when the provider or the
    // module method returns the same one.
    IPartyGroupKeyCloudStore provided = module.providePartyGroupKeyCloudStore(partyGroupKeyCloudImpProvider.get());
    // A null from the module throws NullPointerException here, so dependents never receive a null
    // IPartyGroupKeyCloudStore.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPartyGroupKeyCloudStore> create(StoreModule module,
      Provider<PartyGroupKeyCloudImp> partyGroupKeyCloudImpProvider) {
    return new StoreModule_ProvidePartyGroupKeyCloudStoreFactory(module, partyGroupKeyCloudImpProvider);
  }
}
