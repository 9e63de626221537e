/*
 * Dagger Factory for PartyGroupImp, which takes thirteen collaborators. Four are disk stores
 * (access tokens, party group keys, sync keys and wrap keys) and four are cloud stores (party
 * groups, cell groups, party group keys and warp keys). Three are repositories (encryption and
 * decryption, verification, and sync keys), and the last two are the app auth cache and a concrete
 * SignatureImp. Providers are kept as given and are resolved in get(), once per provider per
 * build. Each get() yields a new PartyGroupImp whose dependencies are shared or fresh as each
 * provider's scope decides.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartyGroupImp_Factory implements Factory<PartyGroupImp> {
  /**
   * Each provider field is final and is read only in get(), so the factory holds no mutable state
   * of its own.
   */
  private final Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;

  private final Provider<IPartyGroupCloudStroe> partyGroupCloudStroeProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  private final Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider;

  private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;

  private final Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  private final Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  /**
   * This field is typed on the concrete SignatureImp rather than an interface, so the binding
   * graph must be able to supply that class itself.
   */
  private final Provider<SignatureImp> signatureImpProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider;

  /**
   * The constructor stores the providers without calling them, so creating this factory creates
   * none of the dependencies. The parameter order mirrors PartyGroupImp's constructor.
   */
  public PartyGroupImp_Factory(
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider, 
      Provider<IPartyGroupCloudStroe> partyGroupCloudStroeProvider, 
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider, 
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider, 
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider, 
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider, 
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider, 
      Provider<IVerifyRepository> verifyRepositoryProvider, 
      Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider, 
      Provider<IAppAuthCache> appAuthCacheProvider, 
      Provider<SignatureImp> signatureImpProvider, 
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider, 
      Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider) {
    this.accessTokenDataStoreProvider = accessTokenDataStoreProvider;
    this.partyGroupCloudStroeProvider = partyGroupCloudStroeProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.cellGroupCloudStoreProvider = cellGroupCloudStoreProvider;
    this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
    this.syncKeyDataStoreProvider = syncKeyDataStoreProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.partyGroupKeyCloudStoreProvider = partyGroupKeyCloudStoreProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.signatureImpProvider = signatureImpProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.warpKeyCloudStoreProvider = warpKeyCloudStoreProvider;
  }

  @Override
  public PartyGroupImp get() {
    // Each provider's get() is called exactly once per build, and the results are passed by
    // position in PartyGroupImp's constructor order. A new constructor parameter needs a matching
    // field, constructor argument and entry here in the same position.
    return new PartyGroupImp(accessTokenDataStoreProvider.get(), partyGroupCloudStroeProvider.get(), partyGroupKeyDataStoreProvider.get(), cellGroupCloudStoreProvider.get(), dataEncDecRepositoryProvider.get(), syncKeyDataStoreProvider.get(), wrapKeyDataStoreProvider.get(), verifyRepositoryProvider.get(), partyGroupKeyCloudStoreProvider.get(), appAuthCacheProvider.get(), signatureImpProvider.get(), syncKeyRepositoryProvider.get(), warpKeyCloudStoreProvider.get());
  }

  /**
   * Static entry point that only wraps the thirteen providers in a new factory. It adds no caching
   * of its own, so a single shared PartyGroupImp depends on how this factory is scoped where it is
   * used.
   */
  public static Factory<PartyGroupImp> create(
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider, 
      Provider<IPartyGroupCloudStroe> partyGroupCloudStroeProvider, 
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider, 
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider, 
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider, 
      Provider<ISyncKeyDataStore> syncKeyDataStoreProvider, 
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider, 
      Provider<IVerifyRepository> verifyRepositoryProvider, 
      Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider, 
      Provider<IAppAuthCache> appAuthCacheProvider, 
      Provider<SignatureImp> signatureImpProvider, 
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider, 
      Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider) {
    return new PartyGroupImp_Factory(accessTokenDataStoreProvider, partyGroupCloudStroeProvider, partyGroupKeyDataStoreProvider, cellGroupCloudStoreProvider, dataEncDecRepositoryProvider, syncKeyDataStoreProvider, wrapKeyDataStoreProvider, verifyRepositoryProvider, partyGroupKeyCloudStoreProvider, appAuthCacheProvider, signatureImpProvider, syncKeyRepositoryProvider, warpKeyCloudStoreProvider);
  }
}
