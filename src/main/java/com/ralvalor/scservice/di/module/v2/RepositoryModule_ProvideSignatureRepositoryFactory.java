/*
 * Supplies ISignatureRepository to Dagger: get takes a SignatureImp from its Provider, hands it to
 * RepositoryModule.provideSignatureRepository and returns the result if it is non-null.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSignatureRepositoryFactory implements Factory<ISignatureRepository> {
  private final RepositoryModule module;

  /**
   * Queried on every get; whether SignatureImp is reused follows this provider's scope.
   */
  private final Provider<SignatureImp> signatureImpProvider;

  public RepositoryModule_ProvideSignatureRepositoryFactory(RepositoryModule module,
      Provider<SignatureImp> signatureImpProvider) {
    this.module = module;
    this.signatureImpProvider = signatureImpProvider;
  }

  @Override
  public ISignatureRepository get() {
    // An exception from the provider propagates before the module method runs.
    ISignatureRepository provided = module.provideSignatureRepository(signatureImpProvider.get());
    // A null result ends in NullPointerException rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISignatureRepository> create(RepositoryModule module,
      Provider<SignatureImp> signatureImpProvider) {
    return new RepositoryModule_ProvideSignatureRepositoryFactory(module, signatureImpProvider);
  }
}
