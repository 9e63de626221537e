/*
 * Assembles the application's object graph. A private constructor fills one Provider field per
 * binding, and each accessor method returns what its field's get() yields. Providers are chained:
 * a repository's provider holds the providers of its stores, caches, API factories and helper
 * repositories, and nothing is constructed until a get() call walks that chain. Bindings wrapped
 * in ScopedProvider keep their first instance for the life of this component, while bare factories
 * build a new object on every get(). The Builder requires an ApplicationModule, defaults every
 * other module, and then runs initialize before initialize1, because the second half reads fields
 * the first half sets.
 */
package com.ralvalor.scservice.di.component.v2;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.ApplicationModule_ProvideApplicationContextFactory;
import com.ralvalor.scservice.di.module.CacheModule;
import com.ralvalor.scservice.di.module.CacheModule_ProvideAppAuthCacheFactory;
import com.ralvalor.scservice.di.module.CacheModule_ProvideConfigCacheFactory;
import com.ralvalor.scservice.di.module.EventModule;
import com.ralvalor.scservice.di.module.EventModule_ProviderEventBusFactory;
import com.ralvalor.scservice.di.module.ExecutorModule;
import com.ralvalor.scservice.di.module.ExecutorModule_ProvideHandleToDoThreadExecutorFactory;
import com.ralvalor.scservice.di.module.ExecutorModule_ProvidePostExecutionThreadFactory;
import com.ralvalor.scservice.di.module.ExecutorModule_ProvideSocThreadExecutorFactory;
import com.ralvalor.scservice.di.module.ExecutorModule_ProvideThreadExecutorFactory;
import com.ralvalor.scservice.di.module.HttpModule;
import com.ralvalor.scservice.di.module.HttpModule_ProvideOkClientFactory;
import com.ralvalor.scservice.di.module.HttpModule_ProvideOkHttpClientFactory;
import com.ralvalor.scservice.di.module.HttpsModule;
import com.ralvalor.scservice.di.module.HttpsModule_ProvideOkHttpsClientFactory;
import com.ralvalor.scservice.di.module.HttpsModule_ProvideOksClientFactory;
import com.ralvalor.scservice.di.module.HttpsModule_ProvideSocOkHttpsClientFactory;
import com.ralvalor.scservice.di.module.HttpsModule_ProvideSocOksClientFactory;
import com.ralvalor.scservice.di.module.UtilModule;
import com.ralvalor.scservice.di.module.UtilModule_ProvideConverterFactory;
import com.ralvalor.scservice.di.module.UtilModule_ProvideGsonFactory;
import com.ralvalor.scservice.di.module.v2.AssistModule;
import com.ralvalor.scservice.di.module.v2.AssistModule_ProvideErrorHandlerFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideActivateSafeKeyRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideAddDeviceForcilyRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideBackupRepsitoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideBackupSdkRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideBusinessEncDecRepsitoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideCellGroupRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideCertRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideClearCacheDataRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideCreateEntityRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideDataEncDecRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideGetAppIdForBackupRepsitoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideGetEntitiesRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideGetEntityInfoRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideGetStatusRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideHandleBackupScheduleItemRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideHandleScheduleItemRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideJsonConverterRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideKEKBackupRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideKEKEncDecRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideKekOpenRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideKekRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideKeyRestoreRepsitoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideMetaDataRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvidePartyGroupRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideReportPrivateAreaInfoRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideRestoreKeySdkRepositoryImpFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideSafeCardRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideSignatureRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideSyncKeyRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideTicketChallengeRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideUploadCertInfoRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideUploadPrivateAreaRestoreResultRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideVerifyPkgSignRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideVerifyRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.RepositoryModule_ProvideWrapKeyRepositoryFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideAccessTokenDataStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideCertCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideCertDataStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideChallnegeStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideCloudDataStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideCreateEntityStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideGetEntitiesCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrividePkgSignStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideSyncKeyCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideSyncKeyStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideTicketStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_PrivideWrapKeyStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideAccessTokenDataStore_v2Factory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideAddDeviceForcilyClundStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideBackupCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideBackupScheduleItemCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideBackupSdkCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideCellGroupCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideCellGroupDataStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideCellGroupDataStore_v2Factory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideEntityInfoClundStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideGetKekCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideGetKekDataStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideIWarpKeyCloudDataStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideMetaDataCloudStroeFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvidePartyGroupCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvidePartyGroupKeyCloudImpFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvidePartyGroupKeyDataStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideReportPrivateAreaInfoCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideRestoreKeyCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideRestoreKeySdkCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideRestoreRecordStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideScheduleItemCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideSyncPubKeyDataStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideSyncPubKeyDataStore_v2Factory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideUploadCertInfoCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideUploadPrivateAreaRestoreResultCloudStoreFactory;
import com.ralvalor.scservice.di.module.v2.StoreModule_ProvideWrapKeyClundStoreFactory;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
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
import com.ralvalor.scservie_data.cache.AppAuthCacheImp;
import com.ralvalor.scservie_data.cache.AppAuthCacheImp_Factory;
import com.ralvalor.scservie_data.cache.ConfigCacheImp;
import com.ralvalor.scservie_data.cache.ConfigCacheImp_Factory;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.ecrypt.DataHandle;
import com.ralvalor.scservie_data.ecrypt.DataHandle_Factory;
import com.ralvalor.scservie_data.eventbus.BusProvider;
import com.ralvalor.scservie_data.executor.HandleToDoThreadExecutorImp_Factory;
import com.ralvalor.scservie_data.executor.SocThreadExecutorImp_Factory;
import com.ralvalor.scservie_data.executor.ThreadExecutorImp_Factory;
import com.ralvalor.scservie_data.executor.UIThreadImp_Factory;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.ApiFactory_Factory;
import com.ralvalor.scservie_data.net.FastJsonConverter_Factory;
import com.ralvalor.scservie_data.net.OkHttpsClient;
import com.ralvalor.scservie_data.net.OkHttpsClient_Factory;
import com.ralvalor.scservie_data.net.RestsAdapterBuilder;
import com.ralvalor.scservie_data.net.RestsAdapterBuilder_Factory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory_Factory;
import com.ralvalor.scservie_data.net.soc.SocHttpsBuilder;
import com.ralvalor.scservie_data.net.soc.SocHttpsBuilder_Factory;
import com.ralvalor.scservie_data.net.soc.SocRestsAdapterBuilder;
import com.ralvalor.scservie_data.net.soc.SocRestsAdapterBuilder_Factory;
import com.ralvalor.scservie_data.net.v2.ErrorHandlerImp;
import com.ralvalor.scservie_data.net.v2.ErrorHandlerImp_Factory;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.persistent.DbUtil_Factory;
import com.ralvalor.scservie_data.persistent.PropertyUtil;
import com.ralvalor.scservie_data.persistent.PropertyUtil_Factory;
import com.ralvalor.scservie_data.repository.v1.DataEncDecImp;
import com.ralvalor.scservie_data.repository.v1.DataEncDecImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.WarpKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.WarpKeyCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CellGroupDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CellGroupDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncPubKeyDataStore_Factory;
import com.ralvalor.scservie_data.repository.v2.ActivateSafeKeyImp;
import com.ralvalor.scservie_data.repository.v2.ActivateSafeKeyImp_Factory;
import com.ralvalor.scservie_data.repository.v2.AddDeviceForciblyRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.AddDeviceForciblyRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.BusinessEncDecImp;
import com.ralvalor.scservie_data.repository.v2.BusinessEncDecImp_Factory;
import com.ralvalor.scservie_data.repository.v2.CellGroupImp;
import com.ralvalor.scservie_data.repository.v2.CellGroupImp_Factory;
import com.ralvalor.scservie_data.repository.v2.CertRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.CertRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.CreateEntityRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.CreateEntityRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.GetEntitiesRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.GetEntitiesRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.GetEntityInfoRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.GetEntityInfoRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.GetKekRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.GetKekRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.GetStatusImp;
import com.ralvalor.scservie_data.repository.v2.GetStatusImp_Factory;
import com.ralvalor.scservie_data.repository.v2.HandleScheduleItemImp;
import com.ralvalor.scservie_data.repository.v2.HandleScheduleItemImp_Factory;
import com.ralvalor.scservie_data.repository.v2.JsonConverterImp_Factory;
import com.ralvalor.scservie_data.repository.v2.KEKEncDecImp;
import com.ralvalor.scservie_data.repository.v2.KEKEncDecImp_Factory;
import com.ralvalor.scservie_data.repository.v2.MetaDataImp;
import com.ralvalor.scservie_data.repository.v2.MetaDataImp_Factory;
import com.ralvalor.scservie_data.repository.v2.PartyGroupImp;
import com.ralvalor.scservie_data.repository.v2.PartyGroupImp_Factory;
import com.ralvalor.scservie_data.repository.v2.ReportPrivateAreaInfoRepositoryImpl;
import com.ralvalor.scservie_data.repository.v2.ReportPrivateAreaInfoRepositoryImpl_Factory;
import com.ralvalor.scservie_data.repository.v2.SafeCardImp;
import com.ralvalor.scservie_data.repository.v2.SafeCardImp_Factory;
import com.ralvalor.scservie_data.repository.v2.SyncKeyRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.SyncKeyRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.TicketChallengeImp;
import com.ralvalor.scservie_data.repository.v2.TicketChallengeImp_Factory;
import com.ralvalor.scservie_data.repository.v2.UploadPrivateAreaRestoreResultRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.UploadPrivateAreaRestoreResultRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.VerifyImp;
import com.ralvalor.scservie_data.repository.v2.VerifyImp_Factory;
import com.ralvalor.scservie_data.repository.v2.VerifyPkgSignRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.VerifyPkgSignRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.WrapKeyRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.WrapKeyRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.backup.BackupRepsitoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.BackupRepsitoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.backup.BackupSdkRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.BackupSdkRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.backup.GetAppIdForBackupRepsitoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.GetAppIdForBackupRepsitoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.backup.HandleBackupScheduleItemImp;
import com.ralvalor.scservie_data.repository.v2.backup.HandleBackupScheduleItemImp_Factory;
import com.ralvalor.scservie_data.repository.v2.backup.KEKBackupRepsitoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.KEKBackupRepsitoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.backup.KeyRestoreRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.KeyRestoreRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.backup.RestoreKeySdkRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.backup.RestoreKeySdkRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.AddDeviceForciblyClundStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.AddDeviceForciblyClundStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.BackupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.BackupCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.BackupSdkCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.BackupSdkCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CellGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CellGroupCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CertCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CertCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CloudVerifyStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CloudVerifyStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CreateEntityStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CreateEntityStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntitiesCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntitiesCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntityInfoCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntityInfoCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetKekCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetKekCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IAddDeviceForciblyClundStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IBackupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IBackupSdkCloudStore;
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
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IReportPrivateAreaInfoCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IRestoreKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IRestoreKeySdkCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IUploadPrivateAreaRestoreResultCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IWrapKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.MetaDataCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.MetaDataCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.PartyGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.PartyGroupCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.PartyGroupKeyCloudImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.PartyGroupKeyCloudImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ReportPrivateAreaInfoCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ReportPrivateAreaInfoCloudStoreImpl_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.RestoreKeyCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.RestoreKeyCloudStoreImpl_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.RestoreKeySdkCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.RestoreKeySdkCloudStoreImpl_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ScheduleItemCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ScheduleItemCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.SyncKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.SyncKeyCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.UploadPrivateAreaRestoreResultCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.UploadPrivateAreaRestoreResultCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.WrapKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.WrapKeyCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.BackupScheduleItemCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.BackupScheduleItemCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.IBackupScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.IUploadCertInfoCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.UploadCertInfoCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.UploadCertInfoCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ClearCacheDataImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ClearCacheDataImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.GetKekDataStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.GetKekDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IChallengeStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IGetKekDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPkgSignStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IRestoreRecordStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ITicketStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.PartyGroupKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.PartyGroupKeyDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.PkgSignStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.PkgSignStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.RestoreRecordStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.RestoreRecordStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.SyncKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.SyncKeyDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.TicketStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.TicketStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.WrapKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.WrapKeyDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.kekOpen.KekOpenRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.kekOpen.KekOpenRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v2.updateInfo.UploadCertInfoRepositoryImp;
import com.ralvalor.scservie_data.repository.v2.updateInfo.UploadCertInfoRepositoryImp_Factory;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;
import com.ralvalor.scservie_data.utils.v2.SignatureImp_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

