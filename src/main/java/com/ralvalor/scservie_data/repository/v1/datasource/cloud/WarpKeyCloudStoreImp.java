/*
 * Resolves wrap keys for a cell group by reading the local wrap-key store first and falling back
 * to the per-app wrap-key REST API when no row is found. On a miss, the first entry of the server
 * response becomes a DB_WrapKey. The signed wrap key is decoded through the signature repository,
 * merged with the synced wrap key fields and the device chip id from the auth cache, written back
 * with updateAfterDel, then converted to WrapKeyInfo. Callers pass in the disk store and signature
 * repository on each call, so they choose which stores are used.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v1.response.GetWrapKeyResonse;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_WrapKey;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.BeanUtils;

import javax.inject.Inject;

public class WarpKeyCloudStoreImp implements IWarpKeyCloudStore {

    private final IAppAuthCache appAuthCache;
    private final ApiFactory apiFactory;

    @Inject
    public WarpKeyCloudStoreImp(IAppAuthCache appAuthCache,
                                ApiFactory apiFactory) {
        this.appAuthCache = appAuthCache;
        this.apiFactory = apiFactory;
    }

    /**
     * Pass-through to the wrap-key API, which takes cgId before version.
     */
    @Override
    public GetWrapKeyResonse getWrapKey(String appId, String version, String cgId) {
        return apiFactory.getWrapKeyRestApi(appId).getWrapKey(cgId,version);
    }

    /**
     * Cache-first lookup: a stored row for (appId, cgId, version) is converted and returned
     * directly, without any server call or signature decoding.
     */
    @Override
    public WrapKeyInfo getWrapKeySync(String appId, String cgId, String version,IWrapKeyDataStore wrapKeyDataStore,
                                      ISignatureRepository signatureRepository) throws OkBusinessException, OkVerifySignFailedException {
        DB_WrapKey db_wrapKey = wrapKeyDataStore.getWrapKeyByVer(appId,cgId,version);
        if (db_wrapKey==null){
            GetWrapKeyResonse getWrapKeyResonse = getWrapKey(appId,cgId,version);
            DB_WrapKey db_wrapKeyFromWrapkeyResone = getDb_wrapKeyFromWrapkeyResone(appId, signatureRepository, getWrapKeyResonse);
            // The write happens only after the row has been built, so if getDataFromSignature
            // throws, the store is left untouched.
            wrapKeyDataStore.updateAfterDel(db_wrapKeyFromWrapkeyResone);
            return BeanUtils.converDb2WrapKeyInfo(db_wrapKeyFromWrapkeyResone);
        }else {
            return BeanUtils.converDb2WrapKeyInfo(db_wrapKey);
        }
    }

    /**
     * Same cache-first flow as getWrapKeySync, but the store is searched for the newest row; on a
     * miss the server is asked with the fixed string argument shown.
     */
    @Override
    public WrapKeyInfo getNewestWrapKeySync(String appId, String cgId, IWrapKeyDataStore wrapKeyDataStore, ISignatureRepository signatureRepository) throws OkBusinessException, OkVerifySignFailedException {
        DB_WrapKey db_wrapKey = wrapKeyDataStore.getNewestWrapKey(appId,cgId);
        if(db_wrapKey==null){
            GetWrapKeyResonse getWrapKeyResonse = getWrapKey(appId,"-2",cgId);
            DB_WrapKey db_wrapKeyFromWrapkeyResone = getDb_wrapKeyFromWrapkeyResone(appId, signatureRepository, getWrapKeyResonse);
            wrapKeyDataStore.updateAfterDel(db_wrapKeyFromWrapkeyResone);
            return BeanUtils.converDb2WrapKeyInfo(db_wrapKeyFromWrapkeyResone);
        }
        return BeanUtils.converDb2WrapKeyInfo(db_wrapKey);
    }

    /**
     * Builds a row from the first element of getWrapKeyInfos() only. An empty list makes get(0)
     * throw IndexOutOfBoundsException, and any later entries are ignored.
     */
    private DB_WrapKey getDb_wrapKeyFromWrapkeyResone(String appId, ISignatureRepository signatureRepository, GetWrapKeyResonse getWrapKeyResonse) throws OkVerifySignFailedException {
        DB_WrapKey db_wrapKey;
        GetWrapKeyResonse.WrapKeyInfos wrapKeyInfos = getWrapKeyResonse.getWrapKeyInfos().get(0);
        // The signed payload is decoded into a WrapKey by the signature repository, which declares
        // OkVerifySignFailedException, propagated to the caller.
        WrapKey wrapKey = signatureRepository.getDataFromSignature(wrapKeyInfos.getWrapKey(),WrapKey.class,appId,false);
        SyncedWrapKey syncedWrapKey = wrapKeyInfos.getSyncedWrapKey();
        db_wrapKey = new DB_WrapKey();
        db_wrapKey.setAlg(wrapKey.getWkAlg());
        db_wrapKey.setAppId(appId);
        db_wrapKey.setCellGroupID(syncedWrapKey.getCgID());
        // The chip id comes from the auth cache rather than the response, so the stored row
        // carries this device's cached value.
        db_wrapKey.setChipId(appAuthCache.getChipId());
        // Timestamps and version arrive as strings and are parsed with Long.valueOf. For example,
        // "1700" becomes 1700L, while a null or non-numeric value throws NumberFormatException
        // before any write.
        db_wrapKey.setCreateTime(Long.valueOf(wrapKey.getcT()));
        db_wrapKey.setUpdateTime(Long.valueOf(wrapKey.getuT()));
        // The key id, its algorithm and the encrypted wrap key come from the synced wrap key;
        // algorithm, hash and version come from the decoded WrapKey.
        db_wrapKey.setEncKeyId(syncedWrapKey.getSkID());
        db_wrapKey.setEncKeyIdAlg(syncedWrapKey.getSkAlg());
        db_wrapKey.setEncWrapKey(syncedWrapKey.getSyncedWrapKey());
        db_wrapKey.setHash(wrapKey.getWkHash());
        db_wrapKey.setHashAlg(wrapKey.getHashAlg());
        db_wrapKey.setVersion(Long.valueOf(wrapKey.getWkVer()));
        return db_wrapKey;
    }
}
