/*
 * Supplies IWrapKeyRepository to Dagger by obtaining a WrapKeyRepositoryImp from its Provider,
 * passing it to RepositoryModule.provideWrapKeyRepository and returning the non-null result.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservie_data.repository.v2.WrapKeyRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideWrapKeyRepositoryFactory implements Factory<IWrapKeyRepository> {
  /**
   * Module instance reused by every get.
   */
  private final RepositoryModule module;

  private final Provider<WrapKeyRepositoryImp> wrapKeyRepositoryImpProvider;

  public RepositoryModule_ProvideWrapKeyRepositoryFactory(RepositoryModule module,
      Provider<WrapKeyRepositoryImp> wrapKeyRepositoryImpProvider) {
    this.module = module;
    this.wrapKeyRepositoryImpProvider = wrapKeyRepositoryImpProvider;
  }

  @Override
  public IWrapKeyRepository get() {
    // The provider runs first, then the module; an exception from either propagates unchanged to
    // the caller.
    IWrapKeyRepository provided = module.provideWrapKeyRepository(wrapKeyRepositoryImpProvider.get());
    // A null result stops here with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor, returning the Factory interface.
   */
  public static Factory<IWrapKeyRepository> create(RepositoryModule module,
      Provider<WrapKeyRepositoryImp> wrapKeyRepositoryImpProvider) {
    return new RepositoryModule_ProvideWrapKeyRepositoryFactory(module, wrapKeyRepositoryImpProvider);
  }
}
