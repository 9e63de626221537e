/*
 * Supplies IIdentifyCloudStore in two steps: it obtains an IdentifyCloudStoreImp from its
 * provider, then hands it to Store2Module.provideIdentifyCloudStoreImp, which returns the same
 * object typed as the interface.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.respository.cloud.IIdentifyCloudStore;
import com.ralvalor.scs_data.respository.cloud.IdentifyCloudStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Store2Module_ProvideIdentifyCloudStoreImpFactory
    implements Factory<IIdentifyCloudStore> {
  private final Store2Module module;
  /**
   * Source of the concrete cloud store; get() calls it once per invocation and keeps no reference.
   */
  private final Provider<IdentifyCloudStoreImp> identifyCloudStoreImpProvider;

  public Store2Module_ProvideIdentifyCloudStoreImpFactory(
      Store2Module module,
      Provider<IdentifyCloudStoreImp> identifyCloudStoreImpProvider) {
    this.module = module;
    this.identifyCloudStoreImpProvider = identifyCloudStoreImpProvider;
  }

  /**
   * Every call goes back to the provider, so sharing depends on that provider. A null result from
   * the module raises NullPointerException instead of being returned.
   */
  @Override public IIdentifyCloudStore get() {
    IIdentifyCloudStore provided =
        module.provideIdentifyCloudStoreImp(identifyCloudStoreImpProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IIdentifyCloudStore> create(
      Store2Module module, Provider<IdentifyCloudStoreImp> identifyCloudStoreImpProvider) {
    return new Store2Module_ProvideIdentifyCloudStoreImpFactory(
        module, identifyCloudStoreImpProvider);
  }
}
