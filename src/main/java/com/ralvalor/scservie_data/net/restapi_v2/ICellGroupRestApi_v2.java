/*
 * Retrofit declarations for cell groups and entities. They cover making a group ID and creating
 * groups, listing group and entity IDs, and adding a device in two steps: a downstream entity
 * posts an add request, and the upstream side looks that request up by its request index and then
 * applies the add. They also cover wrap-key sync requests between entities, fetching and saving
 * party group keys, removing devices, leaving groups and dissolving them. Most methods return
 * Observables, so nothing is sent until something subscribes. The few methods with plain return
 * types block the calling thread, and they share routes with an Observable method.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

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

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

/**
 * createSyncPowerRequest binds its Java parameter named cellGroupID to the entityID path segment,
 * so callers must pass an entity ID there. Methods whose body is a HashMap send it as a JSON
 * object built from the map's keys, so the key names set by callers must match what the server
 * expects. The _v2 variants of the add-request calls are keyed by entity routes, while the plain
 * ones use cell group routes.
 */
public interface ICellGroupRestApi_v2 {


    /**
     * 创建一个群组ID
     *
     * @return
     */
    @GET("/api/v2/cellGroup/id")
    Observable<HashMap<String, String>> genCellGroupID();

    /**
     * 创建群
     *
     * @param list
     * @return
     */
    @POST("/api/v2/cellGroups")
    Observable<Object> createCellGroup(@Body HashMap<String, Object> list);

    /**
     * 查询所有的群ID
     *
     * @return 群ID列表
     */

    @GET("/api/v2/cellGroups/id")
    Observable<List<String>> queryCellGroupIdList();


    /**
     * The blocking twin of queryCellGroupIdList on the same GET route. It runs on the caller's
     * thread and returns the result typed as a String instead of a list of IDs, so the converter
     * must be able to produce a String from that response body.
     */
    @GET("/api/v2/cellGroups/id")
    String queryCellGroupIdSync();

    /**
     * 查询群下所有设备（Entity）ID
     *
     * @param cellGroupID 群ID
     * @return 全部设备（Entity）ID列表
     */
    @GET("/api/v2/cellGroups/{cellGroupID}/entities")
    Observable<List<String>> queryAllEntities4SID(@Path("cellGroupID") String cellGroupID);

    /**
     * 查询多个群下的全部设备（Entity）ID
     *
     * @param list 群ID列表
     * @return
     */
    @POST("/api/v2/cellGroups/entities")
    Observable<HashMap<String, List<String>>> getAllEntitiesBySIDs(@Body List<String> list);

    /**
     * 下游设备（entity）向本地群添加芯片请求
     *
     * @param cellGroupID
     * @return
     */
    @POST("/api/v2/cellGroups/{cellGroupID}/chipAddRequest")
    Observable<String> createDevAddRequest(@Path("cellGroupID") String cellGroupID, @Body HashMap<String, Object> requestChip);

    /**
     * 下游设备（entity）向本地群添加芯片请求
     *
     * @param entityID
     * @return
     */
    @POST("/api/v2/entities/{entityID}/deviceAddRequest")
    Observable<String> createDevAddRequest_v2(@Path("entityID") String entityID, @Body HashMap<String, Object> map);

    /**
     * 上游设备（entity）查看下游的本地群添加芯片请求
     *
     * @param requestIndex
     * @return
     */
    @GET("/api/v2/cellGroups/chipAddRequest/{request_index}")
    Observable<GetAddingDevRequestRespon> getAddingDevRequest(@Path("request_index") String requestIndex);

    /**
     * 上游设备（entity）查看下游的本地群添加芯片请求
     *
     * @param requestIndex
     * @return
     */
    @GET("/api/v2/entities/deviceAddRequest/{request_index}")
    Observable<GetAddingDevRequestRespon> getAddingDeviceRequest_v2(@Path("request_index") String requestIndex);

    /**
     * 上游设备（entity）向下游的本地群递交轮换权限请求
     *
     * @param cellGroupID
     * @return
     */
    @POST("/api/v2/entities/{entityID}/syncWrapKeyRequest")
    Observable<String> createSyncPowerRequest(@Path("entityID") String cellGroupID, @Body Signature requestChip);

    /**
     * 下游设备（entity）查看上游设备（entity）递交的轮换权限请求
     *
     * @param requestIndex
     * @return
     */
    @GET("/api/v2/entities/syncWrapKeyRequest/{request_index}")
    Observable<Signature> getSyncPowerRequestInfo(@Path("request_index") String requestIndex);

    /**
     * 轮换下游设备群密钥权限下发
     *
     * @param map
     * @return
     */
    @PUT("/api/v2/entities/syncWrapKey")
    Observable<Object> sendSyncPowerRequest(@Body HashMap<String, Object> map);

    /**
     * 用于entity更新pgk
     *
     * @return
     */
    @GET("/api/v2/partyGroups/partyGroupKeys/unwraped")
    Observable<HashMap<String, List<UnWrapExtPGKeyRespone>>> getUnWrapPGKey();

