/*
 * Constructs a BusinessEncDecImp by pulling one value from each of nine providers and passing them
 * to its constructor in a fixed order. The providers are stored at construction and only resolved
 * inside get(), so building the factory creates no dependencies. Each get() returns a new object,
 * and whether the dependencies are shared between those objects depends on how each provider is
 * scoped.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservie_data.ecrypt.DataHandle;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessEncDecImp_Factory implements Factory<BusinessEncDecImp> {
  /**
   * The nine fields follow the constructor's parameter order, which get() relies on when it passes
   * values by position.
   */
  private final Provider<DataHandle> dataHandleProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  private final Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider;

  private final Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  /**
   * Three of the dependencies are domain repository interfaces, alongside the DataHandle and the
   * four disk or cloud stores.
   */
  private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;

  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  public BusinessEncDecImp_Factory(
      Provider<DataHandle> dataHandleProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider,
      Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    // Assignment only. No provider is called here and none is checked for null, so a null provider
    // fails only when get() runs.
    this.dataHandleProvider = dataHandleProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.partyGroupKeyCloudStoreProvider = partyGroupKeyCloudStoreProvider;
    this.warpKeyCloudStoreProvider = warpKeyCloudStoreProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
  }

  @Override
  public BusinessEncDecImp get() {
    // Java evaluates arguments left to right, so the providers are resolved in the listed order.
    // If one throws, the later ones are never asked and no object is built.
    return new BusinessEncDecImp(
        dataHandleProvider.get(),
        partyGroupKeyDataStoreProvider.get(),
        partyGroupKeyCloudStoreProvider.get(),
        warpKeyCloudStoreProvider.get(),
        wrapKeyDataStoreProvider.get(),
        dataEncDecRepositoryProvider.get(),
        signatureRepositoryProvider.get(),
        syncKeyRepositoryProvider.get(),
        wrapKeyRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns the result typed only as Factory, so callers
   * depend on the interface rather than this class.
   */
  public static Factory<BusinessEncDecImp> create(
      Provider<DataHandle> dataHandleProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider,
      Provider<IWarpKeyCloudStore> warpKeyCloudStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    return new BusinessEncDecImp_Factory(
        dataHandleProvider,
        partyGroupKeyDataStoreProvider,
        partyGroupKeyCloudStoreProvider,
        warpKeyCloudStoreProvider,
        wrapKeyDataStoreProvider,
        dataEncDecRepositoryProvider,
        signatureRepositoryProvider,
        syncKeyRepositoryProvider,
        wrapKeyRepositoryProvider);
  }
}
