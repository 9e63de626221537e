/*
 * Dagger Factory for IChallengeStore: get() asks the provider for a ChallengeStoreImp and returns
 * it through StoreModule.privideChallnegeStore after a null check.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IChallengeStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_PrivideChallnegeStoreFactory implements Factory<IChallengeStore> {
  private final StoreModule module;

  private final Provider<ChallengeStoreImp> challengeStoreImpProvider;

  /**
   * Holds the module instance and the provider for the lifetime of the factory; neither is checked
   * for null here.
   */
  public StoreModule_PrivideChallnegeStoreFactory(
      StoreModule module, Provider<ChallengeStoreImp> challengeStoreImpProvider) {
    this.module = module;
    this.challengeStoreImpProvider = challengeStoreImpProvider;
  }

  @Override
  public IChallengeStore get() {
    // Each call goes to the provider again; this class holds no instance between calls.
    IChallengeStore provided = module.privideChallnegeStore(challengeStoreImpProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static counterpart to the constructor.
   */
  public static Factory<IChallengeStore> create(
      StoreModule module, Provider<ChallengeStoreImp> challengeStoreImpProvider) {
    return new StoreModule_PrivideChallnegeStoreFactory(module, challengeStoreImpProvider);
  }
}
