/*
 * Supplies IVerifyRepository to Dagger: get takes a VerifyImp from the injected Provider and
 * returns what RepositoryModule.provideVerifyRepository makes of it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservie_data.repository.v2.VerifyImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideVerifyRepositoryFactory implements Factory<IVerifyRepository> {
  private final RepositoryModule module;

  /**
   * Called once per get; whether VerifyImp is reused follows its scope.
   */
  private final Provider<VerifyImp> verifyImpProvider;

  public RepositoryModule_ProvideVerifyRepositoryFactory(RepositoryModule module,
      Provider<VerifyImp> verifyImpProvider) {
    this.module = module;
    this.verifyImpProvider = verifyImpProvider;
  }

  @Override
  public IVerifyRepository get() {
    IVerifyRepository provided = module.provideVerifyRepository(verifyImpProvider.get());
    // Rejects null with NullPointerException to keep the binding non-null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Constructor wrapper typed as Factory; the arguments are not checked here.
   */
  public static Factory<IVerifyRepository> create(RepositoryModule module,
      Provider<VerifyImp> verifyImpProvider) {
    return new RepositoryModule_ProvideVerifyRepositoryFactory(module, verifyImpProvider);
  }
}
