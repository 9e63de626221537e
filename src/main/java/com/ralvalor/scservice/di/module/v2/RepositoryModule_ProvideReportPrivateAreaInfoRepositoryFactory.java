/*
 * Supplies IReportPrivateAreaInfoRepository to Dagger by taking a
 * ReportPrivateAreaInfoRepositoryImpl from the injected Provider, passing it to
 * RepositoryModule.provideReportPrivateAreaInfoRepository and returning the non-null result.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IReportPrivateAreaInfoRepository;
import com.ralvalor.scservie_data.repository.v2.ReportPrivateAreaInfoRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideReportPrivateAreaInfoRepositoryFactory implements
    Factory<IReportPrivateAreaInfoRepository> {
  private final RepositoryModule module;

  /**
   * Consulted on every get; this provider's scope, not the factory, decides whether the
   * implementation instance is reused.
   */
  private final Provider<ReportPrivateAreaInfoRepositoryImpl> reportPrivateAreaInfoRepositoryImplProvider;

  public RepositoryModule_ProvideReportPrivateAreaInfoRepositoryFactory(RepositoryModule module,
      Provider<ReportPrivateAreaInfoRepositoryImpl> reportPrivateAreaInfoRepositoryImplProvider) {
    this.module = module;
    this.reportPrivateAreaInfoRepositoryImplProvider = reportPrivateAreaInfoRepositoryImplProvider;
  }

  @Override
  public IReportPrivateAreaInfoRepository get() {
    // The provider runs first, then the module: an exception from the provider skips the module
    // call and propagates to the caller.
    IReportPrivateAreaInfoRepository provided = module.provideReportPrivateAreaInfoRepository(reportPrivateAreaInfoRepositoryImplProvider.get());
    // Enforces that the module method never hands null to dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<IReportPrivateAreaInfoRepository> create(RepositoryModule module,
      Provider<ReportPrivateAreaInfoRepositoryImpl> reportPrivateAreaInfoRepositoryImplProvider) {
    return new RepositoryModule_ProvideReportPrivateAreaInfoRepositoryFactory(module, reportPrivateAreaInfoRepositoryImplProvider);
  }
}
