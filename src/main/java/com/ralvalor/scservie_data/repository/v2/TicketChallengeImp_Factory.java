/*
 * Dagger factory for TicketChallengeImp. It holds providers for the ticket store, the challenge
 * store and the app auth cache. Each get builds a new TicketChallengeImp from their current
 * values.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IChallengeStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ITicketStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketChallengeImp_Factory implements Factory<TicketChallengeImp> {
  private final Provider<ITicketStore> ticketStoreProvider;

  private final Provider<IChallengeStore> challengeStoreProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public TicketChallengeImp_Factory(
      Provider<ITicketStore> ticketStoreProvider,
      Provider<IChallengeStore> challengeStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider) {
    this.ticketStoreProvider = ticketStoreProvider;
    this.challengeStoreProvider = challengeStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public TicketChallengeImp get() {
    // Arguments follow the TicketChallengeImp constructor: ticket store, challenge store, then
    // auth cache. If both stores and the repository must see the same cache, the providers have to
    // be scoped so they return shared instances.
    return new TicketChallengeImp(
        ticketStoreProvider.get(),
        challengeStoreProvider.get(),
        appAuthCacheProvider.get());
  }

  public static Factory<TicketChallengeImp> create(
      Provider<ITicketStore> ticketStoreProvider,
      Provider<IChallengeStore> challengeStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider) {
    // Equivalent to the constructor; keep the parameter order in line with it.
    return new TicketChallengeImp_Factory(ticketStoreProvider, challengeStoreProvider, appAuthCacheProvider);
  }
}
