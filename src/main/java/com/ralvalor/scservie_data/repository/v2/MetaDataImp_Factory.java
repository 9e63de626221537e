/*
 * Builds MetaDataImp objects for Dagger from five providers: a metadata cloud store, sync key, KEK
 * and signature repositories, and the app auth cache. The static create method and the constructor
 * only store the providers. Each get call then asks every provider for a value and passes the
 * values to a new MetaDataImp. Whether those dependencies are shared between instances depends
 * only on how the providers are scoped.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IMetaDataCloudStroe;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetaDataImp_Factory implements Factory<MetaDataImp> {
  private final Provider<IMetaDataCloudStroe> metaDataCloudStroeProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  public MetaDataImp_Factory(
      Provider<IMetaDataCloudStroe> metaDataCloudStroeProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider) {
    this.metaDataCloudStroeProvider = metaDataCloudStroeProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }

  @Override
  public MetaDataImp get() {
    // Each call returns a new MetaDataImp. The providers are queried now, not when the factory is
    // made, so any cost of producing a dependency falls on this call. Arguments follow the
    // MetaDataImp constructor's parameter order.
    return new MetaDataImp(
        metaDataCloudStroeProvider.get(),
        syncKeyRepositoryProvider.get(),
        getKekRepositoryProvider.get(),
        signatureRepositoryProvider.get(),
        appAuthCacheProvider.get());
  }

  public static Factory<MetaDataImp> create(
      Provider<IMetaDataCloudStroe> metaDataCloudStroeProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider) {
    // Does nothing beyond the constructor, so a factory from create behaves the same as one built
    // directly. Any change to the parameter list must be made in the constructor, get and here
    // together.
    return new MetaDataImp_Factory(metaDataCloudStroeProvider, syncKeyRepositoryProvider, getKekRepositoryProvider, signatureRepositoryProvider, appAuthCacheProvider);
  }
}
