/*
 * Supplies IPartyGroupKeyDataStore: get requests a PartyGroupKeyDataStore from its provider,
 * passes it to StoreModule.provideDartyGroupKeyDataStroe and returns that value.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.PartyGroupKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideDartyGroupKeyDataStroeFactory implements Factory<IPartyGroupKeyDataStore> {
  private final StoreModule module;
  /**
   * Provides the concrete PartyGroupKeyDataStore class, which has no Imp suffix; read only inside
   * get.
   */
  private final Provider<PartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;
  public StoreModule_ProvideDartyGroupKeyDataStroeFactory(StoreModule module, Provider<PartyGroupKeyDataStore> partyGroupKeyDataStoreProvider) {
    this.module = module;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
  }

  @Override
  public IPartyGroupKeyDataStore get() {
    // The module returns its argument unchanged, so result is exactly the object the provider
    // produced.
    IPartyGroupKeyDataStore result = module.provideDartyGroupKeyDataStroe(partyGroupKeyDataStoreProvider.get());
    // Null is never returned; a NullPointerException is thrown instead.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IPartyGroupKeyDataStore> create(StoreModule module, Provider<PartyGroupKeyDataStore> partyGroupKeyDataStoreProvider) {
    return new StoreModule_ProvideDartyGroupKeyDataStroeFactory(module, partyGroupKeyDataStoreProvider);
  }
}
