/*
 * Binds each data-store interface to its concrete implementation for Dagger: every @Provides
 * method takes the implementation as a parameter, which the graph constructs, and returns it
 * unchanged as the interface type. Because those methods are also @Singleton, a component with
 * that scope builds each store once and hands the same instance to every consumer. The stores come
 * from memory, disk and cloud datasource packages. The module keeps no fields, so each result
 * depends only on its argument, and the StoreModule_ factory classes call these methods by name to
 * produce the bindings.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.IMemoryDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.MemoryDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CellGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CertCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CloudDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICertCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICloudDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IMetaDataCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.MetaDataCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.PartyGroupCloudStroeImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.PartyGroupKeyCloudImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.SyncKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.WarpKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CellGroupDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.DiskDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IDiskDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupDataStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.PartyGroupDataStroeImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.PartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.WrapKeyDataStoreImp;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class StoreModule {

    /**
     * The parameter type decides which class Dagger must be able to build; changing it here swaps
     * the implementation behind IMemoryDataStore for all injection sites.
     */
    @Provides
    @Singleton
    IMemoryDataStore provideMemoryDataStore(MemoryDataStoreImp memoryDataStore) {
        return memoryDataStore;
    }

    /**
     * Disk-side root store; consumers asking for IDiskDataStore receive this one DiskDataStoreImp
     * per scoped component.
     */
    @Provides
    @Singleton
    IDiskDataStore provideDiskDataStore(DiskDataStoreImp diskDataStore) {
        return diskDataStore;
    }

    @Provides
    @Singleton
    ICellGroupDataStore provideCellGroupDataStore(CellGroupDataStoreImp cellGroupDataStore) {
        return cellGroupDataStore;
    }

    /**
     * StoreModule_ProvideDartyGroupDataStroeFactory calls this method by its exact name, so
     * renaming it means changing that factory as well.
     */
    @Provides
    @Singleton
    IPartyGroupDataStroe provideDartyGroupDataStroe(PartyGroupDataStroeImp groupDataStroe) {
        return groupDataStroe;
    }
    /**
     * The concrete type here is the class PartyGroupKeyDataStore itself, and
     * StoreModule_ProvideDartyGroupKeyDataStroeFactory depends on this exact method name.
     */
    @Provides
    @Singleton
    IPartyGroupKeyDataStore provideDartyGroupKeyDataStroe(PartyGroupKeyDataStore groupKeyDataStroe) {
        return groupKeyDataStroe;
    }
    @Provides
    @Singleton
    ICertDataStore provideCertDataStore(CertDataStoreImp certDataStore) {
        return certDataStore;
    }
    ICellGroupCloudStore provideCloudDataStore(CellGroupCloudStoreImp cellGroupCloudStore) {
        return cellGroupCloudStore;
    }

    /**
     * Binds ICloudDataStore to CloudDataStoreImp; StoreModule_ProvideCloudDataStoreFactory passes
     * the provided CloudDataStoreImp into this method.
     */
    @Provides
    @Singleton
    ICloudDataStore provideCloudDataStore(CloudDataStoreImp cloudDataStore) {
        return cloudDataStore;
    }

    /**
     * This is the binding StoreModule_ProvideCellGroupCloudStoreFactory uses for
     * ICellGroupCloudStore.
     */
    @Provides
    @Singleton
    ICellGroupCloudStore provideCellGroupCloudStore(CellGroupCloudStoreImp cellGroupCloudStore) {
        return cellGroupCloudStore;
    }

    @Provides
    @Singleton
    IPartyGroupCloudStroe providePartyGroupCloudStroe(PartyGroupCloudStroeImp partyGroupCloudStroe){
        return partyGroupCloudStroe;
    }
    /**
     * The implementation class is PartyGroupKeyCloudImp; the interface returned is
     * IPartyGroupKeyCloudStore.
     */
    @Provides
    @Singleton
    IPartyGroupKeyCloudStore providePartyGroupKeyCloudStore(PartyGroupKeyCloudImp partyGroupKeyCloudStroe){
        return partyGroupKeyCloudStroe;
    }

    @Provides
    @Singleton
    ICertCloudStore provideCertCloudStore(CertCloudStoreImp cloudStore) {
        return cloudStore;
    }

    /**
     * One shared AccessTokenDataStoreImp per scoped component backs every IAccessTokenDataStore
     * injection.
     */
    @Provides
    @Singleton
    IAccessTokenDataStore provideAccessTokenDataStore(AccessTokenDataStoreImp accessTokenDataStore) {
        return accessTokenDataStore;
    }

    /**
     * Sync keys have separate disk and cloud bindings; this one covers the disk side.
     */
    @Provides
    @Singleton
    ISyncKeyDataStore provideSyncKeyDataStore(SyncKeyDataStoreImp syncKeyDataStore) {
        return syncKeyDataStore;
    }

    /**
     * Cloud counterpart of provideSyncKeyDataStore, returning the SyncKeyCloudStoreImp it is
     * given.
     */
    @Provides
    @Singleton
    ISyncKeyCloudStore provideSyncKeyCloudStore(SyncKeyCloudStoreImp syncKeyCloudStore) {
        return syncKeyCloudStore;
    }

    /**
     * The concrete class SyncPubKeyDataStore is provided directly as ISyncPubKeyDataStore.
     */
    @Provides
    @Singleton
    ISyncPubKeyDataStore provideSyncPubKeyDataStore(SyncPubKeyDataStore syncPubKeyDataStore) {
        return syncPubKeyDataStore;
    }

    /**
     * Binds IWrapKeyDataStore to WrapKeyDataStoreImp even though the method is named
     * provideWarpKeyDataStore.
     */
    @Provides
    @Singleton
    IWrapKeyDataStore provideWarpKeyDataStore(WrapKeyDataStoreImp wrapKeyDataStore) {
        return wrapKeyDataStore;
    }

    /**
     * StoreModule_ProvideIWarpKeyCloudDataStoreFactory invokes this method to supply
     * IWarpKeyCloudStore.
     */
    @Provides
    @Singleton
    IWarpKeyCloudStore provideIWarpKeyCloudDataStore(WarpKeyCloudStoreImp warpKeyCloudDataStore) {
        return warpKeyCloudDataStore;
    }

    /**
     * Binds IMetaDataCloudStroe to MetaDataCloudStoreImp as a scoped single instance.
     */
    @Provides
    @Singleton
    IMetaDataCloudStroe provideMetaDataClodStroe(MetaDataCloudStoreImp metaDataClodStroe) {
        return metaDataClodStroe;
    }
}
