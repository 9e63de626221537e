/*
 * Supplies IRestoreKeySdkRepository to Dagger: get fetches a RestoreKeySdkRepositoryImp from its
 * Provider and returns the value RepositoryModule.provideRestoreKeySdkRepositoryImp produces from
 * it, refusing null.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.backup.IRestoreKeySdkRepository;
import com.ralvalor.scservie_data.repository.v2.backup.RestoreKeySdkRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRestoreKeySdkRepositoryImpFactory implements Factory<IRestoreKeySdkRepository> {
  /**
   * Module holding provideRestoreKeySdkRepositoryImp; the same instance serves every get.
   */
  private final RepositoryModule module;

  /**
   * Queried on every get, with no caching in this class.
   */
  private final Provider<RestoreKeySdkRepositoryImp> restoreKeySdkRepositoryImpProvider;

  public RepositoryModule_ProvideRestoreKeySdkRepositoryImpFactory(RepositoryModule module,
      Provider<RestoreKeySdkRepositoryImp> restoreKeySdkRepositoryImpProvider) {
    this.module = module;
    this.restoreKeySdkRepositoryImpProvider = restoreKeySdkRepositoryImpProvider;
  }

  @Override
  public IRestoreKeySdkRepository get() {
    IRestoreKeySdkRepository provided = module.provideRestoreKeySdkRepositoryImp(restoreKeySdkRepositoryImpProvider.get());
    if (provided == null) {
      // Null from the module becomes a NullPointerException at this point, with a message naming
      // the non-@Nullable contract.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns a new factory on each call, typed as the Factory interface.
   */
  public static Factory<IRestoreKeySdkRepository> create(RepositoryModule module,
      Provider<RestoreKeySdkRepositoryImp> restoreKeySdkRepositoryImpProvider) {
    return new RepositoryModule_ProvideRestoreKeySdkRepositoryImpFactory(module, restoreKeySdkRepositoryImpProvider);
  }
}
