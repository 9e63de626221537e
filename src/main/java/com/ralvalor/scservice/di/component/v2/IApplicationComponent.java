/*
 * Declares the v2 application-wide Dagger graph, combining shared modules with v2 variants of
 * AssistModule, RepositoryModule and StoreModule. It exposes HTTP clients, Retrofit hooks,
 * executors and caches together with repositories, cloud stores and disk stores for signing,
 * verification, entities, schedule items, key wrapping, backup and restore. Several interfaces
 * exist in both v1 and v2 packages under one simple name, so those methods use fully qualified
 * types and distinct method names to keep both bindings. Only what is listed here reaches
 * IUseCaseComponent, which both depends on and extends this interface.
 */
package com.ralvalor.scservice.di.component.v2;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.CacheModule;
import com.ralvalor.scservice.di.module.EventModule;
import com.ralvalor.scservice.di.module.ExecutorModule;
import com.ralvalor.scservice.di.module.HttpModule;
import com.ralvalor.scservice.di.module.HttpsModule;
import com.ralvalor.scservice.di.module.UtilModule;
import com.ralvalor.scservice.di.module.v2.AssistModule;
import com.ralvalor.scservice.di.module.v2.RepositoryModule;
import com.ralvalor.scservice.di.module.v2.StoreModule;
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
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.di.annotation.ConnSecurity;
import com.ralvalor.scservie_data.di.annotation.Scoped;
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

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

/**
 * Singleton-scoped like the v1 graph, so a component depending on it cannot also be Singleton;
 * IUseCaseComponent uses PerActivity.
 */
@Singleton
@Component(
        modules = {
                ApplicationModule.class,
                AssistModule.class,
                CacheModule.class,
                StoreModule.class,
                EventModule.class,
                ExecutorModule.class,
                HttpModule.class,
                HttpsModule.class,
                RepositoryModule.class,
                UtilModule.class}
)

public interface IApplicationComponent {
    // Members injection keyed on the Application type: only Inject members declared on Application
    // itself are filled, not those of a subclass passed in.
    void inject(Application application);

    Gson gson();
    // ConnSecurity qualifiers pick the http or https variant; each OkHttpClient and OkClient needs
    // both qualified bindings among the listed modules.
    @ConnSecurity("http")
    OkHttpClient okHttpClient();
    @ConnSecurity("https")
    OkHttpClient okHttpsClient();
    @ConnSecurity("http")
    OkClient okClient();
    @ConnSecurity("https")
    OkClient oksClient();
    // Retrofit 1 body converter and error handler, exposed for injection in dependent components.
    Converter converter();
    ErrorHandler errorHandler();
    BusProvider busProvider();
    ISignatureRepository signatureRepository();
    IVerifyRepository verifyRepository();
    // Method names differ from v1 (safeCardRepsitory, cellGroupRepostity); Dagger matches bindings
    // by type and qualifier, so the spelling matters only to callers of the component.
    ISafeCardRepository safeCardRepsitory();
    IActivateSafeKey activiateRepsitory();
    IGetStatusRepsitory getStatusRepsitory();
    IBusinessEncDecRepsitory businessEncDecRepsitory();
    // IDataEncDecRepository is the one v1 domain repository type in this list, so the listed
    // modules must bind the v1 interface, not a v2 one.
    IDataEncDecRepository dataEncDecRepository();
    IJsonConverterRepsitory jsonConverterRepsitory();
    ICertRepository certRepository();
    IWrapKeyRepository wrapKeyRepository();
    ISyncKeyRepository syncKeyRepository();
    IPartyGroupRepository partyGroupRepository();
    ICellGroupRepository cellGroupRepostity();
    IMetaDataRepository metaDataRepository();

    // From here repositories and cloud stores are mixed; syncKeyCloudStore and
    // getEntitiesCloudStore expose raw cloud sources for direct injection.
    IAddDeviceForciblyRepository addDeviceForciblyRepository();
    ISyncKeyCloudStore syncKeyCloudStore();
    IGetEntitiesCloudStore getEntitiesCloudStore();
    IReportPrivateAreaInfoRepository reportPrivateAreaInfoRepository();
    IUploadPrivateAreaRestoreResultRepository uploadPrivateAreaRestoreResultRepository();

