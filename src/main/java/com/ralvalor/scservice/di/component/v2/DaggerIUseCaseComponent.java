/*
 * Assembles the service's use cases from objects supplied by a parent IApplicationComponent and
 * hands them to the binder, service and manager classes that call them. The Builder takes a
 * UseCaseModule and that parent; build checks both, then the constructor runs initialize,
 * initialize1 and initialize2, each reading provider fields set earlier. Parent objects are
 * reached through small Factory wrappers that call the parent on each get and reject null. Use
 * case factories consume those wrappers, UseCaseModule factories bind each use case to an
 * interface, and MembersInjectors fill targets when an inject overload is called; the remaining
 * methods pass the parent's objects through.
 */
package com.ralvalor.scservice.di.component.v2;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservice.UpdateInfo.UploadInfoManager;
import com.ralvalor.scservice.UpdateInfo.UploadInfoManager_MembersInjector;
import com.ralvalor.scservice.backuprestore.BackupRestoreBinder;
import com.ralvalor.scservice.backuprestore.BackupRestoreBinder_MembersInjector;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionProxy;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionProxy_MembersInjector;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkBinder;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkBinder_MembersInjector;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideAddDev2EntityFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideAddDeviceForcilyFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideAddEntity2PartyGroupFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideBackupKekByChipFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideBackupKekFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideCheckAddingRequestFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideCheckCardVerifyCodeFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideClearCacheDataFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideCreatPartyGroupFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideCreateAddingRequestFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideCreateEntityFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideCreateSyncPowerRequestFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideDecryptDataFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideDecryptFileFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideDestoryEntityFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideDestoryPartyGroupFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideEncryptDataFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideEncryptFileFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetBackupInfoFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetChallengeFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetDeviceByEntityFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetDeviceIDFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetEntitiesByGroupIdFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetEntitiesFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetRegionRestoreRecordFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetRestoreRecordFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetSGroup4EntitiesFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideGetStatusFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideHandleScheduleItemFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideIReportPrivateAreaInfoFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideInitInteractorFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideJudgeCurDevIsAddedToEntityFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideKekOpenFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvidePrepareInteractorFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRecoveryGetRegionsItemFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRecoveryQueryPrivateDomainFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRefreshAuthorityFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideReleaseFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRemoveDev4EntityFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRemoveEntityFromPartyGroupFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRestoreKeyByChipFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRestoreKeyFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRestoreKeyPrivateFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideRestoreKeyPublicFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideSyncSecPowerFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideUnbindBackupSnFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideUploadCertFactory;
import com.ralvalor.scservice.di.module.v2.UseCaseModule_ProvideUploadPrivateAreaRestoreResultFactory;
import com.ralvalor.scservice.getkek.GetKEKOpenManagerForProvider;
import com.ralvalor.scservice.getkek.GetKEKOpenManagerForProvider_MembersInjector;
import com.ralvalor.scservice.service.HandleScheduleItemSevice;
import com.ralvalor.scservice.service.HandleScheduleItemSevice_MembersInjector;
import com.ralvalor.scservice.v2.SksBinderV2;
import com.ralvalor.scservice.v2.SksBinderV2_MembersInjector;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.AddDev2EntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.AddDev2EntityUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.AddDeviceForciblyUseCase;
import com.ralvalor.scservice_domain.interactor.v2.AddDeviceForciblyUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.AddEntity2PartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v2.AddEntity2PartyGroupUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.CheckAddingRequestUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CheckAddingRequestUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.ClearCacheDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.ClearCacheDataUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.CreateAddingDevRequestUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CreateAddingDevRequestUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.CreateEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CreateEntityUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.CreatePartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CreatePartyGroupUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.CreateSyncPowerRequestUseCase;
import com.ralvalor.scservice_domain.interactor.v2.CreateSyncPowerRequestUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.DecryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.DecryptDataUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.DecryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v2.DecryptFileUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.DestoryEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.DestoryEntityUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.DestoryPartyGroupUserCase;
import com.ralvalor.scservice_domain.interactor.v2.DestoryPartyGroupUserCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.EncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.EncryptDataUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.EncryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v2.EncryptFileUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.GetChallengeUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetChallengeUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.GetDeviceIDUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetDeviceIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.GetDevicesByEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetDevicesByEntityUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.GetEntities4SGroupUsecase;
import com.ralvalor.scservice_domain.interactor.v2.GetEntities4SGroupUsecase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.GetEntitiesUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetEntitiesUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.GetSGroup4EntitiesUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetSGroup4EntitiesUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.GetStatusUseCase;
import com.ralvalor.scservice_domain.interactor.v2.GetStatusUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.HandleScheduleItemUseCase;
import com.ralvalor.scservice_domain.interactor.v2.HandleScheduleItemUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.InitUseCase;
import com.ralvalor.scservice_domain.interactor.v2.InitUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.JudgeCurDevIsAddedToEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.JudgeCurDevIsAddedToEntityUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.JudgeIsEncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.JudgeIsEncryptDataUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.PrepareUseCase;
import com.ralvalor.scservice_domain.interactor.v2.PrepareUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.RefreshAuthorityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.RefreshAuthorityUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.ReleaseUseCase;
import com.ralvalor.scservice_domain.interactor.v2.ReleaseUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.RemoveDevFromEntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.RemoveDevFromEntityUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.RemoveEntityFromPartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v2.RemoveEntityFromPartyGroupUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.ReportPrivateAreaInfoUserCase;
import com.ralvalor.scservice_domain.interactor.v2.ReportPrivateAreaInfoUserCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.SyncSecPowerUseCase;
import com.ralvalor.scservice_domain.interactor.v2.SyncSecPowerUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.UploadPrivateAreaRestoreResultUserCase;
import com.ralvalor.scservice_domain.interactor.v2.UploadPrivateAreaRestoreResultUserCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.BackupKekUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.BackupKekUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.CheckCardVerifyCodeUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.CheckCardVerifyCodeUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetBackupInfoUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetBackupInfoUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetRegionRestoreRecordUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetRegionRestoreRecordUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetRestoreRecordUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.GetRestoreRecordUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RecoveryGetRegionsItemUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RecoveryGetRegionsItemUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RecoveryQueryPrivateDomainUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RecoveryQueryPrivateDomainUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyPrivateUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyPrivateUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyPublicUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyPublicUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.RestoreKeyUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.UnbindBackupSnUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.UnbindBackupSnUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk.BackupKekByChipUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk.BackupKekByChipUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk.RestoreKeyByChipUseCase;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk.RestoreKeyByChipUseCase_Factory;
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
import com.ralvalor.scservice_domain.interactor.v2.kekOpen.KekOpenUsecase_Factory;
import com.ralvalor.scservice_domain.interactor.v2.uploadInfo.UploadCertInfoUseCase;
import com.ralvalor.scservice_domain.interactor.v2.uploadInfo.UploadCertInfoUseCase_Factory;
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
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.eventbus.BusProvider;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IAddDeviceForciblyClundStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICertCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICloudVerifyStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICreateEntityStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntitiesCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntityInfoCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetKekCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IMetaDataCloudStroe;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IWrapKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.IUploadCertInfoCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IChallengeStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IGetKekDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPkgSignStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

/**
 * Every field below is assigned exactly once, inside initialize, initialize1 or initialize2, and
 * is only read after that by the provision and inject methods. No field is wrapped in a caching or
 * scoped provider, so this class never decides whether two requests share one instance; that is
 * left to the parent component and to the factories it calls. The constructor is private, so a
 * component exists only through Builder.build.
 */
