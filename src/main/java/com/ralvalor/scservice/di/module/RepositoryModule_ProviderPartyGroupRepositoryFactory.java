/*
 * Supplies IPartyGroupRepository instances: get obtains a PartyGroupImp from
 * partyGroupImpProvider, feeds it to RepositoryModule.providerPartyGroupRepository and hands back
 * the result.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservie_data.repository.v1.PartyGroupImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProviderPartyGroupRepositoryFactory implements Factory<IPartyGroupRepository> {
  private final RepositoryModule module;
  /**
   * Consulted on every get call, so whether repeated calls share one PartyGroupImp depends on how
   * this provider is scoped.
   */
  private final Provider<PartyGroupImp> partyGroupImpProvider;
  public RepositoryModule_ProviderPartyGroupRepositoryFactory(RepositoryModule module, Provider<PartyGroupImp> partyGroupImpProvider) {
    this.module = module;
    this.partyGroupImpProvider = partyGroupImpProvider;
  }

  @Override
  public IPartyGroupRepository get() {
    // The call must match the module method name providerPartyGroupRepository exactly; renaming
    // either side breaks this factory.
    IPartyGroupRepository result = module.providerPartyGroupRepository(partyGroupImpProvider.get());
    // Null is rejected with a NullPointerException rather than passed on to the caller.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IPartyGroupRepository> create(RepositoryModule module, Provider<PartyGroupImp> partyGroupImpProvider) {
    return new RepositoryModule_ProviderPartyGroupRepositoryFactory(module, partyGroupImpProvider);
  }
}
