/*
 * Binds each repository interface the app injects to one concrete store implementation: every
 * @Provides method takes the implementation as its parameter and returns it unchanged. Dagger
 * builds that parameter, and because every method is @Singleton, the component caches the result,
 * so any component that uses this module must carry the same scope. Interfaces that share a simple
 * name across the v1 and v2 packages are separate keys, which is why the v2 ones are written fully
 * qualified. The StoreModule_<Method>Factory classes call these methods and reject a null return.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.WarpKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CellGroupDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.AddDeviceForciblyClundStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.BackupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.BackupSdkCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CellGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CertCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CloudVerifyStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CreateEntityStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntitiesCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntityInfoCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetKekCloudStoreImp;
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
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.PartyGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.PartyGroupKeyCloudImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ReportPrivateAreaInfoCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.RestoreKeyCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.RestoreKeySdkCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ScheduleItemCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.SyncKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.UploadPrivateAreaRestoreResultCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.WrapKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.BackupScheduleItemCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.IBackupScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.IUploadCertInfoCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.UploadCertInfoCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.GetKekDataStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IChallengeStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IGetKekDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPkgSignStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IRestoreRecordStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ITicketStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.PartyGroupKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.PkgSignStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.RestoreRecordStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.TicketStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.WrapKeyDataStoreImp;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * @program: SCService
 * @description: 仓库层Module
 **/
@dagger.Module
public class StoreModule {

    /***************************************v1版本存储仓库**************************************/

    /********************G卡********************/
    /**
     * cert数据 disk 仓库
     */
    @Provides
    @Singleton
    ICertDataStore privideCertDataStore(CertDataStoreImp certCloudStore) {
        // Dagger passes in the v1 disk implementation, and this method returns it as
        // ICertDataStore, so consumers depend only on the interface and share one instance per
        // component.
        return certCloudStore;
    }

    /**
     * cert数据 cloud 仓库
     */
    @Provides
    @Singleton
    ICertCloudStore privideCertCloudStore(CertCloudStoreImp certCloudStore) {
        // The bound types come from the v2 cloud package; no v1 cloud cert interface is bound in
        // this module.
        return certCloudStore;
    }

    /********************SyncKey********************/

    /**
     * 同步密钥云端仓库
     */
    @Provides
    @Singleton
    ISyncKeyCloudStore privideSyncKeyCloudStore(SyncKeyCloudStoreImp cloudStoreImp) {
        // Binds the v2 cloud sync-key interface; the only v1 sync-key type this module binds is
        // the disk one below.
        return cloudStoreImp;
    }

    /**
     * 同步密钥本地数据仓库
     */
    @Provides
    @Singleton
    ISyncKeyDataStore privideSyncKeyDataStore(SyncKeyDataStoreImp syncKeyDataStoreImp) {
        // v1 ISyncKeyDataStore; the v2 interface with the same simple name is a different type
        // with its own binding in privideSyncKeyStore, so injecting one never yields the other.
        return syncKeyDataStoreImp;
    }

    /********************Token********************/

    /**
     * token 本地数据仓库
     */
    @Provides
    @Singleton
    IAccessTokenDataStore privideAccessTokenDataStore(AccessTokenDataStoreImp baseTokenStore) {
        // Returns the v1 AccessTokenDataStoreImp for the v1 interface;
        // StoreModule_PrivideAccessTokenDataStoreFactory calls this method, and
        // provideAccessTokenDataStore_v2 covers the v2 interface separately.
        return baseTokenStore;
    }

    /********************CloudVerify********************/

    /**
     * 云证书校验云端数据仓库
     */
    @Provides
    @Singleton
    ICloudVerifyStore privideCloudDataStore(CloudVerifyStoreImp cloudDataStore) {
        // Dagger keys the binding on the return type ICloudVerifyStore, not on the method name, so
        // privideCloudDataStore supplies CloudVerifyStoreImp; the name only shapes
        // StoreModule_PrivideCloudDataStoreFactory.
        return cloudDataStore;
    }

    /********************PkgSing********************/

    /**
     * package签名处理数据仓库
     */
    @Provides
    @Singleton
    IPkgSignStore prividePkgSignStore(PkgSignStoreImp pkgSignStore) {
        // Package-signature store from the v2 disk package, exposed through IPkgSignStore so
        // callers can ask for the interface alone.
        return pkgSignStore;
    }

