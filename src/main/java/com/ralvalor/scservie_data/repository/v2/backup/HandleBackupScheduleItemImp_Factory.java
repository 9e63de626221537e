/*
 * Implements a Dagger Factory that builds a HandleBackupScheduleItemImp from five providers: cloud
 * schedule-item store, signature repository, party-group key store, wrap-key repository and
 * Context. The providers are held unresolved until get(), which reads each one and constructs a
 * fresh instance on every call. Any reuse or scoping of the dependencies therefore comes from the
 * providers passed in, not from this factory.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandleBackupScheduleItemImp_Factory implements Factory<HandleBackupScheduleItemImp> {
  /**
   * The constructor stores the providers exactly as given, so no dependency is looked up until
   * get() is called.
   */
  private final Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider;

  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  private final Provider<Context> contextProvider;

  public HandleBackupScheduleItemImp_Factory(
      Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<Context> contextProvider) {
    this.scheduleItemCloudStoreProvider = scheduleItemCloudStoreProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HandleBackupScheduleItemImp get() {
    // Arguments go in the order of HandleBackupScheduleItemImp's constructor, and each provider's
    // get() runs here once per call.
    return new HandleBackupScheduleItemImp(
        scheduleItemCloudStoreProvider.get(),
        signatureRepositoryProvider.get(),
        partyGroupKeyDataStoreProvider.get(),
        wrapKeyRepositoryProvider.get(),
        contextProvider.get());
  }

  /**
   * Static entry point that is equivalent to the constructor but returns the object typed as
   * Factory.
   */
  public static Factory<HandleBackupScheduleItemImp> create(
      Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<Context> contextProvider) {
    return new HandleBackupScheduleItemImp_Factory(scheduleItemCloudStoreProvider, signatureRepositoryProvider, partyGroupKeyDataStoreProvider, wrapKeyRepositoryProvider, contextProvider);
  }
}
