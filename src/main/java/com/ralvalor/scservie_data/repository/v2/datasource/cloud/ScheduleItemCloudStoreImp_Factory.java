/*
 * Dagger Factory that makes a ScheduleItemCloudStoreImp from one ApiFactory provider. create only
 * stores the provider, and each get call takes the current ApiFactory from it and builds a new
 * store.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleItemCloudStoreImp_Factory implements Factory<ScheduleItemCloudStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  public ScheduleItemCloudStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public ScheduleItemCloudStoreImp get() {
    return new ScheduleItemCloudStoreImp(apiFactoryProvider.get());
  }

  public static Factory<ScheduleItemCloudStoreImp> create(Provider<ApiFactory> apiFactoryProvider) {
    return new ScheduleItemCloudStoreImp_Factory(apiFactoryProvider);
  }
}
