/*
 * Adapts StoreModule.provideMetaDataClodStroe into a Dagger Factory for IMetaDataCloudStroe. Each
 * get() takes a MetaDataCloudStoreImp from the stored provider, runs it through the module method
 * and returns the result. create() builds the same factory as the constructor.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IMetaDataCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.MetaDataCloudStoreImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideMetaDataClodStroeFactory implements Factory<IMetaDataCloudStroe> {
  private final StoreModule module;

  private final Provider<MetaDataCloudStoreImp> metaDataCloudStoreImpProvider;

  public StoreModule_ProvideMetaDataClodStroeFactory(StoreModule module,
      Provider<MetaDataCloudStoreImp> metaDataCloudStoreImpProvider) {
    this.module = module;
    this.metaDataCloudStoreImpProvider = metaDataCloudStoreImpProvider;
  }

  @Override
  public IMetaDataCloudStroe get() {
    // The provider is asked again on every get(), so any sharing of the MetaDataCloudStoreImp
    // comes from the provider's own scoping, not from this class.
    IMetaDataCloudStroe provided = module.provideMetaDataClodStroe(metaDataCloudStoreImpProvider.get());
    // The module method may not yield null; a null result fails here with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMetaDataCloudStroe> create(StoreModule module,
      Provider<MetaDataCloudStoreImp> metaDataCloudStoreImpProvider) {
    return new StoreModule_ProvideMetaDataClodStroeFactory(module, metaDataCloudStoreImpProvider);
  }
}
