/*
 * Supplies an IBinDingCloudStore to Dagger. get takes a BinDingCloudStoreImp from the injected
 * provider, passes it to Store2Module.provideSendYanZhengMaCloudStore and returns what comes back.
 * The factory keeps no instance, so each get call goes to the provider and the module again.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.respository.cloud.BinDingCloudStoreImp;
import com.ralvalor.scs_data.respository.cloud.IBinDingCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Store2Module_ProvideSendYanZhengMaCloudStoreFactory
    implements Factory<IBinDingCloudStore> {
  private final Store2Module module;

  private final Provider<BinDingCloudStoreImp> binDingCloudStoreImpProvider;

  public Store2Module_ProvideSendYanZhengMaCloudStoreFactory(
      Store2Module module, Provider<BinDingCloudStoreImp> binDingCloudStoreImpProvider) {
    this.module = module;
    this.binDingCloudStoreImpProvider = binDingCloudStoreImpProvider;
  }

  @Override
  public IBinDingCloudStore get() {
    IBinDingCloudStore store = module.provideSendYanZhengMaCloudStore(binDingCloudStoreImpProvider.get());
    // Keeps the binding non-nullable: if the module method returns null, get throws at once
    // instead of injecting null.
    if (store == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return store;
  }

  public static Factory<IBinDingCloudStore> create(
      Store2Module module, Provider<BinDingCloudStoreImp> binDingCloudStoreImpProvider) {
    return new Store2Module_ProvideSendYanZhengMaCloudStoreFactory(module, binDingCloudStoreImpProvider);
  }
}
