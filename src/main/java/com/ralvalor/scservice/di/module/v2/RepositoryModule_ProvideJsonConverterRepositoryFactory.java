/*
 * Resolves the IJsonConverterRepsitory binding: get() obtains a JsonConverterImp from a Provider,
 * passes it to RepositoryModule.provideJsonConverterRepository, and returns the result. The module
 * and the provider are stored once at creation through the constructor or create, and are reused
 * on each call. Nothing is memoised here, so every get() calls both collaborators again, and
 * whether the returned object is shared depends entirely on them. A null returned by the module
 * method triggers a NullPointerException, so get() never hands out null.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.IActivateSafeKey;
import com.ralvalor.scservice_domain.repository.v2.IAddDeviceForciblyRepository;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ICertRepository;
import com.ralvalor.scservice_domain.repository.v2.IClearCacheDataRepository;
import com.ralvalor.scservice_domain.repository.v2.ICreateEntityRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetEntitiesRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetStatusRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.IJsonConverterRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IReportPrivateAreaInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IUploadCertInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IUploadPrivateAreaRestoreResultRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupSdkRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IGetAppIdForBackupRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IRestoreKeySdkRepository;
import com.ralvalor.scservice_domain.repository.v2.kekOpen.IKekOpenRepository;
import com.ralvalor.scservie_data.repository.v1.DataEncDecImp;
import com.ralvalor.scservie_data.repository.v2.ActivateSafeKeyImp;
import com.ralvalor.scservie_data.repository.v2.AddDeviceForciblyRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.BusinessEncDecImp;
import com.ralvalor.scservie_data.repository.v2.CellGroupImp;
import com.ralvalor.scservie_data.repository.v2.CertRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.CreateEntityRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.GetEntitiesRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.GetEntityInfoRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.GetKekRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.GetStatusImp;
import com.ralvalor.scservie_data.repository.v2.HandleScheduleItemImp;
import com.ralvalor.scservie_data.repository.v2.JsonConverterImp;
import com.ralvalor.scservie_data.repository.v2.KEKEncDecImp;
import com.ralvalor.scservie_data.repository.v2.MetaDataImp;
import com.ralvalor.scservie_data.repository.v2.PartyGroupImp;
import com.ralvalor.scservie_data.repository.v2.ReportPrivateAreaInfoRepositoryImpl;
import com.ralvalor.scservie_data.repository.v2.SafeCardImp;
import com.ralvalor.scservie_data.repository.v2.SyncKeyRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.TicketChallengeImp;
import com.ralvalor.scservie_data.repository.v2.UploadPrivateAreaRestoreResultRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.VerifyImp;
import com.ralvalor.scservie_data.repository.v2.VerifyPkgSignRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.WrapKeyRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.BackupRepsitoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.BackupSdkRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.GetAppIdForBackupRepsitoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.HandleBackupScheduleItemImp;
import com.ralvalor.scservie_data.repository.v2.backup.KEKBackupRepsitoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.KeyRestoreRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.RestoreKeySdkRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ClearCacheDataImp;
import com.ralvalor.scservie_data.repository.v2.kekOpen.KekOpenRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.updateInfo.UploadCertInfoRepositoryImp;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;
import javax.inject.Singleton;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * It implements dagger.internal.Factory, itself a javax.inject.Provider, so it works anywhere a
 * Provider<IJsonConverterRepsitory> is accepted. The class is final and its fields are final,
 * which keeps its references fixed after construction.
 */
public final class RepositoryModule_ProvideJsonConverterRepositoryFactory implements Factory<IJsonConverterRepsitory> {
  /**
   * Owner of provideJsonConverterRepository, the method that decides which object is exposed as
   * IJsonConverterRepsitory. It is shared by all get() calls.
   */
  private final RepositoryModule module;

  /**
   * Consulted only when get() runs, so producing a JsonConverterImp waits until a converter
   * repository is actually requested.
   */
  private final Provider<JsonConverterImp> jsonConverterImpProvider;

  /**
   * Keeps both references without null checks. A missing module or provider surfaces as a
   * NullPointerException on the first get() rather than here.
   */
  public RepositoryModule_ProvideJsonConverterRepositoryFactory(RepositoryModule module,
      Provider<JsonConverterImp> jsonConverterImpProvider) {
    this.module = module;
    this.jsonConverterImpProvider = jsonConverterImpProvider;
  }

  /**
   * jsonConverterImpProvider.get() is evaluated first because it is the argument, and the module
   * method runs after it. If the provider fails, provideJsonConverterRepository is skipped and the
   * exception propagates as is.
   */
  @Override
  public IJsonConverterRepsitory get() {
    IJsonConverterRepsitory provided = module.provideJsonConverterRepository(jsonConverterImpProvider.get());
    // The module method's result must be non-null. A null here makes get() throw with a fixed
    // message instead of passing null to the consumer of the repository.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // The module's return value is passed through without change, so object identity and reuse are
    // governed by provideJsonConverterRepository.
    return provided;
  }

  /**
   * Static equivalent of the constructor that returns the factory typed as
   * Factory<IJsonConverterRepsitory>. It does nothing except store the two arguments.
   */
  public static Factory<IJsonConverterRepsitory> create(RepositoryModule module,
      Provider<JsonConverterImp> jsonConverterImpProvider) {
    return new RepositoryModule_ProvideJsonConverterRepositoryFactory(module, jsonConverterImpProvider);
  }
}