    /********************Challnege********************/

    /**
     * Challnege 处理仓库
     */
    @Provides
    @Singleton
    IChallengeStore privideChallnegeStore(ChallengeStoreImp pkgSignStore) {
        // The parameter name has no effect on resolution; Dagger matches the ChallengeStoreImp
        // argument by type and returns it as IChallengeStore.
        return pkgSignStore;
    }

    /********************创建实体********************/

    /**
     * 创建实体 处理仓库
     */
    @Provides
    @Singleton
    ICreateEntityStore privideCreateEntityStore(CreateEntityStoreImp createEntityStore) {
        // Once built, this instance is cached by the component, so later injections of
        // ICreateEntityStore receive the same object.
        return createEntityStore;
    }

    /**
     * 获取实体 处理仓库
     */
    @Provides
    @Singleton
    IGetEntitiesCloudStore privideGetEntitiesCloudStore(GetEntitiesCloudStoreImp getEntitiesCloudStore) {
        // Returned as IGetEntitiesCloudStore; StoreModule_PrivideGetEntitiesCloudStoreFactory
        // wraps this call and throws if it yields null.
        return getEntitiesCloudStore;
    }

    /********************Ticket********************/

    /**
     * ticket 仓库
     */
    @Provides
    @Singleton
    ITicketStore privideTicketStore(TicketStoreImp ticketStore) {
        // Ticket store from the v2 disk package; Dagger must be able to construct the Imp
        // argument, for example through an @Inject constructor, or the graph fails to compile.
        return ticketStore;
    }

    /**
     * wrapkey 云端仓库
     */
    @Provides
    @Singleton
    IWarpKeyCloudStore provideIWarpKeyCloudDataStore(WarpKeyCloudStoreImp warpKeyCloudStoreImp) {
        // IWarpKeyCloudStore (v1) and IWrapKeyCloudStore (v2, bound in provideWrapKeyClundStore)
        // are separate interfaces with separate singletons, so the injected type decides which
        // cloud store a caller gets.
        return warpKeyCloudStoreImp;
    }

    /**
     * wrapkey 本地仓库
     */
    @Provides
    @Singleton
    IWrapKeyDataStore privideWrapKeyStore(WrapKeyDataStoreImp warpKeyDataStoreImp) {
        // Disk counterpart for the wrap key, taken from the v2 disk package and shared per
        // component.
        return warpKeyDataStoreImp;
    }

    /**
     * Cloud创建设备强制删除之前 Sign cert 仓库
     */
    @Provides
    @Singleton
    IAddDeviceForciblyClundStore provideAddDeviceForcilyClundStore(AddDeviceForciblyClundStoreImp cert) {
        // Binds IAddDeviceForciblyClundStore to its v2 cloud implementation and returns the
        // argument as is.
        return cert;
    }

    /**
     * wrapkey 云端仓库
     */
    @Provides
    @Singleton
    IWrapKeyCloudStore provideWrapKeyClundStore(WrapKeyCloudStoreImp cert) {
        // v2 wrap-key cloud binding; a request for IWarpKeyCloudStore does not reach this method.
        return cert;
    }

    /**
     * cloud 获取实体数据 仓库
     */
    @Provides
    @Singleton
    IGetEntityInfoCloudStore provideEntityInfoClundStore(GetEntityInfoCloudStoreImp cert) {
        // Separate from IGetEntitiesCloudStore above; the two interfaces get independent
        // singletons.
        return cert;
    }


    /***************************************v2版本存储仓库**************************************/

    /**
     * token 本地数据仓库
     */
    @Provides
    @Singleton
    com.ralvalor.scservie_data.repository.v2.datasource.disk.IAccessTokenDataStore provideAccessTokenDataStore_v2(com.ralvalor.scservie_data.repository.v2.datasource.disk.AccessTokenDataStoreImp baseTokenStore) {
        // The v2 token interface and implementation are written fully qualified because the v1
        // types with the same simple names are imported; the return type keeps this key distinct
        // from the v1 binding.
        return baseTokenStore;
    }

