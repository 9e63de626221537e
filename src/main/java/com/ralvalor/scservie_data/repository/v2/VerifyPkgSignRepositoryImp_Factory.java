/*
 * Builds VerifyPkgSignRepositoryImp for dependency injection from three providers: the context,
 * the package-signature store and the cloud store, in the constructor's parameter order.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICloudVerifyStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPkgSignStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyPkgSignRepositoryImp_Factory implements Factory<VerifyPkgSignRepositoryImp> {
  private final Provider<Context> contextProvider;

  private final Provider<IPkgSignStore> pkgSignStoreProvider;

  private final Provider<ICloudVerifyStore> cloudDataStoreProvider;

  public VerifyPkgSignRepositoryImp_Factory(
      Provider<Context> contextProvider,
      Provider<IPkgSignStore> pkgSignStoreProvider,
      Provider<ICloudVerifyStore> cloudDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.pkgSignStoreProvider = pkgSignStoreProvider;
    this.cloudDataStoreProvider = cloudDataStoreProvider;
  }

  @Override
  public VerifyPkgSignRepositoryImp get() {
    // Each call creates a new instance, and every instance registers its own package-removed
    // receiver in its constructor.
    return new VerifyPkgSignRepositoryImp(
        contextProvider.get(), pkgSignStoreProvider.get(), cloudDataStoreProvider.get());
  }

  /**
   * A static shortcut that is the same as calling the constructor.
   */
  public static Factory<VerifyPkgSignRepositoryImp> create(
      Provider<Context> contextProvider,
      Provider<IPkgSignStore> pkgSignStoreProvider,
      Provider<ICloudVerifyStore> cloudDataStoreProvider) {
    return new VerifyPkgSignRepositoryImp_Factory(
        contextProvider, pkgSignStoreProvider, cloudDataStoreProvider);
  }
}
