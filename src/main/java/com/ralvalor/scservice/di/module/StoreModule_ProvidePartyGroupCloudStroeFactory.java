/*
 * Adapts StoreModule.providePartyGroupCloudStroe into a Dagger Factory for IPartyGroupCloudStroe.
 * get() obtains a PartyGroupCloudStroeImp from partyGroupCloudStroeProvider, hands it to the
 * module and returns what the module gives back. create() is the static equivalent of the
 * constructor.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.PartyGroupCloudStroeImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvidePartyGroupCloudStroeFactory implements Factory<IPartyGroupCloudStroe> {
  private final StoreModule module;

  private final Provider<PartyGroupCloudStroeImp> partyGroupCloudStroeProvider;

  public StoreModule_ProvidePartyGroupCloudStroeFactory(StoreModule module,
      Provider<PartyGroupCloudStroeImp> partyGroupCloudStroeProvider) {
    this.module = module;
    this.partyGroupCloudStroeProvider = partyGroupCloudStroeProvider;
  }

  @Override
  public IPartyGroupCloudStroe get() {
    // The provider is consulted on every call and nothing is stored, so instance reuse depends
    // entirely on how that provider is scoped.
    IPartyGroupCloudStroe provided = module.providePartyGroupCloudStroe(partyGroupCloudStroeProvider.get());
    // The module method is treated as non-null, so a null result throws rather than reaching an
    // injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPartyGroupCloudStroe> create(StoreModule module,
      Provider<PartyGroupCloudStroeImp> partyGroupCloudStroeProvider) {
    return new StoreModule_ProvidePartyGroupCloudStroeFactory(module, partyGroupCloudStroeProvider);
  }
}