    /**
     * v2 @Description:
     * <p>1.获取KEK密钥云端仓库</p>
     *
     */
    @Provides
    @Singleton
    IGetKekCloudStore provideGetKekCloudStore(GetKekCloudStoreImp getKekCloudStore) {
        // Cloud KEK store; the disk KEK store is a separate binding below, so each is its own
        // singleton.
        return getKekCloudStore;
    }

    /**
     * v2 获取KEK 数据仓库
     */
    @Provides
    @Singleton
    IGetKekDataStore provideGetKekDataStore(GetKekDataStoreImp getKekDataStoreImp) {
        // Disk-side KEK store from the v2 disk package, returned as IGetKekDataStore.
        return getKekDataStoreImp;
    }

    /**
     * v2 获取基站数据仓库
     */
    @Provides
    @Singleton
    com.ralvalor.scservie_data.repository.v2.datasource.disk.ICellGroupDataStore provideCellGroupDataStore_v2(com.ralvalor.scservie_data.repository.v2.datasource.disk.CellGroupDataStoreImp cellGroupDataStoreImp) {
        // Fully qualified v2 cell-group disk store; the v1 ICellGroupDataStore imported at the top
        // is bound in provideCellGroupDataStore.
        return cellGroupDataStoreImp;
    }


    /**
     * v2 上传证书cert 云端仓库
     */
    @Provides
    @Singleton
    IUploadCertInfoCloudStore provideUploadCertInfoCloudStore(UploadCertInfoCloudStoreImp impl) {
        // The implementation lives in the cloud.uploadInfo subpackage and is exposed here only
        // through IUploadCertInfoCloudStore.
        return impl;
    }

    /**
     * v2 获取恢复密钥 云端仓库
     */
    @Provides
    @Singleton
    IRestoreKeyCloudStore provideRestoreKeyCloudStore(RestoreKeyCloudStoreImpl impl) {
        // IRestoreKeyCloudStore and IRestoreKeySdkCloudStore are distinct keys, so the plain and
        // sdk restore-key stores are resolved and cached independently.
        return impl;
    }

    /**
     * v2 获取恢复密钥 sdk 云端仓库
     */
    @Provides
    @Singleton
    IRestoreKeySdkCloudStore provideRestoreKeySdkCloudStore(RestoreKeySdkCloudStoreImpl impl){
        // sdk variant of the restore-key cloud store, bound to RestoreKeySdkCloudStoreImpl.
        return impl;
    }

    /**
     * v2 恢复记录 数据仓库
     */
    @Provides
    @Singleton
    IRestoreRecordStore provideRestoreRecordStore(RestoreRecordStoreImp impl) {
        // Restore-record store from the v2 disk package, one instance per component.
        return impl;
    }

    /**
     * v2 上报私有区信息 云端仓库
     */
    @Provides
    @Singleton
    IReportPrivateAreaInfoCloudStore provideReportPrivateAreaInfoCloudStore(ReportPrivateAreaInfoCloudStoreImpl impl) {
        // Binds IReportPrivateAreaInfoCloudStore to ReportPrivateAreaInfoCloudStoreImpl and
        // returns the argument unchanged.
        return impl;
    }

    /*******************备份恢复相关*************************/
    @Provides
    @Singleton
    ISyncPubKeyDataStore provideSyncPubKeyDataStore(SyncPubKeyDataStore impl) {
        // v1 sync public-key disk store; its implementation class SyncPubKeyDataStore carries no
        // Imp suffix, and the v2 interface of the same name is bound just below.
        return impl;
    }

    /**
     * v2 同步公钥本地数据仓库
     */
    @Provides
    @Singleton
    com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncPubKeyDataStore provideSyncPubKeyDataStore_v2(com.ralvalor.scservie_data.repository.v2.datasource.disk.SyncPubKeyDataStore impl) {
        // v2 sync public-key interface, fully qualified to keep it apart from the imported v1
        // ISyncPubKeyDataStore.
        return impl;
    }

    /**
     * @Description:
     * <p>1:同步密钥数据仓库</p>
     */
    @Provides
    @Singleton
    com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore privideSyncKeyStore(com.ralvalor.scservie_data.repository.v2.datasource.disk.SyncKeyDataStoreImp syncKeyDataStoreImp) {
        // v2 sync-key disk store; privideSyncKeyDataStore binds the v1 interface, and the two
        // never resolve to each other.
        return syncKeyDataStoreImp;
    }

