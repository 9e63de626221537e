/*
 * Adapts StoreModule.provideWarpKeyDataStore into a Dagger Factory for IWrapKeyDataStore. get()
 * takes a WrapKeyDataStoreImp from warpKeyDataStoreImpProvider and returns the module method's
 * result. create() is a static counterpart of the constructor.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.WrapKeyDataStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideWarpKeyDataStoreFactory implements Factory<IWrapKeyDataStore> {
  private final StoreModule module;

  private final Provider<WrapKeyDataStoreImp> warpKeyDataStoreImpProvider;

  public StoreModule_ProvideWarpKeyDataStoreFactory(StoreModule module,
      Provider<WrapKeyDataStoreImp> warpKeyDataStoreImpProvider) {
    this.module = module;
    this.warpKeyDataStoreImpProvider = warpKeyDataStoreImpProvider;
  }

  @Override
  public IWrapKeyDataStore get() {
    // The method and field names say Warp while the types say Wrap; the call must match the
    // module's method name exactly.
    IWrapKeyDataStore provided = module.provideWarpKeyDataStore(warpKeyDataStoreImpProvider.get());
    // A null from the module method stops the lookup with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWrapKeyDataStore> create(StoreModule module,
      Provider<WrapKeyDataStoreImp> warpKeyDataStoreImpProvider) {
    return new StoreModule_ProvideWarpKeyDataStoreFactory(module, warpKeyDataStoreImpProvider);
  }
}
