/*
 * Supplies IPartyGroupRepository to Dagger: each get asks the Provider for a PartyGroupImp and
 * returns what RepositoryModule.providePartyGroupRepository builds from it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservie_data.repository.v2.PartyGroupImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePartyGroupRepositoryFactory implements Factory<IPartyGroupRepository> {
  /**
   * Shared module whose provider method is invoked on every get.
   */
  private final RepositoryModule module;

  private final Provider<PartyGroupImp> partyGroupImpProvider;

  public RepositoryModule_ProvidePartyGroupRepositoryFactory(RepositoryModule module,
      Provider<PartyGroupImp> partyGroupImpProvider) {
    this.module = module;
    this.partyGroupImpProvider = partyGroupImpProvider;
  }

  @Override
  public IPartyGroupRepository get() {
    IPartyGroupRepository provided = module.providePartyGroupRepository(partyGroupImpProvider.get());
    // A null result is stopped here with NullPointerException so dependents never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor but typed as Factory; the arguments are not validated here.
   */
  public static Factory<IPartyGroupRepository> create(RepositoryModule module,
      Provider<PartyGroupImp> partyGroupImpProvider) {
    return new RepositoryModule_ProvidePartyGroupRepositoryFactory(module, partyGroupImpProvider);
  }
}
