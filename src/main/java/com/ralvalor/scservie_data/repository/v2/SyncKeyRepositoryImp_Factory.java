/*
 * Builds SyncKeyRepositoryImp objects for Dagger from eight providers: a data encrypt/decrypt
 * repository from the v1 domain package, the app auth cache, a sync key disk store and cloud
 * store, signature, KEK encrypt/decrypt and get KEK repositories, and a Context. The constructor
 * and create only keep the providers. Each get obtains one value from every provider and passes
 * them, in constructor order, to a new SyncKeyRepositoryImp. No other state is held, so any
 * sharing of stores or caches between instances comes from the providers' scoping.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncKeyRepositoryImp_Factory implements Factory<SyncKeyRepositoryImp> {
  /**
   * This dependency comes from the v1 domain repository package while the others are v2. Its
   * binding must therefore exist in the same graph as the v2 bindings.
   */
  private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;

  private final Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider;

  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  private final Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider;

  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  /**
   * The Context is passed on exactly as provided. Which Context that is gets decided where the
   * providers are wired, not here.
   */
  private final Provider<Context> contextProvider;

  /**
   * Stores the eight providers without calling them, so no dependency needs to be available until
   * get runs.
   */
  public SyncKeyRepositoryImp_Factory(
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<Context> contextProvider) {
    this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.syncKeyDataStoreProvider = syncKeyDataStoreProvider;
    this.syncKeyCloudStoreProvider = syncKeyCloudStoreProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.kekEncDecRepositoryProvider = kekEncDecRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncKeyRepositoryImp get() {
    // A new SyncKeyRepositoryImp is made per call, and all eight providers are queried now. The
    // argument order must follow the SyncKeyRepositoryImp constructor. All eight types are
    // distinct, so a misplaced argument would not match its parameter type.
    return new SyncKeyRepositoryImp(
        dataEncDecRepositoryProvider.get(),
        appAuthCacheProvider.get(),
        syncKeyDataStoreProvider.get(),
        syncKeyCloudStoreProvider.get(),
        signatureRepositoryProvider.get(),
        kekEncDecRepositoryProvider.get(),
        getKekRepositoryProvider.get(),
        contextProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical parameters and order. The fields, the
   * constructor, get and this method must change together whenever SyncKeyRepositoryImp's
   * dependencies change.
   */
  public static Factory<SyncKeyRepositoryImp> create(
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider,
      Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<Context> contextProvider) {
    return new SyncKeyRepositoryImp_Factory(dataEncDecRepositoryProvider, appAuthCacheProvider, syncKeyDataStoreProvider, syncKeyCloudStoreProvider, signatureRepositoryProvider, kekEncDecRepositoryProvider, getKekRepositoryProvider, contextProvider);
  }
}
