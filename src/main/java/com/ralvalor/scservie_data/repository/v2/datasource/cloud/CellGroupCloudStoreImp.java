/*
 * Maps cell-group and entity operations onto two REST clients from ApiFactory, the plain cell
 * group client and the _V2 one. Each client is built per call from an id argument (sid, eid or
 * entityId). Most methods return the client's Observable, or a plain value for the methods named
 * Sync, without changing it. Only destoryEntity builds and checks a parameter map before sending,
 * and on a missing value it fails early through ObservableLog.error instead of calling the client.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.request.AddDevRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveDevRequest;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupInfosResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.UnWrapExtPGKeyRespone;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.response.GetAddingDevRequestRespon;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class CellGroupCloudStoreImp implements ICellGroupCloudStore {
    private ApiFactory apiFactory;
    private IAppAuthCache appAuthCache;

    @Inject
    public CellGroupCloudStoreImp(ApiFactory apiFactory,IAppAuthCache appAuthCache) {
        this.apiFactory = apiFactory;
        this.appAuthCache = appAuthCache;
    }

    @Override
    public Observable<Map<String, String>> querySID4Entities(List<String> eids,String sid) {
        // Here sid selects the client and the list of entity ids is the request argument; the
        // reply is a string-to-string map.
        return apiFactory.getCellGroupRestApi(sid).querySID4Entities(eids);
    }

    @Override
    public Observable<String> queryCellGroupId(String eid) {
        // The eid only selects the client; the call itself carries no arguments.
        return apiFactory.getCellGroupRestApi(eid).queryCellGroupId();
    }

    @Override
    public String queryCellGroupIdSync(String eid) {
        // Same lookup as queryCellGroupId, but the string is returned directly, so the caller
        // waits for the value instead of subscribing.
        return apiFactory.getCellGroupRestApi(eid).queryCellGroupIdSync();
    }

    @Override
    public Observable<List<SDevInfo>> getAllDevice4SID(String eid, String sid) {
        // Unlike most methods here, eid selects the client and sid is the request argument.
        return apiFactory.getCellGroupRestApi(eid).queryAllDevice4SID(sid);
    }

    @Override
    public Observable<Object> destoryCellGroup(String sid, Signature sign) {
        // Goes through the _V2 client, and the signature is the only payload.
        return apiFactory.getCellGroupRestApi_V2(sid).destoryCellGroupID(sign);
    }

    @Override
    public Observable<Object> destoryEntity(String eid, Signature sign,String opId,String opCode) {
        // Builds the request body under the keys opId, destroyInfo and opCode, with a new map for
        // each call.
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("opId",opId);
        params.put("destroyInfo",sign);
        params.put("opCode",opCode);
        // HashMap stores null values, so a null argument shows up here as a null lookup. For
        // example, opCode == null makes the method return an error Observable and never touch the
        // client.
        if(params.get("opId") == null || params.get("destroyInfo") == null || params.get("opCode")== null){
            return ObservableLog.error(OkClientException.buildParamErroException("请求的数据中有空参数"));
        }
        // Reached only when all three entries are non-null.
        return apiFactory.getCellGroupRestApi_V2(eid).destory(params);
    }

    @Override
    public Observable<HashMap<String, String>> genCellGroupIDFromCloud(String sid) {
        // Only the client id is sent, and the reply arrives as a HashMap of strings.
        return apiFactory.getCellGroupRestApi(sid).genCellGroupID();
    }

    @Override
    public Observable<Object> createCellGroup(String sid, HashMap<String, Object> params) {
        // params is passed unchanged as the creation payload.
        return apiFactory.getCellGroupRestApi(sid).createCellGroup(params);
    }

    @Override
    public Observable<String> createAddingDevRequest(String sid, String eid,  HashMap<String, Object> params) {
        // sid selects the client, eid is sent with params in the call, and the reply is a string.
        return apiFactory.getCellGroupRestApi(sid).createDevAddRequest(eid, params);
    }

    @Override
    public Observable<Object> bindEntities2CellGroupID(String sid, String user_id, List<String> entityIds) {
        // user_id and the entity id list are forwarded as given, so an empty list is sent as it
        // is.
        return apiFactory.getCellGroupRestApi(sid).bindEntities2CellGroup(user_id, entityIds);
    }

    @Override
    public Observable<Object> unbindEntitiesFromCellGroupID(String sid, String user_id, List<String> entityIds) {
        // Takes the same arguments as bindEntities2CellGroupID but calls the unbind endpoint.
        return apiFactory.getCellGroupRestApi(sid).unBindEntitiesFromCellGroup(user_id, entityIds);
    }

    @Override
    public Observable<List<String>> getEntities4CellGroupID(String sid, String user_id) {
        // user_id is the only call argument, and the reply is a list of entity id strings.
        return apiFactory.getCellGroupRestApi(sid).queryAllEntities4SID(user_id);
    }

    @Override
    public Observable<HashMap<String, List<String>>> getEntitiesByCellGroups(String sid, List<String> unBindedSids) {
        // unBindedSids is the request argument, and the reply is a map from string to a list of
        // strings.
        return apiFactory.getCellGroupRestApi(sid).getAllEntitiesBySIDs(unBindedSids);
    }

    @Override
    public Observable<Object> addDev2CellGroup(String sid, String eid, AddDevRequest addDevRequest) {
        // eid travels as a call argument together with the request object, while sid picks the
        // client.
        return apiFactory.getCellGroupRestApi(sid).addDev2CellGroup(eid,addDevRequest);
    }

    @Override
    public Observable<Object> removeDevFromCellGroup(String sid, String eid, RemoveDevRequest removeDevRequest) {
        // Same argument layout as addDev2CellGroup, calling the remove endpoint.
        return apiFactory.getCellGroupRestApi(sid).removeDevFromCellGroup(eid,removeDevRequest);
    }

    @Override
    public Observable<List<GetCellGroupInfosResponse>> getCellGroupInfosById(String sid, List<String> sids) {
        // sid picks the client, and sids is the list whose infos are fetched.
        return apiFactory.getCellGroupRestApi(sid).getCellGroupInfosByIds(sids);
    }

    @Override
    public List<GetCellGroupInfosResponse> getCellGroupInfosByIdSync(String sid, List<String> tempSids) {
        // Synchronous twin of getCellGroupInfosById that returns the list directly.
        return apiFactory.getCellGroupRestApi(sid).getCellGroupInfosByIdsSync(tempSids);
    }

    @Override
    public Observable<Object> removeDevSelfFromCellGroup(String entityId, String cellgroupId, String reason,HashMap<String, Object> removeDevRequest_v2) {
        // Calls the _V2 client's removeDevSelfFromCellGroup_v2 with the request map, the same call
        // that removeDevSelfFromCellGroup_v2 below makes.
        return apiFactory.getCellGroupRestApi_V2(entityId).removeDevSelfFromCellGroup_v2(removeDevRequest_v2);
    }

    @Override
    public Observable<Object> removeDevSelfFromCellGroup_v2(String entityId, String cellgroupId, String opReason,HashMap<String, Object> removeDevRequest_v2) {
        return apiFactory.getCellGroupRestApi_V2(entityId).removeDevSelfFromCellGroup_v2(removeDevRequest_v2);
    }

    @Override
    public Observable<GetCellGroupRespone> getCellGroupWithWrapKey(String sid, String eid) {
        // eid is the call argument, and the reply is a GetCellGroupRespone.
        return apiFactory.getCellGroupRestApi(sid).getCellgroupWithWrapKey(eid);
    }

    @Override
    public Observable<HashMap<String, List<UnWrapExtPGKeyRespone>>> getUnWrapedPGKey(String sid) {
        // The reply maps string keys to lists of UnWrapExtPGKeyRespone entries.
        return apiFactory.getCellGroupRestApi(sid).getUnWrapPGKey();
    }

    @Override
    public HashMap<String, List<UnWrapExtPGKeyRespone>> getUnWrapedPGKeySync(String sid) {
        // Synchronous counterpart of getUnWrapedPGKey, returning the map directly.
        return apiFactory.getCellGroupRestApi(sid).getUnWrapPGKeySync();
    }

    @Override
    public Observable<Object> saveWrapedPGKey2Sev(String sid, List<WrapedPgKey> wrapedKey) {
        // The whole list of wrapped keys is sent in one call.
        return apiFactory.getCellGroupRestApi(sid).saveWrapedPGKey(wrapedKey);
    }

    @Override
    public Object saveWrapedPGKey2SevSync(String sid, List<WrapedPgKey> wrapedKey) {
        // Synchronous counterpart of saveWrapedPGKey2Sev, returning the client's raw Object.
        return apiFactory.getCellGroupRestApi(sid).saveWrapedPGKeySync(wrapedKey);
    }

    @Override
    public Observable<String> createAddingDevicesRequest_v2(String sid, String eid, HashMap<String, Object> params) {
        // Uses the _V2 client; eid and params go in the call and the reply is a string.
        return apiFactory.getCellGroupRestApi_V2(sid).createDevAddRequest_v2(eid,params);
    }

    @Override
    public Observable<GetAddingDevRequestRespon> getAddingDeviceSRequest_v2(String sid, String dev_id) {
        // dev_id is the only call argument.
        return apiFactory.getCellGroupRestApi_V2(sid).getAddingDeviceRequest_v2(dev_id);
    }

    @Override
    public Observable<String> addDev2Entity(String eid, HashMap<String, Object> params) {
        // eid selects the _V2 client, and params is the whole body.
        return apiFactory.getCellGroupRestApi_V2(eid).addDev2Entity(params);
    }

    @Override
    public Observable<String> removeDev4Entity(String eid, String reason, HashMap<String, Object> params) {
        // eid selects the _V2 client, and params is the body sent to removeDev4Entity.
        return apiFactory.getCellGroupRestApi_V2(eid).removeDev4Entity(params);
    }

    @Override
    public Observable<String> createSyncPowerRequest(String entityID, String dev_id, Signature params) {
        // dev_id and the signature go in the call to the _V2 client chosen by entityID, and the
        // reply is a string.
        return apiFactory.getCellGroupRestApi_V2(entityID).createSyncPowerRequest(dev_id,params);
    }

    @Override
    public Observable<Signature> getSyncPowerRequestInfo(String sid, String ticket) {
        // The ticket is the only call argument, and the reply comes back as a Signature.
        return apiFactory.getCellGroupRestApi_V2(sid).getSyncPowerRequestInfo(ticket);
    }

    /**
     * sid selects the client, and powerAuthToken is the whole request body.
     */
    @Override
    public Observable<Object> sendSyncPowerResult(String sid, HashMap<String, Object> powerAuthToken) {
        return apiFactory.getCellGroupRestApi_V2(sid).sendSyncPowerRequest(powerAuthToken);
    }
}
