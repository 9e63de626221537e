/*
 * Supplies IPartyGroupDataStroe: get obtains a PartyGroupDataStroeImp, hands it to
 * StoreModule.provideDartyGroupDataStroe and returns the resulting interface reference.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupDataStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.PartyGroupDataStroeImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideDartyGroupDataStroeFactory implements Factory<IPartyGroupDataStroe> {
  private final StoreModule module;
  /**
   * The implementation is requested from this provider only when get runs, never at construction.
   */
  private final Provider<PartyGroupDataStroeImp> partyGroupDataStroeProvider;
  public StoreModule_ProvideDartyGroupDataStroeFactory(StoreModule module, Provider<PartyGroupDataStroeImp> partyGroupDataStroeProvider) {
    this.module = module;
    this.partyGroupDataStroeProvider = partyGroupDataStroeProvider;
  }

  @Override
  public IPartyGroupDataStroe get() {
    // This call is tied to the module method name provideDartyGroupDataStroe; the two must be
    // renamed together.
    IPartyGroupDataStroe result = module.provideDartyGroupDataStroe(partyGroupDataStroeProvider.get());
    // Converts a null module result into a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IPartyGroupDataStroe> create(StoreModule module, Provider<PartyGroupDataStroeImp> partyGroupDataStroeProvider) {
    return new StoreModule_ProvideDartyGroupDataStroeFactory(module, partyGroupDataStroeProvider);
  }
}
