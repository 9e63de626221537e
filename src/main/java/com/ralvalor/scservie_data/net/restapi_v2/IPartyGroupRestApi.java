/*
 * Retrofit declarations for party groups: create and dissolve them, add, remove or drop member
 * entities, read members and group keys, rotate the group key, and look up groups or public keys
 * for lists of entities. Every partyGroupID or entityID path value is URL-encoded before it is put
 * into the path. Four calls return plain types instead of Observables: quitFromPartyGroup,
 * getPartyGroupKeysSync, getPartyGroupAllInfoSync and getPartyGroupInfo4Entity. They hold the
 * calling thread until the response arrives.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.http.GroupEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.request.AddEntity2PartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveEntityFromPartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupInfoForAddEntityResponse;
import com.ralvalor.scservice_domain.modules.v2.response.QuitFromAllPartyGroupResponse;
import com.ralvalor.scservice_domain.modules.v2.response.UpdatePGKeyResponse;

import java.util.HashMap;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface IPartyGroupRestApi {

    /**
     * 用于获取加入群的PartyGroup的私钥
     *
     * @param partyGroupID 某个群的信息
     * @param todo
     * @param list
     * @return
     */
    @POST("/api/v2/partyGroups/{partyGroupID}/_search")
    Observable<PartyGroupInfoForAddEntityResponse> getPartyGroupInfo4AddSID(@Path(value =
            "partyGroupID", encode = true) String partyGroupID,
                                                                            @Query("entityID") String todo,
                                                                            @Body List<String> list);


    /**
     * 获取关联sid所在的所有创建群组的群的私钥-new
     *
     * @param list
     * @return
     */
    @POST("/api/v2/partyGroups/{partyGroupID}/_searchAll?result=partyGroup,allPublicKey")
    Observable<PartyGroupAllInfoResponse> getPartyGroupAllInfo(@Path(value =
            "partyGroupID", encode = true) String partyGroupID, @Query("todo") String todo, @Body String
                                                                       list);

    /**
     * 获取关联sid所在的所有创建群组的群的私钥-new
     *
     * @param list
     * @return
     */
    @POST("/api/v2/partyGroups/{partyGroupID}/_searchAll?result=partyGroup,allPublicKey")
    PartyGroupAllInfoResponse getPartyGroupAllInfoSync(@Path(value =
            "partyGroupID", encode = true) String partyGroupID, @Query("todo") String todo, @Body String list);

    /**
     * 获取关联sid所在的所有创建群组的群的私钥
     *
     * @param partyGroupID
     * @return
     */
    @GET("/api/v2/partyGroups/{partyGroupID}/partyGroupKeys")
    GetPartyGroupKeyResponse getPartyGroupKeysSync(@Path(value =
            "partyGroupID", encode = true) String partyGroupID, @Query("entityID") String entityID,
                                                   @Query("pgkVersion") String version);

    /**
     * 获取关联sid所在的所有创建群组的群的私钥
     *
     * @param partyGroupID
     * @return
     */
    @GET("/api/v2/partyGroups/{partyGroupID}/partyGroupKeys")
    Observable<GetPartyGroupKeyResponse> getPartyGroupKeys(@Path(value =
            "partyGroupID", encode = true) String partyGroupID, @Query("entityID") String entityID, @Query("pgkVersion") String version);

    /**
     * 删除pg成员
     *
     * @param partyGroupID
     * @param request
     */
    @PUT("/api/v2/partyGroups/{partyGroupID}/entityRemove")
    Observable<Object> removeCellGroupFromPartyGroup(@Path(value = "partyGroupID", encode = true) String partyGroupID,
                                                     @Body RemoveEntityFromPartyGroupRequest request);

    /**
     * 主动退出pg
     *
     * @param partyGroupID
     * @param map
     */
    @PUT("/api/v2/partyGroups/{partyGroupID}/entities/drop")
    Observable<Object> removeSelfFromPartyGroup(@Path(value = "partyGroupID", encode = true) String partyGroupID,
                                                @Body HashMap<String, Object> map);

    /**
     * 创建 PG
     *
     * @param request
     * @return
     */
    @POST("/api/v2/partyGroups")
    Observable<Object> createPartyGroup(@Body CreatePartyGroupRequest request);


    /**
     * Posts entity IDs and emits a map from string keys to lists of strings.
     */
    @POST("/api/v2/partyGroups/_search")
    Observable<HashMap<String, List<String>>> getSGroup4Entities(@Body List<String> list);

    /**
     * Posts entity IDs to an entities route rather than a party group route, and emits the parsed
     * list of Signature objects.
     */
    @POST("/api/v2/entities/getAll")
    Observable<List<Signature>> queryEntitySyncPubKey(@Body List<String> entityIDs);

    /**
     * A blocking PUT: it runs on the calling thread and returns QuitFromAllPartyGroupResponse
     * directly, so a failure is thrown instead of emitted.
     */
    @PUT("/api/v2/partyGroups/entities/quit")
    QuitFromAllPartyGroupResponse quitFromPartyGroup(@Body HashMap<String, Object> quitInfo);

    /**
     * 添加Entity到partyGroup
     */
    @PUT("/api/v2/partyGroups/{partyGroupID}/entityAdd")
    Observable<Object> addEntity2PartyGroup(@Path(value = "partyGroupID", encode = true) String partyGroupID,
                                            @Body AddEntity2PartyGroupRequest list);

    /**
     * pg 的 entityInfo
     *
     * @param partyGroupID
     * @return
     */
    @GET("/api/v2/partyGroups/{partyGroupID}/entities")
    Observable<HashMap<String, List<GroupEntityInfo>>> getEntityInfo4SGroup(@Path(value =
            "partyGroupID", encode = true) String partyGroupID);

    /**
     * 直接解散PartyGroup
     *
     * @param list
     */
    @PUT("/api/v2/partyGroups/partyGroup/destroy")
    Observable<Object> destoryPartyGroup(@Body HashMap<String, Object> list);


    /**
     * 轮换小区密钥
     *
     * @param partyGroupID
     * @param list
     * @return
     */
    @PUT("/api/v2/partyGroups/{partyGroupID}/updatePGK")
    Observable<Object> updatePGKey(@Path(value = "partyGroupID", encode = true) String partyGroupID, @Body List<HashMap<String, Object>> list);

    /**
     * 轮换小区密钥-new
     *
     * @param partyGroupID
     * @param list
     * @return
     */
    @PUT("/api/v2/partyGroups/{partyGroupID}/updatePGKNew")
    Observable<UpdatePGKeyResponse> updatePGKeyNew(@Path(value = "partyGroupID", encode = true) String partyGroupID, @Body List<HashMap<String, Object>> list);

    /**
     * 查看设备所在的群私钥
     *
     * @param entityID
     * @return
     */
    @GET("/api/v2/partyGroups/{entityID}/getAll")
    List<Signature> getPartyGroupInfo4Entity(@Path(value =
            "entityID", encode = true) String entityID);

}
