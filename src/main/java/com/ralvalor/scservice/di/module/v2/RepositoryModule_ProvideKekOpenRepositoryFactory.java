/*
 * Supplies IKekOpenRepository to Dagger: each get pulls a KekOpenRepositoryImp from the injected
 * Provider, hands it to RepositoryModule.provideKekOpenRepository and returns that result.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.kekOpen.IKekOpenRepository;
import com.ralvalor.scservie_data.repository.v2.kekOpen.KekOpenRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideKekOpenRepositoryFactory implements Factory<IKekOpenRepository> {
  private final RepositoryModule module;

  /**
   * Queried on every get; the provider's own scoping decides whether the same KekOpenRepositoryImp
   * instance comes back.
   */
  private final Provider<KekOpenRepositoryImp> kekOpenRepositoryImpProvider;

  public RepositoryModule_ProvideKekOpenRepositoryFactory(RepositoryModule module,
      Provider<KekOpenRepositoryImp> kekOpenRepositoryImpProvider) {
    this.module = module;
    this.kekOpenRepositoryImpProvider = kekOpenRepositoryImpProvider;
  }

  @Override
  public IKekOpenRepository get() {
    IKekOpenRepository provided = module.provideKekOpenRepository(kekOpenRepositoryImpProvider.get());
    // A null from the module fails here with NullPointerException instead of reaching dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor but returned as the Factory interface; both arguments are stored
   * without checks.
   */
  public static Factory<IKekOpenRepository> create(RepositoryModule module,
      Provider<KekOpenRepositoryImp> kekOpenRepositoryImpProvider) {
    return new RepositoryModule_ProvideKekOpenRepositoryFactory(module, kekOpenRepositoryImpProvider);
  }
}
