/*
 * Dagger Factory that builds MetaDataImp from three providers: a metadata cloud store, a sync key
 * repository and a signature repository. The constructor only stores the providers, and get() asks
 * each one for its value. Every get() call therefore builds a fresh MetaDataImp, and whether its
 * three dependencies are shared between instances is decided by each provider's scope.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IMetaDataCloudStroe;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetaDataImp_Factory implements Factory<MetaDataImp> {
  private final Provider<IMetaDataCloudStroe> metaDataCloudStroeProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  public MetaDataImp_Factory(
      Provider<IMetaDataCloudStroe> metaDataCloudStroeProvider, 
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider, 
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    this.metaDataCloudStroeProvider = metaDataCloudStroeProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  @Override
  public MetaDataImp get() {
    // Arguments are passed by position in the order of MetaDataImp's constructor, so any change to
    // that constructor must be mirrored here.
    return new MetaDataImp(metaDataCloudStroeProvider.get(), syncKeyRepositoryProvider.get(), signatureRepositoryProvider.get());
  }

  public static Factory<MetaDataImp> create(
      Provider<IMetaDataCloudStroe> metaDataCloudStroeProvider, 
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider, 
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    return new MetaDataImp_Factory(metaDataCloudStroeProvider, syncKeyRepositoryProvider, signatureRepositoryProvider);
  }
}
