/*
 * Dagger factory for ReportPrivateAreaInfoCloudStoreImpl. It takes a SocApiFactory rather than the
 * ApiFactory that several other cloud-store factories use. Each get() reads the Provider and
 * returns a new instance, and create() wraps a Provider in a new factory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPrivateAreaInfoCloudStoreImpl_Factory implements Factory<ReportPrivateAreaInfoCloudStoreImpl> {
  private final Provider<SocApiFactory> apiFactoryProvider;

  public ReportPrivateAreaInfoCloudStoreImpl_Factory(Provider<SocApiFactory> apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public ReportPrivateAreaInfoCloudStoreImpl get() {
    return new ReportPrivateAreaInfoCloudStoreImpl(apiFactoryProvider.get());
  }

  public static Factory<ReportPrivateAreaInfoCloudStoreImpl> create(Provider<SocApiFactory> apiFactoryProvider) {
    return new ReportPrivateAreaInfoCloudStoreImpl_Factory(apiFactoryProvider);
  }
}
