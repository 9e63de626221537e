/*
 * Supplies an IPinGroupCloudStore to Dagger. get asks the injected provider for a
 * PinGroupCloudStoreImpl, passes it through Store2Module.providePinGroupCloudStore and returns the
 * result. Nothing is cached here, so every get call repeats both steps.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.respository.cloud.IPinGroupCloudStore;
import com.ralvalor.scs_data.respository.cloud.PinGroupCloudStoreImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Store2Module_ProvidePinGroupCloudStoreFactory
    implements Factory<IPinGroupCloudStore> {
  private final Store2Module module;

  private final Provider<PinGroupCloudStoreImpl> pinGroupCloudStoreProvider;

  public Store2Module_ProvidePinGroupCloudStoreFactory(
      Store2Module module, Provider<PinGroupCloudStoreImpl> pinGroupCloudStoreProvider) {
    this.module = module;
    this.pinGroupCloudStoreProvider = pinGroupCloudStoreProvider;
  }

  @Override
  public IPinGroupCloudStore get() {
    IPinGroupCloudStore store = module.providePinGroupCloudStore(pinGroupCloudStoreProvider.get());
    // A null from the module would break the non-nullable binding, so get fails here with a
    // NullPointerException instead of passing null on to the class being injected.
    if (store == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return store;
  }

  public static Factory<IPinGroupCloudStore> create(
      Store2Module module, Provider<PinGroupCloudStoreImpl> pinGroupCloudStoreProvider) {
    return new Store2Module_ProvidePinGroupCloudStoreFactory(module, pinGroupCloudStoreProvider);
  }
}
