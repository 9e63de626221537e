/*
 * Supplies IUploadCertInfoRepository to Dagger by pulling an UploadCertInfoRepositoryImp from its
 * Provider and returning what RepositoryModule.provideUploadCertInfoRepository builds from it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IUploadCertInfoRepository;
import com.ralvalor.scservie_data.repository.v2.updateInfo.UploadCertInfoRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUploadCertInfoRepositoryFactory implements
    Factory<IUploadCertInfoRepository> {
  /**
   * Module whose provideUploadCertInfoRepository is called on every get.
   */
  private final RepositoryModule module;

  /**
   * Queried once per get; its scope decides whether the instance is reused.
   */
  private final Provider<UploadCertInfoRepositoryImp> uploadCertInfoRepositoryImpProvider;

  public RepositoryModule_ProvideUploadCertInfoRepositoryFactory(RepositoryModule module,
      Provider<UploadCertInfoRepositoryImp> uploadCertInfoRepositoryImpProvider) {
    this.module = module;
    this.uploadCertInfoRepositoryImpProvider = uploadCertInfoRepositoryImpProvider;
  }

  @Override
  public IUploadCertInfoRepository get() {
    IUploadCertInfoRepository provided = module.provideUploadCertInfoRepository(uploadCertInfoRepositoryImpProvider.get());
    // A null from the module fails fast with NullPointerException instead of being injected into
    // dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor; each call makes a new factory, and the arguments are
   * stored as given.
   */
  public static Factory<IUploadCertInfoRepository> create(RepositoryModule module,
      Provider<UploadCertInfoRepositoryImp> uploadCertInfoRepositoryImpProvider) {
    return new RepositoryModule_ProvideUploadCertInfoRepositoryFactory(module, uploadCertInfoRepositoryImpProvider);
  }
}