public final class DaggerIUseCaseComponent implements IUseCaseComponent {
  /**
   * The fields from contextProvider through restoreKeySdkRepositoryProvider each forward to one
   * method of builder.iApplicationComponent. The fields after them are built from these and from
   * builder.useCaseModule, and each keeps whatever reference a field held at the moment it was
   * created. That is why the forwarding group must be filled before any use case factory is
   * created.
   */
  private Provider<Context> contextProvider;
  private Provider<IConfigCache> configCacheProvider;
  private Provider<IAppAuthCache> appAuthCacheProvider;
  private Provider<IPkgSignStore> pkgSignStoreProvider;
  private Provider<IChallengeStore> challengeStoreProvider;
  private Provider<BusProvider> busProvider;
  /**
   * Executor handed to most use cases; HandleScheduleItemUseCase takes threadExecutor1Provider
   * instead and eight backup and restore use cases take threadExecutor2Provider. All three fields
   * have the same type, IThreadExecutor, so passing the wrong one to a factory still compiles;
   * only the field name tells them apart, and a swap would silently move work to another executor.
   */
  private Provider<IThreadExecutor> threadExecutorProvider;
  /**
   * Among the factories, only HandleScheduleItemUseCase_Factory receives this executor. That use
   * case reaches both SksBinderV2 and HandleScheduleItemSevice through
   * provideHandleScheduleItemProvider, so both targets run schedule-item work on this executor.
   */
  private Provider<IThreadExecutor> threadExecutor1Provider;
  /**
   * Executor of GetBackupInfo, GetRestoreRecord, CheckCardVerifyCode, RestoreKey,
   * RestoreKeyPublic, UploadPrivateAreaRestoreResult, RestoreKeyPrivate and
   * GetRegionRestoreRecord. Other backup work, for example BackupKek, UnbindBackupSn, the recovery
   * query use cases and the two chip use cases, runs on threadExecutorProvider, so moving a use
   * case between executors means editing its create call, not this field.
   */
  private Provider<IThreadExecutor> threadExecutor2Provider;
  /**
   * Passed to every use case factory in this class, second among the providers for most of them
   * and third for CheckAddingRequestUseCase and JudgeIsEncryptDataUseCase, whose factories put
   * another provider before it.
   */
  private Provider<IPostExecutionThread> postExecutionThreadProvider;
  /**
   * okHttpClientProvider and okHttpsClientProvider share the type OkHttpClient, and
   * okClientProvider and oksClientProvider share OkClient; each pair differs only in the parent
   * method it calls. Because the types match, the compiler cannot catch a mix-up, so any new
   * consumer has to choose by field name.
   */
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<OkClient> okClientProvider;
  private Provider<OkHttpClient> okHttpsClientProvider;
  private Provider<OkClient> oksClientProvider;
  /**
   * Passed to InitUseCase_Factory and to no other use case factory here; it is also re-exposed
   * through jsonConverterRepsitory.
   */
  private Provider<IJsonConverterRepsitory> jsonConverterRepsitoryProvider;
  /**
   * PrepareUseCase is the only use case built with this provider.
   */
  private Provider<IActivateSafeKey> activiateRepsitoryProvider;
  /**
   * Consumers are PrepareUseCase, InitUseCase, GetDeviceIDUseCase,
   * JudgeCurDevIsAddedToEntityUseCase, DecryptFileUseCase and UnbindBackupSnUseCase, the last
   * being the only backup use case among them.
   */
  private Provider<ISafeCardRepository> safeCardRepsitoryProvider;
  /**
   * Consumers are the first five use cases created, GetChallenge, Prepare, Init, RefreshAuthority
   * and Release, plus AddDev2EntityUseCase.
   */
  private Provider<IVerifyRepository> verifyRepositoryProvider;
  private Provider<ICloudVerifyStore> cloudVerifyStoreProvider;
  private Provider<com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore> cellGroupDataStoreProvider;
  private Provider<com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore> syncPubKeyDataStoreProvider;
  private Provider<IWarpKeyCloudStore> warpKeyCloudDataStoreProvider;
  private Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider;
  private Provider<com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore> accessTokenDataStoreProvider;
  private Provider<ICertRepository> certRepositoryProvider;
  private Provider<ICertCloudStore> certCloudStoreProvider;
  private Provider<ICertDataStore> certDataStoreProvider;
  private Provider<ISignatureRepository> signatureRepositoryProvider;
  /**
   * Passed to every use case whose interface provider reaches SksBinderV2 and to both chip use
   * cases for BackupRestoreSdkBinder, but to none of the use cases injected into
   * BackupRestoreBinder, UploadInfoManager, GetKEKOpenManagerForProvider or
   * BackupRestoreRegionProxy. A new use case meant for SksBinderV2 would follow the same pattern.
   */
  private Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;
  /**
   * Passed to every SksBinderV2 use case except RefreshAuthority, GetStatus, GetDeviceID, the four
   * data and file encryption use cases and JudgeIsEncryptData, and also to BackupKekByChipUseCase
   * and RestoreKeyByChipUseCase.
   */
  private Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;
  private Provider<ICreateEntityRepsitory> createEntityRepsitoryProvider;
  /**
   * Consumers are CreateEntityUseCase, AddDeviceForciblyUseCase, CreateAddingDevRequestUseCase,
   * DecryptDataUseCase and DecryptFileUseCase; EncryptDataUseCase and EncryptFileUseCase do not
   * receive it.
   */
  private Provider<ISyncKeyRepository> syncKeyRepositoryProvider;
  /**
   * Consumers are CreateEntityUseCase, AddDeviceForciblyUseCase, RemoveDevFromEntityUseCase and
   * AddDev2EntityUseCase.
   */
  private Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;
  /**
   * BackupKekUseCase is the only use case given this provider.
   */
  private Provider<IKEKEncDecRepository> kEKEncDecRepositoryProvider;
  /**
   * Consumers are DestoryEntityUseCase and the six party group use cases created in initialize1,
   * from CreatePartyGroupUseCase to DestoryPartyGroupUserCase.
   */
  private Provider<IPartyGroupRepository> partyGroupRepositoryProvider;
  private Provider<IMetaDataRepository> metaDataRepositoryProvider;
  /**
   * Consumers are HandleScheduleItemUseCase, RemoveDevFromEntityUseCase, SyncSecPowerUseCase and
   * AddDev2EntityUseCase; the backup restore use cases use
   * handleBackupScheduleItemRepositoryProvider instead.
   */
  private Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider;
  private Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;
  private Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;
  private Provider<IGetEntitiesRepository> getEntitiesRepositoryProvider;
  private Provider<IGetEntitiesCloudStore> getEntitiesCloudStoreProvider;
  private Provider<ICreateEntityStore> createEntityStoreProvider;
  private Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;
  private Provider<IPartyGroupKeyCloudStore> partyGroupKeyCloudStoreProvider;
  private Provider<IPartyGroupCloudStore> partyGroupCloudStoreProvider;
  private Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider;
  private Provider<IMetaDataCloudStroe> metaDataCloudStroeProvider;
  private Provider<IScheduleItemCloudStore> ScheduleItemCloudStoreProvider;
  private Provider<IGetStatusRepsitory> getStatusRepsitoryProvider;
  /**
   * Consumers are BackupKekUseCase, BackupKekByChipUseCase and RestoreKeyByChipUseCase.
   */
  private Provider<IGetKekRepository> getKekRepositoryProvider;
  private Provider<IGetKekDataStore> getKekDataStoreProvider;
  private Provider<IGetKekCloudStore> getKekCloudStoreProvider;
  private Provider<IWrapKeyCloudStore> wrapKeyClundStoreProvider;
  /**
   * Seven use cases take this provider: AddDeviceForcibly, RemoveDevFromEntity,
   * JudgeCurDevIsAddedToEntity, GetDevicesByEntity, DestoryEntity, SyncSecPower and AddDev2Entity.
   */
  private Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider;
  private Provider<IAddDeviceForciblyRepository> addDeviceForciblyRepositoryProvider;
  private Provider<IGetEntityInfoCloudStore> getEntityInfoClundStoreProvider;
  private Provider<IAddDeviceForciblyClundStore> addDeviceForciblyClundStoreProvider;
  /**
   * Seven use cases take this provider: CreateAddingDevRequest, CheckAddingRequest,
   * RemoveDevFromEntity, CreateSyncPowerRequest, SyncSecPower, DecryptFile and AddDev2Entity.
   */
  private Provider<ICellGroupRepository> cellGroupRepostityProvider;
  private Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;
  /**
   * Shared by the four encryption and decryption use cases, EncryptData, DecryptData, EncryptFile
   * and DecryptFile, and by no other factory.
   */
  private Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;
  private Provider<ICellGroupDataStore> CellGroupDataStore_v2Provider;
  private Provider<IAccessTokenDataStore> AccessTokenDataStore_v2Provider;
  private Provider<ISyncPubKeyDataStore> SyncPubKeyDataStore_v2Provider;
  private Provider<Gson> gsonProvider;
  private Provider<Converter> converterProvider;
  private Provider<ErrorHandler> errorHandlerProvider;
  /**
   * Consumers are GetBackupInfoUseCase, BackupKekUseCase and UnbindBackupSnUseCase; the restore
   * side uses keyRestoreRepitoryProvider instead.
   */
  private Provider<IBackupRepsitory> backupRepsitoryProvider;
  /**
   * Given to BackupKekUseCase and UnbindBackupSnUseCase only.
   */
  private Provider<IGetAppIdForBackupRepsitory> getAppIdForBackupRepsitoryProvider;
  /**
   * Nine use cases take this provider: GetRestoreRecord, CheckCardVerifyCode, RestoreKey,
   * RestoreKeyPublic, RecoveryQueryPrivateDomain, RestoreKeyPrivate, GetRegionRestoreRecord,
   * RecoveryGetRegionsItem and RestoreKeyByChip.
   */
  private Provider<IKeyRestoreRepsitory> keyRestoreRepitoryProvider;
  /**
   * Given to the four restore-key use cases: RestoreKey, RestoreKeyPublic, RestoreKeyPrivate and
   * RestoreKeyByChip.
   */
  private Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider;
  private Provider<IKEKBackupRepository> kEKBackupRepositoryProvider;
  /**
   * Given to InitUseCase and ClearCacheDataUseCase, so both reach the same parent repository
   * binding.
   */
  private Provider<IClearCacheDataRepository> clearCacheDataRepositoryProvider;
  private Provider<IUploadCertInfoRepository> uploadCertInfoRepositoryProvider;
  private Provider<IUploadCertInfoCloudStore> uploadCertInfoCloudStoreProvider;
  private Provider<IKekOpenRepository> kekOpenRepositoryProvider;
  private Provider<IUploadPrivateAreaRestoreResultRepository> uploadPrivateAreaRestoreResultRepositoryProvider;
  private Provider<IReportPrivateAreaInfoRepository> reportPrivateAreaInfoRepositoryProvider;
  /**
   * backupSdkRepositoryProvider feeds only BackupKekByChipUseCase and
   * restoreKeySdkRepositoryProvider only RestoreKeyByChipUseCase.
   */
  private Provider<IBackupSdkRepository> backupSdkRepositoryProvider;
  private Provider<IRestoreKeySdkRepository> restoreKeySdkRepositoryProvider;
  /**
   * From here on the fields mostly come in pairs: a provider of the concrete use case, then a
   * provider of its interface obtained from UseCaseModule. Injection targets receive the interface
   * provider, with one exception, judgeIsEncryptDataUseCaseProvider, which has no interface twin.
   */
  private Provider<GetChallengeUseCase> getChallengeUseCaseProvider;
  private Provider<IGetChallenge> provideGetChallengeProvider;
  private Provider<PrepareUseCase> prepareUseCaseProvider;
  private Provider<IPrepareInteractor> providePrepareInteractorProvider;
  private Provider<InitUseCase> initUseCaseProvider;
  private Provider<IInitInteractor> provideInitInteractorProvider;
  private Provider<RefreshAuthorityUseCase> refreshAuthorityUseCaseProvider;
  private Provider<IRefreshAuthority> provideRefreshAuthorityProvider;
  private Provider<ReleaseUseCase> releaseUseCaseProvider;
  private Provider<IRelease> provideReleaseProvider;
  private Provider<GetStatusUseCase> getStatusUseCaseProvider;
  private Provider<IGetStatus> provideGetStatusProvider;
  private Provider<HandleScheduleItemUseCase> handleScheduleItemUseCaseProvider;
  private Provider<IHandleScheduleItem> provideHandleScheduleItemProvider;
  private Provider<CreateEntityUseCase> createEntityUseCaseProvider;
  private Provider<ICreateEntity> provideCreateEntityProvider;
  private Provider<GetEntitiesUseCase> getEntitiesUseCaseProvider;
  private Provider<IGetEntities> provideGetEntitiesProvider;
  private Provider<AddDeviceForciblyUseCase> addDeviceForciblyUseCaseProvider;
  private Provider<IAddDeviceForcibly> provideAddDeviceForcilyProvider;
  private Provider<CreateAddingDevRequestUseCase> createAddingDevRequestUseCaseProvider;
  private Provider<ICreateAddingDeviceRequest> provideCreateAddingRequestProvider;
  private Provider<CheckAddingRequestUseCase> checkAddingRequestUseCaseProvider;
  private Provider<ICheckAddingRequest> provideCheckAddingRequestProvider;
  private Provider<RemoveDevFromEntityUseCase> removeDevFromEntityUseCaseProvider;
  private Provider<IRemoveDevFromEntity> provideRemoveDev4EntityProvider;
  private Provider<GetDeviceIDUseCase> getDeviceIDUseCaseProvider;
  private Provider<IGetDeviceID> provideGetDeviceIDProvider;
  private Provider<ClearCacheDataUseCase> clearCacheDataUseCaseProvider;
  private Provider<IClearCacheData> provideClearCacheDataProvider;
  private Provider<JudgeCurDevIsAddedToEntityUseCase> judgeCurDevIsAddedToEntityUseCaseProvider;
  private Provider<IJudgeCurDevIsAddedToEntity> provideJudgeCurDevIsAddedToEntityProvider;
  private Provider<GetDevicesByEntityUseCase> getDevicesByEntityUseCaseProvider;
  private Provider<IGetDevicesByEntity> provideGetDeviceByEntityProvider;
  private Provider<DestoryEntityUseCase> destoryEntityUseCaseProvider;
  private Provider<IDestoryEntity> provideDestoryEntityProvider;
  private Provider<CreateSyncPowerRequestUseCase> createSyncPowerRequestUseCaseProvider;
  private Provider<ICreateSyncPowerRequest> provideCreateSyncPowerRequestProvider;
  private Provider<SyncSecPowerUseCase> syncSecPowerUseCaseProvider;
  private Provider<ISyncSecPower> provideSyncSecPowerProvider;
  private Provider<CreatePartyGroupUseCase> createPartyGroupUseCaseProvider;
  private Provider<ICreatePartyGroup> provideCreatPartyGroupProvider;
  private Provider<AddEntity2PartyGroupUseCase> addEntity2PartyGroupUseCaseProvider;
  private Provider<IAddEntity2PartyGroup> provideAddEntity2PartyGroupProvider;
  private Provider<RemoveEntityFromPartyGroupUseCase> removeEntityFromPartyGroupUseCaseProvider;
  private Provider<IRemoveEntityFromPartyGroup> provideRemoveEntityFromPartyGroupProvider;
  private Provider<GetEntities4SGroupUsecase> getEntities4SGroupUsecaseProvider;
  private Provider<IGetEntitiesByGroupId> provideGetEntitiesByGroupIdProvider;
  private Provider<GetSGroup4EntitiesUseCase> getSGroup4EntitiesUseCaseProvider;
  private Provider<IGetSGroup4Entities> provideGetSGroup4EntitiesProvider;
  private Provider<DestoryPartyGroupUserCase> destoryPartyGroupUserCaseProvider;
  private Provider<IDestoryPartyGroup> provideDestoryPartyGroupProvider;
  private Provider<EncryptDataUseCase> encryptDataUseCaseProvider;
  private Provider<IEncryptData> provideEncryptDataProvider;
  private Provider<DecryptDataUseCase> decryptDataUseCaseProvider;
  private Provider<IDecryptData> provideDecryptDataProvider;
  private Provider<EncryptFileUseCase> encryptFileUseCaseProvider;
  private Provider<IEncryptFile> provideEncryptFileProvider;
  private Provider<DecryptFileUseCase> decryptFileUseCaseProvider;
  private Provider<IDecryptFile> provideDecryptFileProvider;
  /**
   * Held as the concrete JudgeIsEncryptDataUseCase because no UseCaseModule binding is created for
   * it; SksBinderV2 receives this provider directly.
   */
  private Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataUseCaseProvider;
  private Provider<AddDev2EntityUseCase> addDev2EntityUseCaseProvider;
  private Provider<IAddDev2Entity> provideAddDev2EntityProvider;
  /**
   * Injectors are built once and reused by every call of the matching inject overload, so repeated
   * injection reuses the same provider graph.
   */
  private MembersInjector<SksBinderV2> sksBinderV2MembersInjector;
  /**
   * Holds a single provider, the same provideHandleScheduleItemProvider object that SksBinderV2's
   * injector holds.
   */
  private MembersInjector<HandleScheduleItemSevice> handleScheduleItemSeviceMembersInjector;
  private Provider<GetBackupInfoUseCase> getBackupInfoUseCaseProvider;
  private Provider<IGetBackupInfo> provideGetBackupInfoProvider;
  private Provider<BackupKekUseCase> backupKekUseCaseProvider;
  private Provider<IBackupKek> provideBackupKekProvider;
  private Provider<GetRestoreRecordUseCase> getRestoreRecordUseCaseProvider;
  private Provider<IGetRestoreRecord> provideGetRestoreRecordProvider;
  private Provider<UnbindBackupSnUseCase> unbindBackupSnUseCaseProvider;
  private Provider<IUnbindBackupSn> provideUnbindBackupSnProvider;
  private Provider<CheckCardVerifyCodeUseCase> checkCardVerifyCodeUseCaseProvider;
  private Provider<ICheckCardVerifyCode> provideCheckCardVerifyCodeProvider;
  private Provider<RestoreKeyUseCase> restoreKeyUseCaseProvider;
  private Provider<IRestoreKey> provideRestoreKeyProvider;
  private Provider<RestoreKeyPublicUseCase> restoreKeyPublicUseCaseProvider;
  private Provider<IRestoreKeyPublic> provideRestoreKeyPublicProvider;
  /**
   * Carries the seven backup and restore interface providers created in initialize2.
   */
  private MembersInjector<BackupRestoreBinder> backupRestoreBinderMembersInjector;
  private Provider<UploadCertInfoUseCase> uploadCertInfoUseCaseProvider;
  private Provider<IUploadCertInfo> provideUploadCertProvider;
  /**
   * Carries only provideUploadCertProvider.
   */
  private MembersInjector<UploadInfoManager> uploadInfoManagerMembersInjector;
  private Provider<KekOpenUsecase> kekOpenUsecaseProvider;
  private Provider<IKekOpen> provideKekOpenProvider;
  /**
   * Carries only provideKekOpenProvider.
   */
  private MembersInjector<GetKEKOpenManagerForProvider> getKEKOpenManagerForProviderMembersInjector;
  private Provider<UploadPrivateAreaRestoreResultUserCase> uploadPrivateAreaRestoreResultUserCaseProvider;
  private Provider<IUploadPrivateAreaRestoreResult> provideUploadPrivateAreaRestoreResultProvider;
  private Provider<RecoveryQueryPrivateDomainUseCase> recoveryQueryPrivateDomainUseCaseProvider;
  private Provider<IRecoveryQueryPrivateDomain> provideRecoveryQueryPrivateDomainProvider;
  private Provider<RestoreKeyPrivateUseCase> restoreKeyPrivateUseCaseProvider;
  private Provider<IRestoreKeyPrivate> provideRestoreKeyPrivateProvider;
  private Provider<GetRegionRestoreRecordUseCase> getRegionRestoreRecordUseCaseProvider;
  private Provider<IGetRegionRestoreRecord> provideGetRegionRestoreRecordProvider;
  private Provider<RecoveryGetRegionsItemUseCase> recoveryGetRegionsItemUseCaseProvider;
  private Provider<IRecoveryGetReionsItem> provideRecoveryGetRegionsItemProvider;
  private Provider<ReportPrivateAreaInfoUserCase> reportPrivateAreaInfoUserCaseProvider;
  private Provider<IReportPrivateAreaInfo> provideIReportPrivateAreaInfoProvider;
  /**
   * Carries the six providers for upload result, recovery query, private restore, region restore
   * record, regions item and private area report.
   */
  private MembersInjector<BackupRestoreRegionProxy> backupRestoreRegionProxyMembersInjector;
  private Provider<BackupKekByChipUseCase> backupKekByChipUseCaseProvider;
  private Provider<IBackupKekByChip> provideBackupKekByChipProvider;
  private Provider<RestoreKeyByChipUseCase> restoreKeyByChipUseCaseProvider;
  private Provider<IRestoreKeyByChip> provideRestoreKeyByChipProvider;
  /**
   * Carries the two chip use case providers, provideBackupKekByChipProvider and
   * provideRestoreKeyByChipProvider.
   */
  private MembersInjector<BackupRestoreSdkBinder> backupRestoreSdkBinderMembersInjector;

