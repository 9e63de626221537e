/*
 * Resets one app and cell group's key material on the server and in local storage.
 * addDeviceForciblyRepository packs seven request fields into a map and rejects the map if any
 * field is null. Otherwise it wipes the local records and sends the map through the cloud store.
 * saveAddDeviceForcilyInfo wipes again and writes the new cell group, its ID mapping, and the wrap
 * key and sync key rows. Both paths share clearDataLocal, which drops disk rows and cache entries
 * keyed by app ID, cell group and chip serial number.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v2.request.AddDeviceForciblyRequest;
import com.ralvalor.scservice_domain.repository.v2.IAddDeviceForciblyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_CellGroup;
import com.ralvalor.scservie_data.dao.v2.DB_SyncKey;
import com.ralvalor.scservie_data.dao.v2.DB_WrapKey;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IAddDeviceForciblyClundStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.v2.BeanUtils;

import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class AddDeviceForciblyRepositoryImp implements IAddDeviceForciblyRepository {

    /**
     * Used only by addDeviceForciblyRepository; the other six collaborators serve the local clear
     * and save steps.
     */
    private IAddDeviceForciblyClundStore addDeviceForciblyClundStore ;
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    private IAppAuthCache appAuthCache;
    private IAccessTokenDataStore accessTokenDataStore;
    private ICellGroupDataStore cellGroupDataStore;
    private IWrapKeyDataStore wrapKeyDataStore;
    private ISyncKeyDataStore syncKeyDataStore;

    @Inject
    public AddDeviceForciblyRepositoryImp(IAddDeviceForciblyClundStore addDeviceForciblyClundStore,
                                          IPartyGroupKeyDataStore partyGroupKeyDataStore,
                                          IAppAuthCache appAuthCache,
                                          IAccessTokenDataStore accessTokenDataStore,
                                          ICellGroupDataStore cellGroupDataStore,
                                          IWrapKeyDataStore wrapKeyDataStore,
                                          ISyncKeyDataStore syncKeyDataStore){

        this.addDeviceForciblyClundStore= addDeviceForciblyClundStore;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.appAuthCache = appAuthCache;
        this.accessTokenDataStore = accessTokenDataStore;
        this.cellGroupDataStore = cellGroupDataStore;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.syncKeyDataStore = syncKeyDataStore;

    }

    @Override
    public Observable<String> addDeviceForciblyRepository(String appId, String cellGroup, AddDeviceForciblyRequest addDeviceForciblyRequest) {
        //上传服务端数据封装
        HashMap<String, Object> params = new HashMap<>();
        // Each getter result is put even when null, since HashMap accepts null values; the null
        // check below relies on that.
        params.put("syncedWrapKey",addDeviceForciblyRequest.getSyncedWrapKeyList());
        params.put("cellGroup", addDeviceForciblyRequest.getSigCellGroup());
        params.put("wrapKey",addDeviceForciblyRequest.getSignatureWrapKey());
        params.put("kekWrapKey",addDeviceForciblyRequest.getKekWrapKey());
        params.put("syncPubKey",addDeviceForciblyRequest.getSigsyncPubKey());
        params.put("syncPriKey",addDeviceForciblyRequest.getSigsyncPriKey());
        params.put("opCode", addDeviceForciblyRequest.getOpCode());

        // A request rejected for a null parameter leaves the local data in place.
        if(judgeUpLoadeDataIsNull(params)){
            return  ObservableLog.error(OkClientException.buildParamErroException("请求中有空参数"));
        }else{
            //先清除本地数据，
            clearDataLocal(appId, cellGroup);
            //请求服务端
            return addDeviceForciblyClundStore.addDeviceForciblyClundStore(appId, cellGroup, params)
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String response) {

                            // The response body is ignored; an error from the cloud Observable
                            // never reaches this function and passes on to the subscriber
                            // unchanged.
                            return Observable.just("success");

                        }
                    });
        }

    }
    /**
     * Returns true on the first key whose value is null. Example: if getKekWrapKey() returned
     * null, "kekWrapKey" maps to null, the loop returns true and the caller returns the parameter
     * error.
     */
    private boolean judgeUpLoadeDataIsNull(HashMap<String, Object> params){
        if(params.size()<=0){return true;}
        Set<String> paramKeys = params.keySet();
        for (String  key: paramKeys){
            if(params.get(key)==null){
                return true;
            }
        }
        return false;
    }

    /**
     * 本地持久化重置后的各个组群的值
     * @param msg
     *
     */

    @Override
    public Observable<String> saveAddDeviceForcilyInfo(AddDeviceForciblyRequest msg) {

        // Unlike the upload path, this reads the unsigned getters (getCellGroup, getWrapKey and so
        // on), so the two methods use different parts of one request.
        CellGroup cellGroup = msg.getCellGroup();

        WrapKey wrapKey  = msg.getWrapKey();
        SkPriKey skPriKey = msg.getSkPriKey();
        SkPubKey skPubKey = msg.getSkPubKey();
        KekWrapKey kekWrapKey = msg.getKekWrapKey();

        if(  wrapKey == null || cellGroup == null || skPriKey==null||skPubKey==null ||kekWrapKey== null
                ){
            // Nothing is deleted or written in this case, and callers get a null item instead of a
            // cell group ID.
            return  Observable.just(null);
        }
        // Stored data is cleared only once every part is present.
        clearDataLocal(cellGroup.getAppID(),cellGroup.getCgID());
        // Must follow clearDataLocal, which deletes this app's cell group ID mapping; in the
        // reverse order the mapping would be saved and then removed.
        accessTokenDataStore.saveOrUpdateCellGroupIDSync(cellGroup.getAppID(), cellGroup.getCgID());

        DB_CellGroup db_cellGroup = BeanUtils.converHttpBean2DB(cellGroup);
        cellGroupDataStore.saveOrRepalceCellGroup(db_cellGroup);

        // The wrap key row also takes the sync public key's ID and algorithm and the KEK wrap key,
        // so those parts feed two rows.
        DB_WrapKey db_wrapKey = BeanUtils.converHttpBean2DB(wrapKey,null, skPubKey.getSkID(),skPubKey.getSkAlg(), kekWrapKey);
        wrapKeyDataStore.updateAfterDel(db_wrapKey);

        DB_SyncKey db_syncKey = BeanUtils.converHttpBean2DB(skPriKey,skPubKey);
        syncKeyDataStore.saveOrReplace(db_syncKey);

        return  Observable.just(msg.getCellGroup().getCgID());

    }
    private void clearDataLocal(String appId, String cellGroup) {

        // Read once, so every delete below, on disk and in memory, uses the same chip serial
        // number.
        String chipSn = appAuthCache.getChipSN4Identity();
        // Takes only the app ID; the wrap key, sync key and party group deletes are also narrowed
        // by cell group and chip serial number.
        cellGroupDataStore.delete(appId);
        wrapKeyDataStore.delete(cellGroup,appId,chipSn);
        syncKeyDataStore.delete(cellGroup,appId,chipSn);
        accessTokenDataStore.deleteCellGroupIDByAppID(appId, cellGroup);

        //清除组群公钥
        partyGroupKeyDataStore.delete(appId,chipSn,cellGroup);

        //清除内存中的synckey
        String skeycatchkey = syncKeyDataStore.getSyncKeyCacheKey(appId,cellGroup, chipSn);
        appAuthCache.delSyncKeyByKeyId(skeycatchkey);
        appAuthCache.delPgKeyByCellGroupId(appId, cellGroup);
    }
}
