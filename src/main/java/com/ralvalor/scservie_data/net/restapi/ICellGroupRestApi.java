/*
 * Declares the Retrofit 1 calls for cell groups: creating and destroying them, adding and removing
 * chips and entity IDs, looking up members and sync-pair data, and storing or fetching wrapped
 * party-group keys. Retrofit fills each path placeholder from the matching @Path argument and
 * serializes the @Body argument as the request body. Methods returning rx.Observable send their
 * request when subscribed and report failures through onError. Methods with a plain return type
 * block the calling thread until the reply arrives and throw on failure.
 */
package com.ralvalor.scservie_data.net.restapi;

import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.request.AddDevRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveDevRequest;
import com.ralvalor.scservice_domain.modules.v1.response.GetAddingDevRequestRespon;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupInfosResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.UnWrapExtPGKeyRespone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

public interface ICellGroupRestApi {

    /**
     * This uses the singular /cellGroup/id path, unlike the /cellGroups/id pair below, and reads
     * the JSON object reply as a string-to-string map.
     */
    @GET("/api/v1/cellGroup/id")
    Observable<HashMap<String,String>> genCellGroupID();

    @GET("/api/v1/cellGroups/id")
    Observable<String> queryCellGroupId(); // 获取新的空间组 id

    /**
     * Blocking twin of queryCellGroupId: the same request, but the reply string is returned
     * directly and a failed call throws instead of reaching onError.
     */
    @GET("/api/v1/cellGroups/id")
    String queryCellGroupIdSync(); // 获取新的空间组 id

    /**
     * cellGroupID is placed in the path and the request bean becomes the JSON body. The reply is
     * typed as Object, so callers act on success or error rather than on its content.
     */
    @PUT("/api/v1/cellGroups/{cellGroupID}/chipAdd")
    Observable<Object> addDev2CellGroup(@Path("cellGroupID") String cellGroupID, @Body AddDevRequest reqBean); // 将设备添加到空间组

    @PUT("/api/v1/cellGroups/{cellGroupID}/chipRemove")
    Observable<Object> removeDevFromCellGroup(@Path("cellGroupID")String cellGroupID, @Body RemoveDevRequest reqBean); // 从空间组中删除指定设备

    /**
     * Both IDs go in the path, and the Signature travels as the body.
     */
    @PUT("/api/v1/cellGroups/{cellGroupID}/chips/{chipID}/drop")
    Observable<Object> removeDevSelfFromCellGroup(@Path("cellGroupID")String cellGroupID, @Path("chipID")String chipID, @Body Signature signature); // 从空间组中删除自己

    @POST("/api/v1/cellGroups/{cellGroupID}/entities")
    Observable<Object> bindEntities2CellGroup(@Path("cellGroupID")String cellGroupID, @Body List<String> entityIDList); // 在空间组中增加实体信息

    @POST("/api/v1/cellGroups/{cellGroupID}/entities/delete")
    Observable<Object> unBindEntitiesFromCellGroup(@Path("cellGroupID")String cellGroupID, @Body List<String> entityIDList); // 在空间组中删除实体信息

    /**
     * The map is serialized as a JSON object body. The returned string is the kind of request
     * index that getAddingDevRequest takes in its path.
     */
    @POST("/api/v1/cellGroups/{cellGroupID}/chipAddRequest")
    Observable<String> createDevAddRequest(@Path("cellGroupID")String cellGroupID, @Body HashMap<String, Object> devIDList);  // 创建一个列表 index

    @GET("/api/v1/cellGroups/chipAddRequest/{request_index}")
    Observable<GetAddingDevRequestRespon> getAddingDevRequest(@Path("request_index")String reqIndex); // 根据请求 index 获取添加设备的请求

    /**
     * The ID list is sent as a JSON array body, so this lookup uses POST rather than GET.
     */
    @POST("/api/v1/cellGroups/entities")
    Observable<HashMap<String,List<String>>> getAllEntitiesBySIDs(@Body List<String> sidList); // 根据空间组 id 获取所有实体信息；返回值为 sidToEntityMap 格式

    @GET("/api/v1/cellGroups/{cellGroupID}/chips")
    Observable<List<SDevInfo>> queryAllDevice4SID(@Path("cellGroupID")String cellGroupID); // 获取空间组内的所有设备

    @GET("/api/v1/cellGroups/{cellGroupID}/entities")
    Observable<List<String>> queryAllEntities4SID(@Path("cellGroupID")String cellGroupID); // 获取空间组内的所有实体

    @POST("/api/v1/cellGroups/entities/id")
    Observable<Map<String,String>> querySID4Entities(@Body List<String> entityIDList); // 获取entitIDList中 所有 entityID 的空间组 id 信息， 返回格式为 entityToSIDMap 格式

    /**
     * This uses the same POST endpoint as getCellGroupInfosByIdsSync, but the request waits until
     * something subscribes.
     */
    @POST("/api/v1/cellGroups/chips/syncPair")
    Observable<List<GetCellGroupInfosResponse>> getCellGroupInfosByIds(@Body List<String> cellGroupIDs); // 根据 cellGroupIDs 获取所在的空间组的 syncKeyId 信息

    /**
     * Blocks the calling thread and returns the parsed list directly.
     */
    @POST("/api/v1/cellGroups/chips/syncPair")
    List<GetCellGroupInfosResponse> getCellGroupInfosByIdsSync(@Body List<String> cellGroupIDs); // 根据 cellGroupIDs 获取所在的空间组的 syncKeyId 信息

    @GET("/api/v1/cellGroups/{cellGroupID}")
    Observable<GetCellGroupRespone> getCellgroupWithWrapKey(@Path("cellGroupID")String cellGroupID);

    /**
     * The map's keys become JSON field names in the body, so they must match what the server
     * reads.
     */
    @POST("/api/v1/cellGroups")
    Observable<Object> createCellGroup(@Body HashMap<String,Object> wrapKeyAndcellGroupId);

    @PUT("/api/v1/cellGroups/cellGroup/destroy")
    Observable<Object> destoryCellGroupID(@Body Signature destroySig);

    /**
     * Unlike destoryCellGroupID, the target entity ID goes in the path alongside the signature
     * body.
     */
    @PUT("/api/v1/cellGroups/cellGroup/{entityID}/destroy")
    Observable<Object> forceDestoryCellGroupID(@Path("entityID")String entityID,@Body Signature destroySig);

    @POST("/api/v1/partyGroup/partyGroupKeys")
    Observable<Object> saveWrapedPGKey(@Body List<WrapedPgKey> pgKeys);

    /**
     * Takes no arguments. IPartyGroupRestApi.getUnWarpedPgKey reads this same endpoint into a
     * different type.
     */
    @GET("/api/v1/partyGroups/partyGroupKeys/unwraped")
    Observable<HashMap<String,List<UnWrapExtPGKeyRespone>>> getUnWrapPGKey();

    /**
     * Blocking counterpart of saveWrapedPGKey, with the same path and body.
     */
    @POST("/api/v1/partyGroup/partyGroupKeys")
    Object saveWrapedPGKeySync(@Body List<WrapedPgKey> pgKeys);

    /**
     * Blocking counterpart of getUnWrapPGKey, which returns the parsed map directly.
     */
    @GET("/api/v1/partyGroups/partyGroupKeys/unwraped")
    HashMap<String,List<UnWrapExtPGKeyRespone>> getUnWrapPGKeySync();

}
