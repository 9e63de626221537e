/*
 * Supplies IWrapKeyCloudStore objects to the Dagger graph: every get() call pulls a
 * WrapKeyCloudStoreImp from the held provider, passes it to StoreModule.provideWrapKeyClundStore
 * and returns what that method gives back.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IWrapKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.WrapKeyCloudStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideWrapKeyClundStoreFactory implements Factory<IWrapKeyCloudStore> {
  private final StoreModule module;

  private final Provider<WrapKeyCloudStoreImp> wrapKeyClundStoreImpProvider;

  public StoreModule_ProvideWrapKeyClundStoreFactory(StoreModule module,
      Provider<WrapKeyCloudStoreImp> wrapKeyClundStoreImpProvider) {
    this.module = module;
    this.wrapKeyClundStoreImpProvider = wrapKeyClundStoreImpProvider;
  }

  @Override
  public IWrapKeyCloudStore get() {
    IWrapKeyCloudStore provided = module.provideWrapKeyClundStore(wrapKeyClundStoreImpProvider.get());
    // The module method carries no @Nullable, so a null result is stopped here with a
    // NullPointerException rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Builds the factory from the module and provider; neither is called until get() runs.
   */
  public static Factory<IWrapKeyCloudStore> create(StoreModule module,
      Provider<WrapKeyCloudStoreImp> wrapKeyClundStoreImpProvider) {
    return new StoreModule_ProvideWrapKeyClundStoreFactory(module, wrapKeyClundStoreImpProvider);
  }
}
