/*
 * Binds each domain use-case interface to its concrete use case, so any class that injects an
 * interface such as IEncryptData or IRestoreKey receives the matching implementation. Every
 * provides method takes the implementation as a parameter, letting Dagger construct and supply it
 * from the graph, and returns that same object unchanged. Only the IJudgeIsEncryptData binding is
 * scoped; every other method runs again on each request, and whether the object is reused then
 * depends on the implementation type alone. The only constructor needs a version string, so the
 * component cannot create this module itself and must be given an instance.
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

import dagger.Provides;

/**
 * Dagger allows one binding per type within a component, so adding another provider for any
 * interface below in a module installed alongside this one is a compile-time error.
 */
@dagger.Module
public class UseCaseModule {
    /**
     * Holds the version passed to the constructor; the initial "1" is always overwritten, since
     * the only constructor assigns the argument, even a null one.
     */
    private String mVersion = "1";
    /**
     * Dagger cannot instantiate a module that lacks a no-argument constructor, so the component
     * builder has to receive an instance built with this.
     */
    public UseCaseModule(String version)
    {
        mVersion = version;

    }
    /**
     * Dagger builds the AddDev2EntityUseCase argument from the graph; returning it as
     * IAddDev2Entity is the whole binding.
     */
    @Provides
    IAddDev2Entity provideAddDev2Entity(AddDev2EntityUseCase adeuc){
        return adeuc;
    }

    /**
     * Requests for IAddDeviceForcibly receive the AddDeviceForciblyUseCase passed in, with no
     * wrapping.
     */
    @Provides
    IAddDeviceForcibly provideAddDeviceForcily(AddDeviceForciblyUseCase adfuc) {
        return adfuc;
    }

    /**
     * IAddEntity2PartyGroup resolves to AddEntity2PartyGroupUseCase; the parameter object is
     * handed back as is.
     */
    @Provides
    IAddEntity2PartyGroup provideAddEntity2PartyGroup(AddEntity2PartyGroupUseCase aepguc) {
        return aepguc;
    }

    /**
     * IBackupKek resolves to BackupKekUseCase from the backup package, a binding distinct from the
     * chip variant below.
     */
    @Provides
    IBackupKek provideBackupKek(BackupKekUseCase bkuc){
        return bkuc;
    }
    /**
     * IBackupKekByChip resolves to BackupKekByChipUseCase from the sdk subpackage, a separate
     * binding from IBackupKek.
     */
    @Provides
    IBackupKekByChip provideBackupKekByChip(BackupKekByChipUseCase bkbcuc) {return bkbcuc;}
    /**
     * ICheckAddingRequest resolves to CheckAddingRequestUseCase.
     */
    @Provides
    ICheckAddingRequest provideCheckAddingRequest(CheckAddingRequestUseCase caruc) {
        return caruc;
    }

    /**
     * ICheckCardVerifyCode resolves to CheckCardVerifyCodeUseCase from the backup package.
     */
    @Provides
    ICheckCardVerifyCode provideCheckCardVerifyCode(CheckCardVerifyCodeUseCase ccvcuc){
        return ccvcuc;
    }
    /**
     * IClearCacheData resolves to ClearCacheDataUseCase.
     */
    @Provides
    IClearCacheData provideClearCacheData(ClearCacheDataUseCase ccduc){return ccduc;}
    /**
     * ICreatePartyGroup resolves to CreatePartyGroupUseCase.
     */
    @Provides
    ICreatePartyGroup provideCreatPartyGroup(CreatePartyGroupUseCase cpguc) {
        return cpguc;
    }

    /**
     * ICreateAddingDeviceRequest resolves to CreateAddingDevRequestUseCase; the interface and
     * class names differ, so trace this binding by type rather than by name.
     */
    @Provides
    ICreateAddingDeviceRequest provideCreateAddingRequest(CreateAddingDevRequestUseCase cadruc) {
        return cadruc;
    }

    /**
     * ICreateEntity resolves to CreateEntityUseCase.
     */
    @Provides
    ICreateEntity provideCreateEntity(CreateEntityUseCase ceuc){
        return ceuc;
    }
    /**
     * ICreateSyncPowerRequest resolves to CreateSyncPowerRequestUseCase.
     */
    @Provides
    ICreateSyncPowerRequest provideCreateSyncPowerRequest(CreateSyncPowerRequestUseCase cspruc) {
        return cspruc;
    }

