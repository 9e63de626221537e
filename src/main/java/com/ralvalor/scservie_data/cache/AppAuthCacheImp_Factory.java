/*
 * Dagger factory that builds a new AppAuthCacheImp on every get() call from the ticket and
 * challenge store providers; since each instance registers its own chip listener in its
 * constructor, every call adds another listener to the chip.
 */
package com.ralvalor.scservie_data.cache;

import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.TicketStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppAuthCacheImp_Factory implements Factory<AppAuthCacheImp> {
  private final Provider<TicketStoreImp> ticketStoreImpProvider;

  private final Provider<ChallengeStoreImp> challengeStoreImpProvider;

  public AppAuthCacheImp_Factory(
      Provider<TicketStoreImp> ticketStoreImpProvider,Provider<ChallengeStoreImp> challengeStoreImpProvider) {
    this.ticketStoreImpProvider = ticketStoreImpProvider;
    this.challengeStoreImpProvider = challengeStoreImpProvider;
  }

  @Override
  public AppAuthCacheImp get() {
    // The providers are asked at each call, ticket store first, in the order of the constructor's
    // parameters.
    return new AppAuthCacheImp(
        ticketStoreImpProvider.get(),challengeStoreImpProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same two providers.
   */
  public static Factory<AppAuthCacheImp> create(Provider<TicketStoreImp> ticketStoreImpProvider,
      Provider<ChallengeStoreImp> challengeStoreImpProvider) {
    return new AppAuthCacheImp_Factory(ticketStoreImpProvider,challengeStoreImpProvider);
  }
}
