/*
 * Dagger factory that builds a new VerifyImp on each get() call. Each of the five constructor
 * dependencies is fetched from its Provider at that moment, so the provider bindings decide
 * whether instances share them. create wraps the same providers in a new factory.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.IUploadCertInfoRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICloudVerifyStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyImp_Factory implements Factory<VerifyImp> {
  private final Provider<Context> contextProvider;

  private final Provider<ICloudVerifyStore> cloudVerifyStoreProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IConfigCache> configCacheProvider;

  private final Provider<IUploadCertInfoRepository> uploadCertInfoRepositoryProvider;

  public VerifyImp_Factory(
      Provider<Context> contextProvider,
      Provider<ICloudVerifyStore> cloudVerifyStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IConfigCache> configCacheProvider,
      Provider<IUploadCertInfoRepository> uploadCertInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.cloudVerifyStoreProvider = cloudVerifyStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.configCacheProvider = configCacheProvider;
    this.uploadCertInfoRepositoryProvider = uploadCertInfoRepositoryProvider;
  }

  @Override
  public VerifyImp get() {
    return new VerifyImp(
        contextProvider.get(),
        cloudVerifyStoreProvider.get(),
        appAuthCacheProvider.get(),
        configCacheProvider.get(),
        uploadCertInfoRepositoryProvider.get());
  }

  /**
   * Static entry point that is the same as calling the constructor.
   */
  public static Factory<VerifyImp> create(
      Provider<Context> contextProvider,
      Provider<ICloudVerifyStore> cloudVerifyStoreProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IConfigCache> configCacheProvider,
      Provider<IUploadCertInfoRepository> uploadCertInfoRepositoryProvider) {
    return new VerifyImp_Factory(
        contextProvider,
        cloudVerifyStoreProvider,
        appAuthCacheProvider,
        configCacheProvider,
        uploadCertInfoRepositoryProvider);
  }
}
