/*
 * Builds a new EncDecParamImp on each get() by taking one instance from each of five providers and
 * passing them on in the constructor's parameter order. The providers are stored at construction
 * and only asked for values inside get(), so whether each dependency is fresh or shared depends on
 * how that provider is bound. The static create method returns the same kind of factory as the
 * constructor, typed as the Factory interface.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncDecParamImp_Factory implements Factory<EncDecParamImp> {
  /**
   * Providers are kept rather than resolved here, so each get() asks every one of them again.
   */
  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;
  private final Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider;
  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;
  private final Provider<ISignatureRepository> signatureRepositoryProvider;
  private final Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider;

  public EncDecParamImp_Factory(
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider) {
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.warpKeyCloudStoreProvider = warpKeyCloudStoreProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.partyGroupKeyCloudStoreProvider = partyGroupKeyCloudStoreProvider;
  }

  @Override
  public EncDecParamImp get() {
    // The argument order must match the EncDecParamImp constructor: disk party-group store,
    // wrap-key cloud store, disk wrap-key store, signature repository, cloud party-group store.
    // All five types differ, so a swap fails to compile, but a new dependency must go in the
    // matching position.
    return new EncDecParamImp(
        partyGroupKeyDataStoreProvider.get(),
        warpKeyCloudStoreProvider.get(),
        wrapKeyDataStoreProvider.get(),
        signatureRepositoryProvider.get(),
        partyGroupKeyCloudStoreProvider.get());
  }

  public static Factory<EncDecParamImp> create(
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider) {
    return new EncDecParamImp_Factory(
        partyGroupKeyDataStoreProvider,
        warpKeyCloudStoreProvider,
        wrapKeyDataStoreProvider,
        signatureRepositoryProvider,
        partyGroupKeyCloudStoreProvider);
  }
}
