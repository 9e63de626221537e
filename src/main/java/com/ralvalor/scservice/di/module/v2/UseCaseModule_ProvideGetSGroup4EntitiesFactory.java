/*
 * Hands out an IGetSGroup4Entities each time get is called. It takes a GetSGroup4EntitiesUseCase
 * from an injected Provider and feeds it to UseCaseModule.provideGetSGroup4Entities. The factory
 * keeps only two references: the module that performs the mapping and the provider of its single
 * argument. Both are fixed when the object is built and are only read afterwards. Callers obtain
 * the factory through create or the constructor and then call get as often as they need.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.interactor.v2.AddDev2EntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.AddDeviceForciblyUseCase;
import com.ralvalor.scservice_domain.interactor.v2.AddEntity2PartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CheckAddingRequestUseCase;
import com.ralvalor.scservice_domain.interactor.v2.ClearCacheDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CreateAddingDevRequestUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CreateEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CreatePartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CreateSyncPowerRequestUseCase;
import com.ralvalor.scservice_domain.interactor.v2.DecryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.DecryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v2.DestoryEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.DestoryPartyGroupUserCase;
import com.ralvalor.scservice_domain.interactor.v2.EncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.EncryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetChallengeUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetDeviceIDUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetDevicesByEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetEntities4SGroupUsecase;
import com.ralvalor.scservice_domain.interactor.v2.GetEntitiesUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetSGroup4EntitiesUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetStatusUseCase;
import com.ralvalor.scservice_domain.interactor.v2.HandleScheduleItemUseCase;
import com.ralvalor.scservice_domain.interactor.v2.InitUseCase;
import com.ralvalor.scservice_domain.interactor.v2.JudgeCurDevIsAddedToEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.JudgeIsEncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.PrepareUseCase;
import com.ralvalor.scservice_domain.interactor.v2.RefreshAuthorityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.ReleaseUseCase;
import com.ralvalor.scservice_domain.interactor.v2.RemoveDevFromEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.RemoveEntityFromPartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v2.ReportPrivateAreaInfoUserCase;
import com.ralvalor.scservice_domain.interactor.v2.SyncSecPowerUseCase;
import com.ralvalor.scservice_domain.interactor.v2.UploadPrivateAreaRestoreResultUserCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.BackupKekUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.CheckCardVerifyCodeUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetBackupInfoUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetRegionRestoreRecordUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetRestoreRecordUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RecoveryGetRegionsItemUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RecoveryQueryPrivateDomainUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyPrivateUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyPublicUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.UnbindBackupSnUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk.BackupKekByChipUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk.RestoreKeyByChipUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDev2Entity;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDeviceForcibly;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddEntity2PartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ICheckAddingRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.IClearCacheData;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateAddingDeviceRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreatePartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateSyncPowerRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.IDecryptData;
import com.ralvalor.scservice_domain.interactor.v2.def.IDecryptFile;
import com.ralvalor.scservice_domain.interactor.v2.def.IDestoryEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IDestoryPartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.IEncryptData;
import com.ralvalor.scservice_domain.interactor.v2.def.IEncryptFile;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetChallenge;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetDeviceID;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetDevicesByEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetEntities;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetEntitiesByGroupId;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetSGroup4Entities;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetStatus;
import com.ralvalor.scservice_domain.interactor.v2.def.IHandleScheduleItem;
import com.ralvalor.scservice_domain.interactor.v2.def.IInitInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.IJudgeCurDevIsAddedToEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IJudgeIsEncryptData;
import com.ralvalor.scservice_domain.interactor.v2.def.IPrepareInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.IRefreshAuthority;
import com.ralvalor.scservice_domain.interactor.v2.def.IRelease;
import com.ralvalor.scservice_domain.interactor.v2.def.IRemoveDevFromEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IRemoveEntityFromPartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ISyncSecPower;
import com.ralvalor.scservice_domain.interactor.v2.def.IUploadPrivateAreaRestoreResult;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IBackupKek;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.ICheckCardVerifyCode;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetBackupInfo;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetRegionRestoreRecord;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetRestoreRecord;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRecoveryGetReionsItem;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRecoveryQueryPrivateDomain;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKey;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKeyPrivate;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKeyPublic;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IUnbindBackupSn;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IBackupKekByChip;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IRestoreKeyByChip;
import com.ralvalor.scservice_domain.interactor.v2.def.kekOpen.IKekOpen;
import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IReportPrivateAreaInfo;
import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IUploadCertInfo;
import com.ralvalor.scservice_domain.interactor.v2.kekOpen.KekOpenUsecase;
import com.ralvalor.scservice_domain.interactor.v2.uploadInfo.UploadCertInfoUseCase;
import com.ralvalor.scservie_data.di.annotation.PerActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a dagger.internal.Factory, which is itself a javax.inject.Provider, this class can stand
 * wherever a Provider<IGetSGroup4Entities> is required. Being final, its get logic cannot be
 * replaced by a subclass.
 */
public final class UseCaseModule_ProvideGetSGroup4EntitiesFactory implements Factory<IGetSGroup4Entities> {
  /**
   * The module whose provideGetSGroup4Entities method turns the use case into the returned
   * IGetSGroup4Entities. It is kept for the life of the factory, and every get call uses this same
   * instance.
   */
  private final UseCaseModule module;

  /**
   * Supplies the argument for the module method. It is queried once per get call, never stored
   * beyond that call, so whether repeated calls see the same use case is decided by this provider.
   */
  private final Provider<GetSGroup4EntitiesUseCase> getSGroup4EntitiesUseCaseProvider;

  /**
   * Assigns the two collaborators as passed, with no validation. Passing null for either is not
   * rejected here; it surfaces as a NullPointerException when get runs.
   */
  public UseCaseModule_ProvideGetSGroup4EntitiesFactory(UseCaseModule module,
      Provider<GetSGroup4EntitiesUseCase> getSGroup4EntitiesUseCaseProvider) {
    this.module = module;
    this.getSGroup4EntitiesUseCaseProvider = getSGroup4EntitiesUseCaseProvider;
  }

  /**
   * The steps run strictly in sequence: fetch the use case, call the module method with it, check
   * the result for null, return it. An exception from the provider or from the module method
   * propagates unchanged, and nothing is returned in that case.
   */
  @Override
  public IGetSGroup4Entities get() {
    // The use case is passed straight through without a null check of its own. A provider that
    // returned null would hand null to provideGetSGroup4Entities, and only that method's own
    // result is tested afterwards.
    IGetSGroup4Entities provided = module.provideGetSGroup4Entities(getSGroup4EntitiesUseCaseProvider.get());
    // Guards the contract that a @Provides method not annotated @Nullable never yields null.
    // Worked case: if provideGetSGroup4Entities returned null, get would throw a
    // NullPointerException with this message at once, instead of letting a null
    // IGetSGroup4Entities reach code that uses it later.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // The value returned is the module's object itself, unchanged. Because no field remembers it,
    // calling get twice runs the provider and the module method twice.
    return provided;
  }

  /**
   * Static construction path that returns the object typed as Factory<IGetSGroup4Entities>, so
   * callers do not depend on the concrete class. It adds nothing beyond the constructor, including
   * no argument checks.
   */
  public static Factory<IGetSGroup4Entities> create(UseCaseModule module,
      Provider<GetSGroup4EntitiesUseCase> getSGroup4EntitiesUseCaseProvider) {
    return new UseCaseModule_ProvideGetSGroup4EntitiesFactory(module, getSGroup4EntitiesUseCaseProvider);
  }
}
