/*
 * Supplies IUploadPrivateAreaRestoreResultRepository to Dagger: get takes an
 * UploadPrivateAreaRestoreResultRepositoryImp from the injected Provider, passes it to
 * RepositoryModule.provideUploadPrivateAreaRestoreResultRepository and returns the result once it
 * is known to be non-null.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IUploadPrivateAreaRestoreResultRepository;
import com.ralvalor.scservie_data.repository.v2.UploadPrivateAreaRestoreResultRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUploadPrivateAreaRestoreResultRepositoryFactory
    implements Factory<IUploadPrivateAreaRestoreResultRepository> {
  /**
   * Shared module instance; its method runs on every get.
   */
  private final RepositoryModule module;

  /**
   * Called on each get with no caching in this class; its scope decides whether the implementation
   * is reused.
   */
  private final Provider<UploadPrivateAreaRestoreResultRepositoryImp> uploadPrivateAreaRestoreResultRepositoryImpProvider;

  public RepositoryModule_ProvideUploadPrivateAreaRestoreResultRepositoryFactory(
      RepositoryModule module,
      Provider<UploadPrivateAreaRestoreResultRepositoryImp> uploadPrivateAreaRestoreResultRepositoryImpProvider) {
    this.module = module;
    this.uploadPrivateAreaRestoreResultRepositoryImpProvider = uploadPrivateAreaRestoreResultRepositoryImpProvider;
  }

  @Override
  public IUploadPrivateAreaRestoreResultRepository get() {
    // The provider call happens first, so an exception there propagates and the module method is
    // skipped.
    IUploadPrivateAreaRestoreResultRepository provided = module.provideUploadPrivateAreaRestoreResultRepository(uploadPrivateAreaRestoreResultRepositoryImpProvider.get());
    // Null is turned into NullPointerException so dependents never see null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor, exposed as the Factory type.
   */
  public static Factory<IUploadPrivateAreaRestoreResultRepository> create(RepositoryModule module,
      Provider<UploadPrivateAreaRestoreResultRepositoryImp> uploadPrivateAreaRestoreResultRepositoryImpProvider) {
    return new RepositoryModule_ProvideUploadPrivateAreaRestoreResultRepositoryFactory(module, uploadPrivateAreaRestoreResultRepositoryImpProvider);
  }
}
