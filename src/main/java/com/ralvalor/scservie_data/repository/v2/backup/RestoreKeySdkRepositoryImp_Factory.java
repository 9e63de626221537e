/*
 * Supplies Dagger with RestoreKeySdkRepositoryImp instances by holding its four dependency
 * providers and calling each one every time get() runs. The static create method only wraps those
 * providers in a new factory.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IRestoreKeySdkCloudStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreKeySdkRepositoryImp_Factory implements Factory<RestoreKeySdkRepositoryImp> {
  private final Provider<IRestoreKeySdkCloudStore> restoreKeySdkCloudStoreProvider;

  private final Provider<SignatureImp> signatureImpProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IConfigCache> configCacheProvider;

  /**
   * Providers are stored unchecked; a null provider fails with NullPointerException only when
   * get() calls it.
   */
  public RestoreKeySdkRepositoryImp_Factory(
      Provider<IRestoreKeySdkCloudStore> restoreKeySdkCloudStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IConfigCache> configCacheProvider) {
    this.restoreKeySdkCloudStoreProvider = restoreKeySdkCloudStoreProvider;
    this.signatureImpProvider = signatureImpProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.configCacheProvider = configCacheProvider;
  }

  /**
   * Every call constructs a new repository, passing the provider values in the order of the
   * constructor parameters (cloud store, signature helper, app auth cache, config cache), so this
   * argument list has to change whenever that constructor does.
   */
  @Override
  public RestoreKeySdkRepositoryImp get() {
    return new RestoreKeySdkRepositoryImp(
        restoreKeySdkCloudStoreProvider.get(),
        signatureImpProvider.get(),
        appAuthCacheProvider.get(),
        configCacheProvider.get());
  }

  /**
   * Equivalent to the constructor; Dagger-generated code uses this entry point, and each call
   * returns a separate factory instance.
   */
  public static Factory<RestoreKeySdkRepositoryImp> create(
      Provider<IRestoreKeySdkCloudStore> restoreKeySdkCloudStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IConfigCache> configCacheProvider) {
    return new RestoreKeySdkRepositoryImp_Factory(
        restoreKeySdkCloudStoreProvider,
        signatureImpProvider,
        appAuthCacheProvider,
        configCacheProvider);
  }
}
