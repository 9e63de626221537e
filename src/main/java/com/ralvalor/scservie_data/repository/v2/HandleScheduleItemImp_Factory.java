/*
 * Factory that constructs a new HandleScheduleItemImp on each get() call from four providers, one
 * per constructor argument: the schedule cloud store, the signature repository, the
 * party-group-key data store and the wrap-key repository.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandleScheduleItemImp_Factory implements Factory<HandleScheduleItemImp> {
  private final Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider;
  private final Provider<ISignatureRepository> signatureRepositoryProvider;
  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;
  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  public HandleScheduleItemImp_Factory(
      Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    this.scheduleItemCloudStoreProvider = scheduleItemCloudStoreProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
  }

  @Override
  public HandleScheduleItemImp get() {
    // Each provider is queried once per get(), in constructor order, so the repository receives
    // whatever instances those providers hand out at that moment.
    return new HandleScheduleItemImp(
        scheduleItemCloudStoreProvider.get(),
        signatureRepositoryProvider.get(),
        partyGroupKeyDataStoreProvider.get(),
        wrapKeyRepositoryProvider.get());
  }

  /**
   * Static creator that does the same as calling the constructor with the same four providers.
   */
  public static Factory<HandleScheduleItemImp> create(
      Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    return new HandleScheduleItemImp_Factory(scheduleItemCloudStoreProvider, signatureRepositoryProvider, partyGroupKeyDataStoreProvider, wrapKeyRepositoryProvider);
  }
}
