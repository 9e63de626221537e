/*
 * Builds BinDingCloudStoreImp objects for dependency injection. Each get call constructs a new
 * store with whatever ApiFactory2 the held Provider returns at that moment. The static create is a
 * shortcut for the constructor.
 */
package com.ralvalor.scs_data.respository.cloud;

import com.ralvalor.scs_data.net.ApiFactory2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BinDingCloudStoreImp_Factory implements Factory<BinDingCloudStoreImp> {
  private final Provider<ApiFactory2> apiFactory2Provider;

  public BinDingCloudStoreImp_Factory(Provider<ApiFactory2> apiFactory2Provider) {
    this.apiFactory2Provider = apiFactory2Provider;
  }

  @Override
  public BinDingCloudStoreImp get() {
    return new BinDingCloudStoreImp(apiFactory2Provider.get());
  }

  public static Factory<BinDingCloudStoreImp> create(Provider<ApiFactory2> apiFactory2Provider) {
    return new BinDingCloudStoreImp_Factory(apiFactory2Provider);
  }
}
