/*
 * Supplies IWrapKeyRepository instances on request: get pulls a WrapKeyImp from
 * wrapKeyImpProvider, passes it to RepositoryModule.provideWrapKeyRepository and returns that
 * value.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservie_data.repository.v1.datasource.WrapKeyImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideWrapKeyRepositoryFactory implements Factory<IWrapKeyRepository> {
  private final RepositoryModule module;
  /**
   * Only stored here; a WrapKeyImp is requested from this provider each time get runs, never when
   * the factory is built.
   */
  private final Provider<WrapKeyImp> wrapKeyImpProvider;
  public RepositoryModule_ProvideWrapKeyRepositoryFactory(RepositoryModule module, Provider<WrapKeyImp> wrapKeyImpProvider) {
    this.module = module;
    this.wrapKeyImpProvider = wrapKeyImpProvider;
  }

  @Override
  public IWrapKeyRepository get() {
    IWrapKeyRepository result = module.provideWrapKeyRepository(wrapKeyImpProvider.get());
    // Turns a null module result into an immediate NullPointerException, so get never returns
    // null.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Same as calling the constructor; nothing is resolved until get is called.
   */
  public static Factory<IWrapKeyRepository> create(RepositoryModule module, Provider<WrapKeyImp> wrapKeyImpProvider) {
    return new RepositoryModule_ProvideWrapKeyRepositoryFactory(module, wrapKeyImpProvider);
  }
}