    /**
     * IDecryptData resolves to DecryptDataUseCase; the matching IEncryptData binding appears
     * further down.
     */
    @Provides
    IDecryptData provideDecryptData(DecryptDataUseCase dduc){
        return dduc;
    }
    /**
     * IDecryptFile resolves to DecryptFileUseCase.
     */
    @Provides
    IDecryptFile provideDecryptFile(DecryptFileUseCase dfuc){
        return dfuc;
    }

    /**
     * IDestoryEntity resolves to DestoryEntityUseCase.
     */
    @Provides
    IDestoryEntity provideDestoryEntity(DestoryEntityUseCase deuc){
        return deuc;
    }
    /**
     * IDestoryPartyGroup resolves to DestoryPartyGroupUserCase, whose class name ends in UserCase
     * rather than UseCase, which matters when searching for it.
     */
    @Provides
    IDestoryPartyGroup provideDestoryPartyGroup(DestoryPartyGroupUserCase dpguc) {
        return dpguc;
    }

    /**
     * IEncryptData resolves to EncryptDataUseCase.
     */
    @Provides
    IEncryptData provideEncryptData(EncryptDataUseCase educ){
        return  educ;
    }
    /**
     * IEncryptFile resolves to EncryptFileUseCase.
     */
    @Provides
    IEncryptFile provideEncryptFile(EncryptFileUseCase efuc){
        return  efuc;
    }

    /**
     * IGetBackupInfo resolves to GetBackupInfoUseCase from the backup package.
     */
    @Provides
    IGetBackupInfo provideGetBackupInfo(GetBackupInfoUseCase gbiuc){return  gbiuc;}

    /**
     * IGetChallenge resolves to GetChallengeUseCase.
     */
    @Provides
    IGetChallenge provideGetChallenge(GetChallengeUseCase gcuc){
        return gcuc;
    }
    /**
     * IGetDevicesByEntity resolves to GetDevicesByEntityUseCase.
     */
    @Provides
    IGetDevicesByEntity provideGetDeviceByEntity(GetDevicesByEntityUseCase gdbeuc) {return gdbeuc;}

    /**
     * IGetDeviceID resolves to GetDeviceIDUseCase.
     */
    @Provides
    IGetDeviceID provideGetDeviceID(GetDeviceIDUseCase gdiduc){
        return  gdiduc;
    }

    /**
     * IGetEntities resolves to GetEntitiesUseCase.
     */
    @Provides
    IGetEntities provideGetEntities(GetEntitiesUseCase geuc){
        return geuc;
    }
    /**
     * IGetEntitiesByGroupId resolves to GetEntities4SGroupUsecase; the class name ends in a
     * lower-case Usecase, which matters when searching for it.
     */
    @Provides
    IGetEntitiesByGroupId provideGetEntitiesByGroupId(GetEntities4SGroupUsecase usecase) {return usecase;}

    /**
     * IGetRegionRestoreRecord resolves to GetRegionRestoreRecordUseCase.
     */
    @Provides
    IGetRegionRestoreRecord provideGetRegionRestoreRecord(GetRegionRestoreRecordUseCase grrruc){return  grrruc;}

    /**
     * IGetRestoreRecord resolves to GetRestoreRecordUseCase.
     */
    @Provides
    IGetRestoreRecord provideGetRestoreRecord(GetRestoreRecordUseCase grruc){return  grruc;}

    /**
     * IGetSGroup4Entities resolves to GetSGroup4EntitiesUseCase.
     */
    @Provides
    IGetSGroup4Entities provideGetSGroup4Entities(GetSGroup4EntitiesUseCase gsgeuc) {return gsgeuc;}

    /**
     * IGetStatus resolves to GetStatusUseCase.
     */
    @Provides
    IGetStatus provideGetStatus(GetStatusUseCase gsuc){
        return  gsuc;
    }

    /**
     * IHandleScheduleItem resolves to HandleScheduleItemUseCase.
     */
    @Provides
    IHandleScheduleItem provideHandleScheduleItem(HandleScheduleItemUseCase hsiuc) {return hsiuc;}

    /**
     * IReportPrivateAreaInfo, from the uploadInfo package, resolves to
     * ReportPrivateAreaInfoUserCase.
     */
    @Provides
    IReportPrivateAreaInfo provideIReportPrivateAreaInfo(ReportPrivateAreaInfoUserCase rpaiuc){
        return rpaiuc;
    }

    /**
     * IInitInteractor resolves to InitUseCase.
     */
    @Provides
    IInitInteractor provideInitInteractor(InitUseCase iuc){
        return  iuc;
    }

