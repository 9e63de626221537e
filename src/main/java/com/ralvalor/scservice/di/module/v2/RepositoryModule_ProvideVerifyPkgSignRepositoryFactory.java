/*
 * Supplies IVerifyPkgSignRepository to Dagger by fetching a VerifyPkgSignRepositoryImp from its
 * Provider and returning RepositoryModule.provideVerifyPkgSignRepository applied to it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservie_data.repository.v2.VerifyPkgSignRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideVerifyPkgSignRepositoryFactory implements Factory<IVerifyPkgSignRepository> {
  private final RepositoryModule module;

  /**
   * Queried on every get; this provider's scope decides whether the same
   * VerifyPkgSignRepositoryImp returns each time.
   */
  private final Provider<VerifyPkgSignRepositoryImp> verifyPkgSignRepositoryImpProvider;

  public RepositoryModule_ProvideVerifyPkgSignRepositoryFactory(RepositoryModule module,
      Provider<VerifyPkgSignRepositoryImp> verifyPkgSignRepositoryImpProvider) {
    this.module = module;
    this.verifyPkgSignRepositoryImpProvider = verifyPkgSignRepositoryImpProvider;
  }

  @Override
  public IVerifyPkgSignRepository get() {
    // Nothing is cached; each get repeats the provider call and then the module call.
    IVerifyPkgSignRepository provided = module.provideVerifyPkgSignRepository(verifyPkgSignRepositoryImpProvider.get());
    // A null module result becomes a NullPointerException here rather than reaching dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<IVerifyPkgSignRepository> create(RepositoryModule module,
      Provider<VerifyPkgSignRepositoryImp> verifyPkgSignRepositoryImpProvider) {
    return new RepositoryModule_ProvideVerifyPkgSignRepositoryFactory(module, verifyPkgSignRepositoryImpProvider);
  }
}
