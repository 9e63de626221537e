/*
 * Supplies IMetaDataRepository to Dagger by fetching a MetaDataImp from its Provider and returning
 * the result of RepositoryModule.provideMetaDataRepository on it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IMetaDataRepository;
import com.ralvalor.scservie_data.repository.v2.MetaDataImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMetaDataRepositoryFactory implements Factory<IMetaDataRepository> {
  private final RepositoryModule module;
  /**
   * Called once per get, so how this provider is scoped decides whether MetaDataImp is reused.
   */
  private final Provider<MetaDataImp> metaDataImpProvider;

  public RepositoryModule_ProvideMetaDataRepositoryFactory(RepositoryModule module, Provider<MetaDataImp> metaDataImpProvider) {
    this.module = module;
    this.metaDataImpProvider = metaDataImpProvider;
  }

  @Override
  public IMetaDataRepository get() {
    IMetaDataRepository provided = this.module.provideMetaDataRepository(this.metaDataImpProvider.get());
    // Null is rejected with NullPointerException; the else branch returns the value unchanged.
    if(provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    } else {
      return provided;
    }
  }

  /**
   * Wraps the constructor and exposes only the Factory type.
   */
  public static Factory<IMetaDataRepository> create(RepositoryModule module, Provider<MetaDataImp> metaDataImpProvider) {
    return new RepositoryModule_ProvideMetaDataRepositoryFactory(module, metaDataImpProvider);
  }
}
