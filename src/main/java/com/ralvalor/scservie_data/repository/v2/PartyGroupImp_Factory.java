/*
 * Builds PartyGroupImp objects for Dagger from ten providers: a party group cloud store and key
 * data store, SignatureImp, the KEK encrypt/decrypt, wrap key, get KEK, sync key and schedule item
 * repositories, the app auth cache and a Context. The constructor and create only hold on to the
 * providers. Each get pulls one value from every provider, in constructor order, and builds a new
 * PartyGroupImp from them. The factory keeps no other state, so sharing between instances is
 * decided entirely by the providers' scopes.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartyGroupImp_Factory implements Factory<PartyGroupImp> {
  private final Provider<IPartyGroupCloudStore> partyGroupCloudStoreProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  /**
   * Unlike the other repository dependencies, this one is typed to the concrete SignatureImp class
   * rather than an interface. The graph must therefore be able to supply SignatureImp itself.
   */
  private final Provider<SignatureImp> signatureImpProvider;

  private final Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider;

  /**
   * The Context is passed through exactly as the provider returns it. This factory adds no
   * qualifier, so which Context arrives is settled where the providers are built.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and requests no value. Building the factory therefore does not
   * require any dependency to be ready yet.
   */
  public PartyGroupImp_Factory(
      Provider<IPartyGroupCloudStore> partyGroupCloudStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider,
      Provider<Context> contextProvider) {
    this.partyGroupCloudStoreProvider = partyGroupCloudStoreProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.signatureImpProvider = signatureImpProvider;
    this.kekEncDecRepositoryProvider = kekEncDecRepositoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.handleScheduleItemRepositoryProvider = handleScheduleItemRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PartyGroupImp get() {
    // Every call yields a fresh PartyGroupImp and queries all ten providers at that moment. The
    // argument order must match the PartyGroupImp constructor. Because all ten parameter types
    // differ, an argument in the wrong position cannot silently bind the wrong dependency.
    return new PartyGroupImp(
        partyGroupCloudStoreProvider.get(),
        partyGroupKeyDataStoreProvider.get(),
        signatureImpProvider.get(),
        kekEncDecRepositoryProvider.get(),
        appAuthCacheProvider.get(),
        wrapKeyRepositoryProvider.get(),
        getKekRepositoryProvider.get(),
        syncKeyRepositoryProvider.get(),
        handleScheduleItemRepositoryProvider.get(),
        contextProvider.get());
  }

  /**
   * Static entry point that simply calls the constructor with the same ten providers in the same
   * order. Any new dependency has to be added to the fields, the constructor, get and this method
   * together.
   */
  public static Factory<PartyGroupImp> create(
      Provider<IPartyGroupCloudStore> partyGroupCloudStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider,
      Provider<Context> contextProvider) {
    return new PartyGroupImp_Factory(partyGroupCloudStoreProvider, partyGroupKeyDataStoreProvider, signatureImpProvider, kekEncDecRepositoryProvider, appAuthCacheProvider, wrapKeyRepositoryProvider, getKekRepositoryProvider, syncKeyRepositoryProvider, handleScheduleItemRepositoryProvider, contextProvider);
  }
}
