/*
 * Supplies IGetKekRepository to Dagger by taking a GetKekRepositoryImp from its Provider and
 * returning whatever RepositoryModule.provideKekRepository makes of it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservie_data.repository.v2.GetKekRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideKekRepositoryFactory implements Factory<IGetKekRepository> {
  /**
   * Module instance whose provideKekRepository does the actual mapping; every get call uses it.
   */
  private final RepositoryModule module;

  private final Provider<GetKekRepositoryImp> getKekRepositoryImpProvider;

  public RepositoryModule_ProvideKekRepositoryFactory(RepositoryModule module,
      Provider<GetKekRepositoryImp> getKekRepositoryImpProvider) {
    this.module = module;
    this.getKekRepositoryImpProvider = getKekRepositoryImpProvider;
  }

  @Override
  public IGetKekRepository get() {
    // Nothing is cached: every call fetches from the provider again and calls the module again.
    IGetKekRepository provided = module.provideKekRepository(getKekRepositoryImpProvider.get());
    // Guards the non-null contract, so a null result surfaces as NullPointerException at injection
    // time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IGetKekRepository> create(RepositoryModule module,
      Provider<GetKekRepositoryImp> getKekRepositoryImpProvider) {
    return new RepositoryModule_ProvideKekRepositoryFactory(module, getKekRepositoryImpProvider);
  }
}