    /**
     * v2 获取备份恢复密钥云端调用仓库
     */
    @Provides
    @Singleton
    IBackupCloudStore provideBackupCloudStore(BackupCloudStoreImp impl){
        // Backup cloud store from the v2 cloud package, shared within the component.
        return impl;
    }

    /**
     * v2 获取备份恢复密钥sdk注册所需的参数
     */
    @Provides
    @Singleton
    IBackupSdkCloudStore provideBackupSdkCloudStore(BackupSdkCloudStoreImp impl){
        // Separate sdk-backup binding; IBackupSdkCloudStore and IBackupCloudStore are cached
        // apart.
        return impl;
    }

    /**
     * v2 上传备份恢复结果
     */
    @Provides
    @Singleton
    IUploadPrivateAreaRestoreResultCloudStore provideUploadPrivateAreaRestoreResultCloudStore(UploadPrivateAreaRestoreResultCloudStoreImp impl){
        // Returns UploadPrivateAreaRestoreResultCloudStoreImp as its interface, so callers need
        // not depend on the concrete class.
        return impl;
    }
    /*************************备份恢复********************/

    /**
     * @Description:
     * <p>1:根据partyId获取到对应的partyGroup</p>
     * partGroup信息包含LSCPinfo,即Kcell
     *
     */
    @Provides
    @Singleton
    IPartyGroupCloudStore providePartyGroupCloudStore(PartyGroupCloudStoreImp impl) {
        // Party-group cloud lookup, returned as IPartyGroupCloudStore; one instance per component.
        return impl;
    }

    /**
     * @Description:
     * <p>1:使用wrapKey和Kcell去换取KD</p>
     *
     */
    @Provides
    @Singleton
    IPartyGroupKeyCloudStore providePartyGroupKeyCloudImp(PartyGroupKeyCloudImp impl) {
        // The method name ends in CloudImp, but the binding key is IPartyGroupKeyCloudStore, set
        // by the return type.
        return impl;
    }

    /**
     * @Description:
     * <p>1:缓存partyId对应的KD</p>
     *
     */
    @Provides
    @Singleton
    IPartyGroupKeyDataStore providePartyGroupKeyDataStore(PartyGroupKeyDataStoreImp impl) {
        // Disk-side party-group key store from the v2 disk package, kept apart from the cloud
        // binding above.
        return impl;
    }

    /**
     * @Description:
     * <p>1:获取对应的meta文件，获取到包含在meta中的xrk，获取恢复密钥时使用</p>
     *
     */
    @Provides
    @Singleton
    IMetaDataCloudStroe provideMetaDataCloudStroe(MetaDataCloudStoreImp impl) {
        // Binds the interface spelled IMetaDataCloudStroe to MetaDataCloudStoreImp; that spelling
        // is part of the key, so injection sites must use that exact type.
        return impl;
    }

    /**
     * 基站分组信息相关
     */
    @Provides
    @Singleton
    ICellGroupCloudStore provideCellGroupCloudStore(CellGroupCloudStoreImp cert) {
        // v2 cloud cell-group store; unlike the disk cell-group stores, it has no v1/v2 twin in
        // this module.
        return cert;
    }

    /**
     * 定时信息相关
     */
    @Provides
    @Singleton
    IScheduleItemCloudStore provideScheduleItemCloudStore(ScheduleItemCloudStoreImp cert) {
        // Schedule-item cloud store; the backup subpackage's IBackupScheduleItemCloudStore is a
        // separate key bound at the end.
        return cert;
    }

    /**
     * 基站分组信息相关
     */
    @Provides
    @Singleton
    ICellGroupDataStore provideCellGroupDataStore(CellGroupDataStoreImp cert) {
        // ICellGroupDataStore here is the v1 disk type imported at the top, not the v2 one bound
        // in provideCellGroupDataStore_v2.
        return cert;
    }

    /***************************************************************/

    /**
     * 定时信息相关
     */
    @Provides
    @Singleton
    IBackupScheduleItemCloudStore provideBackupScheduleItemCloudStore(BackupScheduleItemCloudStoreImp cert) {
        // Comes from the cloud.backup subpackage and is independent of the IScheduleItemCloudStore
        // binding above.
        return cert;
    }
}
