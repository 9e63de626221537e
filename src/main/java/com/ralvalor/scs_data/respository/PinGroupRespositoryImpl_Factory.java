/*
 * Dagger factory that builds PinGroupRespositoryImpl from a provided PIN-group cloud store.
 */
package com.ralvalor.scs_data.respository;

import com.ralvalor.scs_data.respository.cloud.IPinGroupCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinGroupRespositoryImpl_Factory implements Factory<PinGroupRespositoryImpl> {
  private final Provider<IPinGroupCloudStore> pinGroupCloudStoreProvider;

  public PinGroupRespositoryImpl_Factory(Provider<IPinGroupCloudStore> pinGroupCloudStoreProvider) {  
    this.pinGroupCloudStoreProvider = pinGroupCloudStoreProvider;
  }

  @Override
  public PinGroupRespositoryImpl get() {  
    // Builds a fresh repository on each call around the provider's store.
    return new PinGroupRespositoryImpl(pinGroupCloudStoreProvider.get());
  }

  public static Factory<PinGroupRespositoryImpl> create(Provider<IPinGroupCloudStore> pinGroupCloudStoreProvider) {  
    return new PinGroupRespositoryImpl_Factory(pinGroupCloudStoreProvider);
  }
}
