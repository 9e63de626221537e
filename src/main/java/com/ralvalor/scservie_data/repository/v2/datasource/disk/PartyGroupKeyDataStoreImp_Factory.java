/*
 * Dagger factory that builds PartyGroupKeyDataStoreImp from ten injected providers: the auth
 * cache, the database helper, five domain repositories, two cloud stores and the Android Context.
 * The providers are stored at construction and only called inside get(), so each get() call asks
 * every provider again and constructs a new store. Whether those dependencies are shared between
 * stores depends on each provider's own scoping. create() is the static entry point that wraps the
 * ten providers.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.IBackupScheduleItemCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartyGroupKeyDataStoreImp_Factory implements Factory<PartyGroupKeyDataStoreImp> {
  /**
   * Providers are held instead of resolved values, so nothing is created until get() runs.
   */
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<DbUtil> dbUtilProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  private final Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider;

  private final Provider<IKEKBackupRepository> kekBackupRepositoryProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  private final Provider<IPartyGroupCloudStore> partyGroupCloudStoreProvider;

  private final Provider<IBackupScheduleItemCloudStore> backupScheduleItemCloudStoreProvider;

  /**
   * The Context provider is resolved on every get() like the others, so each store receives
   * whatever Context that provider yields at that moment.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores references and calls no provider, so constructing the factory does not create any
   * dependency.
   */
  public PartyGroupKeyDataStoreImp_Factory(Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<DbUtil> dbUtilProvider, Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IPartyGroupCloudStore> partyGroupCloudStoreProvider,
      Provider<IBackupScheduleItemCloudStore> backupScheduleItemCloudStoreProvider,
      Provider<Context> contextProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.dbUtilProvider = dbUtilProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.kekEncDecRepositoryProvider = kekEncDecRepositoryProvider;
    this.kekBackupRepositoryProvider = kekBackupRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.partyGroupCloudStoreProvider = partyGroupCloudStoreProvider;
    this.backupScheduleItemCloudStoreProvider = backupScheduleItemCloudStoreProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Arguments are passed by position in the order of PartyGroupKeyDataStoreImp's constructor. All
   * ten parameter types differ, so a mismatched order fails to compile. Any exception thrown by a
   * provider propagates out of this get() call.
   */
  @Override
  public PartyGroupKeyDataStoreImp get() {
    return new PartyGroupKeyDataStoreImp(
        appAuthCacheProvider.get(),
        dbUtilProvider.get(),
        syncKeyRepositoryProvider.get(),
        getKekRepositoryProvider.get(),
        kekEncDecRepositoryProvider.get(),
        kekBackupRepositoryProvider.get(),
        wrapKeyRepositoryProvider.get(),
        partyGroupCloudStoreProvider.get(),
        backupScheduleItemCloudStoreProvider.get(),
        contextProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly; the parameter order mirrors the argument order
   * used in get().
   */
  public static Factory<PartyGroupKeyDataStoreImp> create(
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<DbUtil> dbUtilProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<IKEKEncDecRepository> kekEncDecRepositoryProvider,
      Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IPartyGroupCloudStore> partyGroupCloudStoreProvider,
      Provider<IBackupScheduleItemCloudStore> backupScheduleItemCloudStoreProvider,
      Provider<Context> contextProvider) {
    return new PartyGroupKeyDataStoreImp_Factory(
        appAuthCacheProvider,
        dbUtilProvider,
        syncKeyRepositoryProvider,
        getKekRepositoryProvider,
        kekEncDecRepositoryProvider,
        kekBackupRepositoryProvider,
        wrapKeyRepositoryProvider,
        partyGroupCloudStoreProvider,
        backupScheduleItemCloudStoreProvider,
        contextProvider);
  }
}
