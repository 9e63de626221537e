/*
 * Supplies ITicketChallengeRepository to Dagger: each get asks the Provider for a
 * TicketChallengeImp, passes it to RepositoryModule.provideTicketChallengeRepository and returns
 * the result after a null check.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservie_data.repository.v2.TicketChallengeImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTicketChallengeRepositoryFactory implements
    Factory<ITicketChallengeRepository> {
  private final RepositoryModule module;

  /**
   * Its scope, not this factory, decides whether each get sees the same TicketChallengeImp.
   */
  private final Provider<TicketChallengeImp> ticketChallengeImpProvider;

  public RepositoryModule_ProvideTicketChallengeRepositoryFactory(RepositoryModule module,
      Provider<TicketChallengeImp> ticketChallengeImpProvider) {
    this.module = module;
    this.ticketChallengeImpProvider = ticketChallengeImpProvider;
  }

  @Override
  public ITicketChallengeRepository get() {
    // The provider runs first; if it throws, the module is not called and the exception reaches
    // the caller.
    ITicketChallengeRepository provided = module.provideTicketChallengeRepository(ticketChallengeImpProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor, typed as Factory.
   */
  public static Factory<ITicketChallengeRepository> create(RepositoryModule module,
      Provider<TicketChallengeImp> ticketChallengeImpProvider) {
    return new RepositoryModule_ProvideTicketChallengeRepositoryFactory(module, ticketChallengeImpProvider);
  }
}
