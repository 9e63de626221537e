/*
 * Supplies IIdentifyRepository in two steps: it obtains an IdentityRepositoryImp from its
 * provider, then passes it to Respository2Module.provideIdentifyRepository, which returns that
 * object unchanged as the interface type.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.respository.IdentityRepositoryImp;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Respository2Module_ProvideIdentifyRepositoryFactory
    implements Factory<IIdentifyRepository> {
  private final Respository2Module module;
  /**
   * Source of the concrete identity repository; this factory keeps no instance itself.
   */
  private final Provider<IdentityRepositoryImp> identityRepositoryImpProvider;

  public Respository2Module_ProvideIdentifyRepositoryFactory(
      Respository2Module module,
      Provider<IdentityRepositoryImp> identityRepositoryImpProvider) {
    this.module = module;
    this.identityRepositoryImpProvider = identityRepositoryImpProvider;
  }

  /**
   * The provider is invoked on every call. If the module returns null, a NullPointerException is
   * thrown, so a null repository never reaches a caller of get().
   */
  @Override public IIdentifyRepository get() {
    IIdentifyRepository provided =
        module.provideIdentifyRepository(identityRepositoryImpProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IIdentifyRepository> create(
      Respository2Module module,
      Provider<IdentityRepositoryImp> identityRepositoryImpProvider) {
    return new Respository2Module_ProvideIdentifyRepositoryFactory(
        module, identityRepositoryImpProvider);
  }
}
