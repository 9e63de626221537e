/*
 * Dagger factory that builds a new AddDeviceForciblyClundStoreImp on each get(), pulling an
 * ApiFactory from the injected provider at that moment.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDeviceForciblyClundStoreImp_Factory implements Factory<AddDeviceForciblyClundStoreImp> {
  private final Provider<ApiFactory> apiFactoryProvider;

  public AddDeviceForciblyClundStoreImp_Factory(Provider<ApiFactory> apiFactoryProvider) {  
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public AddDeviceForciblyClundStoreImp get() {  
    // The provider is read on each call, not in the constructor, so each new store gets whatever
    // ApiFactory the provider supplies at that time.
    return new AddDeviceForciblyClundStoreImp(apiFactoryProvider.get());
  }

  public static Factory<AddDeviceForciblyClundStoreImp> create(Provider<ApiFactory> apiFactoryProvider) {  
    return new AddDeviceForciblyClundStoreImp_Factory(apiFactoryProvider);
  }
}
