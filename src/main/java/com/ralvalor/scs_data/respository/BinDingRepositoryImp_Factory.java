/*
 * Dagger factory that builds BinDingRepositoryImp from a provided binding cloud store.
 */
package com.ralvalor.scs_data.respository;

import com.ralvalor.scs_data.respository.cloud.IBinDingCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BinDingRepositoryImp_Factory implements Factory<BinDingRepositoryImp> {
  private final Provider<IBinDingCloudStore> binDingCloudStoreProvider;

  public BinDingRepositoryImp_Factory(Provider<IBinDingCloudStore> binDingCloudStoreProvider) {  
    this.binDingCloudStoreProvider = binDingCloudStoreProvider;
  }

  @Override
  public BinDingRepositoryImp get() {  
    // The store comes from the provider on each call, so scoping is up to the provider.
    return new BinDingRepositoryImp(binDingCloudStoreProvider.get());
  }

  public static Factory<BinDingRepositoryImp> create(Provider<IBinDingCloudStore> binDingCloudStoreProvider) {  
    return new BinDingRepositoryImp_Factory(binDingCloudStoreProvider);
  }
}
