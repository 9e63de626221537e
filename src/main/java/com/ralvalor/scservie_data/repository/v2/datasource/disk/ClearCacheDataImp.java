/*
 * Drops locally cached key material for an app, either outright or after checking local wrap keys
 * against the cloud copy. clearCacheData wipes the memory auth cache, wrap keys, the chip's KEK
 * rows and party group keys. checkCacheValid groups local wrap keys by cell group ID and asks
 * wrapKeyRepository for each group's cloud keys. It then deletes wrap and party group keys only
 * for groups that no longer match. appAuthCache supplies the chip ID and SN that both paths use to
 * find local rows.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.v2.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.repository.v2.IClearCacheDataRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_WrapKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ClearCacheDataImp implements IClearCacheDataRepository {

    private IAppAuthCache appAuthCache;

    private IWrapKeyDataStore wrapKeyDataStore;

    private IGetKekDataStore getKekDataStore;

    private IPartyGroupKeyDataStore partyGroupKeyDataStore;

    private IWrapKeyRepository wrapKeyRepository;

    @Inject
    public ClearCacheDataImp(IAppAuthCache appAuthCache, IWrapKeyDataStore wrapKeyDataStore, IGetKekDataStore getKekDataStore, IPartyGroupKeyDataStore partyGroupKeyDataStore, IWrapKeyRepository wrapKeyRepository ) {
        this.appAuthCache = appAuthCache;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.getKekDataStore = getKekDataStore;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.wrapKeyRepository = wrapKeyRepository;
    }

    @Override
    public Observable<String> clearCacheData(String appId) {
        // The deletions run when the method is called, not on subscribe; the returned Observable
        // only carries the fixed "0" after they have finished.
        appAuthCache.delMemoryCacheOnly(appId);
        wrapKeyDataStore.delete(appId);
        // Chip ID and SN are read from appAuthCache after the memory entry for appId is dropped.
        // Every KEK row for that chip pair is removed, whichever app it came from.
        getKekDataStore.delLocalCache(appAuthCache.getChipId(), appAuthCache.getChipSN4Identity());
        partyGroupKeyDataStore.delete(appId);
        appAuthCache.delMemoryCacheOnly(appId);

        return Observable.just("0");
    }

    @Override
    public Observable<AccessToken> checkCacheValid(final String appID, final AccessToken accessToken ) {
        // Starting from just("0") defers the check until subscription. Anything thrown inside
        // flatMap becomes an onError, which onErrorResumeNext handles.
        return Observable.just("0").flatMap(new Func1<String, Observable<AccessToken>>() {
            @Override
            public Observable<AccessToken> call(String s) {

                // Local rows are looked up by app and chip SN; when there are none, the token
                // passes through untouched.
                List<DB_WrapKey> allWrapKey = wrapKeyDataStore.getAllWrapKey(appID, appAuthCache.getChipSN4Identity());
                if(ObjectUtils.isListEmpty(allWrapKey)){
                    return Observable.just(accessToken);
                }

                HashMap<String, List<DB_WrapKey>> resultMap = convert2Map(allWrapKey);

                Set<String> entityIDs = new HashSet<>();
                Set<String> keys = resultMap.keySet();
                for(String entityID : keys){
                    try{
                        // One cloud call per cell group. For example, local group A at version 3
                        // with hash h1 is kept if the cloud lists version "3" with hash h1, while
                        // a group whose cloud list is empty is marked.
                        List<WrapKeyInfo> allWrapKeyFromCloud = wrapKeyRepository.getAllWrapKeyFromCloud(appID, entityID);
                        List<DB_WrapKey> localWrapKey = resultMap.get(entityID);
                        if(isEntityIdNeedClearCache(allWrapKeyFromCloud, localWrapKey)){
                            entityIDs.add(entityID);
                        }
                    }
                    catch(OkVerifySignFailedException e){
                        e.printStackTrace();
                        entityIDs.add(entityID);
                    }
                }

                if(entityIDs.size() > 0 ){
                    delCache4Entity(appID, entityIDs);
                }

                return Observable.just(accessToken);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<AccessToken>>() {
            @Override
            public Observable<AccessToken> call(Throwable throwable) {
                // Fallback for any other failure, such as an unchecked error from the cloud call:
                // every cell group with local wrap keys for the app is cleared.
                List<DB_WrapKey> allWrapKey = wrapKeyDataStore.getAllWrapKey(appID, appAuthCache.getChipSN4Identity());
                if(ObjectUtils.isListEmpty(allWrapKey)){
                    return Observable.just(accessToken);
                }

                // 清除该应用下所有实体的密钥与rb
                Set<String> entityIDs = getAllEntityID(allWrapKey);
                delCache4Entity(appID, entityIDs);
                return Observable.just(accessToken);
            }
        });
    }

    private Set<String> getAllEntityID(List<DB_WrapKey> list){
        Set<String> entityIDs = new HashSet<>();
        for(DB_WrapKey wrapKey : list){
            entityIDs.add(wrapKey.getCellGroupID());
        }
        return entityIDs;
    }

    /**
     * Groups rows by cell group ID and keeps their list order. Every list it yields has at least
     * one row, which isEntityIdNeedClearCache relies on when it reads index 0.
     */
    private HashMap<String, List<DB_WrapKey>> convert2Map(List<DB_WrapKey> list){
        HashMap<String, List<DB_WrapKey>> resultMap = new HashMap<>();
        for(DB_WrapKey wrapKey : list){
            String cellGroupID = wrapKey.getCellGroupID();

            List<DB_WrapKey> wrapKeys;

            if(resultMap.containsKey(cellGroupID)){
                wrapKeys = resultMap.get(cellGroupID);
            }
            else{
                wrapKeys = new ArrayList<>();
            }

            wrapKeys.add(wrapKey);

            resultMap.put(cellGroupID, wrapKeys);
        }

        return resultMap;
    }

    /**
     * Only the group's first local row is checked. It returns true when the cloud list is empty,
     * when no cloud entry's version string equals that row's version (version 3 matches "3"), or
     * when the matching entry's hash differs.
     */
    private boolean isEntityIdNeedClearCache(List<WrapKeyInfo> cloudWrapKeyInfos, List<DB_WrapKey> wrapkeys){
        if(ObjectUtils.isListEmpty(cloudWrapKeyInfos)){
            // 云端无该实体 要删除本地 删除缓存
            return true;
        }

        // wrapkeys肯定是同一个entityID
        DB_WrapKey wrapKey = wrapkeys.get(0);

        WrapKeyInfo infoEq = null;
        for(WrapKeyInfo wrapKeyInfo : cloudWrapKeyInfos){
            if(wrapKeyInfo.getWkVer().equals(String.valueOf(wrapKey.getVersion()))){
                infoEq = wrapKeyInfo;
                break;
            }
        }

        // 未找到 则删本地 清缓存 || hash 不匹配 删本地 清缓存
        return infoEq == null || !infoEq.getWkHash().equals(wrapKey.getHash());
    }

    private void delCache4Entity(String appId, Set<String> entityIDs){
        wrapKeyDataStore.delete(appId, entityIDs);
        partyGroupKeyDataStore.delete(appId, entityIDs);
    }
}