  /**
   * Runs the three initialize steps in order because initialize1 passes fields set by initialize,
   * and initialize2 passes fields from both, such as provideGetChallengeProvider and
   * provideDecryptDataProvider to the SksBinderV2 injector. Reordering the calls would hand fields
   * that are still null to the factories, and the compiler would not notice.
   */
  private DaggerIUseCaseComponent(Builder builder) {  
    // None of the three steps calls get on any provider; they only create factories and injectors
    // and store them in fields.
    initialize(builder);
    initialize1(builder);
    initialize2(builder);
  }

  /**
   * Returns a fresh Builder with neither input set, so both useCaseModule and
   * iApplicationComponent must be supplied before build. For example,
   * builder().useCaseModule(m).iApplicationComponent(a).build() yields a component whose
   * forwarding providers call a and whose interface bindings come from m.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Fills the forwarding providers for the parent component's objects, then the first three use
   * case pairs, GetChallenge, Prepare and Init. builder is final because the anonymous Factory
   * classes keep a reference to it and read builder.iApplicationComponent each time they are asked
   * for a value.
   */
  private void initialize(final Builder builder) {  
    // Each wrapper in this method has the same shape: get calls one parent method, throws
    // NullPointerException if that returned null, and otherwise returns the object unchanged. The
    // wrapper keeps no copy of the result, so two get calls mean two calls on the parent.
    this.contextProvider = new Factory<Context>() {
      @Override 
      public Context get() {    
        // The parent is looked up through builder at call time, not captured when the wrapper is
        // made. Giving the same Builder a different iApplicationComponent after build therefore
        // also redirects this already built component, and components built from one Builder read
        // the same field.
        Context provided = builder.iApplicationComponent.context();
        // The parent's method is treated as never returning null; a null turns into a
        // NullPointerException when get is called, for example inside context() or while a factory
        // asks for its dependency, not when the wrapper is created.
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.configCacheProvider = new Factory<IConfigCache>() {
      @Override 
      public IConfigCache get() {    
        IConfigCache provided = builder.iApplicationComponent.configCache();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.appAuthCacheProvider = new Factory<IAppAuthCache>() {
      @Override 
      public IAppAuthCache get() {    
        IAppAuthCache provided = builder.iApplicationComponent.appAuthCache();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.pkgSignStoreProvider = new Factory<IPkgSignStore>() {
      @Override 
      public IPkgSignStore get() {    
        IPkgSignStore provided = builder.iApplicationComponent.pkgSignStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.challengeStoreProvider = new Factory<IChallengeStore>() {
      @Override 
      public IChallengeStore get() {    
        IChallengeStore provided = builder.iApplicationComponent.challengeStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.busProvider = new Factory<BusProvider>() {
      @Override 
      public BusProvider get() {    
        BusProvider provided = builder.iApplicationComponent.busProvider();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.threadExecutorProvider = new Factory<IThreadExecutor>() {
      @Override 
      public IThreadExecutor get() {    
        IThreadExecutor provided = builder.iApplicationComponent.threadExecutor();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.threadExecutor1Provider = new Factory<IThreadExecutor>() {
      @Override 
      public IThreadExecutor get() {    
        IThreadExecutor provided = builder.iApplicationComponent.threadExecutor1();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.threadExecutor2Provider = new Factory<IThreadExecutor>() {
      @Override 
      public IThreadExecutor get() {    
        IThreadExecutor provided = builder.iApplicationComponent.threadExecutor2();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.postExecutionThreadProvider = new Factory<IPostExecutionThread>() {
      @Override 
      public IPostExecutionThread get() {    
        IPostExecutionThread provided = builder.iApplicationComponent.postExecutionThread();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.okHttpClientProvider = new Factory<OkHttpClient>() {
      @Override 
      public OkHttpClient get() {    
        OkHttpClient provided = builder.iApplicationComponent.okHttpClient();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.okClientProvider = new Factory<OkClient>() {
      @Override 
      public OkClient get() {    
        OkClient provided = builder.iApplicationComponent.okClient();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.okHttpsClientProvider = new Factory<OkHttpClient>() {
      @Override 
      public OkHttpClient get() {    
        OkHttpClient provided = builder.iApplicationComponent.okHttpsClient();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.oksClientProvider = new Factory<OkClient>() {
      @Override 
      public OkClient get() {    
        OkClient provided = builder.iApplicationComponent.oksClient();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.jsonConverterRepsitoryProvider = new Factory<IJsonConverterRepsitory>() {
      @Override 
      public IJsonConverterRepsitory get() {    
        IJsonConverterRepsitory provided = builder.iApplicationComponent.jsonConverterRepsitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.activiateRepsitoryProvider = new Factory<IActivateSafeKey>() {
      @Override 
      public IActivateSafeKey get() {    
        IActivateSafeKey provided = builder.iApplicationComponent.activiateRepsitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.safeCardRepsitoryProvider = new Factory<ISafeCardRepository>() {
      @Override 
      public ISafeCardRepository get() {    
        ISafeCardRepository provided = builder.iApplicationComponent.safeCardRepsitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.verifyRepositoryProvider = new Factory<IVerifyRepository>() {
      @Override 
      public IVerifyRepository get() {    
        IVerifyRepository provided = builder.iApplicationComponent.verifyRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.cloudVerifyStoreProvider = new Factory<ICloudVerifyStore>() {
      @Override 
      public ICloudVerifyStore get() {    
        ICloudVerifyStore provided = builder.iApplicationComponent.cloudVerifyStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.cellGroupDataStoreProvider = new Factory<com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore>() {
      @Override 
      public com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore get() {    
        com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore provided = builder.iApplicationComponent.cellGroupDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.syncPubKeyDataStoreProvider = new Factory<com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore>() {
      @Override 
      public com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore get() {    
        com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore provided = builder.iApplicationComponent.syncPubKeyDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.warpKeyCloudDataStoreProvider = new Factory<IWarpKeyCloudStore>() {
      @Override 
      public IWarpKeyCloudStore get() {    
        IWarpKeyCloudStore provided = builder.iApplicationComponent.warpKeyCloudDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.syncKeyCloudStoreProvider = new Factory<ISyncKeyCloudStore>() {
      @Override 
      public ISyncKeyCloudStore get() {    
        ISyncKeyCloudStore provided = builder.iApplicationComponent.syncKeyCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.accessTokenDataStoreProvider = new Factory<com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore>() {
      @Override 
      public com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore get() {    
        com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore provided = builder.iApplicationComponent.accessTokenDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.certRepositoryProvider = new Factory<ICertRepository>() {
      @Override 
      public ICertRepository get() {    
        ICertRepository provided = builder.iApplicationComponent.certRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.certCloudStoreProvider = new Factory<ICertCloudStore>() {
      @Override 
      public ICertCloudStore get() {    
        ICertCloudStore provided = builder.iApplicationComponent.certCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.certDataStoreProvider = new Factory<ICertDataStore>() {
      @Override 
      public ICertDataStore get() {    
        ICertDataStore provided = builder.iApplicationComponent.certDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.signatureRepositoryProvider = new Factory<ISignatureRepository>() {
      @Override 
      public ISignatureRepository get() {    
        ISignatureRepository provided = builder.iApplicationComponent.signatureRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.verifyPkgSignRepositoryProvider = new Factory<IVerifyPkgSignRepository>() {
      @Override 
      public IVerifyPkgSignRepository get() {    
        IVerifyPkgSignRepository provided = builder.iApplicationComponent.verifyPkgSignRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.ticketChallengeRepositoryProvider = new Factory<ITicketChallengeRepository>() {
      @Override 
      public ITicketChallengeRepository get() {    
        ITicketChallengeRepository provided = builder.iApplicationComponent.ticketChallengeRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.createEntityRepsitoryProvider = new Factory<ICreateEntityRepsitory>() {
      @Override 
      public ICreateEntityRepsitory get() {    
        ICreateEntityRepsitory provided = builder.iApplicationComponent.createEntityRepsitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.syncKeyRepositoryProvider = new Factory<ISyncKeyRepository>() {
      @Override 
      public ISyncKeyRepository get() {    
        ISyncKeyRepository provided = builder.iApplicationComponent.syncKeyRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.wrapKeyRepositoryProvider = new Factory<IWrapKeyRepository>() {
      @Override 
      public IWrapKeyRepository get() {    
        IWrapKeyRepository provided = builder.iApplicationComponent.wrapKeyRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.kEKEncDecRepositoryProvider = new Factory<IKEKEncDecRepository>() {
      @Override 
      public IKEKEncDecRepository get() {    
        IKEKEncDecRepository provided = builder.iApplicationComponent.kEKEncDecRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.partyGroupRepositoryProvider = new Factory<IPartyGroupRepository>() {
      @Override 
      public IPartyGroupRepository get() {    
        IPartyGroupRepository provided = builder.iApplicationComponent.partyGroupRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.metaDataRepositoryProvider = new Factory<IMetaDataRepository>() {
      @Override 
      public IMetaDataRepository get() {    
        IMetaDataRepository provided = builder.iApplicationComponent.metaDataRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.handleScheduleItemRepositoryProvider = new Factory<IHandleScheduleItemRepository>() {
      @Override 
      public IHandleScheduleItemRepository get() {    
        IHandleScheduleItemRepository provided = builder.iApplicationComponent.handleScheduleItemRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.syncKeyDataStoreProvider = new Factory<ISyncKeyDataStore>() {
      @Override 
      public ISyncKeyDataStore get() {    
        ISyncKeyDataStore provided = builder.iApplicationComponent.syncKeyDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.wrapKeyDataStoreProvider = new Factory<IWrapKeyDataStore>() {
      @Override 
      public IWrapKeyDataStore get() {    
        IWrapKeyDataStore provided = builder.iApplicationComponent.wrapKeyDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getEntitiesRepositoryProvider = new Factory<IGetEntitiesRepository>() {
      @Override 
      public IGetEntitiesRepository get() {    
        IGetEntitiesRepository provided = builder.iApplicationComponent.getEntitiesRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getEntitiesCloudStoreProvider = new Factory<IGetEntitiesCloudStore>() {
      @Override 
      public IGetEntitiesCloudStore get() {    
        IGetEntitiesCloudStore provided = builder.iApplicationComponent.getEntitiesCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.createEntityStoreProvider = new Factory<ICreateEntityStore>() {
      @Override 
      public ICreateEntityStore get() {    
        ICreateEntityStore provided = builder.iApplicationComponent.createEntityStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.partyGroupKeyDataStoreProvider = new Factory<IPartyGroupKeyDataStore>() {
      @Override 
      public IPartyGroupKeyDataStore get() {    
        IPartyGroupKeyDataStore provided = builder.iApplicationComponent.partyGroupKeyDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.partyGroupKeyCloudStoreProvider = new Factory<IPartyGroupKeyCloudStore>() {
      @Override 
      public IPartyGroupKeyCloudStore get() {    
        IPartyGroupKeyCloudStore provided = builder.iApplicationComponent.partyGroupKeyCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.partyGroupCloudStoreProvider = new Factory<IPartyGroupCloudStore>() {
      @Override 
      public IPartyGroupCloudStore get() {    
        IPartyGroupCloudStore provided = builder.iApplicationComponent.partyGroupCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.cellGroupCloudStoreProvider = new Factory<ICellGroupCloudStore>() {
      @Override 
      public ICellGroupCloudStore get() {    
        ICellGroupCloudStore provided = builder.iApplicationComponent.cellGroupCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.metaDataCloudStroeProvider = new Factory<IMetaDataCloudStroe>() {
      @Override 
      public IMetaDataCloudStroe get() {    
        IMetaDataCloudStroe provided = builder.iApplicationComponent.metaDataCloudStroe();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.ScheduleItemCloudStoreProvider = new Factory<IScheduleItemCloudStore>() {
      @Override 
      public IScheduleItemCloudStore get() {    
        IScheduleItemCloudStore provided = builder.iApplicationComponent.ScheduleItemCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getStatusRepsitoryProvider = new Factory<IGetStatusRepsitory>() {
      @Override 
      public IGetStatusRepsitory get() {    
        IGetStatusRepsitory provided = builder.iApplicationComponent.getStatusRepsitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getKekRepositoryProvider = new Factory<IGetKekRepository>() {
      @Override 
      public IGetKekRepository get() {    
        IGetKekRepository provided = builder.iApplicationComponent.getKekRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getKekDataStoreProvider = new Factory<IGetKekDataStore>() {
      @Override 
      public IGetKekDataStore get() {    
        IGetKekDataStore provided = builder.iApplicationComponent.getKekDataStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getKekCloudStoreProvider = new Factory<IGetKekCloudStore>() {
      @Override 
      public IGetKekCloudStore get() {    
        IGetKekCloudStore provided = builder.iApplicationComponent.getKekCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.wrapKeyClundStoreProvider = new Factory<IWrapKeyCloudStore>() {
      @Override 
      public IWrapKeyCloudStore get() {    
        IWrapKeyCloudStore provided = builder.iApplicationComponent.wrapKeyClundStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getEntityInfoRepositoryProvider = new Factory<IEntityInfoRepository>() {
      @Override 
      public IEntityInfoRepository get() {    
        IEntityInfoRepository provided = builder.iApplicationComponent.getEntityInfoRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.addDeviceForciblyRepositoryProvider = new Factory<IAddDeviceForciblyRepository>() {
      @Override 
      public IAddDeviceForciblyRepository get() {    
        IAddDeviceForciblyRepository provided = builder.iApplicationComponent.addDeviceForciblyRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getEntityInfoClundStoreProvider = new Factory<IGetEntityInfoCloudStore>() {
      @Override 
      public IGetEntityInfoCloudStore get() {    
        IGetEntityInfoCloudStore provided = builder.iApplicationComponent.getEntityInfoClundStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.addDeviceForciblyClundStoreProvider = new Factory<IAddDeviceForciblyClundStore>() {
      @Override 
      public IAddDeviceForciblyClundStore get() {    
        IAddDeviceForciblyClundStore provided = builder.iApplicationComponent.addDeviceForciblyClundStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.cellGroupRepostityProvider = new Factory<ICellGroupRepository>() {
      @Override 
      public ICellGroupRepository get() {    
        ICellGroupRepository provided = builder.iApplicationComponent.cellGroupRepostity();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.dataEncDecRepositoryProvider = new Factory<IDataEncDecRepository>() {
      @Override 
      public IDataEncDecRepository get() {    
        IDataEncDecRepository provided = builder.iApplicationComponent.dataEncDecRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.businessEncDecRepsitoryProvider = new Factory<IBusinessEncDecRepsitory>() {
      @Override 
      public IBusinessEncDecRepsitory get() {    
        IBusinessEncDecRepsitory provided = builder.iApplicationComponent.businessEncDecRepsitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The three v2 store providers call parent methods whose names end in _v2 and return the
    // imported v2 disk interfaces, while the fully qualified fields above return v1 types of the
    // same simple names.
    this.CellGroupDataStore_v2Provider = new Factory<ICellGroupDataStore>() {
      @Override 
      public ICellGroupDataStore get() {    
        ICellGroupDataStore provided = builder.iApplicationComponent.CellGroupDataStore_v2();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.AccessTokenDataStore_v2Provider = new Factory<IAccessTokenDataStore>() {
      @Override 
      public IAccessTokenDataStore get() {    
        IAccessTokenDataStore provided = builder.iApplicationComponent.AccessTokenDataStore_v2();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.SyncPubKeyDataStore_v2Provider = new Factory<ISyncPubKeyDataStore>() {
      @Override 
      public ISyncPubKeyDataStore get() {    
        ISyncPubKeyDataStore provided = builder.iApplicationComponent.SyncPubKeyDataStore_v2();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.gsonProvider = new Factory<Gson>() {
      @Override 
      public Gson get() {    
        Gson provided = builder.iApplicationComponent.gson();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.converterProvider = new Factory<Converter>() {
      @Override 
      public Converter get() {    
        Converter provided = builder.iApplicationComponent.converter();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.errorHandlerProvider = new Factory<ErrorHandler>() {
      @Override 
      public ErrorHandler get() {    
        ErrorHandler provided = builder.iApplicationComponent.errorHandler();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.backupRepsitoryProvider = new Factory<IBackupRepsitory>() {
      @Override 
      public IBackupRepsitory get() {    
        IBackupRepsitory provided = builder.iApplicationComponent.backupRepsitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getAppIdForBackupRepsitoryProvider = new Factory<IGetAppIdForBackupRepsitory>() {
      @Override 
      public IGetAppIdForBackupRepsitory get() {    
        IGetAppIdForBackupRepsitory provided = builder.iApplicationComponent.getAppIdForBackupRepsitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.keyRestoreRepitoryProvider = new Factory<IKeyRestoreRepsitory>() {
      @Override 
      public IKeyRestoreRepsitory get() {    
        IKeyRestoreRepsitory provided = builder.iApplicationComponent.keyRestoreRepitory();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.handleBackupScheduleItemRepositoryProvider = new Factory<IHandleBackupScheduleItemRepository>() {
      @Override 
      public IHandleBackupScheduleItemRepository get() {    
        IHandleBackupScheduleItemRepository provided = builder.iApplicationComponent.handleBackupScheduleItemRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.kEKBackupRepositoryProvider = new Factory<IKEKBackupRepository>() {
      @Override 
      public IKEKBackupRepository get() {    
        IKEKBackupRepository provided = builder.iApplicationComponent.kEKBackupRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.clearCacheDataRepositoryProvider = new Factory<IClearCacheDataRepository>() {
      @Override 
      public IClearCacheDataRepository get() {    
        IClearCacheDataRepository provided = builder.iApplicationComponent.clearCacheDataRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.uploadCertInfoRepositoryProvider = new Factory<IUploadCertInfoRepository>() {
      @Override 
      public IUploadCertInfoRepository get() {    
        IUploadCertInfoRepository provided = builder.iApplicationComponent.uploadCertInfoRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.uploadCertInfoCloudStoreProvider = new Factory<IUploadCertInfoCloudStore>() {
      @Override 
      public IUploadCertInfoCloudStore get() {    
        IUploadCertInfoCloudStore provided = builder.iApplicationComponent.uploadCertInfoCloudStore();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.kekOpenRepositoryProvider = new Factory<IKekOpenRepository>() {
      @Override 
      public IKekOpenRepository get() {    
        IKekOpenRepository provided = builder.iApplicationComponent.kekOpenRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.uploadPrivateAreaRestoreResultRepositoryProvider = new Factory<IUploadPrivateAreaRestoreResultRepository>() {
      @Override 
      public IUploadPrivateAreaRestoreResultRepository get() {    
        IUploadPrivateAreaRestoreResultRepository provided = builder.iApplicationComponent.uploadPrivateAreaRestoreResultRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.reportPrivateAreaInfoRepositoryProvider = new Factory<IReportPrivateAreaInfoRepository>() {
      @Override 
      public IReportPrivateAreaInfoRepository get() {    
        IReportPrivateAreaInfoRepository provided = builder.iApplicationComponent.reportPrivateAreaInfoRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.backupSdkRepositoryProvider = new Factory<IBackupSdkRepository>() {
      @Override 
      public IBackupSdkRepository get() {    
        IBackupSdkRepository provided = builder.iApplicationComponent.backupSdkRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.restoreKeySdkRepositoryProvider = new Factory<IRestoreKeySdkRepository>() {
      @Override 
      public IRestoreKeySdkRepository get() {    
        IRestoreKeySdkRepository provided = builder.iApplicationComponent.restoreKeySdkRepository();
        if (provided == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // GetChallengeUseCase gets five providers in the order its factory expects:
    // threadExecutorProvider, postExecutionThreadProvider, verifyRepositoryProvider,
    // verifyPkgSignRepositoryProvider and ticketChallengeRepositoryProvider. The leading no-op
    // MembersInjector means this component adds no member injection on the use case beyond its
    // constructor arguments.
    this.getChallengeUseCaseProvider = GetChallengeUseCase_Factory.create(MembersInjectors.<GetChallengeUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyRepositoryProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider);
    // Binds the concrete GetChallengeUseCase to IGetChallenge through the UseCaseModule method.
    // builder.useCaseModule is read once, here, so unlike iApplicationComponent, replacing the
    // module on the Builder after build has no effect on this component.
    this.provideGetChallengeProvider = UseCaseModule_ProvideGetChallengeFactory.create(builder.useCaseModule, getChallengeUseCaseProvider);
    // Besides the executor, thread, verify and ticket providers shared with GetChallengeUseCase,
    // PrepareUseCase alone receives activiateRepsitoryProvider and also takes
    // safeCardRepsitoryProvider.
    this.prepareUseCaseProvider = PrepareUseCase_Factory.create(MembersInjectors.<PrepareUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyRepositoryProvider, verifyPkgSignRepositoryProvider, activiateRepsitoryProvider, safeCardRepsitoryProvider, ticketChallengeRepositoryProvider);
    this.providePrepareInteractorProvider = UseCaseModule_ProvidePrepareInteractorFactory.create(builder.useCaseModule, prepareUseCaseProvider);
    // InitUseCase takes eight providers, with verifyPkgSignRepositoryProvider and
    // safeCardRepsitoryProvider ahead of verifyRepositoryProvider, unlike PrepareUseCase.
    // Positions follow the factory's parameter list, so an edit must keep each provider in the
    // slot of the matching constructor parameter.
    this.initUseCaseProvider = InitUseCase_Factory.create(MembersInjectors.<InitUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, safeCardRepsitoryProvider, verifyRepositoryProvider, ticketChallengeRepositoryProvider, jsonConverterRepsitoryProvider, clearCacheDataRepositoryProvider);
    this.provideInitInteractorProvider = UseCaseModule_ProvideInitInteractorFactory.create(builder.useCaseModule, initUseCaseProvider);
  }

  /**
   * Wires the use cases from RefreshAuthority through DecryptData, each as a concrete provider
   * followed by its UseCaseModule binding. It reads only fields set by initialize and fields
   * assigned earlier in this method, so new pairs must go after everything they consume.
   */
  private void initialize1(final Builder builder) {  
    // RefreshAuthorityUseCase and ReleaseUseCase take the same first four providers; Release
    // additionally receives ticketChallengeRepositoryProvider, Refresh does not.
    this.refreshAuthorityUseCaseProvider = RefreshAuthorityUseCase_Factory.create(MembersInjectors.<RefreshAuthorityUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, verifyRepositoryProvider);
    this.provideRefreshAuthorityProvider = UseCaseModule_ProvideRefreshAuthorityFactory.create(builder.useCaseModule, refreshAuthorityUseCaseProvider);
    this.releaseUseCaseProvider = ReleaseUseCase_Factory.create(MembersInjectors.<ReleaseUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, verifyRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideReleaseProvider = UseCaseModule_ProvideReleaseFactory.create(builder.useCaseModule, releaseUseCaseProvider);
    // GetStatusUseCase and GetDeviceIDUseCase share one shape, executor, thread,
    // verifyPkgSignRepositoryProvider and one repository: getStatusRepsitoryProvider here and
    // safeCardRepsitoryProvider for GetDeviceID.
    this.getStatusUseCaseProvider = GetStatusUseCase_Factory.create(MembersInjectors.<GetStatusUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, getStatusRepsitoryProvider);
    this.provideGetStatusProvider = UseCaseModule_ProvideGetStatusFactory.create(builder.useCaseModule, getStatusUseCaseProvider);
    // The only use case created with threadExecutor1Provider. Its interface provider is passed to
    // two injectors in initialize2, SksBinderV2 and HandleScheduleItemSevice, so a change here
    // affects both targets.
    this.handleScheduleItemUseCaseProvider = HandleScheduleItemUseCase_Factory.create(MembersInjectors.<HandleScheduleItemUseCase>noOp(), threadExecutor1Provider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, handleScheduleItemRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideHandleScheduleItemProvider = UseCaseModule_ProvideHandleScheduleItemFactory.create(builder.useCaseModule, handleScheduleItemUseCaseProvider);
    // CreateEntityUseCase takes eight providers and is the only consumer of
    // createEntityRepsitoryProvider; it also shares syncKeyRepositoryProvider,
    // signatureRepositoryProvider and wrapKeyRepositoryProvider with other device and entity use
    // cases.
    this.createEntityUseCaseProvider = CreateEntityUseCase_Factory.create(MembersInjectors.<CreateEntityUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, syncKeyRepositoryProvider, verifyPkgSignRepositoryProvider, signatureRepositoryProvider, wrapKeyRepositoryProvider, createEntityRepsitoryProvider, ticketChallengeRepositoryProvider);
    this.provideCreateEntityProvider = UseCaseModule_ProvideCreateEntityFactory.create(builder.useCaseModule, createEntityUseCaseProvider);
    // GetEntitiesUseCase is the only consumer of getEntitiesRepositoryProvider; its other
    // arguments are the executor, thread, verifyPkgSign and ticket providers shared by most
    // SksBinderV2 use cases.
    this.getEntitiesUseCaseProvider = GetEntitiesUseCase_Factory.create(MembersInjectors.<GetEntitiesUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, getEntitiesRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideGetEntitiesProvider = UseCaseModule_ProvideGetEntitiesFactory.create(builder.useCaseModule, getEntitiesUseCaseProvider);
    // AddDeviceForciblyUseCase puts ticketChallengeRepositoryProvider third and
    // verifyPkgSignRepositoryProvider last, unlike most neighbours, mirroring its factory's
    // parameters. It is the only use case given addDeviceForciblyRepositoryProvider.
    this.addDeviceForciblyUseCaseProvider = AddDeviceForciblyUseCase_Factory.create(MembersInjectors.<AddDeviceForciblyUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, ticketChallengeRepositoryProvider, syncKeyRepositoryProvider, wrapKeyRepositoryProvider, addDeviceForciblyRepositoryProvider, getEntityInfoRepositoryProvider, verifyPkgSignRepositoryProvider);
    this.provideAddDeviceForcilyProvider = UseCaseModule_ProvideAddDeviceForcilyFactory.create(builder.useCaseModule, addDeviceForciblyUseCaseProvider);
    this.createAddingDevRequestUseCaseProvider = CreateAddingDevRequestUseCase_Factory.create(MembersInjectors.<CreateAddingDevRequestUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, cellGroupRepostityProvider, syncKeyRepositoryProvider, signatureRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideCreateAddingRequestProvider = UseCaseModule_ProvideCreateAddingRequestFactory.create(builder.useCaseModule, createAddingDevRequestUseCaseProvider);
    // CheckAddingRequestUseCase receives cellGroupRepostityProvider before
    // postExecutionThreadProvider, whereas most factories here take the post-execution thread
    // right after the executor. Edits should follow this factory's parameter list rather than the
    // neighbouring lines.
    this.checkAddingRequestUseCaseProvider = CheckAddingRequestUseCase_Factory.create(MembersInjectors.<CheckAddingRequestUseCase>noOp(), threadExecutorProvider, cellGroupRepostityProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideCheckAddingRequestProvider = UseCaseModule_ProvideCheckAddingRequestFactory.create(builder.useCaseModule, checkAddingRequestUseCaseProvider);
    // RemoveDevFromEntityUseCase combines the entity info, cell group, wrap key and schedule item
    // repositories with the usual verifyPkgSign and ticket providers, eight in total.
    this.removeDevFromEntityUseCaseProvider = RemoveDevFromEntityUseCase_Factory.create(MembersInjectors.<RemoveDevFromEntityUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, getEntityInfoRepositoryProvider, cellGroupRepostityProvider, wrapKeyRepositoryProvider, verifyPkgSignRepositoryProvider, handleScheduleItemRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideRemoveDev4EntityProvider = UseCaseModule_ProvideRemoveDev4EntityFactory.create(builder.useCaseModule, removeDevFromEntityUseCaseProvider);
    this.getDeviceIDUseCaseProvider = GetDeviceIDUseCase_Factory.create(MembersInjectors.<GetDeviceIDUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, safeCardRepsitoryProvider);
    this.provideGetDeviceIDProvider = UseCaseModule_ProvideGetDeviceIDFactory.create(builder.useCaseModule, getDeviceIDUseCaseProvider);
    // ClearCacheDataUseCase receives clearCacheDataRepositoryProvider last, after the
    // verifyPkgSign and ticket providers; InitUseCase is the other consumer of that repository.
    this.clearCacheDataUseCaseProvider = ClearCacheDataUseCase_Factory.create(MembersInjectors.<ClearCacheDataUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, clearCacheDataRepositoryProvider);
    this.provideClearCacheDataProvider = UseCaseModule_ProvideClearCacheDataFactory.create(builder.useCaseModule, clearCacheDataUseCaseProvider);
    // JudgeCurDevIsAddedToEntityUseCase is the one use case that receives both
    // getEntityInfoRepositoryProvider and safeCardRepsitoryProvider.
    this.judgeCurDevIsAddedToEntityUseCaseProvider = JudgeCurDevIsAddedToEntityUseCase_Factory.create(MembersInjectors.<JudgeCurDevIsAddedToEntityUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, getEntityInfoRepositoryProvider, safeCardRepsitoryProvider, ticketChallengeRepositoryProvider);
    this.provideJudgeCurDevIsAddedToEntityProvider = UseCaseModule_ProvideJudgeCurDevIsAddedToEntityFactory.create(builder.useCaseModule, judgeCurDevIsAddedToEntityUseCaseProvider);
    // GetDevicesByEntityUseCase takes the same providers as JudgeCurDevIsAddedToEntityUseCase, in
    // the same order, minus safeCardRepsitoryProvider.
    this.getDevicesByEntityUseCaseProvider = GetDevicesByEntityUseCase_Factory.create(MembersInjectors.<GetDevicesByEntityUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, getEntityInfoRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideGetDeviceByEntityProvider = UseCaseModule_ProvideGetDeviceByEntityFactory.create(builder.useCaseModule, getDevicesByEntityUseCaseProvider);
    // DestoryEntityUseCase is the one use case outside the party group set that receives
    // partyGroupRepositoryProvider, so a change to that repository binding reaches it as well.
    this.destoryEntityUseCaseProvider = DestoryEntityUseCase_Factory.create(MembersInjectors.<DestoryEntityUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, signatureRepositoryProvider, getEntityInfoRepositoryProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, partyGroupRepositoryProvider);
    this.provideDestoryEntityProvider = UseCaseModule_ProvideDestoryEntityFactory.create(builder.useCaseModule, destoryEntityUseCaseProvider);
    this.createSyncPowerRequestUseCaseProvider = CreateSyncPowerRequestUseCase_Factory.create(MembersInjectors.<CreateSyncPowerRequestUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, cellGroupRepostityProvider);
    this.provideCreateSyncPowerRequestProvider = UseCaseModule_ProvideCreateSyncPowerRequestFactory.create(builder.useCaseModule, createSyncPowerRequestUseCaseProvider);
    // CreateSyncPowerRequestUseCase above and SyncSecPowerUseCase here share the same first five
    // arguments; SyncSecPower adds getEntityInfoRepositoryProvider and
    // handleScheduleItemRepositoryProvider.
    this.syncSecPowerUseCaseProvider = SyncSecPowerUseCase_Factory.create(MembersInjectors.<SyncSecPowerUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, cellGroupRepostityProvider, getEntityInfoRepositoryProvider, handleScheduleItemRepositoryProvider);
    this.provideSyncSecPowerProvider = UseCaseModule_ProvideSyncSecPowerFactory.create(builder.useCaseModule, syncSecPowerUseCaseProvider);
    // Six party group use cases, from here to DestoryPartyGroupUserCase, take the same five
    // providers: executor, thread, verifyPkgSign, party group and ticket.
    this.createPartyGroupUseCaseProvider = CreatePartyGroupUseCase_Factory.create(MembersInjectors.<CreatePartyGroupUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, partyGroupRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideCreatPartyGroupProvider = UseCaseModule_ProvideCreatPartyGroupFactory.create(builder.useCaseModule, createPartyGroupUseCaseProvider);
    // Here ticketChallengeRepositoryProvider precedes partyGroupRepositoryProvider, the reverse of
    // the other five party group factories; the order follows this factory's parameters.
    this.addEntity2PartyGroupUseCaseProvider = AddEntity2PartyGroupUseCase_Factory.create(MembersInjectors.<AddEntity2PartyGroupUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, partyGroupRepositoryProvider);
    this.provideAddEntity2PartyGroupProvider = UseCaseModule_ProvideAddEntity2PartyGroupFactory.create(builder.useCaseModule, addEntity2PartyGroupUseCaseProvider);
    this.removeEntityFromPartyGroupUseCaseProvider = RemoveEntityFromPartyGroupUseCase_Factory.create(MembersInjectors.<RemoveEntityFromPartyGroupUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, partyGroupRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideRemoveEntityFromPartyGroupProvider = UseCaseModule_ProvideRemoveEntityFromPartyGroupFactory.create(builder.useCaseModule, removeEntityFromPartyGroupUseCaseProvider);
    this.getEntities4SGroupUsecaseProvider = GetEntities4SGroupUsecase_Factory.create(MembersInjectors.<GetEntities4SGroupUsecase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, partyGroupRepositoryProvider, ticketChallengeRepositoryProvider);
    // GetEntities4SGroupUsecase is exposed as IGetEntitiesByGroupId through the module's
    // ProvideGetEntitiesByGroupId method, so SksBinderV2 receives it under that interface.
    this.provideGetEntitiesByGroupIdProvider = UseCaseModule_ProvideGetEntitiesByGroupIdFactory.create(builder.useCaseModule, getEntities4SGroupUsecaseProvider);
    this.getSGroup4EntitiesUseCaseProvider = GetSGroup4EntitiesUseCase_Factory.create(MembersInjectors.<GetSGroup4EntitiesUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, partyGroupRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideGetSGroup4EntitiesProvider = UseCaseModule_ProvideGetSGroup4EntitiesFactory.create(builder.useCaseModule, getSGroup4EntitiesUseCaseProvider);
    this.destoryPartyGroupUserCaseProvider = DestoryPartyGroupUserCase_Factory.create(MembersInjectors.<DestoryPartyGroupUserCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, partyGroupRepositoryProvider, ticketChallengeRepositoryProvider);
    this.provideDestoryPartyGroupProvider = UseCaseModule_ProvideDestoryPartyGroupFactory.create(builder.useCaseModule, destoryPartyGroupUserCaseProvider);
    // EncryptDataUseCase and DecryptDataUseCase both receive businessEncDecRepsitoryProvider and
    // metaDataRepositoryProvider, but in different positions, and only DecryptDataUseCase also
    // gets syncKeyRepositoryProvider. These two are the only consumers of
    // metaDataRepositoryProvider.
    this.encryptDataUseCaseProvider = EncryptDataUseCase_Factory.create(MembersInjectors.<EncryptDataUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, businessEncDecRepsitoryProvider, verifyPkgSignRepositoryProvider, metaDataRepositoryProvider);
    this.provideEncryptDataProvider = UseCaseModule_ProvideEncryptDataFactory.create(builder.useCaseModule, encryptDataUseCaseProvider);
    this.decryptDataUseCaseProvider = DecryptDataUseCase_Factory.create(MembersInjectors.<DecryptDataUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, businessEncDecRepsitoryProvider, metaDataRepositoryProvider, syncKeyRepositoryProvider);
    this.provideDecryptDataProvider = UseCaseModule_ProvideDecryptDataFactory.create(builder.useCaseModule, decryptDataUseCaseProvider);
  }

  /**
   * Finishes the SksBinderV2 use cases, builds the backup, upload, KEK, region and chip use cases,
   * and creates all seven MembersInjectors. Each injector is placed after every provider it
   * receives has been assigned, since it keeps the value the field held at that moment.
   */
  private void initialize2(final Builder builder) {  
    // EncryptFileUseCase needs only the executor, thread, businessEncDecRepsitoryProvider and
    // verifyPkgSignRepositoryProvider, fewer than any other encryption or decryption use case.
    this.encryptFileUseCaseProvider = EncryptFileUseCase_Factory.create(MembersInjectors.<EncryptFileUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, businessEncDecRepsitoryProvider, verifyPkgSignRepositoryProvider);
    this.provideEncryptFileProvider = UseCaseModule_ProvideEncryptFileFactory.create(builder.useCaseModule, encryptFileUseCaseProvider);
    // DecryptFileUseCase puts verifyPkgSignRepositoryProvider last, after
    // cellGroupRepostityProvider and safeCardRepsitoryProvider; among the four encryption and
    // decryption use cases it is the only one given cell group or safe card access.
    this.decryptFileUseCaseProvider = DecryptFileUseCase_Factory.create(MembersInjectors.<DecryptFileUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, businessEncDecRepsitoryProvider, syncKeyRepositoryProvider, cellGroupRepostityProvider, safeCardRepsitoryProvider, verifyPkgSignRepositoryProvider);
    this.provideDecryptFileProvider = UseCaseModule_ProvideDecryptFileFactory.create(builder.useCaseModule, decryptFileUseCaseProvider);
    // JudgeIsEncryptDataUseCase gets no UseCaseModule binding; its concrete provider goes straight
    // into the SksBinderV2 injector. Its factory takes verifyPkgSignRepositoryProvider before
    // postExecutionThreadProvider, the reverse of most factories here.
    this.judgeIsEncryptDataUseCaseProvider = JudgeIsEncryptDataUseCase_Factory.create(MembersInjectors.<JudgeIsEncryptDataUseCase>noOp(), threadExecutorProvider, verifyPkgSignRepositoryProvider, postExecutionThreadProvider);
    // AddDev2EntityUseCase takes nine providers, the most of any use case in this class, and is
    // the only use case after the first five created that receives verifyRepositoryProvider.
    this.addDev2EntityUseCaseProvider = AddDev2EntityUseCase_Factory.create(MembersInjectors.<AddDev2EntityUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, getEntityInfoRepositoryProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, cellGroupRepostityProvider, verifyRepositoryProvider, wrapKeyRepositoryProvider, handleScheduleItemRepositoryProvider);
    this.provideAddDev2EntityProvider = UseCaseModule_ProvideAddDev2EntityFactory.create(builder.useCaseModule, addDev2EntityUseCaseProvider);
    // Collects 32 use case providers for SksBinderV2 in the order its injector expects: 31
    // interface providers from UseCaseModule plus judgeIsEncryptDataUseCaseProvider as a concrete
    // type. The leading no-op injector adds nothing beyond these providers, and every provider
    // listed was assigned in initialize, initialize1 or just above.
    this.sksBinderV2MembersInjector = SksBinderV2_MembersInjector.create(MembersInjectors.noOp(), provideGetChallengeProvider, providePrepareInteractorProvider, provideInitInteractorProvider, provideRefreshAuthorityProvider, provideReleaseProvider, provideGetStatusProvider, provideHandleScheduleItemProvider, provideCreateEntityProvider, provideGetEntitiesProvider, provideAddDeviceForcilyProvider, provideCreateAddingRequestProvider, provideCheckAddingRequestProvider, provideRemoveDev4EntityProvider, provideGetDeviceIDProvider, provideClearCacheDataProvider, provideJudgeCurDevIsAddedToEntityProvider, provideGetDeviceByEntityProvider, provideDestoryEntityProvider, provideCreateSyncPowerRequestProvider, provideSyncSecPowerProvider, provideCreatPartyGroupProvider, provideAddEntity2PartyGroupProvider, provideRemoveEntityFromPartyGroupProvider, provideGetEntitiesByGroupIdProvider, provideGetSGroup4EntitiesProvider, provideDestoryPartyGroupProvider, provideEncryptDataProvider, provideDecryptDataProvider, provideEncryptFileProvider, provideDecryptFileProvider, judgeIsEncryptDataUseCaseProvider, provideAddDev2EntityProvider);
    // HandleScheduleItemSevice receives only provideHandleScheduleItemProvider, the same provider
    // object given to SksBinderV2, so both targets get their use case from one factory chain.
    this.handleScheduleItemSeviceMembersInjector = HandleScheduleItemSevice_MembersInjector.create(MembersInjectors.noOp(), provideHandleScheduleItemProvider);
    // GetBackupInfoUseCase runs on threadExecutor2Provider and needs only backupRepsitoryProvider,
    // while BackupKekUseCase below uses threadExecutorProvider; inject(BackupRestoreBinder)
    // therefore hands out use cases built with both executors.
    this.getBackupInfoUseCaseProvider = GetBackupInfoUseCase_Factory.create(MembersInjectors.<GetBackupInfoUseCase>noOp(), threadExecutor2Provider, postExecutionThreadProvider, backupRepsitoryProvider);
    this.provideGetBackupInfoProvider = UseCaseModule_ProvideGetBackupInfoFactory.create(builder.useCaseModule, getBackupInfoUseCaseProvider);
    // BackupKekUseCase is the only use case given kEKEncDecRepositoryProvider, and it shares
    // signatureRepositoryProvider with CreateEntity, CreateAddingDevRequest and DestoryEntity.
    this.backupKekUseCaseProvider = BackupKekUseCase_Factory.create(MembersInjectors.<BackupKekUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, backupRepsitoryProvider, getKekRepositoryProvider, getAppIdForBackupRepsitoryProvider, kEKEncDecRepositoryProvider, signatureRepositoryProvider);
    this.provideBackupKekProvider = UseCaseModule_ProvideBackupKekFactory.create(builder.useCaseModule, backupKekUseCaseProvider);
    // GetRestoreRecordUseCase is bound to IGetRestoreRecord and passed third to the
    // BackupRestoreBinder injector.
    this.getRestoreRecordUseCaseProvider = GetRestoreRecordUseCase_Factory.create(MembersInjectors.<GetRestoreRecordUseCase>noOp(), threadExecutor2Provider, postExecutionThreadProvider, keyRestoreRepitoryProvider);
    this.provideGetRestoreRecordProvider = UseCaseModule_ProvideGetRestoreRecordFactory.create(builder.useCaseModule, getRestoreRecordUseCaseProvider);
    // UnbindBackupSnUseCase is the only backup use case that takes safeCardRepsitoryProvider,
    // alongside backupRepsitoryProvider and getAppIdForBackupRepsitoryProvider.
    this.unbindBackupSnUseCaseProvider = UnbindBackupSnUseCase_Factory.create(MembersInjectors.<UnbindBackupSnUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, backupRepsitoryProvider, getAppIdForBackupRepsitoryProvider, safeCardRepsitoryProvider);
    this.provideUnbindBackupSnProvider = UseCaseModule_ProvideUnbindBackupSnFactory.create(builder.useCaseModule, unbindBackupSnUseCaseProvider);
    // CheckCardVerifyCodeUseCase, GetRestoreRecordUseCase and GetRegionRestoreRecordUseCase share
    // one shape: threadExecutor2Provider, the post-execution thread and
    // keyRestoreRepitoryProvider.
    this.checkCardVerifyCodeUseCaseProvider = CheckCardVerifyCodeUseCase_Factory.create(MembersInjectors.<CheckCardVerifyCodeUseCase>noOp(), threadExecutor2Provider, postExecutionThreadProvider, keyRestoreRepitoryProvider);
    this.provideCheckCardVerifyCodeProvider = UseCaseModule_ProvideCheckCardVerifyCodeFactory.create(builder.useCaseModule, checkCardVerifyCodeUseCaseProvider);
    // RestoreKeyUseCase, RestoreKeyPublicUseCase and, later, RestoreKeyPrivateUseCase are created
    // from identical provider lists, so they differ only in their own classes and in the interface
    // UseCaseModule binds each to.
    this.restoreKeyUseCaseProvider = RestoreKeyUseCase_Factory.create(MembersInjectors.<RestoreKeyUseCase>noOp(), threadExecutor2Provider, postExecutionThreadProvider, handleBackupScheduleItemRepositoryProvider, keyRestoreRepitoryProvider);
    this.provideRestoreKeyProvider = UseCaseModule_ProvideRestoreKeyFactory.create(builder.useCaseModule, restoreKeyUseCaseProvider);
    this.restoreKeyPublicUseCaseProvider = RestoreKeyPublicUseCase_Factory.create(MembersInjectors.<RestoreKeyPublicUseCase>noOp(), threadExecutor2Provider, postExecutionThreadProvider, handleBackupScheduleItemRepositoryProvider, keyRestoreRepitoryProvider);
    this.provideRestoreKeyPublicProvider = UseCaseModule_ProvideRestoreKeyPublicFactory.create(builder.useCaseModule, restoreKeyPublicUseCaseProvider);
    // BackupRestoreBinder receives seven interface providers, all from use cases created earlier
    // in this method, ending with provideRestoreKeyPublicProvider; the private restore provider is
    // not among them.
    this.backupRestoreBinderMembersInjector = BackupRestoreBinder_MembersInjector.create(MembersInjectors.noOp(), provideGetBackupInfoProvider, provideBackupKekProvider, provideGetRestoreRecordProvider, provideUnbindBackupSnProvider, provideCheckCardVerifyCodeProvider, provideRestoreKeyProvider, provideRestoreKeyPublicProvider);
    // UploadCertInfoUseCase needs only the shared executor, post-execution thread and
    // uploadCertInfoRepositoryProvider.
    this.uploadCertInfoUseCaseProvider = UploadCertInfoUseCase_Factory.create(MembersInjectors.<UploadCertInfoUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, uploadCertInfoRepositoryProvider);
    this.provideUploadCertProvider = UseCaseModule_ProvideUploadCertFactory.create(builder.useCaseModule, uploadCertInfoUseCaseProvider);
    // Unlike most injectors here, UploadInfoManager's is created from its single provider with no
    // leading no-op injector argument.
    this.uploadInfoManagerMembersInjector = UploadInfoManager_MembersInjector.create(provideUploadCertProvider);
    // KekOpenUsecase follows the same three-provider shape as UploadCertInfoUseCase, with
    // kekOpenRepositoryProvider as its repository.
    this.kekOpenUsecaseProvider = KekOpenUsecase_Factory.create(MembersInjectors.<KekOpenUsecase>noOp(), threadExecutorProvider, postExecutionThreadProvider, kekOpenRepositoryProvider);
    this.provideKekOpenProvider = UseCaseModule_ProvideKekOpenFactory.create(builder.useCaseModule, kekOpenUsecaseProvider);
    // Like UploadInfoManager's, this injector takes only its one interface provider and no no-op
    // injector.
    this.getKEKOpenManagerForProviderMembersInjector = GetKEKOpenManagerForProvider_MembersInjector.create(provideKekOpenProvider);
    // First of six use cases bound for BackupRestoreRegionProxy. It, RestoreKeyPrivateUseCase and
    // GetRegionRestoreRecordUseCase run on threadExecutor2Provider, while the recovery query,
    // regions item and private area report use cases use threadExecutorProvider.
    this.uploadPrivateAreaRestoreResultUserCaseProvider = UploadPrivateAreaRestoreResultUserCase_Factory.create(MembersInjectors.<UploadPrivateAreaRestoreResultUserCase>noOp(), threadExecutor2Provider, postExecutionThreadProvider, uploadPrivateAreaRestoreResultRepositoryProvider);
    this.provideUploadPrivateAreaRestoreResultProvider = UseCaseModule_ProvideUploadPrivateAreaRestoreResultFactory.create(builder.useCaseModule, uploadPrivateAreaRestoreResultUserCaseProvider);
    // Shares keyRestoreRepitoryProvider with the restore record and restore key use cases, but
    // runs on the default executor.
    this.recoveryQueryPrivateDomainUseCaseProvider = RecoveryQueryPrivateDomainUseCase_Factory.create(MembersInjectors.<RecoveryQueryPrivateDomainUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, keyRestoreRepitoryProvider);
    this.provideRecoveryQueryPrivateDomainProvider = UseCaseModule_ProvideRecoveryQueryPrivateDomainFactory.create(builder.useCaseModule, recoveryQueryPrivateDomainUseCaseProvider);
    // Built like RestoreKeyUseCase but bound to IRestoreKeyPrivate, whose provider goes only to
    // the BackupRestoreRegionProxy injector.
    this.restoreKeyPrivateUseCaseProvider = RestoreKeyPrivateUseCase_Factory.create(MembersInjectors.<RestoreKeyPrivateUseCase>noOp(), threadExecutor2Provider, postExecutionThreadProvider, handleBackupScheduleItemRepositoryProvider, keyRestoreRepitoryProvider);
    this.provideRestoreKeyPrivateProvider = UseCaseModule_ProvideRestoreKeyPrivateFactory.create(builder.useCaseModule, restoreKeyPrivateUseCaseProvider);
    this.getRegionRestoreRecordUseCaseProvider = GetRegionRestoreRecordUseCase_Factory.create(MembersInjectors.<GetRegionRestoreRecordUseCase>noOp(), threadExecutor2Provider, postExecutionThreadProvider, keyRestoreRepitoryProvider);
    this.provideGetRegionRestoreRecordProvider = UseCaseModule_ProvideGetRegionRestoreRecordFactory.create(builder.useCaseModule, getRegionRestoreRecordUseCaseProvider);
    this.recoveryGetRegionsItemUseCaseProvider = RecoveryGetRegionsItemUseCase_Factory.create(MembersInjectors.<RecoveryGetRegionsItemUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, keyRestoreRepitoryProvider);
    this.provideRecoveryGetRegionsItemProvider = UseCaseModule_ProvideRecoveryGetRegionsItemFactory.create(builder.useCaseModule, recoveryGetRegionsItemUseCaseProvider);
    // ReportPrivateAreaInfoUserCase is bound through the module's ProvideIReportPrivateAreaInfo
    // method, and the resulting provider is the last argument of the region proxy injector below.
    this.reportPrivateAreaInfoUserCaseProvider = ReportPrivateAreaInfoUserCase_Factory.create(MembersInjectors.<ReportPrivateAreaInfoUserCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, reportPrivateAreaInfoRepositoryProvider);
    this.provideIReportPrivateAreaInfoProvider = UseCaseModule_ProvideIReportPrivateAreaInfoFactory.create(builder.useCaseModule, reportPrivateAreaInfoUserCaseProvider);
    // Positional order for BackupRestoreRegionProxy_MembersInjector: upload result, recovery
    // query, private restore, region restore record, regions item, then the report provider, each
    // assigned in the lines above.
    this.backupRestoreRegionProxyMembersInjector = BackupRestoreRegionProxy_MembersInjector.create(MembersInjectors.noOp(), provideUploadPrivateAreaRestoreResultProvider, provideRecoveryQueryPrivateDomainProvider, provideRestoreKeyPrivateProvider, provideGetRegionRestoreRecordProvider, provideRecoveryGetRegionsItemProvider, provideIReportPrivateAreaInfoProvider);
    // BackupKekByChipUseCase receives verifyPkgSignRepositoryProvider and
    // ticketChallengeRepositoryProvider, as most SksBinderV2 use cases do, plus
    // backupSdkRepositoryProvider and getKekRepositoryProvider; BackupKekUseCase gets neither of
    // the first two.
    this.backupKekByChipUseCaseProvider = BackupKekByChipUseCase_Factory.create(MembersInjectors.<BackupKekByChipUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, backupSdkRepositoryProvider, getKekRepositoryProvider);
    this.provideBackupKekByChipProvider = UseCaseModule_ProvideBackupKekByChipFactory.create(builder.useCaseModule, backupKekByChipUseCaseProvider);
    // RestoreKeyByChipUseCase is the only use case given restoreKeySdkRepositoryProvider, and it
    // shares keyRestoreRepitoryProvider and handleBackupScheduleItemRepositoryProvider with the
    // other restore-key use cases.
    this.restoreKeyByChipUseCaseProvider = RestoreKeyByChipUseCase_Factory.create(MembersInjectors.<RestoreKeyByChipUseCase>noOp(), threadExecutorProvider, postExecutionThreadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, restoreKeySdkRepositoryProvider, keyRestoreRepitoryProvider, handleBackupScheduleItemRepositoryProvider, getKekRepositoryProvider);
    this.provideRestoreKeyByChipProvider = UseCaseModule_ProvideRestoreKeyByChipFactory.create(builder.useCaseModule, restoreKeyByChipUseCaseProvider);
    // BackupRestoreSdkBinder gets exactly the two chip interface providers, backup first, then
    // restore.
    this.backupRestoreSdkBinderMembersInjector = BackupRestoreSdkBinder_MembersInjector.create(MembersInjectors.noOp(), provideBackupKekByChipProvider, provideRestoreKeyByChipProvider);
  }

  @Override
  public void inject(Application application) {  
    // The no-op injector leaves the Application as it is, so this overload has no effect on the
    // object.
    MembersInjectors.<Application>noOp().injectMembers(application);
  }

  /**
   * This method and the provision methods after it each return the matching forwarding provider's
   * get result, so every call repeats the parent lookup and its null check; nothing is cached in
   * this class.
   */
  @Override
  public Context context() {  
    return contextProvider.get();
  }

  @Override
  public IConfigCache configCache() {  
    return configCacheProvider.get();
  }

  @Override
  public IAppAuthCache appAuthCache() {  
    return appAuthCacheProvider.get();
  }

  @Override
  public IPkgSignStore pkgSignStore() {  
    return pkgSignStoreProvider.get();
  }

  @Override
  public IChallengeStore challengeStore() {  
    return challengeStoreProvider.get();
  }

  @Override
  public BusProvider busProvider() {  
    return busProvider.get();
  }

  /**
   * threadExecutor, threadExecutor1 and threadExecutor2 each return a separate parent executor of
   * the same type; callers choose among them only by method name.
   */
  @Override
  public IThreadExecutor threadExecutor() {  
    return threadExecutorProvider.get();
  }

  @Override
  public IThreadExecutor threadExecutor1() {  
    return threadExecutor1Provider.get();
  }

  @Override
  public IThreadExecutor threadExecutor2() {  
    return threadExecutor2Provider.get();
  }

  @Override
  public IPostExecutionThread postExecutionThread() {  
    return postExecutionThreadProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {  
    return okHttpClientProvider.get();
  }

  @Override
  public OkClient okClient() {  
    return okClientProvider.get();
  }

  @Override
  public OkHttpClient okHttpsClient() {  
    return okHttpsClientProvider.get();
  }

  @Override
  public OkClient oksClient() {  
    return oksClientProvider.get();
  }

  @Override
  public IJsonConverterRepsitory jsonConverterRepsitory() {  
    return jsonConverterRepsitoryProvider.get();
  }

  @Override
  public IActivateSafeKey activiateRepsitory() {  
    return activiateRepsitoryProvider.get();
  }

  @Override
  public ISafeCardRepository safeCardRepsitory() {  
    return safeCardRepsitoryProvider.get();
  }

  @Override
  public IVerifyRepository verifyRepository() {  
    return verifyRepositoryProvider.get();
  }

  @Override
  public ICloudVerifyStore cloudVerifyStore() {  
    return cloudVerifyStoreProvider.get();
  }

  /**
   * Returns the v1 ICellGroupDataStore; the imported v2 interface of the same simple name comes
   * from CellGroupDataStore_v2. Likewise syncPubKeyDataStore and accessTokenDataStore return v1
   * types while their _v2 counterparts return v2 types.
   */
  @Override
  public com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore cellGroupDataStore() {  
    return cellGroupDataStoreProvider.get();
  }

  @Override
  public com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore syncPubKeyDataStore() {  
    return syncPubKeyDataStoreProvider.get();
  }

  @Override
  public IWarpKeyCloudStore warpKeyCloudDataStore() {  
    return warpKeyCloudDataStoreProvider.get();
  }

  @Override
  public ISyncKeyCloudStore syncKeyCloudStore() {  
    return syncKeyCloudStoreProvider.get();
  }

  @Override
  public com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore accessTokenDataStore() {  
    return accessTokenDataStoreProvider.get();
  }

  @Override
  public ICertRepository certRepository() {  
    return certRepositoryProvider.get();
  }

  @Override
  public ICertCloudStore certCloudStore() {  
    return certCloudStoreProvider.get();
  }

  @Override
  public ICertDataStore certDataStore() {  
    return certDataStoreProvider.get();
  }

  @Override
  public ISignatureRepository signatureRepository() {  
    return signatureRepositoryProvider.get();
  }

  @Override
  public IVerifyPkgSignRepository verifyPkgSignRepository() {  
    return verifyPkgSignRepositoryProvider.get();
  }

  @Override
  public ITicketChallengeRepository ticketChallengeRepository() {  
    return ticketChallengeRepositoryProvider.get();
  }

  @Override
  public ICreateEntityRepsitory createEntityRepsitory() {  
    return createEntityRepsitoryProvider.get();
  }

  @Override
  public ISyncKeyRepository syncKeyRepository() {  
    return syncKeyRepositoryProvider.get();
  }

  @Override
  public IWrapKeyRepository wrapKeyRepository() {  
    return wrapKeyRepositoryProvider.get();
  }

  @Override
  public IKEKEncDecRepository kEKEncDecRepository() {  
    return kEKEncDecRepositoryProvider.get();
  }

  @Override
  public IPartyGroupRepository partyGroupRepository() {  
    return partyGroupRepositoryProvider.get();
  }

  @Override
  public IMetaDataRepository metaDataRepository() {  
    return metaDataRepositoryProvider.get();
  }

  @Override
  public IHandleScheduleItemRepository handleScheduleItemRepository() {  
    return handleScheduleItemRepositoryProvider.get();
  }

  @Override
  public ISyncKeyDataStore syncKeyDataStore() {  
    return syncKeyDataStoreProvider.get();
  }

  @Override
  public IWrapKeyDataStore wrapKeyDataStore() {  
    return wrapKeyDataStoreProvider.get();
  }

  @Override
  public IGetEntitiesRepository getEntitiesRepository() {  
    return getEntitiesRepositoryProvider.get();
  }

  @Override
  public IGetEntitiesCloudStore getEntitiesCloudStore() {  
    return getEntitiesCloudStoreProvider.get();
  }

  @Override
  public ICreateEntityStore createEntityStore() {  
    return createEntityStoreProvider.get();
  }

  @Override
  public IPartyGroupKeyDataStore partyGroupKeyDataStore() {  
    return partyGroupKeyDataStoreProvider.get();
  }

  @Override
  public IPartyGroupKeyCloudStore partyGroupKeyCloudStore() {  
    return partyGroupKeyCloudStoreProvider.get();
  }

  @Override
  public IPartyGroupCloudStore partyGroupCloudStore() {  
    return partyGroupCloudStoreProvider.get();
  }

  @Override
  public ICellGroupCloudStore cellGroupCloudStore() {  
    return cellGroupCloudStoreProvider.get();
  }

  @Override
  public IMetaDataCloudStroe metaDataCloudStroe() {  
    return metaDataCloudStroeProvider.get();
  }

  @Override
  public IScheduleItemCloudStore ScheduleItemCloudStore() {  
    return ScheduleItemCloudStoreProvider.get();
  }

  @Override
  public IGetStatusRepsitory getStatusRepsitory() {  
    return getStatusRepsitoryProvider.get();
  }

  @Override
  public IGetKekRepository getKekRepository() {  
    return getKekRepositoryProvider.get();
  }

  @Override
  public IGetKekDataStore getKekDataStore() {  
    return getKekDataStoreProvider.get();
  }

  @Override
  public IGetKekCloudStore getKekCloudStore() {  
    return getKekCloudStoreProvider.get();
  }

  @Override
  public IWrapKeyCloudStore wrapKeyClundStore() {  
    return wrapKeyClundStoreProvider.get();
  }

  @Override
  public IEntityInfoRepository getEntityInfoRepository() {  
    return getEntityInfoRepositoryProvider.get();
  }

  @Override
  public IAddDeviceForciblyRepository addDeviceForciblyRepository() {  
    return addDeviceForciblyRepositoryProvider.get();
  }

  @Override
  public IGetEntityInfoCloudStore getEntityInfoClundStore() {  
    return getEntityInfoClundStoreProvider.get();
  }

  @Override
  public IAddDeviceForciblyClundStore addDeviceForciblyClundStore() {  
    return addDeviceForciblyClundStoreProvider.get();
  }

  @Override
  public ICellGroupRepository cellGroupRepostity() {  
    return cellGroupRepostityProvider.get();
  }

  @Override
  public IDataEncDecRepository dataEncDecRepository() {  
    return dataEncDecRepositoryProvider.get();
  }

  @Override
  public IBusinessEncDecRepsitory businessEncDecRepsitory() {  
    return businessEncDecRepsitoryProvider.get();
  }

  @Override
  public ICellGroupDataStore CellGroupDataStore_v2() {  
    return CellGroupDataStore_v2Provider.get();
  }

  @Override
  public IAccessTokenDataStore AccessTokenDataStore_v2() {  
    return AccessTokenDataStore_v2Provider.get();
  }

  @Override
  public ISyncPubKeyDataStore SyncPubKeyDataStore_v2() {  
    return SyncPubKeyDataStore_v2Provider.get();
  }

  @Override
  public Gson gson() {  
    return gsonProvider.get();
  }

  @Override
  public Converter converter() {  
    return converterProvider.get();
  }

  @Override
  public ErrorHandler errorHandler() {  
    return errorHandlerProvider.get();
  }

  @Override
  public IBackupRepsitory backupRepsitory() {  
    return backupRepsitoryProvider.get();
  }

  @Override
  public IGetAppIdForBackupRepsitory getAppIdForBackupRepsitory() {  
    return getAppIdForBackupRepsitoryProvider.get();
  }

  @Override
  public IKeyRestoreRepsitory keyRestoreRepitory() {  
    return keyRestoreRepitoryProvider.get();
  }

  @Override
  public IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository() {  
    return handleBackupScheduleItemRepositoryProvider.get();
  }

  @Override
  public IKEKBackupRepository kEKBackupRepository() {  
    return kEKBackupRepositoryProvider.get();
  }

  @Override
  public IClearCacheDataRepository clearCacheDataRepository() {  
    return clearCacheDataRepositoryProvider.get();
  }

  @Override
  public IUploadCertInfoRepository uploadCertInfoRepository() {  
    return uploadCertInfoRepositoryProvider.get();
  }

  @Override
  public IUploadCertInfoCloudStore uploadCertInfoCloudStore() {  
    return uploadCertInfoCloudStoreProvider.get();
  }

  @Override
  public IKekOpenRepository kekOpenRepository() {  
    return kekOpenRepositoryProvider.get();
  }

  @Override
  public IUploadPrivateAreaRestoreResultRepository uploadPrivateAreaRestoreResultRepository() {  
    return uploadPrivateAreaRestoreResultRepositoryProvider.get();
  }

  @Override
  public IReportPrivateAreaInfoRepository reportPrivateAreaInfoRepository() {  
    return reportPrivateAreaInfoRepositoryProvider.get();
  }

  @Override
  public IBackupSdkRepository backupSdkRepository() {  
    return backupSdkRepositoryProvider.get();
  }

  @Override
  public IRestoreKeySdkRepository restoreKeySdkRepository() {  
    return restoreKeySdkRepositoryProvider.get();
  }

  /**
   * Hands the binder the providers gathered in initialize2. Each inject overload uses its own
   * injector, so injecting one target does not touch the others.
   */
  @Override
  public void inject(SksBinderV2 sksBinderV2) {  
    sksBinderV2MembersInjector.injectMembers(sksBinderV2);
  }

  /**
   * Each call injects the given service again; this class records nothing about which objects were
   * already injected.
   */
  @Override
  public void inject(HandleScheduleItemSevice handleScheduleItemSevice) {  
    handleScheduleItemSeviceMembersInjector.injectMembers(handleScheduleItemSevice);
  }

  /**
   * All seven providers this injector uses were assigned during build, so no other call on this
   * component is needed before it.
   */
  @Override
  public void inject(BackupRestoreBinder backupRestoreBinder) {  
    backupRestoreBinderMembersInjector.injectMembers(backupRestoreBinder);
  }

  @Override
  public void inject(UploadInfoManager uploadInfoManager) {  
    uploadInfoManagerMembersInjector.injectMembers(uploadInfoManager);
  }

  @Override
  public void inject(GetKEKOpenManagerForProvider getKEKOpenManagerForProvider) {  
    getKEKOpenManagerForProviderMembersInjector.injectMembers(getKEKOpenManagerForProvider);
  }

  /**
   * The region proxy is the only target that receives provideRestoreKeyPrivateProvider.
   */
  @Override
  public void inject(BackupRestoreRegionProxy backupRestoreRegionProxy) {  
    backupRestoreRegionProxyMembersInjector.injectMembers(backupRestoreRegionProxy);
  }

  @Override
  public void inject(BackupRestoreSdkBinder backupRestoreSdkBinder) {  
    backupRestoreSdkBinderMembersInjector.injectMembers(backupRestoreSdkBinder);
  }

  /**
   * Collects the two inputs the component cannot create itself. Both are required: setters reject
   * null at once and build rejects a missing one, so a built component always has both.
   */
  public static final class Builder {
    /**
     * Read once during initialization, when each UseCaseModule factory is created; later changes
     * on this Builder do not reach an already built component.
     */
    private UseCaseModule useCaseModule;
    /**
     * Unlike useCaseModule, this reference is read on every get by the forwarding wrappers, so the
     * Builder stays reachable from the component and reassigning this field after build changes
     * where the component forwards.
     */
    private IApplicationComponent iApplicationComponent;
  
    /**
     * Private so that builder() is the only way to obtain a Builder.
     */
    private Builder() {  
    }
  
    /**
     * Checks the module before the parent, so with neither set the error names useCaseModule. Each
     * call constructs a new component; calling build twice on one Builder gives two components
     * whose forwarding wrappers read the same iApplicationComponent field.
     */
    public IUseCaseComponent build() {  
      if (useCaseModule == null) {
        throw new IllegalStateException("useCaseModule must be set");
      }
      if (iApplicationComponent == null) {
        throw new IllegalStateException("iApplicationComponent must be set");
      }
      // The constructor runs all wiring immediately, but this class calls no forwarding wrapper's
      // get during it, so parent methods are first reached when a provision or inject method is
      // used.
      return new DaggerIUseCaseComponent(this);
    }
  
    /**
     * Stores the module for build, rejecting null with a NullPointerException named after the
     * field; a second call replaces the earlier module, and the setter returns this for chaining.
     */
    public Builder useCaseModule(UseCaseModule useCaseModule) {  
      if (useCaseModule == null) {
        throw new NullPointerException("useCaseModule");
      }
      this.useCaseModule = useCaseModule;
      return this;
    }
  
    /**
     * Same contract as useCaseModule: null fails immediately, a second call replaces the first
     * value, and the Builder is returned for chaining.
     */
    public Builder iApplicationComponent(IApplicationComponent iApplicationComponent) {  
      if (iApplicationComponent == null) {
        throw new NullPointerException("iApplicationComponent");
      }
      this.iApplicationComponent = iApplicationComponent;
      return this;
    }
  }
}