/**
 * Implements IApplicationComponent by holding one Provider per binding. Each accessor only calls
 * get(), so the first call to any of them may construct a long chain of dependencies. The scoped
 * objects built along the way are then reused by later accessor calls and by every other provider
 * that captured the same scoped field. Fields whose names end in 1 are v2-package disk classes
 * that share a simple name with an imported v1 class.
 */
public final class DaggerIApplicationComponent implements IApplicationComponent {
  /**
   * Unscoped factory for the v1 disk AccessTokenDataStoreImp. It is read only when building the
   * scoped privideAccessTokenDataStoreProvider, so all consumers see the single instance held by
   * that wrapper.
   */
  private Provider<AccessTokenDataStoreImp> accessTokenDataStoreImpProvider;

  /**
   * v2 counterpart of the field above. It is a separate field because the two classes have
   * different types despite the same simple name. It feeds only
   * provideAccessTokenDataStore_v2Provider.
   */
  private Provider<com.ralvalor.scservie_data.repository.v2.datasource.disk.AccessTokenDataStoreImp> accessTokenDataStoreImpProvider1;

  private Provider<ActivateSafeKeyImp> activateSafeKeyImpProvider;

  private Provider<AddDeviceForciblyClundStoreImp> addDeviceForciblyClundStoreImpProvider;

  private Provider<AddDeviceForciblyRepositoryImp> addDeviceForciblyRepositoryImpProvider;

  /**
   * Unscoped, so each consumer that calls get() receives its own ApiFactory on a new
   * RestsAdapterBuilder. The converter, error handler, HTTPS OkClient, auth cache and config cache
   * underneath are scoped and shared by all of them.
   */
  private Provider<ApiFactory> apiFactoryProvider;

  /**
   * Unscoped AppAuthCacheImp. Callers reach it only through provideAppAuthCacheProvider, which
   * keeps one instance. For example, two get() calls here would give two objects, but two
   * appAuthCache() calls give the same one.
   */
  private Provider<AppAuthCacheImp> appAuthCacheImpProvider;

  private Provider<BackupCloudStoreImp> backupCloudStoreImpProvider;

  private Provider<BackupRepsitoryImp> backupRepsitoryImpProvider;

  private Provider<BackupScheduleItemCloudStoreImp> backupScheduleItemCloudStoreImpProvider;

  private Provider<BackupSdkCloudStoreImp> backupSdkCloudStoreImpProvider;

  private Provider<BackupSdkRepositoryImp> backupSdkRepositoryImpProvider;

  private Provider<BusinessEncDecImp> businessEncDecImpProvider;

  private Provider<CellGroupCloudStoreImp> cellGroupCloudStoreImpProvider;

  /**
   * v1 disk CellGroupDataStoreImp. It feeds only the scoped ICellGroupDataStore used by
   * CreateEntityRepositoryImp and cellGroupDataStore().
   */
  private Provider<CellGroupDataStoreImp> cellGroupDataStoreImpProvider;

  /**
   * v2 disk CellGroupDataStoreImp. Its scoped wrapper is a different object from the v1 store,
   * even though both are built from the same auth cache and the DbUtil factory.
   */
  private Provider<com.ralvalor.scservie_data.repository.v2.datasource.disk.CellGroupDataStoreImp> cellGroupDataStoreImpProvider1;

  private Provider<CellGroupImp> cellGroupImpProvider;

  private Provider<CertCloudStoreImp> certCloudStoreImpProvider;

  private Provider<CertDataStoreImp> certDataStoreImpProvider;

  private Provider<CertRepositoryImp> certRepositoryImpProvider;

  private Provider<ChallengeStoreImp> challengeStoreImpProvider;

  private Provider<ClearCacheDataImp> clearCacheDataImpProvider;

  private Provider<CloudVerifyStoreImp> cloudVerifyStoreImpProvider;

  private Provider<ConfigCacheImp> configCacheImpProvider;

  private Provider<CreateEntityRepositoryImp> createEntityRepositoryImpProvider;

  private Provider<CreateEntityStoreImp> createEntityStoreImpProvider;

  private Provider<DataEncDecImp> dataEncDecImpProvider;

  /**
   * Wrapped in ScopedProvider directly, with no module method in between. The one DataHandle is
   * therefore shared by DataEncDecImp and BusinessEncDecImp.
   */
  private Provider<DataHandle> dataHandleProvider;

  /**
   * Unscoped. Each store that asks for a DbUtil gets a new one built from the scoped application
   * context, so no DbUtil instance is shared between stores through this component.
   */
  private Provider<DbUtil> dbUtilProvider;

  /**
   * Scoped at the implementation level, unlike most Imp factories here. Any reader of this
   * provider sees one ErrorHandlerImp; in this component only the AssistModule wrapper reads it.
   */
  private Provider<ErrorHandlerImp> errorHandlerImpProvider;

  private Provider<GetAppIdForBackupRepsitoryImp> getAppIdForBackupRepsitoryImpProvider;

  private Provider<GetEntitiesCloudStoreImp> getEntitiesCloudStoreImpProvider;

  private Provider<GetEntitiesRepositoryImp> getEntitiesRepositoryImpProvider;

  private Provider<GetEntityInfoCloudStoreImp> getEntityInfoCloudStoreImpProvider;

  private Provider<GetEntityInfoRepositoryImp> getEntityInfoRepositoryImpProvider;

  private Provider<GetKekCloudStoreImp> getKekCloudStoreImpProvider;

  private Provider<GetKekDataStoreImp> getKekDataStoreImpProvider;

  private Provider<GetKekRepositoryImp> getKekRepositoryImpProvider;

  private Provider<GetStatusImp> getStatusImpProvider;

  private Provider<HandleBackupScheduleItemImp> handleBackupScheduleItemImpProvider;

  private Provider<HandleScheduleItemImp> handleScheduleItemImpProvider;

  private Provider<KEKBackupRepsitoryImp> kEKBackupRepsitoryImpProvider;

  private Provider<KEKEncDecImp> kEKEncDecImpProvider;

  private Provider<KekOpenRepositoryImp> kekOpenRepositoryImpProvider;

  private Provider<KeyRestoreRepositoryImp> keyRestoreRepositoryImpProvider;

  private Provider<MetaDataCloudStoreImp> metaDataCloudStoreImpProvider;

  private Provider<MetaDataImp> metaDataImpProvider;

  /**
   * Unscoped factory for OkHttpsClient. HttpsModule turns its result into the scoped OkHttpClient
   * behind okHttpsClient().
   */
  private Provider<OkHttpsClient> okHttpsClientProvider;

  private Provider<PartyGroupCloudStoreImp> partyGroupCloudStoreImpProvider;

  private Provider<PartyGroupImp> partyGroupImpProvider;

  private Provider<PartyGroupKeyCloudImp> partyGroupKeyCloudImpProvider;

  private Provider<PartyGroupKeyDataStoreImp> partyGroupKeyDataStoreImpProvider;

  private Provider<PkgSignStoreImp> pkgSignStoreImpProvider;

  /**
   * Scoped wrapper for the v1 access-token store. CreateEntityRepositoryImp and
   * accessTokenDataStore() share its instance.
   */
  private Provider<IAccessTokenDataStore> privideAccessTokenDataStoreProvider;

  private Provider<ICertCloudStore> privideCertCloudStoreProvider;

  private Provider<ICertDataStore> privideCertDataStoreProvider;

  private Provider<IChallengeStore> privideChallnegeStoreProvider;

  private Provider<ICloudVerifyStore> privideCloudDataStoreProvider;

  private Provider<ICreateEntityStore> privideCreateEntityStoreProvider;

  private Provider<IGetEntitiesCloudStore> privideGetEntitiesCloudStoreProvider;

  private Provider<IPkgSignStore> prividePkgSignStoreProvider;

  private Provider<ISyncKeyCloudStore> privideSyncKeyCloudStoreProvider;

  private Provider<ISyncKeyDataStore> privideSyncKeyStoreProvider;

  private Provider<ITicketStore> privideTicketStoreProvider;

  private Provider<IWrapKeyDataStore> privideWrapKeyStoreProvider;

  private Provider<PropertyUtil> propertyUtilProvider;

  /**
   * Scoped wrapper for the v2 access-token store. AddDeviceForciblyRepositoryImp, CellGroupImp and
   * AccessTokenDataStore_v2() share its instance.
   */
  private Provider<com.ralvalor.scservie_data.repository.v2.datasource.disk.IAccessTokenDataStore> provideAccessTokenDataStore_v2Provider;

  private Provider<IActivateSafeKey> provideActivateSafeKeyRepositoryProvider;

  private Provider<IAddDeviceForciblyClundStore> provideAddDeviceForcilyClundStoreProvider;

  private Provider<IAddDeviceForciblyRepository> provideAddDeviceForcilyRepositoryProvider;

  private Provider<IAppAuthCache> provideAppAuthCacheProvider;

  /**
   * Root of the graph. PropertyUtil, DbUtil, OkHttpsClient, SocHttpsBuilder, DataHandle and many
   * repositories take this provider. Scoping means ApplicationModule's provider method is asked
   * once and the result is reused.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<IBackupCloudStore> provideBackupCloudStoreProvider;

  private Provider<IBackupRepsitory> provideBackupRepsitoryProvider;

  private Provider<IBackupScheduleItemCloudStore> provideBackupScheduleItemCloudStoreProvider;

  private Provider<IBackupSdkCloudStore> provideBackupSdkCloudStoreProvider;

  private Provider<IBackupSdkRepository> provideBackupSdkRepositoryProvider;

  private Provider<IBusinessEncDecRepsitory> provideBusinessEncDecRepsitoryProvider;

  private Provider<ICellGroupCloudStore> provideCellGroupCloudStoreProvider;

  private Provider<ICellGroupDataStore> provideCellGroupDataStoreProvider;

  private Provider<com.ralvalor.scservie_data.repository.v2.datasource.disk.ICellGroupDataStore> provideCellGroupDataStore_v2Provider;

  private Provider<ICellGroupRepository> provideCellGroupRepositoryProvider;

  private Provider<ICertRepository> provideCertRepositoryProvider;

  private Provider<IClearCacheDataRepository> provideClearCacheDataRepositoryProvider;

  private Provider<IConfigCache> provideConfigCacheProvider;

  /**
   * Scoped Converter from UtilModule over FastJsonConverter. The same converter goes to both the
   * ApiFactory and SocApiFactory adapter builders and is returned by converter().
   */
  private Provider<Converter> provideConverterProvider;

  private Provider<ICreateEntityRepsitory> provideCreateEntityRepositoryProvider;

  private Provider<IDataEncDecRepository> provideDataEncDecRepositoryProvider;

  private Provider<IGetEntityInfoCloudStore> provideEntityInfoClundStoreProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<IGetAppIdForBackupRepsitory> provideGetAppIdForBackupRepsitoryProvider;

  private Provider<IGetEntitiesRepository> provideGetEntitiesRepositoryProvider;

  private Provider<IEntityInfoRepository> provideGetEntityInfoRepositoryProvider;

  private Provider<IGetKekCloudStore> provideGetKekCloudStoreProvider;

  private Provider<IGetKekDataStore> provideGetKekDataStoreProvider;

  private Provider<IGetStatusRepsitory> provideGetStatusRepositoryProvider;

  /**
   * Scoped Gson. Inside this component only ErrorHandlerImp consumes it; gson() also returns it.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<IHandleBackupScheduleItemRepository> provideHandleBackupScheduleItemRepositoryProvider;

  private Provider<IHandleScheduleItemRepository> provideHandleScheduleItemRepositoryProvider;

  /**
   * One of three IThreadExecutor singletons that share a type. This one wraps
   * HandleToDoThreadExecutorImp and is returned by threadExecutor1().
   */
  private Provider<IThreadExecutor> provideHandleToDoThreadExecutorProvider;

  /**
   * v1 wrap-key cloud store, kept under its own interface name IWarpKeyCloudStore. It is a
   * different binding from the v2 IWrapKeyCloudStore.
   */
  private Provider<IWarpKeyCloudStore> provideIWarpKeyCloudDataStoreProvider;

  private Provider<IJsonConverterRepsitory> provideJsonConverterRepositoryProvider;

  private Provider<IKEKBackupRepository> provideKEKBackupRepositoryProvider;

  private Provider<IKEKEncDecRepository> provideKEKEncDecRepositoryProvider;

  private Provider<IKekOpenRepository> provideKekOpenRepositoryProvider;

  private Provider<IGetKekRepository> provideKekRepositoryProvider;

