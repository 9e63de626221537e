/*
 * Supplies IActivateSafeKey by pulling an ActivateSafeKeyImp from its provider and passing it
 * through RepositoryModule.provideActivateSafeKeyRepository. The module method returns its
 * argument, so the result is the provider's instance.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IActivateSafeKey;
import com.ralvalor.scservie_data.repository.v2.ActivateSafeKeyImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideActivateSafeKeyRepositoryFactory implements Factory<IActivateSafeKey> {
  private final RepositoryModule module;
  /**
   * This provider's scope decides whether repeated get() calls return the same ActivateSafeKeyImp.
   */
  private final Provider<ActivateSafeKeyImp> activateSafeKeyImpProvider;

  public RepositoryModule_ProvideActivateSafeKeyRepositoryFactory(RepositoryModule module,
      Provider<ActivateSafeKeyImp> activateSafeKeyImpProvider) {
    this.module = module;
    this.activateSafeKeyImpProvider = activateSafeKeyImpProvider;
  }

  @Override public IActivateSafeKey get() {
    IActivateSafeKey result = module.provideActivateSafeKeyRepository(activateSafeKeyImpProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IActivateSafeKey> create(RepositoryModule module,
      Provider<ActivateSafeKeyImp> activateSafeKeyImpProvider) {
    return new RepositoryModule_ProvideActivateSafeKeyRepositoryFactory(module, activateSafeKeyImpProvider);
  }
}
