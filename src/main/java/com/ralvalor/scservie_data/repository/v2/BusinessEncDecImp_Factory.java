/*
 * Dagger factory for BusinessEncDecImp that keeps eleven providers and turns them into a new
 * BusinessEncDecImp on each get(). They cover a data handler, party-group key stores on disk and
 * in the cloud, a wrap key store, several repositories, the app auth cache and a Context. The
 * providers are resolved only inside get(), in the order the BusinessEncDecImp constructor takes
 * them. create is a static shortcut to the constructor.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.ecrypt.DataHandle;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessEncDecImp_Factory implements Factory<BusinessEncDecImp> {
  /**
   * First constructor argument; the fields are listed in the same order as the arguments in get(),
   * which makes the two easy to check against each other.
   */
  private final Provider<DataHandle> dataHandleProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  /**
   * The disk store and the cloud store for party-group keys are both supplied, as the second and
   * third arguments, so the built object gets both.
   */
  private final Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  /**
   * The signature, sync key, wrap key, KEK encryption and KEK lookup repositories sit together as
   * arguments five to nine.
   */
  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  private final Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider;

  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  /**
   * Last argument in get(); moving it would break the positional match with the constructor call.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; none is called here, so this constructor does no work beyond the
   * assignments.
   */
  public BusinessEncDecImp_Factory(
      Provider<DataHandle> dataHandleProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<Context> contextProvider) {  
    this.dataHandleProvider = dataHandleProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.partyGroupKeyCloudStoreProvider = partyGroupKeyCloudStoreProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.kekEncDecRepositoryProvider = kekEncDecRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BusinessEncDecImp get() {  
    // Each call resolves all eleven providers and builds a fresh BusinessEncDecImp; whether
    // results share any dependency depends on that provider's scope.
    return new BusinessEncDecImp(dataHandleProvider.get(), partyGroupKeyDataStoreProvider.get(), partyGroupKeyCloudStoreProvider.get(), wrapKeyDataStoreProvider.get(), signatureRepositoryProvider.get(), syncKeyRepositoryProvider.get(), wrapKeyRepositoryProvider.get(), kekEncDecRepositoryProvider.get(), getKekRepositoryProvider.get(), appAuthCacheProvider.get(), contextProvider.get());
  }

  /**
   * Static shortcut equal to calling the constructor with the same eleven providers in the same
   * order.
   */
  public static Factory<BusinessEncDecImp> create(
      Provider<DataHandle> dataHandleProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<Context> contextProvider) {  
    return new BusinessEncDecImp_Factory(dataHandleProvider, partyGroupKeyDataStoreProvider, partyGroupKeyCloudStoreProvider, wrapKeyDataStoreProvider, signatureRepositoryProvider, syncKeyRepositoryProvider, wrapKeyRepositoryProvider, kekEncDecRepositoryProvider, getKekRepositoryProvider, appAuthCacheProvider, contextProvider);
  }
}