  private Provider<IKeyRestoreRepsitory> provideKeyRestoreRepsitoryProvider;

  private Provider<IMetaDataCloudStroe> provideMetaDataCloudStroeProvider;

  private Provider<IMetaDataRepository> provideMetaDataRepositoryProvider;

  /**
   * OkClient over the plain HttpModule OkHttpClient. In this component it is handed out only by
   * okClient(); both REST adapter builders receive HTTPS-based clients instead.
   */
  private Provider<OkClient> provideOkClientProvider;

  /**
   * OkHttpClient from HttpModule, built with no dependencies. Its only consumer here is
   * provideOkClientProvider; okHttpClient() also returns it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * OkHttpClient that HttpsModule produces from an OkHttpsClient. It has the same type as
   * provideOkHttpClientProvider and provideSocOkHttpsClientProvider, so the three are told apart
   * only by field and accessor name.
   */
  private Provider<OkHttpClient> provideOkHttpsClientProvider;

  /**
   * OkClient wrapping the HttpsModule client. It is the client passed to RestsAdapterBuilder, the
   * builder behind every ApiFactory.
   */
  private Provider<OkClient> provideOksClientProvider;

  private Provider<IPartyGroupCloudStore> providePartyGroupCloudStoreProvider;

  private Provider<IPartyGroupKeyCloudStore> providePartyGroupKeyCloudImpProvider;

  /**
   * Scoped party-group key disk store. It is shared by eight implementations wired in initialize1
   * and by partyGroupKeyDataStore().
   */
  private Provider<IPartyGroupKeyDataStore> providePartyGroupKeyDataStoreProvider;

  private Provider<IPartyGroupRepository> providePartyGroupRepositoryProvider;

  private Provider<IPostExecutionThread> providePostExecutionThreadProvider;

  private Provider<IReportPrivateAreaInfoCloudStore> provideReportPrivateAreaInfoCloudStoreProvider;

  private Provider<IReportPrivateAreaInfoRepository> provideReportPrivateAreaInfoRepositoryProvider;

  private Provider<IRestoreKeyCloudStore> provideRestoreKeyCloudStoreProvider;

  private Provider<IRestoreKeySdkCloudStore> provideRestoreKeySdkCloudStoreProvider;

  private Provider<IRestoreKeySdkRepository> provideRestoreKeySdkRepositoryImpProvider;

  private Provider<IRestoreRecordStore> provideRestoreRecordStoreProvider;

  private Provider<ISafeCardRepository> provideSafeCardRepositoryProvider;

  private Provider<IScheduleItemCloudStore> provideScheduleItemCloudStoreProvider;

  private Provider<ISignatureRepository> provideSignatureRepositoryProvider;

  /**
   * OkHttpClient that HttpsModule derives from SocHttpsBuilder rather than from OkHttpsClient.
   */
  private Provider<OkHttpClient> provideSocOkHttpsClientProvider;

  /**
   * OkClient wrapping the SocHttpsBuilder client. SocRestsAdapterBuilder receives it, so
   * SocApiFactory-based stores sit on a different client from ApiFactory-based ones.
   */
  private Provider<OkClient> provideSocOksClientProvider;

  /**
   * Third IThreadExecutor. It wraps SocThreadExecutorImp and is returned by threadExecutor2().
   */
  private Provider<IThreadExecutor> provideSocThreadExecutorProvider;

  private Provider<ISyncKeyRepository> provideSyncKeyRepositoryProvider;

  private Provider<ISyncPubKeyDataStore> provideSyncPubKeyDataStoreProvider;

  /**
   * Scoped v2 sync-pub-key disk store. Only CellGroupImp and SyncPubKeyDataStore_v2() receive it.
   */
  private Provider<com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncPubKeyDataStore> provideSyncPubKeyDataStore_v2Provider;

  /**
   * First IThreadExecutor. It wraps ThreadExecutorImp and is returned by threadExecutor().
   */
  private Provider<IThreadExecutor> provideThreadExecutorProvider;

  private Provider<ITicketChallengeRepository> provideTicketChallengeRepositoryProvider;

  private Provider<IUploadCertInfoCloudStore> provideUploadCertInfoCloudStoreProvider;

  private Provider<IUploadCertInfoRepository> provideUploadCertInfoRepositoryProvider;

  private Provider<IUploadPrivateAreaRestoreResultCloudStore> provideUploadPrivateAreaRestoreResultCloudStoreProvider;

  private Provider<IUploadPrivateAreaRestoreResultRepository> provideUploadPrivateAreaRestoreResultRepositoryProvider;

  private Provider<IVerifyPkgSignRepository> provideVerifyPkgSignRepositoryProvider;

  private Provider<IVerifyRepository> provideVerifyRepositoryProvider;

  /**
   * Scoped v2 wrap-key cloud store. WrapKeyRepositoryImp and wrapKeyClundStore() share it.
   */
  private Provider<IWrapKeyCloudStore> provideWrapKeyClundStoreProvider;

  private Provider<IWrapKeyRepository> provideWrapKeyRepositoryProvider;

  private Provider<BusProvider> providerEventBusProvider;

  private Provider<ReportPrivateAreaInfoCloudStoreImpl> reportPrivateAreaInfoCloudStoreImplProvider;

  private Provider<ReportPrivateAreaInfoRepositoryImpl> reportPrivateAreaInfoRepositoryImplProvider;

  private Provider<RestoreKeyCloudStoreImpl> restoreKeyCloudStoreImplProvider;

  private Provider<RestoreKeySdkCloudStoreImpl> restoreKeySdkCloudStoreImplProvider;

  private Provider<RestoreKeySdkRepositoryImp> restoreKeySdkRepositoryImpProvider;

  private Provider<RestoreRecordStoreImp> restoreRecordStoreImpProvider;

  private Provider<RestsAdapterBuilder> restsAdapterBuilderProvider;

  private Provider<SafeCardImp> safeCardImpProvider;

  private Provider<ScheduleItemCloudStoreImp> scheduleItemCloudStoreImpProvider;

  /**
   * Unscoped SignatureImp factory. The scoped ISignatureRepository wraps it. However,
   * GetKekRepositoryImp, WrapKeyRepositoryImp, PartyGroupImp, CellGroupImp,
   * KeyRestoreRepositoryImp, KekOpenRepositoryImp and RestoreKeySdkRepositoryImp take this
   * provider itself. The SignatureImp objects they receive are therefore built separately from the
   * one signatureRepository() returns.
   */
  private Provider<SignatureImp> signatureImpProvider;

  /**
   * Unscoped like apiFactoryProvider. Each consumer gets its own SocApiFactory on a new
   * SocRestsAdapterBuilder. All of them share the scoped converter, error handler,
   * provideSocOksClientProvider client, auth cache and config cache.
   */
  private Provider<SocApiFactory> socApiFactoryProvider;

  private Provider<SocHttpsBuilder> socHttpsBuilderProvider;

  private Provider<SocRestsAdapterBuilder> socRestsAdapterBuilderProvider;

  private Provider<SyncKeyCloudStoreImp> syncKeyCloudStoreImpProvider;

  private Provider<SyncKeyDataStoreImp> syncKeyDataStoreImpProvider;

  private Provider<SyncKeyRepositoryImp> syncKeyRepositoryImpProvider;

  /**
   * v1 disk SyncPubKeyDataStore. Its scoped wrapper is the ISyncPubKeyDataStore that SignatureImp
   * and syncPubKeyDataStore() receive.
   */
  private Provider<SyncPubKeyDataStore> syncPubKeyDataStoreProvider;

  /**
   * v2 disk SyncPubKeyDataStore, a distinct class with the same simple name. It is fully qualified
   * wherever it appears.
   */
  private Provider<com.ralvalor.scservie_data.repository.v2.datasource.disk.SyncPubKeyDataStore> syncPubKeyDataStoreProvider1;

  private Provider<TicketChallengeImp> ticketChallengeImpProvider;

  private Provider<TicketStoreImp> ticketStoreImpProvider;

  private Provider<UploadCertInfoCloudStoreImp> uploadCertInfoCloudStoreImpProvider;

  private Provider<UploadCertInfoRepositoryImp> uploadCertInfoRepositoryImpProvider;

  private Provider<UploadPrivateAreaRestoreResultCloudStoreImp> uploadPrivateAreaRestoreResultCloudStoreImpProvider;

  private Provider<UploadPrivateAreaRestoreResultRepositoryImp> uploadPrivateAreaRestoreResultRepositoryImpProvider;

  private Provider<VerifyImp> verifyImpProvider;

  private Provider<VerifyPkgSignRepositoryImp> verifyPkgSignRepositoryImpProvider;

  private Provider<WarpKeyCloudStoreImp> warpKeyCloudStoreImpProvider;

  private Provider<WrapKeyCloudStoreImp> wrapKeyCloudStoreImpProvider;

  private Provider<WrapKeyDataStoreImp> wrapKeyDataStoreImpProvider;

  private Provider<WrapKeyRepositoryImp> wrapKeyRepositoryImpProvider;

