/*
 * Binds each repository interface from the domain layer to one data-layer implementation, all as
 * @Singleton bindings. Every method returns its argument unchanged, and the graph supplies that
 * argument, so the component must be able to obtain each implementation type or the graph will not
 * compile. Because the bindings are scoped, a component that includes this module needs the
 * @Singleton scope, and it then keeps one instance per interface for its lifetime. Factories such
 * as RepositoryModule_ProvideActivateSafeKeyRepositoryFactory call these methods by name, so
 * renaming or retyping a method means changing its factory too.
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

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Has no fields, so every instance returns exactly what it is given; the factories only keep a
 * reference and call its methods.
 */
@Module
public class RepositoryModule {
    /**
     * Requests for SignatureImp itself go through that type's own binding and not this cached one,
     * so code that injects the implementation directly may not share the instance handed out for
     * ISignatureRepository.
     */
    @Provides
    @Singleton
    ISignatureRepository provideSignatureRepository(SignatureImp signatureImp){
        return signatureImp;
    }

    @Provides
    @Singleton
    ICertRepository provideCertRepository(CertRepositoryImp certRepositoryImp){
        return certRepositoryImp;
    }

    /**
     * The parameter is named ticketChallenge, but only its type, TicketChallengeImp, decides what
     * the graph injects.
     */
    @Provides
    @Singleton
    ITicketChallengeRepository provideTicketChallengeRepository(TicketChallengeImp ticketChallenge){
        return ticketChallenge;
    }

    /**
     * The return type is the key that other classes inject, not the method name; asking for
     * IWrapKeyRepository yields what this method returns.
     */
    @Provides
    @Singleton
    IWrapKeyRepository provideWrapKeyRepository(WrapKeyRepositoryImp wrapKeyRepositoryImp){
        return wrapKeyRepositoryImp;
    }

    @Provides
    @Singleton
    IVerifyRepository provideVerifyRepository(VerifyImp verifyImp){
        return verifyImp;
    }

    /**
     * IVerifyRepository and IVerifyPkgSignRepository are separate keys with separate
     * implementations, so each keeps its own singleton.
     */
    @Provides
    @Singleton
    IVerifyPkgSignRepository provideVerifyPkgSignRepository(VerifyPkgSignRepositoryImp verifyPkgSignRepositoryImp){
        return verifyPkgSignRepositoryImp;
    }

    /**
     * The interface IActivateSafeKey has no Repository suffix while the method name does;
     * RepositoryModule_ProvideActivateSafeKeyRepositoryFactory follows the method name.
     */
    @Provides
    @Singleton
    IActivateSafeKey provideActivateSafeKeyRepository(ActivateSafeKeyImp activateSafeKeyImp){
        return activateSafeKeyImp;
    }

    /**
     * The argument is returned as it is, with no wrapping, so any behaviour behind
     * ICreateEntityRepsitory lives entirely in CreateEntityRepositoryImp.
     */
    @Provides
    @Singleton
    ICreateEntityRepsitory provideCreateEntityRepository(CreateEntityRepositoryImp createEntityRepositoryImp){
        return createEntityRepositoryImp;
    }

    /**
     * IJsonConverterRepsitory is a different key from the retrofit Converter that UtilModule
     * provides, so neither binding replaces the other.
     */
    @Provides
    @Singleton
    IJsonConverterRepsitory provideJsonConverterRepository(JsonConverterImp jsonConverterImp){
        return jsonConverterImp;
    }

    @Provides
    @Singleton
    IBusinessEncDecRepsitory provideBusinessEncDecRepsitory(BusinessEncDecImp businessEncDecImp){
        return businessEncDecImp;
    }

    /**
     * provideAddDeviceForcilyRepository is the name
     * RepositoryModule_ProvideAddDeviceForcilyRepositoryFactory calls, so the name must match in
     * both places.
     */
    @Provides
    @Singleton
    IAddDeviceForciblyRepository provideAddDeviceForcilyRepository(AddDeviceForciblyRepositoryImp addDeviceForcilyRepificationImp){
        return addDeviceForcilyRepificationImp;
    }

    /**
     * The method name follows the implementation, GetEntityInfoRepositoryImp, but injectors ask
     * for IEntityInfoRepository.
     */
    @Provides
    @Singleton
    IEntityInfoRepository provideGetEntityInfoRepository(GetEntityInfoRepositoryImp getEntityInfoRepositoryImp){
        return getEntityInfoRepositoryImp;
    }

    /**
     * The method is named provideKekRepository, yet the key it fills is IGetKekRepository.
     */
    @Provides
    @Singleton
    IGetKekRepository provideKekRepository(GetKekRepositoryImp getKekRepositoryImp){
        return getKekRepositoryImp;
    }

    @Provides
    @Singleton
    IGetEntitiesRepository provideGetEntitiesRepository(GetEntitiesRepositoryImp getEntitiesRepositoryImp){
        return getEntitiesRepositoryImp;
    }

    @Provides
    @Singleton
    IGetStatusRepsitory provideGetStatusRepository(GetStatusImp getStatusImp){
        return getStatusImp;
    }

