/*
 * Dagger Factory for UploadPrivateAreaRestoreResultCloudStoreImp with a single SocApiFactory
 * provider. create wraps the provider, and each get call resolves it and constructs a new store,
 * so the store gets whatever SocApiFactory the provider yields at that time.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadPrivateAreaRestoreResultCloudStoreImp_Factory implements Factory<UploadPrivateAreaRestoreResultCloudStoreImp> {
  private final Provider<SocApiFactory> apiFactoryProvider;

  public UploadPrivateAreaRestoreResultCloudStoreImp_Factory(
      Provider<SocApiFactory> apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public UploadPrivateAreaRestoreResultCloudStoreImp get() {
    return new UploadPrivateAreaRestoreResultCloudStoreImp(apiFactoryProvider.get());
  }

  public static Factory<UploadPrivateAreaRestoreResultCloudStoreImp> create(
      Provider<SocApiFactory> apiFactoryProvider) {
    return new UploadPrivateAreaRestoreResultCloudStoreImp_Factory(apiFactoryProvider);
  }
}