    /**
     * IJudgeCurDevIsAddedToEntity resolves to JudgeCurDevIsAddedToEntityUseCase.
     */
    @Provides
    IJudgeCurDevIsAddedToEntity provideJudgeCurDevIsAddedToEntity(JudgeCurDevIsAddedToEntityUseCase jcdiateuc) {
        return jcdiateuc;
    }
    @PerActivity
    @Provides
    IJudgeIsEncryptData provideJudgeIsEncryptData(JudgeIsEncryptDataUseCase jieduc){
        return  jieduc;
    }

    /**
     * IKekOpen resolves to KekOpenUsecase from the kekOpen package.
     */
    @Provides
    IKekOpen provideKekOpen(KekOpenUsecase usecase) {return usecase;}

    /**
     * IPrepareInteractor resolves to PrepareUseCase.
     */
    @Provides
    IPrepareInteractor providePrepareInteractor(PrepareUseCase puc){return  puc;}

    /**
     * IRecoveryGetReionsItem resolves to RecoveryGetRegionsItemUseCase.
     */
    @Provides
    IRecoveryGetReionsItem provideRecoveryGetRegionsItem(RecoveryGetRegionsItemUseCase rgriuc) {return rgriuc;}

    /**
     * IRecoveryQueryPrivateDomain resolves to RecoveryQueryPrivateDomainUseCase.
     */
    @Provides
    IRecoveryQueryPrivateDomain provideRecoveryQueryPrivateDomain(RecoveryQueryPrivateDomainUseCase rqpduc) {return rqpduc;}

    /**
     * IRefreshAuthority resolves to RefreshAuthorityUseCase.
     */
    @Provides
    IRefreshAuthority provideRefreshAuthority(RefreshAuthorityUseCase rauc){return rauc;}

    /**
     * IRelease resolves to ReleaseUseCase.
     */
    @Provides
    IRelease provideRelease(ReleaseUseCase ruc){return  ruc;}

    /**
     * IRemoveDevFromEntity resolves to RemoveDevFromEntityUseCase.
     */
    @Provides
    IRemoveDevFromEntity provideRemoveDev4Entity(RemoveDevFromEntityUseCase rdfeuc){return rdfeuc;}

    /**
     * IRemoveEntityFromPartyGroup resolves to RemoveEntityFromPartyGroupUseCase.
     */
    @Provides
    IRemoveEntityFromPartyGroup provideRemoveEntityFromPartyGroup(RemoveEntityFromPartyGroupUseCase refpguc) {
        return refpguc;
    }

    /**
     * IRestoreKey resolves to RestoreKeyUseCase; the chip, private and public restore variants
     * each get their own binding below.
     */
    @Provides
    IRestoreKey provideRestoreKey(RestoreKeyUseCase rkuc){return rkuc;}

    /**
     * IRestoreKeyByChip resolves to RestoreKeyByChipUseCase from the sdk subpackage.
     */
    @Provides
    IRestoreKeyByChip provideRestoreKeyByChip(RestoreKeyByChipUseCase rkbcuc) {return rkbcuc;}

    /**
     * IRestoreKeyPrivate resolves to RestoreKeyPrivateUseCase.
     */
    @Provides
    IRestoreKeyPrivate provideRestoreKeyPrivate(RestoreKeyPrivateUseCase rkpuc) {return rkpuc;}

    /**
     * IRestoreKeyPublic resolves to RestoreKeyPublicUseCase; its parameter shares the name rkpuc
     * with the method above, but the two are independent.
     */
    @Provides
    IRestoreKeyPublic provideRestoreKeyPublic(RestoreKeyPublicUseCase rkpuc) {return rkpuc;}

    /**
     * ISyncSecPower resolves to SyncSecPowerUseCase.
     */
    @Provides
    ISyncSecPower provideSyncSecPower(SyncSecPowerUseCase sspuc) {return sspuc;}

    /**
     * IUnbindBackupSn resolves to UnbindBackupSnUseCase.
     */
    @Provides
    IUnbindBackupSn provideUnbindBackupSn(UnbindBackupSnUseCase ubsuc){return ubsuc;}

    /**
     * IUploadCertInfo resolves to UploadCertInfoUseCase from the uploadInfo package.
     */
    @Provides
    IUploadCertInfo provideUploadCert(UploadCertInfoUseCase uciuc) {
        return uciuc;
    }

    /**
     * IUploadPrivateAreaRestoreResult resolves to UploadPrivateAreaRestoreResultUserCase.
     */
    @Provides
    IUploadPrivateAreaRestoreResult provideUploadPrivateAreaRestoreResult(UploadPrivateAreaRestoreResultUserCase uparruc) {
        return uparruc;
    }
}
