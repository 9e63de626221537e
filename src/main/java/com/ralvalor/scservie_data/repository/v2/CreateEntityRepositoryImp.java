/*
 * Registers a new entity with the cloud and then stores its keys locally. createEntity checks that
 * every signed part of the request is present, posts them as a map, and on success echoes the
 * request's own objects back as a CreateEntityRespone. saveInfos is the follow-up step. It takes
 * that response, wipes local and cached data for the same app and cell group, and writes the new
 * cell group, wrap key and sync key to their stores. The two steps share no state inside this
 * class; the caller carries the response from one to the other.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v2.request.CreateEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.response.CreateEntityRespone;
import com.ralvalor.scservice_domain.repository.v2.ICreateEntityRepsitory;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_CellGroup;
import com.ralvalor.scservie_data.dao.v2.DB_SyncKey;
import com.ralvalor.scservie_data.dao.v2.DB_WrapKey;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICreateEntityStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.v2.BeanUtils;

import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CreateEntityRepositoryImp implements ICreateEntityRepsitory {

    private ICreateEntityStore createEntityStore;

    private ICellGroupDataStore cellGroupDataStore;

    private IWrapKeyDataStore wrapKeyDataStore;

    private ISyncKeyDataStore syncKeyDataStore;

    private IAccessTokenDataStore accessTokenDataStore;

    private IAppAuthCache appAuthCache;

    private IPartyGroupKeyDataStore partyGroupKeyDataStore;

    @Inject
    public CreateEntityRepositoryImp(ICreateEntityStore createEntityStore
            , ICellGroupDataStore cellGroupDataStore, IWrapKeyDataStore wrapKeyDataStore
            , ISyncKeyDataStore syncKeyDataStore, IAccessTokenDataStore accessTokenDataStore
            , IAppAuthCache appAuthCache, IPartyGroupKeyDataStore partyGroupKeyDataStore){
        this.createEntityStore = createEntityStore;
        this.cellGroupDataStore = cellGroupDataStore;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.syncKeyDataStore = syncKeyDataStore;
        this.accessTokenDataStore = accessTokenDataStore;
        this.appAuthCache = appAuthCache;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
    }

    @Override
    public Observable<CreateEntityRespone> createEntity(final CreateEntityRequest createEntityRequest, String appId) {
        // Body keys are the field names sent to the cloud. Values are the signed forms, except
        // kekWrapKey, which is taken as the plain object.
        HashMap<String, Object> postBody = new HashMap<>();
        postBody.put("cellGroup", createEntityRequest.getCellGroupSign());
        postBody.put("wrapKey",createEntityRequest.getWrapKeySign());
        postBody.put("kekWrapKey", createEntityRequest.getKekWrapKey());
        postBody.put("syncPubKey", createEntityRequest.getSkPubKeySign());
        postBody.put("syncPriKey", createEntityRequest.getSkPriKeySign());
        postBody.put("opCode", createEntityRequest.getOperSignatureStr());
        boolean hasNullValue = judgeUpLoadeDataIsNull(postBody);
        // Any null value fails fast with a parameter-error Observable, and no network call is
        // made.
        if (hasNullValue)return ObservableLog.error(OkClientException.buildParamErroException("请求中有空参数"));

        return  createEntityStore.createEntity(appId, postBody)
                .flatMap(new Func1<Object, Observable<CreateEntityRespone>>() {
                    @Override
                    public Observable<CreateEntityRespone> call(Object o) {
                        // The server's reply body is ignored, and success is signalled only by the
                        // Observable emitting. The response is built from the request's own
                        // objects so saveInfos can persist them.
                        CreateEntityRespone respone = new CreateEntityRespone();
                        respone.setCreateSuccess(true);
                        respone.setAppID(createEntityRequest.getCellGroup().getAppID());
                        respone.setSkPubKey(createEntityRequest.getSkPubKey());
                        respone.setSkPriKey(createEntityRequest.getSkPriKey());
                        respone.setCellGroup(createEntityRequest.getCellGroup());
                        respone.setWrapKey(createEntityRequest.getWrapKey());
                        respone.setKekWrapKey(createEntityRequest.getKekWrapKey());
                        return Observable.just(respone);
                    }
                });
    }

    /**
     * True when the map is empty or any key maps to null. Non-null but empty values, such as an
     * empty string, pass.
     */
    private  boolean judgeUpLoadeDataIsNull(HashMap<String,Object> postBody) {
        if (postBody.size()<=0)return  true;
        Set<String> keys = postBody.keySet();
        for (String key : keys) {
            if (postBody.get(key) == null)return true;
        }
        return false;
    }

    /**
     * createEntity后保存数据
     * @param createEntityRespone
     * @param appId
     */
    @Override
    public Observable<String> saveInfos(CreateEntityRespone createEntityRespone, String appId) {

        CellGroup cellGroup = createEntityRespone.getCellGroup();
        WrapKey wrapKey = createEntityRespone.getWrapKey();
        SkPriKey skPriKey = createEntityRespone.getSkPriKey();
        SkPubKey skPubKey = createEntityRespone.getSkPubKey();
        KekWrapKey kekWrapKey = createEntityRespone.getKekWrapKey();

        // Old rows are cleared before writing, so the new cell group replaces data for the same
        // app and cell group id instead of sitting beside it.
        clearDataLocal(cellGroup.getAppID(), cellGroup.getCgID());

        // The app id is then mapped to the new cell group id; clearDataLocal removed the old
        // mapping just before.
        accessTokenDataStore.saveOrUpdateCellGroupIDSync(cellGroup.getAppID(), cellGroup.getCgID());

        DB_CellGroup cellGroup_db = BeanUtils.converHttpBean2DB(cellGroup);
        cellGroupDataStore.saveOrRepalceCellGroup(cellGroup_db);

        // The wrap key row also carries the sync key's id and algorithm and the KEK wrap key, so
        // skPubKey must be non-null here.
        DB_WrapKey dbWrapKey = BeanUtils.converHttpBean2DB(wrapKey, null, skPubKey.getSkID(), skPubKey.getSkAlg(), kekWrapKey);
        wrapKeyDataStore.updateAfterDel(dbWrapKey);

        DB_SyncKey syncKey_db = BeanUtils.converHttpBean2DB(skPriKey, skPubKey);
        syncKeyDataStore.saveOrReplace(syncKey_db);

        // All writes above run synchronously when saveInfos is called, not on subscribe. The
        // Observable just emits the cell group id.
        return Observable.just(createEntityRespone.getCellGroup().getCgID());
    }

    /**
     * Deletes local data for this app, cell group and the chip serial held by the auth cache. That
     * covers rows in the cell group, wrap key, sync key and party group key stores, the app's cell
     * group id mapping, and the cached sync key and party group key entries.
     */
    private void clearDataLocal(String appid, String cgid) {

        String chipSN4Identity = appAuthCache.getChipSN4Identity();
        //清除旧的数据
        cellGroupDataStore.delete(cgid, appid, chipSN4Identity);
        wrapKeyDataStore.delete(cgid, appid, chipSN4Identity);
        syncKeyDataStore.delete(cgid, appid, chipSN4Identity);
        accessTokenDataStore.deleteCellGroupIDByAppID(appid);
        partyGroupKeyDataStore.delete(appid, chipSN4Identity, cgid);

        // The cache key comes from the sync key store, built from the same app, cell group and
        // chip serial used for the deletes above.
        String syncCacheKey = syncKeyDataStore.getSyncKeyCacheKey(appid, cgid, chipSN4Identity);
        //清除旧数据
        appAuthCache.delSyncKeyByKeyId(syncCacheKey);
        appAuthCache.delPgKeyByCellGroupId(appid, cgid);
    }

}