    @Provides
    @Singleton
    ISyncKeyRepository provideSyncKeyRepository(SyncKeyRepositoryImp syncKeyRepositoryImp){
        return syncKeyRepositoryImp;
    }

    /**
     * The one-line methods from here on work exactly like the multi-line ones above: each is a
     * scoped binding that returns its argument.
     */
    @Provides
    @Singleton
    ICellGroupRepository provideCellGroupRepository(CellGroupImp cellGroupImp){return cellGroupImp;}

    @Provides
    @Singleton
    IPartyGroupRepository providePartyGroupRepository(PartyGroupImp partyGroupImp){return partyGroupImp;}

    @Provides
    @Singleton
    IMetaDataRepository provideMetaDataRepository(MetaDataImp metaDataImp){return metaDataImp;}

    @Provides
    @Singleton
    IHandleScheduleItemRepository provideHandleScheduleItemRepository(HandleScheduleItemImp handleScheduleItemImp){return handleScheduleItemImp;}

    /**
     * IHandleScheduleItemRepository and IHandleBackupScheduleItemRepository are separate keys, so
     * their two implementations are cached independently.
     */
    @Provides
    @Singleton
    IHandleBackupScheduleItemRepository provideHandleBackupScheduleItemRepository(HandleBackupScheduleItemImp handleBackupScheduleItemImp){return handleBackupScheduleItemImp;}

    @Provides
    @Singleton
    IBackupRepsitory provideBackupRepsitory(BackupRepsitoryImp backupRepsitoryImp){
        return backupRepsitoryImp;
    }

    /**
     * The parameter name differs from the type KeyRestoreRepositoryImp, but only the type is used
     * for lookup.
     */
    @Provides
    @Singleton
    IKeyRestoreRepsitory provideKeyRestoreRepsitory(KeyRestoreRepositoryImp keyRestoreRepsitoryImp){return keyRestoreRepsitoryImp;}

    @Provides
    @Singleton
    IGetAppIdForBackupRepsitory provideGetAppIdForBackupRepsitory(GetAppIdForBackupRepsitoryImp getAppIdForBackupRepsitoryImp){return getAppIdForBackupRepsitoryImp;}

    @Provides
    @Singleton
    IBackupSdkRepository provideBackupSdkRepository(BackupSdkRepositoryImp backupSdkRepositoryImp){return backupSdkRepositoryImp;}

    /**
     * The method name ends in Imp, but the return type is the interface IRestoreKeySdkRepository,
     * and that interface is what consumers inject.
     */
    @Provides
    @Singleton
    IRestoreKeySdkRepository provideRestoreKeySdkRepositoryImp(RestoreKeySdkRepositoryImp restoreKeySdkRepositoryImp){return restoreKeySdkRepositoryImp;}

    /**
     * Both types here come from the v1 packages although the module sits in v2; any second binding
     * of IDataEncDecRepository in the same component would clash with this one.
     */
    @Provides
    @Singleton
    IDataEncDecRepository provideDataEncDecRepository(DataEncDecImp dataEncImp){return dataEncImp;}

    /**
     * IKEKEncDecRepository and IDataEncDecRepository are distinct keys, so injecting one never
     * yields the other's implementation.
     */
    @Provides
    @Singleton
    IKEKEncDecRepository provideKEKEncDecRepository(KEKEncDecImp kekEncDecImp){return kekEncDecImp;}

    @Provides
    @Singleton
    IKEKBackupRepository provideKEKBackupRepository(KEKBackupRepsitoryImp kekBackupImp){return kekBackupImp;}

    /**
     * ClearCacheDataImp comes from the datasource.disk package and not directly from the
     * repository package, but it is bound the same way.
     */
    @Provides
    @Singleton
    IClearCacheDataRepository provideClearCacheDataRepository(ClearCacheDataImp clearCacheDataImp){return clearCacheDataImp ;}

    @Provides
    @Singleton
    IUploadCertInfoRepository provideUploadCertInfoRepository(UploadCertInfoRepositoryImp uploadCertInfoRepositoryImp){return uploadCertInfoRepositoryImp ;}

    @Provides
    @Singleton
    IUploadPrivateAreaRestoreResultRepository provideUploadPrivateAreaRestoreResultRepository(UploadPrivateAreaRestoreResultRepositoryImp uploadPrivateAreaRestoreResultRepositoryImp){return uploadPrivateAreaRestoreResultRepositoryImp ;}

    /**
     * The implementation name uses the Impl suffix rather than Imp; the name has no effect on the
     * binding, only the type does.
     */
    @Provides
    @Singleton
    IReportPrivateAreaInfoRepository provideReportPrivateAreaInfoRepository(ReportPrivateAreaInfoRepositoryImpl reportPrivateAreaInfoRepositoryImpl){return reportPrivateAreaInfoRepositoryImpl ;}

    @Provides
    @Singleton
    ISafeCardRepository provideSafeCardRepository(SafeCardImp safeCardImp){return safeCardImp ;}

    @Provides
    @Singleton
    IKekOpenRepository provideKekOpenRepository(KekOpenRepositoryImp kekOpenRepositoryImp){return kekOpenRepositoryImp ;}
}
