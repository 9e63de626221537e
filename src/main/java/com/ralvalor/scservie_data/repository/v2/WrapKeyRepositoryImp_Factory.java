/*
 * Builds WrapKeyRepositoryImp for dependency injection from twelve providers, one per constructor
 * argument. The constructor and create only store the providers. Each get() resolves all twelve at
 * that moment and passes them, in a fixed order, to a new WrapKeyRepositoryImp, keeping no
 * instance between calls.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IWrapKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.IBackupScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state but the providers, so one factory can serve any number of get() calls.
 */
public final class WrapKeyRepositoryImp_Factory implements Factory<WrapKeyRepositoryImp> {
  /**
   * Each provider is stored unresolved; nothing is fetched from it until get() runs, so building
   * the factory costs nothing.
   */
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  /**
   * The names warpKeyCloudDataStoreProvider and kekEncDecPepositoryProvider are spelled this way
   * consistently across the fields, parameters and assignments, so a rename has to touch every
   * place at once.
   */
  private final Provider<IWrapKeyCloudStore> warpKeyCloudDataStoreProvider;

  private final Provider<SignatureImp> signatureImpProvider;

  private final Provider<IKEKBackupRepository> kekBackupRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  private final Provider<IKEKEncDecRepository> kekEncDecPepositoryProvider;

  private final Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider;

  private final Provider<IBackupScheduleItemCloudStore> backupScheduleItemCloudStoreProvider;

  private final Provider<IConfigCache> configCacheProvider;

  /**
   * The context comes last, matching where the WrapKeyRepositoryImp constructor takes it.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and does no null checks, so a null provider fails only later, when
   * get() calls it.
   */
  public WrapKeyRepositoryImp_Factory(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<IWrapKeyCloudStore> warpKeyCloudDataStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecPepositoryProvider,
      Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider,
      Provider<IBackupScheduleItemCloudStore> backupScheduleItemCloudStoreProvider,
      Provider<IConfigCache> configCacheProvider,
      Provider<Context> contextProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.warpKeyCloudDataStoreProvider = warpKeyCloudDataStoreProvider;
    this.signatureImpProvider = signatureImpProvider;
    this.kekBackupRepositoryProvider = kekBackupRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.kekEncDecPepositoryProvider = kekEncDecPepositoryProvider;
    this.scheduleItemCloudStoreProvider = scheduleItemCloudStoreProvider;
    this.backupScheduleItemCloudStoreProvider = backupScheduleItemCloudStoreProvider;
    this.configCacheProvider = configCacheProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WrapKeyRepositoryImp get() {
    // Arguments are passed by position in the order WrapKeyRepositoryImp's constructor declares
    // them; if that constructor changes, this call and the fields above have to change with it.
    // Each provider is asked afresh on every call, so the instance they return depends on how that
    // provider is scoped.
    return new WrapKeyRepositoryImp(
        appAuthCacheProvider.get(),
        wrapKeyDataStoreProvider.get(),
        warpKeyCloudDataStoreProvider.get(),
        signatureImpProvider.get(),
        kekBackupRepositoryProvider.get(),
        syncKeyRepositoryProvider.get(),
        getKekRepositoryProvider.get(),
        kekEncDecPepositoryProvider.get(),
        scheduleItemCloudStoreProvider.get(),
        backupScheduleItemCloudStoreProvider.get(),
        configCacheProvider.get(),
        contextProvider.get());
  }

  /**
   * A static shortcut that is the same as the constructor, taking the twelve providers in the same
   * order.
   */
  public static Factory<WrapKeyRepositoryImp> create(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<IWrapKeyCloudStore> warpKeyCloudDataStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecPepositoryProvider,
      Provider<IScheduleItemCloudStore> scheduleItemCloudStoreProvider,
      Provider<IBackupScheduleItemCloudStore> backupScheduleItemCloudStoreProvider,
      Provider<IConfigCache> configCacheProvider,
      Provider<Context> contextProvider) {
    return new WrapKeyRepositoryImp_Factory(
        appAuthCacheProvider,
        wrapKeyDataStoreProvider,
        warpKeyCloudDataStoreProvider,
        signatureImpProvider,
        kekBackupRepositoryProvider,
        syncKeyRepositoryProvider,
        getKekRepositoryProvider,
        kekEncDecPepositoryProvider,
        scheduleItemCloudStoreProvider,
        backupScheduleItemCloudStoreProvider,
        configCacheProvider,
        contextProvider);
  }
}
