/*
 * Supplies ISafeCardRepository to Dagger by fetching a SafeCardImp from the injected Provider and
 * returning RepositoryModule.provideSafeCardRepository applied to it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservie_data.repository.v2.SafeCardImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSafeCardRepositoryFactory implements Factory<ISafeCardRepository> {
  private final RepositoryModule module;

  /**
   * Called afresh on each get; its scope decides whether the instance is reused.
   */
  private final Provider<SafeCardImp> safeCardImpProvider;

  public RepositoryModule_ProvideSafeCardRepositoryFactory(RepositoryModule module,
      Provider<SafeCardImp> safeCardImpProvider) {
    this.module = module;
    this.safeCardImpProvider = safeCardImpProvider;
  }

  @Override
  public ISafeCardRepository get() {
    ISafeCardRepository provided = module.provideSafeCardRepository(safeCardImpProvider.get());
    // Stops a null module result with NullPointerException before it reaches dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Constructor wrapper that returns the Factory interface type; each call makes a new factory.
   */
  public static Factory<ISafeCardRepository> create(RepositoryModule module,
      Provider<SafeCardImp> safeCardImpProvider) {
    return new RepositoryModule_ProvideSafeCardRepositoryFactory(module, safeCardImpProvider);
  }
}
