/*
 * Dagger factory for UploadPrivateAreaRestoreResultRepositoryImp. Each get pulls a Context and a
 * restore result cloud store from their providers and builds a new repository.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IUploadPrivateAreaRestoreResultCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadPrivateAreaRestoreResultRepositoryImp_Factory implements Factory<UploadPrivateAreaRestoreResultRepositoryImp> {
  private final Provider<Context> contextProvider;

  private final Provider<IUploadPrivateAreaRestoreResultCloudStore> resultCloudStoreProvider;

  public UploadPrivateAreaRestoreResultRepositoryImp_Factory(
      Provider<Context> contextProvider,
      Provider<IUploadPrivateAreaRestoreResultCloudStore> resultCloudStoreProvider) {
    this.contextProvider = contextProvider;
    this.resultCloudStoreProvider = resultCloudStoreProvider;
  }

  @Override
  public UploadPrivateAreaRestoreResultRepositoryImp get() {
    // Context comes before the cloud store here, matching the repository constructor. This is the
    // reverse of the report repository's factory, so the two must not be copied into each other
    // blindly.
    return new UploadPrivateAreaRestoreResultRepositoryImp(
        contextProvider.get(),
        resultCloudStoreProvider.get());
  }

  public static Factory<UploadPrivateAreaRestoreResultRepositoryImp> create(
      Provider<Context> contextProvider,
      Provider<IUploadPrivateAreaRestoreResultCloudStore> resultCloudStoreProvider) {
    // Just forwards to the constructor with the providers in the same order.
    return new UploadPrivateAreaRestoreResultRepositoryImp_Factory(contextProvider, resultCloudStoreProvider);
  }
}