    // The get prefix has no meaning to Dagger; this is a provision method like the others.
    IEntityInfoRepository getEntityInfoRepository();
    IHandleScheduleItemRepository handleScheduleItemRepository();
    IGetEntitiesRepository getEntitiesRepository();
    ICreateEntityRepsitory createEntityRepsitory();
    ICreateEntityStore createEntityStore();

    IGetEntityInfoCloudStore getEntityInfoClundStore();
    ITicketChallengeRepository ticketChallengeRepository();
    IVerifyPkgSignRepository verifyPkgSignRepository();

    //=**************--ui提供的类---********************//
    IThreadExecutor threadExecutor();
    // Three IThreadExecutor bindings coexist, one unqualified and two told apart by Named;
    // removing a Named annotation without changing its provider makes Dagger report a duplicate
    // binding.
    @Named("thread_executor_scope")
    IThreadExecutor threadExecutor1();
    @Named("thread_executor_soc")
    IThreadExecutor threadExecutor2();
    IPostExecutionThread postExecutionThread();




    // The Scoped qualifier distinguishes this Context from any other Context binding in a graph
    // that includes this one.
    @Scoped("application")
    Context context();
    IAppAuthCache appAuthCache();
    IConfigCache configCache();
    //***********datasource-disk
    com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore accessTokenDataStore();
    // ICertDataStore and IWarpKeyCloudStore come from the v1 data packages although this graph is
    // v2.
    ICertDataStore certDataStore();
    IWarpKeyCloudStore warpKeyCloudDataStore();


    //cloud store
    IAddDeviceForciblyClundStore addDeviceForciblyClundStore();
    ICertCloudStore certCloudStore();
    ICloudVerifyStore cloudVerifyStore();
    ICellGroupCloudStore cellGroupCloudStore();
    IMetaDataCloudStroe metaDataCloudStroe();
    IPartyGroupCloudStore partyGroupCloudStore();
    IPartyGroupKeyCloudStore partyGroupKeyCloudStore();
    IUploadCertInfoCloudStore uploadCertInfoCloudStore();
    // IAccessTokenDataStore here is the v2 type, while accessTokenDataStore() above returns the v1
    // type with the same simple name; they are separate bindings, and the _v2 suffix only keeps
    // the method names apart.
    IAccessTokenDataStore AccessTokenDataStore_v2();
    IScheduleItemCloudStore ScheduleItemCloudStore();
    IWrapKeyCloudStore wrapKeyClundStore();
    // Same pairing as access tokens: SyncPubKeyDataStore_v2 and CellGroupDataStore_v2 return v2
    // types, while syncPubKeyDataStore() and cellGroupDataStore() below return their v1
    // counterparts.
    ISyncPubKeyDataStore SyncPubKeyDataStore_v2();
    ICellGroupDataStore CellGroupDataStore_v2();

    IWrapKeyDataStore wrapKeyDataStore();
    // Fully qualified v1 type, because the unqualified ISyncPubKeyDataStore import resolves to the
    // v2 interface.
    com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore syncPubKeyDataStore();
    IPartyGroupKeyDataStore partyGroupKeyDataStore();
    ISyncKeyDataStore syncKeyDataStore();
    com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore cellGroupDataStore();
    IChallengeStore challengeStore();
    IGetKekDataStore getKekDataStore();
    IGetKekCloudStore getKekCloudStore();
    IPkgSignStore pkgSignStore();
    //backup / restore
    IGetAppIdForBackupRepsitory getAppIdForBackupRepsitory();
    // Backup and restore repositories, including the SDK-facing ones and the KEK encryption and
    // backup repositories; IUseCaseComponent extends this interface, so it provides each of them
    // too.
    IBackupSdkRepository backupSdkRepository();
    IBackupRepsitory backupRepsitory();
    IKEKEncDecRepository kEKEncDecRepository();
    IKEKBackupRepository kEKBackupRepository();
    IKeyRestoreRepsitory keyRestoreRepitory();
    IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository();
    IClearCacheDataRepository clearCacheDataRepository();
    IGetKekRepository getKekRepository();
    IRestoreKeySdkRepository restoreKeySdkRepository();

    // As with every method above, a missing binding for these types in the listed modules fails
    // graph generation at build time rather than at runtime.
    IUploadCertInfoRepository uploadCertInfoRepository();
    IKekOpenRepository kekOpenRepository();


}
