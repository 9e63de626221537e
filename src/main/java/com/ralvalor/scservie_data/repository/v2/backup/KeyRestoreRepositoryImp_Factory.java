/*
 * Supplies Dagger with KeyRestoreRepositoryImp instances by keeping one Provider per constructor
 * dependency and asking each for a value every time get() runs. The static create method wraps the
 * same eleven providers in a new factory, so it is equivalent to calling the constructor. Whether
 * the built repository shares dependency instances with other objects depends on how each Provider
 * is scoped, not on this class.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IRestoreKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IRestoreRecordStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyRestoreRepositoryImp_Factory implements Factory<KeyRestoreRepositoryImp> {
  /**
   * The eleven provider fields mirror the KeyRestoreRepositoryImp constructor parameters one for
   * one, and get() passes them in this exact order, so adding or reordering a dependency means
   * changing the fields, both constructors' parameter lists and the argument list in get()
   * together.
   */
  private final Provider<IRestoreKeyCloudStore> restoreKeyCloudStoreProvider;

  private final Provider<SignatureImp> signatureImpProvider;

  private final Provider<IConfigCache> configCacheProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IRestoreRecordStore> restoreRecordStoreProvider;

  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  private final Provider<IKEKBackupRepository> kekBackupRepositoryProvider;

  /**
   * The Android Context provider is the last constructor argument of the repository.
   */
  private final Provider<Context> contextProvider;

  /**
   * Providers are stored as given with no checks, so a null provider only fails, with a
   * NullPointerException, when get() first calls it.
   */
  public KeyRestoreRepositoryImp_Factory(
      Provider<IRestoreKeyCloudStore> restoreKeyCloudStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<IConfigCache> configCacheProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IRestoreRecordStore> restoreRecordStoreProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
      Provider<Context> contextProvider) {
    this.restoreKeyCloudStoreProvider = restoreKeyCloudStoreProvider;
    this.signatureImpProvider = signatureImpProvider;
    this.configCacheProvider = configCacheProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.restoreRecordStoreProvider = restoreRecordStoreProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.kekBackupRepositoryProvider = kekBackupRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call builds a new repository; Java evaluates the arguments left to right, so the
   * providers are queried in field order and any side effects of creating a dependency happen in
   * that sequence.
   */
  @Override
  public KeyRestoreRepositoryImp get() {
    return new KeyRestoreRepositoryImp(
        restoreKeyCloudStoreProvider.get(),
        signatureImpProvider.get(),
        configCacheProvider.get(),
        appAuthCacheProvider.get(),
        restoreRecordStoreProvider.get(),
        getKekRepositoryProvider.get(),
        cellGroupRepositoryProvider.get(),
        syncKeyRepositoryProvider.get(),
        wrapKeyRepositoryProvider.get(),
        kekBackupRepositoryProvider.get(),
        contextProvider.get());
  }

  /**
   * Dagger-generated code calls this static entry point; it does no caching of its own, and each
   * call returns a separate factory over the same providers.
   */
  public static Factory<KeyRestoreRepositoryImp> create(
      Provider<IRestoreKeyCloudStore> restoreKeyCloudStoreProvider,
      Provider<SignatureImp> signatureImpProvider,
      Provider<IConfigCache> configCacheProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IRestoreRecordStore> restoreRecordStoreProvider,
      Provider<IGetKekRepository> getKekRepositoryProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
      Provider<Context> contextProvider) {
    return new KeyRestoreRepositoryImp_Factory(
        restoreKeyCloudStoreProvider,
        signatureImpProvider,
        configCacheProvider,
        appAuthCacheProvider,
        restoreRecordStoreProvider,
        getKekRepositoryProvider,
        cellGroupRepositoryProvider,
        syncKeyRepositoryProvider,
        wrapKeyRepositoryProvider,
        kekBackupRepositoryProvider,
        contextProvider);
  }
}