    /**
     * The blocking twin of getUnWrapPGKey, with the same route and the same map of string keys to
     * lists of unwrapped keys. The request runs at once when called, and a failure is thrown
     * instead of being delivered to onError.
     */
    @GET("/api/v2/partyGroups/partyGroupKeys/unwraped")
    HashMap<String, List<UnWrapExtPGKeyRespone>> getUnWrapPGKeySync();

    /**
     * 保存下游解密出的密钥
     *
     * @param list
     * @return
     */
    @POST("/api/v2/partyGroup/partyGroupKeys")
    Observable<Object> saveWrapedPGKey(@Body List<WrapedPgKey> list);

    // 同步请求
    @POST("/api/v2/partyGroup/partyGroupKeys")
    Object saveWrapedPGKeySync(@Body List<WrapedPgKey> list);


    /**
     * 为群添加入网实体(芯片) V1
     *
     * @return
     */
    @PUT("/api/v2/cellGroups/{cellGroupID}/chipAdd")
    Observable<Object> addDev2CellGroup(@Path("cellGroupID") String cellGroupID, @Body AddDevRequest requestChip);

    /**
     * 为群添加入网实体(芯片)
     *
     * @param map
     * @return
     */
    @PUT("/api/v2/entities/deviceAdd")
    Observable<String> addDev2Entity(@Body HashMap<String, Object> map);

    /**
     * 为某一群ID添加多个Entity
     *
     * @param cellGroupID
     * @param list
     */
    @POST("/api/v2/cellGroups/{cellGroupID}/entities")
    Observable<Object> bindEntities2CellGroup(@Path("cellGroupID") String cellGroupID, @Body List<String> list);

    /**
     * 用于获取加入群的CellGroup私钥
     *
     * @param cellGroupID 用于获取具体某个群的信息
     * @return 群信息
     */
    @GET("/api/v2/cellGroups/{cellGroupID}")
    Observable<GetCellGroupRespone> getCellgroupWithWrapKey(@Path("cellGroupID") String cellGroupID);


    /**
     * 查询实体设备详细信息（wrapKey和PGKID_V）
     *
     * @param requestChip
     * @return
     */
    @POST("/api/v2/cellGroups/chips/syncPair")
    Observable<List<GetCellGroupInfosResponse>> getCellGroupInfosByIds(@Body List<String> requestChip);

    /**
     * The blocking twin of getCellGroupInfosByIds: it posts the ID list as a JSON array and
     * returns the parsed list directly on the calling thread.
     */
    @POST("/api/v2/cellGroups/chips/syncPair")
    List<GetCellGroupInfosResponse> getCellGroupInfosByIdsSync(@Body List<String> requestChip);

    /**
     * 下游设备（entity）主动退群
     *
     * @param cellGroupID
     * @param chipID
     */
    @PUT("/api/v2/cellGroups/{cellGroupID}/chips/{chipID}/drop")
    Observable<Object> removeDevSelfFromCellGroup(@Path("cellGroupID") String cellGroupID,
                                                  @Path("chipID") String chipID,
                                                  @Body Signature entityInfo);

    /**
     * 下游设备（entity）主动退群 V1
     *
     * @param map
     */
    @PUT("/api/v2/entities/quit")
    Observable<Object> removeDevSelfFromCellGroup_v2(@Body HashMap<String, Object> map);

    /**
     * 从群中移除芯片 V1
     *
     * @param remvedDevRequest
     */
    @PUT("/api/v2/cellGroups/{cellGroupID}/chipRemove")
    Observable<Object> removeDevFromCellGroup(@Path("cellGroupID") String cellGroupID, @Body RemoveDevRequest
            remvedDevRequest);

    /**
     * 删除多个Entity
     *
     * @param cellGroupID
     * @param list
     */
    @POST("/api/v2/cellGroups/{cellGroupID}/entities/delete")
    Observable<Object> unBindEntitiesFromCellGroup(@Path("cellGroupID") String cellGroupID, @Body List<String> list);

    /**
     * 解散群
     *
     * @param list
     * @return
     */
    @PUT("/api/v2/cellGroups/cellGroup/destroy")
    Observable<Object> destoryCellGroupID(@Body Signature list);

    /**
     * 发送退群信息
     *
     * @param list
     */
    @PUT("/api/v2/entities/destroy")
    Observable<Object> destory(@Body HashMap<String, Object> list);

    /**
     * A PUT with a free-form map body. Unlike the other removal and destroy calls here, its
     * Observable emits a String instead of an untyped Object.
     */
    @PUT("/api/v2/entities/removeDevice")
    Observable<String> removeDev4Entity(@Body HashMap<String, Object> list);

    /**
     * 查询群下所有芯片设备
     *
     * @return
     */
    @GET("/api/v2/cellGroups/{cellGroupID}/chips")
    Observable<List<SDevInfo>> queryAllDevice4SID(@Path("cellGroupID") String cellGroupID);

    /**
     * 查询多个EntityID对应的群ID
     *
     * @param list EntityID列表
     * @return
     */
    @POST("/api/v2/cellGroups/entities/id")
    Observable<Map<String, String>> querySID4Entities(@Body List<String> list);

}
