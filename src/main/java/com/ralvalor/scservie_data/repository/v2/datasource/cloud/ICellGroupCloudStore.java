/*
 * Declares the cloud operations for cell groups and the entities and devices bound to them. These
 * cover creating and destroying groups, binding and unbinding entities, adding and removing
 * devices, storing and reading wrapped PG keys, add-device requests, and sync-power requests. Most
 * methods return rx Observables. Several, marked Sync, return their value directly. Most take the
 * session id first, but querySID4Entities takes it last, after the device id list.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.request.AddDevRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveDevRequest;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupInfosResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.UnWrapExtPGKeyRespone;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.response.GetAddingDevRequestRespon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Some operations come in pairs with the same inputs, one as an Observable and one returning
 * directly. Examples are queryCellGroupId and queryCellGroupIdSync, and getUnWrapedPGKey and
 * getUnWrapedPGKeySync.
 */
public interface ICellGroupCloudStore {
    /** 创建云记密域*/
    Observable<Object> createCellGroup(String sid, HashMap<String,Object> parems);

    /** 添加实体*/
    Observable<Object> bindEntities2CellGroupID(String sid, String cellGroupId, List<String> entitieIds);

    /** 移除实体*/
    Observable<Object> unbindEntitiesFromCellGroupID(String sid, String cellGroupId, List<String> entitieIds);

    /** 获取cellGroup_id */
    Observable<String> queryCellGroupId(String sId);

    /**
     * Direct-return counterpart of queryCellGroupId: the cell group id comes back as the method's
     * return value.
     */
    String queryCellGroupIdSync(String sid);

    /** 从云端生成云记密域ID*/
    Observable<HashMap<String, String>> genCellGroupIDFromCloud(String sid);

    /** 根据密域ID获取密域中所有的实体*/
    Observable<List<String>> getEntities4CellGroupID(String sId, String cellGroupId);

    /** 根据sid获取云记密域信息*/
    Observable<GetCellGroupRespone> getCellGroupWithWrapKey(String sId, String currentCellGroupId);

    /** 销毁云记密域*/
    Observable<Object> destoryCellGroup(String sid, Signature signature);

    /** 请求添加设备入云记密域*/
    Observable<Object> addDev2CellGroup(String sid,String cellgroupId,AddDevRequest addDevRequest);

    /** 请求解除本设备绑定*/
    Observable<Object> removeDevSelfFromCellGroup(String sId, String cellGroupId, String devId, HashMap<String,Object> params);

    /** 请求解除绑定*/
    Observable<Object> removeDevFromCellGroup(String sid, String cellGroupId, RemoveDevRequest addDevRequest);

    /** 请求解除绑定*/
    Observable<String> removeDev4Entity(String sid, String entityId, HashMap<String,Object> params);

    /** 添加设备至实体*/
    Observable<String> addDev2Entity(String sid, HashMap<String, Object> params);

    /** 查询实体对应的SID*/
    Observable<Map<String, String>> querySID4Entities(List<String> devIds, String sid);

    /** 销毁云记实体*/
    Observable<Object> destoryEntity(String sId, Signature signature, String entityId, String devId);

    /** 请求解除本设备绑定*/
    Observable<Object> removeDevSelfFromCellGroup_v2(String sId, String cellGroupId, String devId, HashMap<String,Object> params);

    /** 获取所有设备列表*/
    Observable<List<SDevInfo>> getAllDevice4SID(String sId, String devId);

    /** 存储加密PGKey*/
    Object saveWrapedPGKey2SevSync(String sId, List<WrapedPgKey> wrapedPgKey);

    /**
     * Observable counterpart of saveWrapedPGKey2SevSync, taking the same session id and list of
     * wrapped keys.
     */
    Observable<Object> saveWrapedPGKey2Sev(String sId, List<WrapedPgKey> wrapedPgKey);

    /**
     * The result maps each key to a list of UnWrapExtPGKeyRespone entries. Only the session id is
     * taken as input.
     */
    Observable<HashMap<String, List<UnWrapExtPGKeyRespone>>> getUnWrapedPGKey(String sId);

    /** 获取添加设备的申请信息*/
    Observable<GetAddingDevRequestRespon> getAddingDeviceSRequest_v2(String sId, String entityId);

    /**
     * Returns the same map type as getUnWrapedPGKey, but directly instead of through an
     * Observable.
     */
    HashMap<String, List<UnWrapExtPGKeyRespone>> getUnWrapedPGKeySync(String id);

    /** 创建添加设备的申请*/
    Observable<String> createAddingDevRequest(String sid, String entityId, HashMap<String,Object> params);

    /** 创建批量添加设备的申请*/
    Observable<String> createAddingDevicesRequest_v2(String sid, String entityId, HashMap<String, Object> params);

    /** 根据密域ID获取密域ID绑定的实体ID*/
    Observable<HashMap<String, List<String>>> getEntitiesByCellGroups(String sid, List<String> cellGroupIds);

    /** 获取cellgroup密域info*/
    Observable<List<GetCellGroupInfosResponse>> getCellGroupInfosById(String id, List<String> cellGroupIds);

    /**
     * Direct-return form of getCellGroupInfosById, taking the same kind of id list and returning
     * the same element type.
     */
    List<GetCellGroupInfosResponse> getCellGroupInfosByIdSync(String id, List<String> cellGroups);

    /**
     * Takes a free-form parameter map. The key names are set by the caller and are not fixed by
     * this interface.
     */
    Observable<Object> sendSyncPowerResult(String sid, HashMap<String, Object> param);

    /**
     * Takes a Signature for the entity and returns a String result through the Observable.
     */
    Observable<String> createSyncPowerRequest(String sid, String entityId, Signature signItem);

    /**
     * Returns a Signature, the same type that createSyncPowerRequest accepts, looked up by session
     * id and entity id.
     */
    Observable<Signature> getSyncPowerRequestInfo(String sid, String entityId);
}
