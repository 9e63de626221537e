/*
 * Supplies IdentifyCloudStoreImp instances to dependency injection. Each get call reads an
 * ApiFactory2 from the held Provider and constructs a new store. The static create wraps the
 * constructor, so callers need only the provider.
 */
package com.ralvalor.scs_data.respository.cloud;

import com.ralvalor.scs_data.net.ApiFactory2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifyCloudStoreImp_Factory implements Factory<IdentifyCloudStoreImp> {
  private final Provider<ApiFactory2> apiFactory2Provider;

  public IdentifyCloudStoreImp_Factory(Provider<ApiFactory2> apiFactory2Provider) {
    this.apiFactory2Provider = apiFactory2Provider;
  }

  @Override
  public IdentifyCloudStoreImp get() {
    return new IdentifyCloudStoreImp(apiFactory2Provider.get());
  }

  public static Factory<IdentifyCloudStoreImp> create(Provider<ApiFactory2> apiFactory2Provider) {
    return new IdentifyCloudStoreImp_Factory(apiFactory2Provider);
  }
}
