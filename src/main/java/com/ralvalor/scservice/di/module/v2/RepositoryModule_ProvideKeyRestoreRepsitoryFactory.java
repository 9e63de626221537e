/*
 * Supplies IKeyRestoreRepsitory to Dagger: get obtains a KeyRestoreRepositoryImp from the injected
 * Provider, passes it to RepositoryModule.provideKeyRestoreRepsitory and returns the result once
 * it is known to be non-null.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;
import com.ralvalor.scservie_data.repository.v2.backup.KeyRestoreRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideKeyRestoreRepsitoryFactory implements Factory<IKeyRestoreRepsitory> {
  private final RepositoryModule module;

  /**
   * Source of the implementation argument; its own scope decides whether each call yields a fresh
   * or a shared instance.
   */
  private final Provider<KeyRestoreRepositoryImp> keyRestoreRepositoryImpProvider;

  public RepositoryModule_ProvideKeyRestoreRepsitoryFactory(RepositoryModule module,
      Provider<KeyRestoreRepositoryImp> keyRestoreRepositoryImpProvider) {
    this.module = module;
    this.keyRestoreRepositoryImpProvider = keyRestoreRepositoryImpProvider;
  }

  @Override
  public IKeyRestoreRepsitory get() {
    // If the provider throws, the exception propagates and the module method is not called.
    IKeyRestoreRepsitory provided = module.provideKeyRestoreRepsitory(keyRestoreRepositoryImpProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<IKeyRestoreRepsitory> create(RepositoryModule module,
      Provider<KeyRestoreRepositoryImp> keyRestoreRepositoryImpProvider) {
    return new RepositoryModule_ProvideKeyRestoreRepsitoryFactory(module, keyRestoreRepositoryImpProvider);
  }
}
