/*
 * Dagger factory that builds IdentityRepositoryImp from a provided identify cloud store.
 */
package com.ralvalor.scs_data.respository;

import com.ralvalor.scs_data.respository.cloud.IIdentifyCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityRepositoryImp_Factory implements Factory<IdentityRepositoryImp> {
  private final Provider<IIdentifyCloudStore> identifyCloudStoreProvider;

  public IdentityRepositoryImp_Factory(Provider<IIdentifyCloudStore> identifyCloudStoreProvider) {  
    this.identifyCloudStoreProvider = identifyCloudStoreProvider;
  }

  @Override
  public IdentityRepositoryImp get() {  
    // A new repository per call, wrapping whatever store the provider returns.
    return new IdentityRepositoryImp(identifyCloudStoreProvider.get());
  }

  public static Factory<IdentityRepositoryImp> create(Provider<IIdentifyCloudStore> identifyCloudStoreProvider) {  
    return new IdentityRepositoryImp_Factory(identifyCloudStoreProvider);
  }
}