  /**
   * Private, so instances come only from Builder.build(). build() makes sure every module field is
   * non-null before the factories below capture those fields.
   */
  private DaggerIApplicationComponent(Builder builder) {
    // Must run before initialize1. Fields such as signatureImpProvider,
    // provideKEKEncDecRepositoryProvider and provideGetKekCloudStoreProvider are set here and read
    // there. Reversing the two calls would pass null providers into the later factories, which
    // would fail only when get() is first called.
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Entry point for creating a component. The returned Builder needs at least
   * applicationModule(...) before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the first half of the graph in dependency order. It covers the context, the caches and
   * the disk stores over DbUtil, the executors, both HTTPS stacks and both API factories. It then
   * covers the verify, certificate, signature, ticket, entity, sync-key and KEK stores and
   * repositories. Each assignment only stores factories, so nothing is constructed here. Each
   * statement may read only fields assigned above it; moving an assignment below its first reader
   * leaves that reader holding null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Everything that needs a Context is wired after this line. Scoping means ApplicationModule's
    // provider method runs once per component, however many consumers there are.
    this.provideApplicationContextProvider =
        ScopedProvider.create(ApplicationModule_ProvideApplicationContextFactory
            .create(builder.applicationModule));
    // PropertyUtil is unscoped and, within this component, is consumed only by ConfigCacheImp,
    // which is also unscoped. The scoped IConfigCache wrapper is what keeps a single config cache
    // for the whole graph.
    this.propertyUtilProvider = PropertyUtil_Factory.create(provideApplicationContextProvider);
    this.configCacheImpProvider = ConfigCacheImp_Factory.create(propertyUtilProvider);
    // Scoped IConfigCache. ApiFactory, SocApiFactory and many cloud stores and repositories read
    // configuration through this one instance.
    this.provideConfigCacheProvider =
        ScopedProvider.create(CacheModule_ProvideConfigCacheFactory
            .create(builder.cacheModule, configCacheImpProvider));
    // DbUtil must be assigned before the ticket, challenge and pkg-sign stores, because their
    // factories capture this provider when created.
    this.dbUtilProvider = DbUtil_Factory.create(provideApplicationContextProvider);
    this.ticketStoreImpProvider = TicketStoreImp_Factory.create(dbUtilProvider);
    this.challengeStoreImpProvider = ChallengeStoreImp_Factory.create(dbUtilProvider);
    // Must follow both stores it takes. It receives the unscoped TicketStoreImp and
    // ChallengeStoreImp factories, not the scoped privideTicketStoreProvider and
    // privideChallnegeStoreProvider assigned later. The stores inside the auth cache are therefore
    // separate objects from the ones ticketChallengeRepository() works with.
    this.appAuthCacheImpProvider =
        AppAuthCacheImp_Factory.create(ticketStoreImpProvider, challengeStoreImpProvider);
    // Scoped IAppAuthCache, passed to many stores and repositories below. Any state this one
    // instance keeps is seen by all of them.
    this.provideAppAuthCacheProvider =
        ScopedProvider.create(CacheModule_ProvideAppAuthCacheFactory
            .create(builder.cacheModule, appAuthCacheImpProvider));
    // The pkg-sign store sits on DbUtil. Its scoped wrapper is shared by
    // VerifyPkgSignRepositoryImp and pkgSignStore().
    this.pkgSignStoreImpProvider = PkgSignStoreImp_Factory.create(dbUtilProvider);
    this.prividePkgSignStoreProvider =
        ScopedProvider.create(StoreModule_PrividePkgSignStoreFactory
            .create(builder.storeModule, pkgSignStoreImpProvider));
    // Scoped IChallengeStore over the same unscoped ChallengeStoreImp factory that AppAuthCacheImp
    // used, yet it is a separate instance. TicketChallengeImp and challengeStore() share this one.
    this.privideChallnegeStoreProvider =
        ScopedProvider.create(StoreModule_PrivideChallnegeStoreFactory
            .create(builder.storeModule, challengeStoreImpProvider));
    // Event bus from EventModule, scoped and exposed through busProvider(). No other provider in
    // this component takes it.
    this.providerEventBusProvider =
        ScopedProvider.create(EventModule_ProviderEventBusFactory.create(builder.eventModule));
    // Each executor binding pairs an ExecutorModule method with an implementation factory. The
    // three IThreadExecutor bindings share a type, so only their provider and accessor names keep
    // them apart.
    this.provideThreadExecutorProvider =
        ScopedProvider.create(ExecutorModule_ProvideThreadExecutorFactory
            .create(builder.executorModule, ThreadExecutorImp_Factory.create()));
    this.provideHandleToDoThreadExecutorProvider =
        ScopedProvider.create(ExecutorModule_ProvideHandleToDoThreadExecutorFactory
            .create(builder.executorModule, HandleToDoThreadExecutorImp_Factory.create()));
    this.provideSocThreadExecutorProvider =
        ScopedProvider.create(ExecutorModule_ProvideSocThreadExecutorFactory
            .create(builder.executorModule, SocThreadExecutorImp_Factory.create()));
    // UIThreadImp backs the IPostExecutionThread returned by postExecutionThread().
    this.providePostExecutionThreadProvider =
        ScopedProvider.create(ExecutorModule_ProvidePostExecutionThreadFactory
            .create(builder.executorModule, UIThreadImp_Factory.create()));
    // Plain HTTP stack. HttpModule builds the OkHttpClient with no inputs and then wraps it in an
    // OkClient.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(HttpModule_ProvideOkHttpClientFactory.create(builder.httpModule));
    this.provideOkClientProvider =
        ScopedProvider.create(HttpModule_ProvideOkClientFactory
            .create(builder.httpModule, provideOkHttpClientProvider));
    // HTTPS stack for ApiFactory. OkHttpsClient receives a no-op members injector, so none of its
    // fields are injected after construction. The context it needs comes from the scoped provider.
    this.okHttpsClientProvider =
        OkHttpsClient_Factory.create(MembersInjectors.noOp(), provideApplicationContextProvider);
    this.provideOkHttpsClientProvider =
        ScopedProvider.create(HttpsModule_ProvideOkHttpsClientFactory
            .create(builder.httpsModule, okHttpsClientProvider));
    // This OkClient is the client handed to RestsAdapterBuilder a few steps below. It must be
    // assigned before that builder.
    this.provideOksClientProvider =
        ScopedProvider.create(HttpsModule_ProvideOksClientFactory
            .create(builder.httpsModule, provideOkHttpsClientProvider));
    // The JSON converter repository needs no inputs. Only jsonConverterRepsitory() hands it out.
    this.provideJsonConverterRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideJsonConverterRepositoryFactory
            .create(builder.repositoryModule, JsonConverterImp_Factory.create()));
    // ActivateSafeKeyImp depends only on the context, so it can be wired this early.
    this.activateSafeKeyImpProvider = ActivateSafeKeyImp_Factory.create(provideApplicationContextProvider);
    this.provideActivateSafeKeyRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideActivateSafeKeyRepositoryFactory
            .create(builder.repositoryModule, activateSafeKeyImpProvider));
    // SafeCardImp depends only on the shared auth cache.
    this.safeCardImpProvider = SafeCardImp_Factory.create(provideAppAuthCacheProvider);
    this.provideSafeCardRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideSafeCardRepositoryFactory
            .create(builder.repositoryModule, safeCardImpProvider));
    // The REST converter is FastJsonConverter. Gson, defined next, reaches the adapter builders
    // only through ErrorHandlerImp.
    this.provideConverterProvider =
        ScopedProvider.create(UtilModule_ProvideConverterFactory
            .create(builder.utilModule, FastJsonConverter_Factory.create()));
    this.provideGsonProvider =
        ScopedProvider.create(UtilModule_ProvideGsonFactory.create(builder.utilModule));
    // ErrorHandlerImp must follow the Gson provider it captures. Its AssistModule wrapper must be
    // assigned before both adapter builders.
    this.errorHandlerImpProvider =
        ScopedProvider.create(ErrorHandlerImp_Factory.create(provideGsonProvider));
    this.provideErrorHandlerProvider =
        ScopedProvider.create(AssistModule_ProvideErrorHandlerFactory
            .create(builder.assistModule, errorHandlerImpProvider));
    // RestsAdapterBuilder must come after the converter, error handler and OksClient providers it
    // captures. It is unscoped and gets a no-op members injector.
    this.restsAdapterBuilderProvider =
        RestsAdapterBuilder_Factory.create(MembersInjectors.noOp(), provideConverterProvider,
            provideErrorHandlerProvider, provideOksClientProvider);
    // ApiFactory combines the adapter builder with the scoped auth and config caches. Every
    // ApiFactory-based cloud store below takes this provider.
    this.apiFactoryProvider =
        ApiFactory_Factory.create(restsAdapterBuilderProvider, provideAppAuthCacheProvider,
            provideConfigCacheProvider);
    // Verification cloud store over ApiFactory. Its scoped wrapper is exposed as ICloudVerifyStore
    // and shared by VerifyImp and VerifyPkgSignRepositoryImp.
    this.cloudVerifyStoreImpProvider = CloudVerifyStoreImp_Factory.create(apiFactoryProvider);
    this.privideCloudDataStoreProvider =
        ScopedProvider.create(StoreModule_PrivideCloudDataStoreFactory
            .create(builder.storeModule, cloudVerifyStoreImpProvider));
    // The upload-cert-info store and repository are wired here, before VerifyImp, because
    // VerifyImp takes the repository's provider.
    this.uploadCertInfoCloudStoreImpProvider =
        UploadCertInfoCloudStoreImp_Factory.create(apiFactoryProvider, provideConfigCacheProvider);
    this.provideUploadCertInfoCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideUploadCertInfoCloudStoreFactory
            .create(builder.storeModule, uploadCertInfoCloudStoreImpProvider));
    this.uploadCertInfoRepositoryImpProvider =
        UploadCertInfoRepositoryImp_Factory.create(provideApplicationContextProvider,
            provideConfigCacheProvider, provideUploadCertInfoCloudStoreProvider);
    this.provideUploadCertInfoRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideUploadCertInfoRepositoryFactory
            .create(builder.repositoryModule, uploadCertInfoRepositoryImpProvider));
    // VerifyImp joins the context, the verify cloud store, both caches and the upload-cert
    // repository. All five providers must already be set.
    this.verifyImpProvider =
        VerifyImp_Factory.create(provideApplicationContextProvider, privideCloudDataStoreProvider,
            provideAppAuthCacheProvider, provideConfigCacheProvider,
            provideUploadCertInfoRepositoryProvider);
    this.provideVerifyRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideVerifyRepositoryFactory
            .create(builder.repositoryModule, verifyImpProvider));
    // v1 disk stores: the cell-group store and, next, the sync-pub-key store each take the auth
    // cache and a DbUtil.
    this.cellGroupDataStoreImpProvider =
        CellGroupDataStoreImp_Factory.create(provideAppAuthCacheProvider, dbUtilProvider);
    this.provideCellGroupDataStoreProvider =
        ScopedProvider.create(StoreModule_ProvideCellGroupDataStoreFactory
            .create(builder.storeModule, cellGroupDataStoreImpProvider));
    this.syncPubKeyDataStoreProvider =
        SyncPubKeyDataStore_Factory.create(provideAppAuthCacheProvider, dbUtilProvider);
    this.provideSyncPubKeyDataStoreProvider =
        ScopedProvider.create(StoreModule_ProvideSyncPubKeyDataStoreFactory
            .create(builder.storeModule, syncPubKeyDataStoreProvider));
    // IWarpKeyCloudStore, the v1 cloud store, uses ApiFactory and the auth cache. The v2
    // IWrapKeyCloudStore is a separate binding wired in initialize1 with both API factories.
    this.warpKeyCloudStoreImpProvider =
        WarpKeyCloudStoreImp_Factory.create(provideAppAuthCacheProvider, apiFactoryProvider);
    this.provideIWarpKeyCloudDataStoreProvider =
        ScopedProvider.create(StoreModule_ProvideIWarpKeyCloudDataStoreFactory
            .create(builder.storeModule, warpKeyCloudStoreImpProvider));
    // Second HTTPS stack. SocHttpsBuilder yields the OkHttpClient and OkClient that
    // SocRestsAdapterBuilder, and therefore SocApiFactory, use.
    this.socHttpsBuilderProvider = SocHttpsBuilder_Factory.create(provideApplicationContextProvider);
    this.provideSocOkHttpsClientProvider =
        ScopedProvider.create(HttpsModule_ProvideSocOkHttpsClientFactory
            .create(builder.httpsModule, socHttpsBuilderProvider));
    this.provideSocOksClientProvider =
        ScopedProvider.create(HttpsModule_ProvideSocOksClientFactory
            .create(builder.httpsModule, provideSocOkHttpsClientProvider));
    // Same shape as RestsAdapterBuilder, with the same converter and error handler, but over the
    // SocOks client.
    this.socRestsAdapterBuilderProvider =
        SocRestsAdapterBuilder_Factory.create(MembersInjectors.noOp(), provideConverterProvider,
            provideErrorHandlerProvider, provideSocOksClientProvider);
    // SocApiFactory mirrors ApiFactory on the second stack. Cloud stores below that take both
    // factories hold one of each.
    this.socApiFactoryProvider =
        SocApiFactory_Factory.create(socRestsAdapterBuilderProvider, provideAppAuthCacheProvider,
            provideConfigCacheProvider);
    // The sync-key cloud store takes ApiFactory, SocApiFactory and the config cache. Its scoped
    // instance is shared by SignatureImp, SyncKeyDataStoreImp, SyncKeyRepositoryImp and
    // syncKeyCloudStore().
    this.syncKeyCloudStoreImpProvider =
        SyncKeyCloudStoreImp_Factory.create(apiFactoryProvider, socApiFactoryProvider,
            provideConfigCacheProvider);
    this.privideSyncKeyCloudStoreProvider =
        ScopedProvider.create(StoreModule_PrivideSyncKeyCloudStoreFactory
            .create(builder.storeModule, syncKeyCloudStoreImpProvider));
    // v1 access-token disk store over DbUtil and the auth cache.
    this.accessTokenDataStoreImpProvider =
        AccessTokenDataStoreImp_Factory.create(dbUtilProvider, provideAppAuthCacheProvider);
    this.privideAccessTokenDataStoreProvider =
        ScopedProvider.create(StoreModule_PrivideAccessTokenDataStoreFactory
            .create(builder.storeModule, accessTokenDataStoreImpProvider));
    // The certificate cloud and disk stores must both be set before CertRepositoryImp, which
    // combines them. The cloud store holds both API factories.
    this.certCloudStoreImpProvider =
        CertCloudStoreImp_Factory.create(apiFactoryProvider, socApiFactoryProvider,
            provideConfigCacheProvider);
    this.privideCertCloudStoreProvider =
        ScopedProvider.create(StoreModule_PrivideCertCloudStoreFactory
            .create(builder.storeModule, certCloudStoreImpProvider));
    this.certDataStoreImpProvider =
        CertDataStoreImp_Factory.create(provideAppAuthCacheProvider, dbUtilProvider);
    this.privideCertDataStoreProvider =
        ScopedProvider.create(StoreModule_PrivideCertDataStoreFactory
            .create(builder.storeModule, certDataStoreImpProvider));
    // CertRepositoryImp's scoped wrapper is later captured by SignatureImp and
    // BackupSdkRepositoryImp.
    this.certRepositoryImpProvider =
        CertRepositoryImp_Factory.create(privideCertCloudStoreProvider, privideCertDataStoreProvider);
    this.provideCertRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideCertRepositoryFactory
            .create(builder.repositoryModule, certRepositoryImpProvider));
    // DataHandle is scoped at its own factory. It must precede DataEncDecImp here and
    // BusinessEncDecImp in initialize1.
    this.dataHandleProvider =
        ScopedProvider.create(DataHandle_Factory.create(provideApplicationContextProvider));
    this.dataEncDecImpProvider =
        DataEncDecImp_Factory.create(provideApplicationContextProvider, dataHandleProvider);
    this.provideDataEncDecRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideDataEncDecRepositoryFactory
            .create(builder.repositoryModule, dataEncDecImpProvider));
    // The KEK enc/dec and KEK backup repositories each need only the context. Both must be
    // assigned before SignatureImp, which captures them.
    this.kEKEncDecImpProvider = KEKEncDecImp_Factory.create(provideApplicationContextProvider);
    this.provideKEKEncDecRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideKEKEncDecRepositoryFactory
            .create(builder.repositoryModule, kEKEncDecImpProvider));
    this.kEKBackupRepsitoryImpProvider =
        KEKBackupRepsitoryImp_Factory.create(provideApplicationContextProvider);
    this.provideKEKBackupRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideKEKBackupRepositoryFactory
            .create(builder.repositoryModule, kEKBackupRepsitoryImpProvider));
    // SignatureImp needs eight providers set above: data enc/dec, certificate repository, sync-key
    // cloud store, KEK enc/dec, KEK backup, v1 sync-pub-key store, auth cache and context. Its
    // factory is kept in a field because initialize1 passes it straight to several
    // implementations.
    this.signatureImpProvider =
        SignatureImp_Factory.create(provideDataEncDecRepositoryProvider,
            provideCertRepositoryProvider, privideSyncKeyCloudStoreProvider,
            provideKEKEncDecRepositoryProvider, provideKEKBackupRepositoryProvider,
            provideSyncPubKeyDataStoreProvider, provideAppAuthCacheProvider,
            provideApplicationContextProvider);
    this.provideSignatureRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideSignatureRepositoryFactory
            .create(builder.repositoryModule, signatureImpProvider));
    // Package-signature verification reuses the scoped pkg-sign store and the verify cloud store.
    this.verifyPkgSignRepositoryImpProvider =
        VerifyPkgSignRepositoryImp_Factory.create(provideApplicationContextProvider,
            prividePkgSignStoreProvider, privideCloudDataStoreProvider);
    this.provideVerifyPkgSignRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideVerifyPkgSignRepositoryFactory
            .create(builder.repositoryModule, verifyPkgSignRepositoryImpProvider));
    // Scoped ITicketStore over the same TicketStoreImp factory that AppAuthCacheImp used.
    // TicketChallengeImp receives this instance and the scoped challenge store, not the ones
    // inside AppAuthCacheImp.
    this.privideTicketStoreProvider =
        ScopedProvider.create(StoreModule_PrivideTicketStoreFactory
            .create(builder.storeModule, ticketStoreImpProvider));
    this.ticketChallengeImpProvider =
        TicketChallengeImp_Factory.create(privideTicketStoreProvider,
            privideChallnegeStoreProvider, provideAppAuthCacheProvider);
    this.provideTicketChallengeRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideTicketChallengeRepositoryFactory
            .create(builder.repositoryModule, ticketChallengeImpProvider));
    // Create-entity cloud store over ApiFactory and the auth cache. CreateEntityRepositoryImp
    // captures its wrapper in initialize1.
    this.createEntityStoreImpProvider =
        CreateEntityStoreImp_Factory.create(apiFactoryProvider, provideAppAuthCacheProvider);
    this.privideCreateEntityStoreProvider =
        ScopedProvider.create(StoreModule_PrivideCreateEntityStoreFactory
            .create(builder.storeModule, createEntityStoreImpProvider));
    // Disk stores for wrap keys, sync keys and KEKs. The sync-key disk store also captures the
    // sync-key cloud store, so that store must be set first.
    this.wrapKeyDataStoreImpProvider =
        WrapKeyDataStoreImp_Factory.create(dbUtilProvider, provideAppAuthCacheProvider);
    this.privideWrapKeyStoreProvider =
        ScopedProvider.create(StoreModule_PrivideWrapKeyStoreFactory
            .create(builder.storeModule, wrapKeyDataStoreImpProvider));
    this.syncKeyDataStoreImpProvider =
        SyncKeyDataStoreImp_Factory.create(provideAppAuthCacheProvider, dbUtilProvider,
            privideSyncKeyCloudStoreProvider);
    this.privideSyncKeyStoreProvider =
        ScopedProvider.create(StoreModule_PrivideSyncKeyStoreFactory
            .create(builder.storeModule, syncKeyDataStoreImpProvider));
    this.getKekDataStoreImpProvider =
        GetKekDataStoreImp_Factory.create(dbUtilProvider, provideAppAuthCacheProvider);
    this.provideGetKekDataStoreProvider =
        ScopedProvider.create(StoreModule_ProvideGetKekDataStoreFactory
            .create(builder.storeModule, getKekDataStoreImpProvider));
    // The KEK cloud store holds both API factories. Together with the KEK disk store above, it
    // completes the inputs initialize1 needs for GetKekRepositoryImp and KekOpenRepositoryImp.
    this.getKekCloudStoreImpProvider =
        GetKekCloudStoreImp_Factory.create(apiFactoryProvider, socApiFactoryProvider);
    this.provideGetKekCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideGetKekCloudStoreFactory
            .create(builder.storeModule, getKekCloudStoreImpProvider));
  }

  /**
   * Wires the second half of the graph from fields initialize has already set. It starts with the
   * KEK, sync-key and wrap-key repositories and the party-group key store, then the
   * implementations layered on them. It continues with entity info, forced device adding, the v2
   * disk stores, cell groups, business enc/dec, backup, restore, cache clearing and the SDK backup
   * and restore chains. The order follows dependencies, e.g. WrapKeyRepositoryImp, then
   * PartyGroupKeyDataStoreImp, then CellGroupImp, then KeyRestoreRepositoryImp.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {
    // GetKekRepositoryImp receives the unscoped signatureImpProvider rather than the scoped
    // signature repository. Every other input was set in initialize.
    this.getKekRepositoryImpProvider =
        GetKekRepositoryImp_Factory.create(provideApplicationContextProvider,
            provideGetKekDataStoreProvider, provideGetKekCloudStoreProvider,
            provideKEKEncDecRepositoryProvider, provideKEKBackupRepositoryProvider,
            provideAppAuthCacheProvider, signatureImpProvider, provideConfigCacheProvider);
    this.provideKekRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideKekRepositoryFactory
            .create(builder.repositoryModule, getKekRepositoryImpProvider));
    // SyncKeyRepositoryImp needs the scoped KEK repository just assigned, together with the scoped
    // signature repository from initialize. The sync-key repository must in turn precede the
    // wrap-key repository.
    this.syncKeyRepositoryImpProvider =
        SyncKeyRepositoryImp_Factory.create(provideDataEncDecRepositoryProvider,
            provideAppAuthCacheProvider, privideSyncKeyStoreProvider,
            privideSyncKeyCloudStoreProvider, provideSignatureRepositoryProvider,
            provideKEKEncDecRepositoryProvider, provideKekRepositoryProvider,
            provideApplicationContextProvider);
    this.provideSyncKeyRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideSyncKeyRepositoryFactory
            .create(builder.repositoryModule, syncKeyRepositoryImpProvider));
    // The v2 wrap-key cloud store takes both API factories and the config cache. It is distinct
    // from the v1 IWarpKeyCloudStore.
    this.wrapKeyCloudStoreImpProvider =
        WrapKeyCloudStoreImp_Factory.create(apiFactoryProvider, socApiFactoryProvider,
            provideConfigCacheProvider);
    this.provideWrapKeyClundStoreProvider =
        ScopedProvider.create(StoreModule_ProvideWrapKeyClundStoreFactory
            .create(builder.storeModule, wrapKeyCloudStoreImpProvider));
    // The schedule-item cloud store uses ApiFactory only. The backup schedule-item cloud store
    // after it uses SocApiFactory and the config cache.
    this.scheduleItemCloudStoreImpProvider = ScheduleItemCloudStoreImp_Factory.create(apiFactoryProvider);
    this.provideScheduleItemCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideScheduleItemCloudStoreFactory
            .create(builder.storeModule, scheduleItemCloudStoreImpProvider));
    this.backupScheduleItemCloudStoreImpProvider =
        BackupScheduleItemCloudStoreImp_Factory.create(socApiFactoryProvider,
            provideConfigCacheProvider);
    this.provideBackupScheduleItemCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideBackupScheduleItemCloudStoreFactory
            .create(builder.storeModule, backupScheduleItemCloudStoreImpProvider));
    // WrapKeyRepositoryImp has twelve inputs, so it comes after the sync-key and KEK repositories
    // and both schedule-item cloud stores. Many later implementations, starting with the
    // party-group key store, capture its scoped wrapper.
    this.wrapKeyRepositoryImpProvider =
        WrapKeyRepositoryImp_Factory.create(provideAppAuthCacheProvider,
            privideWrapKeyStoreProvider, provideWrapKeyClundStoreProvider,
            signatureImpProvider, provideKEKBackupRepositoryProvider,
            provideSyncKeyRepositoryProvider, provideKekRepositoryProvider,
            provideKEKEncDecRepositoryProvider, provideScheduleItemCloudStoreProvider,
            provideBackupScheduleItemCloudStoreProvider, provideConfigCacheProvider,
            provideApplicationContextProvider);
    this.provideWrapKeyRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideWrapKeyRepositoryFactory
            .create(builder.repositoryModule, wrapKeyRepositoryImpProvider));
    // The party-group cloud store must precede the party-group key disk store, which captures it.
    this.partyGroupCloudStoreImpProvider =
        PartyGroupCloudStoreImp_Factory.create(apiFactoryProvider, provideAppAuthCacheProvider);
    this.providePartyGroupCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvidePartyGroupCloudStoreFactory
            .create(builder.storeModule, partyGroupCloudStoreImpProvider));
    // Although it is a disk store, PartyGroupKeyDataStoreImp depends on more than DbUtil. It also
    // takes the sync-key, KEK, KEK enc/dec, KEK backup and wrap-key repositories, the party-group
    // and backup schedule-item cloud stores, the auth cache and the context.
    this.partyGroupKeyDataStoreImpProvider =
        PartyGroupKeyDataStoreImp_Factory.create(provideAppAuthCacheProvider, dbUtilProvider,
            provideSyncKeyRepositoryProvider, provideKekRepositoryProvider,
            provideKEKEncDecRepositoryProvider, provideKEKBackupRepositoryProvider,
            provideWrapKeyRepositoryProvider, providePartyGroupCloudStoreProvider,
            provideBackupScheduleItemCloudStoreProvider, provideApplicationContextProvider);
    this.providePartyGroupKeyDataStoreProvider =
        ScopedProvider.create(StoreModule_ProvidePartyGroupKeyDataStoreFactory
            .create(builder.storeModule, partyGroupKeyDataStoreImpProvider));
    // The create-entity repository uses the v1 cell-group and access-token disk stores.
    // AddDeviceForciblyRepositoryImp and CellGroupImp take the v2 ones.
    this.createEntityRepositoryImpProvider =
        CreateEntityRepositoryImp_Factory.create(privideCreateEntityStoreProvider,
            provideCellGroupDataStoreProvider, privideWrapKeyStoreProvider,
            privideSyncKeyStoreProvider, privideAccessTokenDataStoreProvider,
            provideAppAuthCacheProvider, providePartyGroupKeyDataStoreProvider);
    this.provideCreateEntityRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideCreateEntityRepositoryFactory
            .create(builder.repositoryModule, createEntityRepositoryImpProvider));
    // HandleScheduleItemImp reaches the signature through the scoped repository. It must precede
    // PartyGroupImp, which captures its scoped wrapper.
    this.handleScheduleItemImpProvider =
        HandleScheduleItemImp_Factory.create(provideScheduleItemCloudStoreProvider,
            provideSignatureRepositoryProvider, providePartyGroupKeyDataStoreProvider,
            provideWrapKeyRepositoryProvider);
    this.provideHandleScheduleItemRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideHandleScheduleItemRepositoryFactory
            .create(builder.repositoryModule, handleScheduleItemImpProvider));
    // PartyGroupImp draws on ten providers, including the handle-schedule-item repository just
    // set, and takes the unscoped signatureImpProvider.
    this.partyGroupImpProvider =
        PartyGroupImp_Factory.create(providePartyGroupCloudStoreProvider,
            providePartyGroupKeyDataStoreProvider, signatureImpProvider,
            provideKEKEncDecRepositoryProvider, provideAppAuthCacheProvider,
            provideWrapKeyRepositoryProvider, provideKekRepositoryProvider,
            provideSyncKeyRepositoryProvider, provideHandleScheduleItemRepositoryProvider,
            provideApplicationContextProvider);
    this.providePartyGroupRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvidePartyGroupRepositoryFactory
            .create(builder.repositoryModule, partyGroupImpProvider));
    // Metadata cloud store and repository. MetaDataImp pulls in the sync-key, KEK and signature
    // repositories plus the auth cache.
    this.metaDataCloudStoreImpProvider = MetaDataCloudStoreImp_Factory.create(apiFactoryProvider);
    this.provideMetaDataCloudStroeProvider =
        ScopedProvider.create(StoreModule_ProvideMetaDataCloudStroeFactory
            .create(builder.storeModule, metaDataCloudStoreImpProvider));
    this.metaDataImpProvider =
        MetaDataImp_Factory.create(provideMetaDataCloudStroeProvider,
            provideSyncKeyRepositoryProvider, provideKekRepositoryProvider,
            provideSignatureRepositoryProvider, provideAppAuthCacheProvider);
    this.provideMetaDataRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideMetaDataRepositoryFactory
            .create(builder.repositoryModule, metaDataImpProvider));
    // Entity listing: a cloud store over ApiFactory, and a repository over that store alone.
    this.getEntitiesCloudStoreImpProvider = GetEntitiesCloudStoreImp_Factory.create(apiFactoryProvider);
    this.privideGetEntitiesCloudStoreProvider =
        ScopedProvider.create(StoreModule_PrivideGetEntitiesCloudStoreFactory
            .create(builder.storeModule, getEntitiesCloudStoreImpProvider));
    this.getEntitiesRepositoryImpProvider =
        GetEntitiesRepositoryImp_Factory.create(privideGetEntitiesCloudStoreProvider);
    this.provideGetEntitiesRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideGetEntitiesRepositoryFactory
            .create(builder.repositoryModule, getEntitiesRepositoryImpProvider));
    // Party-group key cloud store, distinct from the party-group cloud store. Here only
    // BusinessEncDecImp and partyGroupKeyCloudStore() use it.
    this.partyGroupKeyCloudImpProvider = PartyGroupKeyCloudImp_Factory.create(apiFactoryProvider);
    this.providePartyGroupKeyCloudImpProvider =
        ScopedProvider.create(StoreModule_ProvidePartyGroupKeyCloudImpFactory
            .create(builder.storeModule, partyGroupKeyCloudImpProvider));
    // The cell-group cloud store must precede both GetEntityInfoRepositoryImp and CellGroupImp,
    // which capture its scoped wrapper.
    this.cellGroupCloudStoreImpProvider =
        CellGroupCloudStoreImp_Factory.create(apiFactoryProvider, provideAppAuthCacheProvider);
    this.provideCellGroupCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideCellGroupCloudStoreFactory
            .create(builder.storeModule, cellGroupCloudStoreImpProvider));
    // The status repository depends only on the context.
    this.getStatusImpProvider = GetStatusImp_Factory.create(provideApplicationContextProvider);
    this.provideGetStatusRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideGetStatusRepositoryFactory
            .create(builder.repositoryModule, getStatusImpProvider));
    this.getEntityInfoCloudStoreImpProvider = GetEntityInfoCloudStoreImp_Factory.create(apiFactoryProvider);
    this.provideEntityInfoClundStoreProvider =
        ScopedProvider.create(StoreModule_ProvideEntityInfoClundStoreFactory
            .create(builder.storeModule, getEntityInfoCloudStoreImpProvider));
    // The entity-info repository combines the entity-info cloud store with the cell-group cloud
    // store.
    this.getEntityInfoRepositoryImpProvider =
        GetEntityInfoRepositoryImp_Factory.create(provideEntityInfoClundStoreProvider,
            provideCellGroupCloudStoreProvider);
    this.provideGetEntityInfoRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideGetEntityInfoRepositoryFactory
            .create(builder.repositoryModule, getEntityInfoRepositoryImpProvider));
    // Forced device adding: first the cloud store, then the v2 access-token and cell-group disk
    // stores, all of which AddDeviceForciblyRepositoryImp captures.
    this.addDeviceForciblyClundStoreImpProvider =
        AddDeviceForciblyClundStoreImp_Factory.create(apiFactoryProvider);
    this.provideAddDeviceForcilyClundStoreProvider =
        ScopedProvider.create(StoreModule_ProvideAddDeviceForcilyClundStoreFactory
            .create(builder.storeModule, addDeviceForciblyClundStoreImpProvider));
    // Fully qualified because the v1 AccessTokenDataStoreImp is imported; this is the v2 disk
    // class with the same simple name.
    this.accessTokenDataStoreImpProvider1 =
        com.ralvalor.scservie_data.repository.v2.datasource.disk.AccessTokenDataStoreImp_Factory
            .create(dbUtilProvider, provideAppAuthCacheProvider);
    this.provideAccessTokenDataStore_v2Provider =
        ScopedProvider.create(StoreModule_ProvideAccessTokenDataStore_v2Factory
            .create(builder.storeModule, accessTokenDataStoreImpProvider1));
    // v2 CellGroupDataStoreImp, also fully qualified to avoid the imported v1 class. Its scoped
    // wrapper serves AddDeviceForciblyRepositoryImp, CellGroupImp and CellGroupDataStore_v2().
    this.cellGroupDataStoreImpProvider1 =
        com.ralvalor.scservie_data.repository.v2.datasource.disk.CellGroupDataStoreImp_Factory
            .create(provideAppAuthCacheProvider, dbUtilProvider);
    this.provideCellGroupDataStore_v2Provider =
        ScopedProvider.create(StoreModule_ProvideCellGroupDataStore_v2Factory
            .create(builder.storeModule, cellGroupDataStoreImpProvider1));
    this.addDeviceForciblyRepositoryImpProvider =
        AddDeviceForciblyRepositoryImp_Factory.create(provideAddDeviceForcilyClundStoreProvider,
            providePartyGroupKeyDataStoreProvider, provideAppAuthCacheProvider,
            provideAccessTokenDataStore_v2Provider, provideCellGroupDataStore_v2Provider,
            privideWrapKeyStoreProvider, privideSyncKeyStoreProvider);
    this.provideAddDeviceForcilyRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideAddDeviceForcilyRepositoryFactory
            .create(builder.repositoryModule, addDeviceForciblyRepositoryImpProvider));
    // v2 SyncPubKeyDataStore. Only CellGroupImp and the v2 accessor take its scoped wrapper.
    this.syncPubKeyDataStoreProvider1 =
        com.ralvalor.scservie_data.repository.v2.datasource.disk.SyncPubKeyDataStore_Factory
            .create(provideAppAuthCacheProvider, dbUtilProvider);
    this.provideSyncPubKeyDataStore_v2Provider =
        ScopedProvider.create(StoreModule_ProvideSyncPubKeyDataStore_v2Factory
            .create(builder.storeModule, syncPubKeyDataStoreProvider1));
    // CellGroupImp has twelve inputs, mixing the v2 disk stores with the wrap-key, KEK and
    // sync-key repositories. It must precede KeyRestoreRepositoryImp, which captures the scoped
    // cell-group repository.
    this.cellGroupImpProvider =
        CellGroupImp_Factory.create(provideCellGroupCloudStoreProvider, signatureImpProvider,
            privideSyncKeyStoreProvider, provideAppAuthCacheProvider,
            privideWrapKeyStoreProvider, provideCellGroupDataStore_v2Provider,
            provideSyncPubKeyDataStore_v2Provider, provideAccessTokenDataStore_v2Provider,
            providePartyGroupKeyDataStoreProvider, provideWrapKeyRepositoryProvider,
            provideKekRepositoryProvider, provideSyncKeyRepositoryProvider);
    this.provideCellGroupRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideCellGroupRepositoryFactory
            .create(builder.repositoryModule, cellGroupImpProvider));
    // BusinessEncDecImp shares the scoped DataHandle with DataEncDecImp and takes eleven providers
    // in all. It therefore sits after the party-group key stores and the wrap-key, KEK and
    // sync-key repositories.
    this.businessEncDecImpProvider = BusinessEncDecImp_Factory
        .create(dataHandleProvider, providePartyGroupKeyDataStoreProvider,
            providePartyGroupKeyCloudImpProvider, privideWrapKeyStoreProvider,
            provideSignatureRepositoryProvider, provideSyncKeyRepositoryProvider,
            provideWrapKeyRepositoryProvider, provideKEKEncDecRepositoryProvider,
            provideKekRepositoryProvider, provideAppAuthCacheProvider,
            provideApplicationContextProvider);
    this.provideBusinessEncDecRepsitoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideBusinessEncDecRepsitoryFactory
            .create(builder.repositoryModule, businessEncDecImpProvider));
    // The backup cloud store uses SocApiFactory and the config cache. BackupRepsitoryImp pairs it
    // with the scoped signature repository.
    this.backupCloudStoreImpProvider =
        BackupCloudStoreImp_Factory.create(socApiFactoryProvider, provideConfigCacheProvider);
    this.provideBackupCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideBackupCloudStoreFactory
            .create(builder.storeModule, backupCloudStoreImpProvider));
    this.backupRepsitoryImpProvider =
        BackupRepsitoryImp_Factory.create(provideBackupCloudStoreProvider,
            provideSignatureRepositoryProvider);
    this.provideBackupRepsitoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideBackupRepsitoryFactory
            .create(builder.repositoryModule, backupRepsitoryImpProvider));
    // The app-id-for-backup repository needs only the config cache.
    this.getAppIdForBackupRepsitoryImpProvider =
        GetAppIdForBackupRepsitoryImp_Factory.create(provideConfigCacheProvider);
    this.provideGetAppIdForBackupRepsitoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideGetAppIdForBackupRepsitoryFactory
            .create(builder.repositoryModule, getAppIdForBackupRepsitoryImpProvider));
    // Restore chain: the restore-key cloud store over SocApiFactory and the restore-record disk
    // store over DbUtil must both be ready for KeyRestoreRepositoryImp.
    this.restoreKeyCloudStoreImplProvider =
        RestoreKeyCloudStoreImpl_Factory.create(socApiFactoryProvider, provideConfigCacheProvider);
    this.provideRestoreKeyCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideRestoreKeyCloudStoreFactory
            .create(builder.storeModule, restoreKeyCloudStoreImplProvider));
    this.restoreRecordStoreImpProvider = RestoreRecordStoreImp_Factory.create(dbUtilProvider);
    this.provideRestoreRecordStoreProvider =
        ScopedProvider.create(StoreModule_ProvideRestoreRecordStoreFactory
            .create(builder.storeModule, restoreRecordStoreImpProvider));
    // Must come after the cell-group wrapper, because it captures the cell-group, sync-key,
    // wrap-key, KEK and KEK backup repositories. It also takes the unscoped signatureImpProvider.
    this.keyRestoreRepositoryImpProvider =
        KeyRestoreRepositoryImp_Factory.create(provideRestoreKeyCloudStoreProvider,
            signatureImpProvider, provideConfigCacheProvider, provideAppAuthCacheProvider,
            provideRestoreRecordStoreProvider, provideKekRepositoryProvider,
            provideCellGroupRepositoryProvider, provideSyncKeyRepositoryProvider,
            provideWrapKeyRepositoryProvider, provideKEKBackupRepositoryProvider,
            provideApplicationContextProvider);
    this.provideKeyRestoreRepsitoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideKeyRestoreRepsitoryFactory
            .create(builder.repositoryModule, keyRestoreRepositoryImpProvider));
    // The backup schedule-item handler takes the ApiFactory-based schedule-item cloud store, the
    // signature repository, the party-group key store, the wrap-key repository and the context.
    this.handleBackupScheduleItemImpProvider =
        HandleBackupScheduleItemImp_Factory.create(provideScheduleItemCloudStoreProvider,
            provideSignatureRepositoryProvider, providePartyGroupKeyDataStoreProvider,
            provideWrapKeyRepositoryProvider, provideApplicationContextProvider);
    this.provideHandleBackupScheduleItemRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideHandleBackupScheduleItemRepositoryFactory
            .create(builder.repositoryModule, handleBackupScheduleItemImpProvider));
    // Cache clearing touches the auth cache, the wrap-key and KEK disk stores, the party-group key
    // store and the wrap-key repository, so all five must already be assigned.
    this.clearCacheDataImpProvider =
        ClearCacheDataImp_Factory.create(provideAppAuthCacheProvider, privideWrapKeyStoreProvider,
            provideGetKekDataStoreProvider, providePartyGroupKeyDataStoreProvider,
            provideWrapKeyRepositoryProvider);
    this.provideClearCacheDataRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideClearCacheDataRepositoryFactory
            .create(builder.repositoryModule, clearCacheDataImpProvider));
    // KekOpenRepositoryImp captures the same scoped KEK disk and cloud store providers as
    // GetKekRepositoryImp, so both work on the same store instances. It takes the unscoped
    // signatureImpProvider.
    this.kekOpenRepositoryImpProvider =
        KekOpenRepositoryImp_Factory.create(provideGetKekDataStoreProvider,
            provideGetKekCloudStoreProvider, provideKEKEncDecRepositoryProvider,
            provideKEKBackupRepositoryProvider, provideAppAuthCacheProvider, signatureImpProvider,
            provideApplicationContextProvider);
    this.provideKekOpenRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideKekOpenRepositoryFactory
            .create(builder.repositoryModule, kekOpenRepositoryImpProvider));
    // The private-area restore-result upload and, further on, the private-area info report each
    // pair a SocApiFactory cloud store with a repository that adds the context.
    this.uploadPrivateAreaRestoreResultCloudStoreImpProvider =
        UploadPrivateAreaRestoreResultCloudStoreImp_Factory.create(socApiFactoryProvider);
    this.provideUploadPrivateAreaRestoreResultCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideUploadPrivateAreaRestoreResultCloudStoreFactory
            .create(builder.storeModule, uploadPrivateAreaRestoreResultCloudStoreImpProvider));
    this.uploadPrivateAreaRestoreResultRepositoryImpProvider =
        UploadPrivateAreaRestoreResultRepositoryImp_Factory.create(provideApplicationContextProvider,
            provideUploadPrivateAreaRestoreResultCloudStoreProvider);
    this.provideUploadPrivateAreaRestoreResultRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideUploadPrivateAreaRestoreResultRepositoryFactory
            .create(builder.repositoryModule, uploadPrivateAreaRestoreResultRepositoryImpProvider));
    this.reportPrivateAreaInfoCloudStoreImplProvider =
        ReportPrivateAreaInfoCloudStoreImpl_Factory.create(socApiFactoryProvider);
    this.provideReportPrivateAreaInfoCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideReportPrivateAreaInfoCloudStoreFactory
            .create(builder.storeModule, reportPrivateAreaInfoCloudStoreImplProvider));
    this.reportPrivateAreaInfoRepositoryImplProvider =
        ReportPrivateAreaInfoRepositoryImpl_Factory.create(provideReportPrivateAreaInfoCloudStoreProvider,
            provideApplicationContextProvider);
    this.provideReportPrivateAreaInfoRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideReportPrivateAreaInfoRepositoryFactory
            .create(builder.repositoryModule, reportPrivateAreaInfoRepositoryImplProvider));
    // The SDK backup cloud store uses ApiFactory, unlike the SocApiFactory-based backup cloud
    // store above. Its repository adds the auth cache, the data and KEK enc/dec repositories, the
    // certificate repository and the signature repository.
    this.backupSdkCloudStoreImpProvider =
        BackupSdkCloudStoreImp_Factory.create(apiFactoryProvider, provideConfigCacheProvider);
    this.provideBackupSdkCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideBackupSdkCloudStoreFactory
            .create(builder.storeModule, backupSdkCloudStoreImpProvider));
    this.backupSdkRepositoryImpProvider =
        BackupSdkRepositoryImp_Factory.create(provideBackupSdkCloudStoreProvider,
            provideAppAuthCacheProvider, provideDataEncDecRepositoryProvider,
            provideKEKEncDecRepositoryProvider, provideCertRepositoryProvider,
            provideSignatureRepositoryProvider);
    this.provideBackupSdkRepositoryProvider =
        ScopedProvider.create(RepositoryModule_ProvideBackupSdkRepositoryFactory
            .create(builder.repositoryModule, backupSdkRepositoryImpProvider));
    // SDK restore chain: a cloud store over SocApiFactory and the config cache, then a repository
    // that adds the unscoped signatureImpProvider and both caches.
    this.restoreKeySdkCloudStoreImplProvider =
        RestoreKeySdkCloudStoreImpl_Factory.create(socApiFactoryProvider, provideConfigCacheProvider);
    this.provideRestoreKeySdkCloudStoreProvider =
        ScopedProvider.create(StoreModule_ProvideRestoreKeySdkCloudStoreFactory
            .create(builder.storeModule, restoreKeySdkCloudStoreImplProvider));
    this.restoreKeySdkRepositoryImpProvider =
        RestoreKeySdkRepositoryImp_Factory.create(provideRestoreKeySdkCloudStoreProvider,
            signatureImpProvider, provideAppAuthCacheProvider, provideConfigCacheProvider);
    this.provideRestoreKeySdkRepositoryImpProvider =
        ScopedProvider.create(RepositoryModule_ProvideRestoreKeySdkRepositoryImpFactory
            .create(builder.repositoryModule, restoreKeySdkRepositoryImpProvider));
  }

  /**
   * Satisfies the interface's inject method with a no-op members injector, so calling it leaves
   * the Application's fields unchanged. Objects are obtained through the accessors below.
   */
  @Override
  public void inject(Application application) {
    MembersInjectors.<Application>noOp().injectMembers(application);
  }

  /**
   * Returns the context from ApplicationModule. It is built on the first call to any accessor that
   * needs it and reused afterwards.
   */
  @Override
  public Context context() {
    return provideApplicationContextProvider.get();
  }

  /**
   * This accessor and the ones below follow one pattern: get() on a scoped provider. The first
   * call builds the object and any dependencies not yet built, and later calls return that same
   * instance, which is also the instance other bindings here captured.
   */
  @Override
  public IConfigCache configCache() {
    return provideConfigCacheProvider.get();
  }

  /**
   * The auth cache returned here is the same object nearly every store and repository in this
   * component received.
   */
  @Override
  public IAppAuthCache appAuthCache() {
    return provideAppAuthCacheProvider.get();
  }

  @Override
  public IPkgSignStore pkgSignStore() {
    return prividePkgSignStoreProvider.get();
  }

  /**
   * The same instance TicketChallengeImp holds. AppAuthCacheImp keeps a different
   * ChallengeStoreImp.
   */
  @Override
  public IChallengeStore challengeStore() {
    return privideChallnegeStoreProvider.get();
  }

  /**
   * Built on first call from EventModule alone; it pulls in no other binding.
   */
  @Override
  public BusProvider busProvider() {
    return providerEventBusProvider.get();
  }

  /**
   * ThreadExecutorImp-backed executor.
   */
  @Override
  public IThreadExecutor threadExecutor() {
    return provideThreadExecutorProvider.get();
  }

  /**
   * HandleToDoThreadExecutorImp-backed executor. It has the same IThreadExecutor type as
   * threadExecutor() but is a different instance.
   */
  @Override
  public IThreadExecutor threadExecutor1() {
    return provideHandleToDoThreadExecutorProvider.get();
  }

  /**
   * SocThreadExecutorImp-backed executor.
   */
  @Override
  public IThreadExecutor threadExecutor2() {
    return provideSocThreadExecutorProvider.get();
  }

  /**
   * Returns the UIThreadImp-backed post-execution thread.
   */
  @Override
  public IPostExecutionThread postExecutionThread() {
    return providePostExecutionThreadProvider.get();
  }

  /**
   * Plain HttpModule client, independent of the two HTTPS stacks.
   */
  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  /**
   * Wraps the client okHttpClient() returns, so both calls refer to the same underlying
   * OkHttpClient.
   */
  @Override
  public OkClient okClient() {
    return provideOkClientProvider.get();
  }

  /**
   * HTTPS client behind the OkClient that ApiFactory's adapter builder uses.
   */
  @Override
  public OkHttpClient okHttpsClient() {
    return provideOkHttpsClientProvider.get();
  }

  /**
   * The same OkClient RestsAdapterBuilder received.
   */
  @Override
  public OkClient oksClient() {
    return provideOksClientProvider.get();
  }

  /**
   * Built from JsonConverterImp with no other dependencies.
   */
  @Override
  public IJsonConverterRepsitory jsonConverterRepsitory() {
    return provideJsonConverterRepositoryProvider.get();
  }

  /**
   * Backed by ActivateSafeKeyImp, which needs only the context.
   */
  @Override
  public IActivateSafeKey activiateRepsitory() {
    return provideActivateSafeKeyRepositoryProvider.get();
  }

  /**
   * Backed by SafeCardImp over the shared auth cache.
   */
  @Override
  public ISafeCardRepository safeCardRepsitory() {
    return provideSafeCardRepositoryProvider.get();
  }

  /**
   * The first call builds VerifyImp together with the upload-cert repository and its cloud store,
   * ApiFactory and the HTTPS stack.
   */
  @Override
  public IVerifyRepository verifyRepository() {
    return provideVerifyRepositoryProvider.get();
  }

  /**
   * Shared with VerifyImp and VerifyPkgSignRepositoryImp.
   */
  @Override
  public ICloudVerifyStore cloudVerifyStore() {
    return privideCloudDataStoreProvider.get();
  }

  /**
   * v1 cell-group disk store. CellGroupDataStore_v2() returns a different object of a different
   * type.
   */
  @Override
  public ICellGroupDataStore cellGroupDataStore() {
    return provideCellGroupDataStoreProvider.get();
  }

  @Override
  public ISyncPubKeyDataStore syncPubKeyDataStore() {
    return provideSyncPubKeyDataStoreProvider.get();
  }

  /**
   * v1 IWarpKeyCloudStore, separate from the v2 IWrapKeyCloudStore returned by
   * wrapKeyClundStore().
   */
  @Override
  public IWarpKeyCloudStore warpKeyCloudDataStore() {
    return provideIWarpKeyCloudDataStoreProvider.get();
  }

  /**
   * Shared with SignatureImp, SyncKeyDataStoreImp and SyncKeyRepositoryImp.
   */
  @Override
  public ISyncKeyCloudStore syncKeyCloudStore() {
    return privideSyncKeyCloudStoreProvider.get();
  }

  /**
   * v1 access-token store. AccessTokenDataStore_v2() returns the v2 store.
   */
  @Override
  public IAccessTokenDataStore accessTokenDataStore() {
    return privideAccessTokenDataStoreProvider.get();
  }

  /**
   * Combines the scoped certificate cloud and disk stores returned by the next two accessors.
   */
  @Override
  public ICertRepository certRepository() {
    return provideCertRepositoryProvider.get();
  }

  @Override
  public ICertCloudStore certCloudStore() {
    return privideCertCloudStoreProvider.get();
  }

  @Override
  public ICertDataStore certDataStore() {
    return privideCertDataStoreProvider.get();
  }

  /**
   * The scoped SignatureImp seen by SyncKeyRepositoryImp, HandleScheduleItemImp, MetaDataImp,
   * BusinessEncDecImp and the backup repositories. Implementations given signatureImpProvider hold
   * other instances.
   */
  @Override
  public ISignatureRepository signatureRepository() {
    return provideSignatureRepositoryProvider.get();
  }

  /**
   * Built over the scoped pkg-sign store and verify cloud store, so it shares them with
   * pkgSignStore() and cloudVerifyStore().
   */
  @Override
  public IVerifyPkgSignRepository verifyPkgSignRepository() {
    return provideVerifyPkgSignRepositoryProvider.get();
  }

  /**
   * Uses the scoped ticket and challenge stores, the same objects the ticket and challenge
   * accessors return.
   */
  @Override
  public ITicketChallengeRepository ticketChallengeRepository() {
    return provideTicketChallengeRepositoryProvider.get();
  }

  /**
   * The first call also builds the party-group key store and, through it, the wrap-key, sync-key
   * and KEK repositories.
   */
  @Override
  public ICreateEntityRepsitory createEntityRepsitory() {
    return provideCreateEntityRepositoryProvider.get();
  }

  /**
   * Holds the scoped KEK repository, which getKekRepository() also returns.
   */
  @Override
  public ISyncKeyRepository syncKeyRepository() {
    return provideSyncKeyRepositoryProvider.get();
  }

  /**
   * The first call may build a long chain: the wrap-key, sync-key and KEK repositories,
   * SignatureImp, stores over DbUtil, and both API factories with their HTTPS clients.
   */
  @Override
  public IWrapKeyRepository wrapKeyRepository() {
    return provideWrapKeyRepositoryProvider.get();
  }

  /**
   * Needs only the context. It is shared with SignatureImp and the many repositories that take KEK
   * enc/dec.
   */
  @Override
  public IKEKEncDecRepository kEKEncDecRepository() {
    return provideKEKEncDecRepositoryProvider.get();
  }

  /**
   * Resolving this builds PartyGroupImp, including the handle-schedule-item repository it
   * captures.
   */
  @Override
  public IPartyGroupRepository partyGroupRepository() {
    return providePartyGroupRepositoryProvider.get();
  }

  /**
   * Backed by MetaDataImp over the metadata cloud store and the shared key repositories.
   */
  @Override
  public IMetaDataRepository metaDataRepository() {
    return provideMetaDataRepositoryProvider.get();
  }

  /**
   * The same instance PartyGroupImp captured.
   */
  @Override
  public IHandleScheduleItemRepository handleScheduleItemRepository() {
    return provideHandleScheduleItemRepositoryProvider.get();
  }

  /**
   * Sync-key disk store. It holds the scoped sync-key cloud store.
   */
  @Override
  public ISyncKeyDataStore syncKeyDataStore() {
    return privideSyncKeyStoreProvider.get();
  }

  /**
   * Shared by the create-entity, wrap-key, add-device, cell-group, business enc/dec and
   * cache-clearing implementations.
   */
  @Override
  public IWrapKeyDataStore wrapKeyDataStore() {
    return privideWrapKeyStoreProvider.get();
  }

  /**
   * Backed by GetEntitiesRepositoryImp over the cloud store the next accessor returns.
   */
  @Override
  public IGetEntitiesRepository getEntitiesRepository() {
    return provideGetEntitiesRepositoryProvider.get();
  }

  @Override
  public IGetEntitiesCloudStore getEntitiesCloudStore() {
    return privideGetEntitiesCloudStoreProvider.get();
  }

  @Override
  public ICreateEntityStore createEntityStore() {
    return privideCreateEntityStoreProvider.get();
  }

  /**
   * Building this store requires the whole key-repository chain, because its factory captures the
   * sync-key, KEK and wrap-key repositories.
   */
  @Override
  public IPartyGroupKeyDataStore partyGroupKeyDataStore() {
    return providePartyGroupKeyDataStoreProvider.get();
  }

  /**
   * Party-group key cloud store, shared with BusinessEncDecImp.
   */
  @Override
  public IPartyGroupKeyCloudStore partyGroupKeyCloudStore() {
    return providePartyGroupKeyCloudImpProvider.get();
  }

  @Override
  public IPartyGroupCloudStore partyGroupCloudStore() {
    return providePartyGroupCloudStoreProvider.get();
  }

  @Override
  public ICellGroupCloudStore cellGroupCloudStore() {
    return provideCellGroupCloudStoreProvider.get();
  }

  @Override
  public IMetaDataCloudStroe metaDataCloudStroe() {
    return provideMetaDataCloudStroeProvider.get();
  }

  /**
   * The capitalised name is declared by the interface. It returns the ApiFactory-based
   * schedule-item cloud store.
   */
  @Override
  public IScheduleItemCloudStore ScheduleItemCloudStore() {
    return provideScheduleItemCloudStoreProvider.get();
  }

  @Override
  public IGetStatusRepsitory getStatusRepsitory() {
    return provideGetStatusRepositoryProvider.get();
  }

  /**
   * The scoped GetKekRepositoryImp wrapper. SyncKeyRepositoryImp and the other key repositories
   * captured this same one.
   */
  @Override
  public IGetKekRepository getKekRepository() {
    return provideKekRepositoryProvider.get();
  }

  /**
   * KEK disk store shared with GetKekRepositoryImp, KekOpenRepositoryImp and ClearCacheDataImp.
   */
  @Override
  public IGetKekDataStore getKekDataStore() {
    return provideGetKekDataStoreProvider.get();
  }

  @Override
  public IGetKekCloudStore getKekCloudStore() {
    return provideGetKekCloudStoreProvider.get();
  }

  /**
   * v2 wrap-key cloud store, holding both API factories.
   */
  @Override
  public IWrapKeyCloudStore wrapKeyClundStore() {
    return provideWrapKeyClundStoreProvider.get();
  }

  /**
   * Combines the entity-info and cell-group cloud stores.
   */
  @Override
  public IEntityInfoRepository getEntityInfoRepository() {
    return provideGetEntityInfoRepositoryProvider.get();
  }

  /**
   * Uses the v2 access-token and cell-group disk stores plus the party-group key, wrap-key and
   * sync-key stores.
   */
  @Override
  public IAddDeviceForciblyRepository addDeviceForciblyRepository() {
    return provideAddDeviceForcilyRepositoryProvider.get();
  }

  @Override
  public IGetEntityInfoCloudStore getEntityInfoClundStore() {
    return provideEntityInfoClundStoreProvider.get();
  }

  @Override
  public IAddDeviceForciblyClundStore addDeviceForciblyClundStore() {
    return provideAddDeviceForcilyClundStoreProvider.get();
  }

  /**
   * Building the cell-group repository also builds the party-group key store and the wrap-key
   * repository if no earlier accessor did.
   */
  @Override
  public ICellGroupRepository cellGroupRepostity() {
    return provideCellGroupRepositoryProvider.get();
  }

  /**
   * Shares its DataHandle with the business enc/dec repository.
   */
  @Override
  public IDataEncDecRepository dataEncDecRepository() {
    return provideDataEncDecRepositoryProvider.get();
  }

  /**
   * Holds the same DataHandle as dataEncDecRepository()'s implementation.
   */
  @Override
  public IBusinessEncDecRepsitory businessEncDecRepsitory() {
    return provideBusinessEncDecRepsitoryProvider.get();
  }

  /**
   * The v2 disk interfaces are fully qualified in this and the next two accessors because their v1
   * namesakes are imported.
   */
  @Override
  public com.ralvalor.scservie_data.repository.v2.datasource.disk.ICellGroupDataStore CellGroupDataStore_v2() {
    return provideCellGroupDataStore_v2Provider.get();
  }

  @Override
  public com.ralvalor.scservie_data.repository.v2.datasource.disk.IAccessTokenDataStore AccessTokenDataStore_v2() {
    return provideAccessTokenDataStore_v2Provider.get();
  }

  @Override
  public com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncPubKeyDataStore SyncPubKeyDataStore_v2() {
    return provideSyncPubKeyDataStore_v2Provider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  /**
   * FastJsonConverter-based converter shared with both adapter builders.
   */
  @Override
  public Converter converter() {
    return provideConverterProvider.get();
  }

  /**
   * ErrorHandler shared with both adapter builders. It holds the scoped Gson.
   */
  @Override
  public ErrorHandler errorHandler() {
    return provideErrorHandlerProvider.get();
  }

  /**
   * Backed by the SocApiFactory backup cloud store and the scoped signature repository.
   */
  @Override
  public IBackupRepsitory backupRepsitory() {
    return provideBackupRepsitoryProvider.get();
  }

  /**
   * Backed by an implementation that reads only the config cache.
   */
  @Override
  public IGetAppIdForBackupRepsitory getAppIdForBackupRepsitory() {
    return provideGetAppIdForBackupRepsitoryProvider.get();
  }

  /**
   * Resolving the key-restore repository pulls in the cell-group, sync-key, wrap-key and KEK
   * repositories and the restore-record disk store.
   */
  @Override
  public IKeyRestoreRepsitory keyRestoreRepitory() {
    return provideKeyRestoreRepsitoryProvider.get();
  }

  /**
   * Resolving this builds HandleBackupScheduleItemImp over the ApiFactory schedule-item store and
   * the party-group key store.
   */
  @Override
  public IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository() {
    return provideHandleBackupScheduleItemRepositoryProvider.get();
  }

  /**
   * Needs only the context. It is shared with SignatureImp and the KEK and wrap-key repositories.
   */
  @Override
  public IKEKBackupRepository kEKBackupRepository() {
    return provideKEKBackupRepositoryProvider.get();
  }

  /**
   * The first call may build the wrap-key repository and the party-group key store if they do not
   * exist yet.
   */
  @Override
  public IClearCacheDataRepository clearCacheDataRepository() {
    return provideClearCacheDataRepositoryProvider.get();
  }

  /**
   * The same instance VerifyImp captured.
   */
  @Override
  public IUploadCertInfoRepository uploadCertInfoRepository() {
    return provideUploadCertInfoRepositoryProvider.get();
  }

  @Override
  public IUploadCertInfoCloudStore uploadCertInfoCloudStore() {
    return provideUploadCertInfoCloudStoreProvider.get();
  }

  /**
   * Shares the KEK disk and cloud stores with getKekRepository().
   */
  @Override
  public IKekOpenRepository kekOpenRepository() {
    return provideKekOpenRepositoryProvider.get();
  }

  /**
   * Backed by the SocApiFactory restore-result cloud store and the context.
   */
  @Override
  public IUploadPrivateAreaRestoreResultRepository uploadPrivateAreaRestoreResultRepository() {
    return provideUploadPrivateAreaRestoreResultRepositoryProvider.get();
  }

  /**
   * Backed by the SocApiFactory private-area info cloud store and the context.
   */
  @Override
  public IReportPrivateAreaInfoRepository reportPrivateAreaInfoRepository() {
    return provideReportPrivateAreaInfoRepositoryProvider.get();
  }

  /**
   * Backed by the ApiFactory SDK backup cloud store and the shared enc/dec, certificate and
   * signature repositories.
   */
  @Override
  public IBackupSdkRepository backupSdkRepository() {
    return provideBackupSdkRepositoryProvider.get();
  }

  /**
   * provideRestoreKeySdkRepositoryImpProvider is the scoped interface wrapper despite its name;
   * the raw factory is restoreKeySdkRepositoryImpProvider.
   */
  @Override
  public IRestoreKeySdkRepository restoreKeySdkRepository() {
    return provideRestoreKeySdkRepositoryImpProvider.get();
  }

  /**
   * Collects the ten modules the factories capture. build() is the only way to obtain the
   * component, and each call creates a new component with its own ScopedProvider caches.
   */
  public static final class Builder {
    /**
     * Required: no default is supplied for it, so build() fails unless it was set.
     */
    private ApplicationModule applicationModule;

    /**
     * This and the remaining module fields are optional; build() fills any that are still null
     * with a newly constructed module.
     */
    private AssistModule assistModule;

    private CacheModule cacheModule;

    private EventModule eventModule;

    private ExecutorModule executorModule;

    private HttpModule httpModule;

    private HttpsModule httpsModule;

    private RepositoryModule repositoryModule;

    private StoreModule storeModule;

    private UtilModule utilModule;

    /**
     * Private, so a Builder is obtained only through DaggerIApplicationComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks the one required module, then writes a default into each optional module field still
     * unset. Only then does it construct the component, so the factories never capture a null
     * module. Defaults are stored back in the Builder, so a second build() reuses the same module
     * objects, while each resulting component keeps its own scoped instances.
     */
    public IApplicationComponent build() {
      // Example: builder().build() throws IllegalStateException here, while
      // builder().applicationModule(m).build() succeeds with every other module defaulted.
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (assistModule == null) {
        this.assistModule = new AssistModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (eventModule == null) {
        this.eventModule = new EventModule();
      }
      if (executorModule == null) {
        this.executorModule = new ExecutorModule();
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      if (httpsModule == null) {
        this.httpsModule = new HttpsModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      // The constructor runs initialize and initialize1 against this Builder's module fields.
      return new DaggerIApplicationComponent(this);
    }

    /**
     * Rejects null with a NullPointerException naming the module and returns this for chaining. A
     * later call replaces an earlier one.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }

    /**
     * Optional setters follow the same null rule. Passing an instance replaces the default that
     * build() would otherwise create with new.
     */
    public Builder assistModule(AssistModule assistModule) {
      if (assistModule == null) {
        throw new NullPointerException("assistModule");
      }
      this.assistModule = assistModule;
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      if (cacheModule == null) {
        throw new NullPointerException("cacheModule");
      }
      this.cacheModule = cacheModule;
      return this;
    }

    public Builder storeModule(StoreModule storeModule) {
      if (storeModule == null) {
        throw new NullPointerException("storeModule");
      }
      this.storeModule = storeModule;
      return this;
    }

    public Builder eventModule(EventModule eventModule) {
      if (eventModule == null) {
        throw new NullPointerException("eventModule");
      }
      this.eventModule = eventModule;
      return this;
    }

    public Builder executorModule(ExecutorModule executorModule) {
      if (executorModule == null) {
        throw new NullPointerException("executorModule");
      }
      this.executorModule = executorModule;
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }

    public Builder httpsModule(HttpsModule httpsModule) {
      if (httpsModule == null) {
        throw new NullPointerException("httpsModule");
      }
      this.httpsModule = httpsModule;
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      if (repositoryModule == null) {
        throw new NullPointerException("repositoryModule");
      }
      this.repositoryModule = repositoryModule;
      return this;
    }

    public Builder utilModule(UtilModule utilModule) {
      if (utilModule == null) {
        throw new NullPointerException("utilModule");
      }
      this.utilModule = utilModule;
      return this;
    }
  }
}
