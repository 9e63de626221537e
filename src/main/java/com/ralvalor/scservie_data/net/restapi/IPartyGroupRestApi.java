/*
 * Retrofit 1 calls for party groups: creating and destroying them, adding or removing cell groups,
 * searching their info and public keys, and fetching party-group keys. Most calls return
 * rx.Observable and run on subscription. getPartyGroupKeysSync and queryCGIdsInPartyGroupIdSync
 * block the caller and throw on failure. Path IDs marked encode = true are URL-encoded before
 * substitution. @Query arguments are appended to the URL, and a null value leaves that parameter
 * out.
 */
package com.ralvalor.scservie_data.net.restapi;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.request.AddCellGroup2PartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveCellGroupFromPartyGroup;
import com.ralvalor.scservice_domain.modules.v1.response.CreateGroupIdResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetUnWrapedPGKeyResponse;
import com.ralvalor.scservice_domain.modules.v1.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v1.response.PartyGroupInfoForAddSIDResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface IPartyGroupRestApi {

    @POST("/api/v1/partyGroups")
    Observable<Object> createPartyGroup(@Body CreatePartyGroupRequest reqBean);

    @PUT("/api/v1/partyGroups/partyGroup/destroy")
    Observable<Object> destoryPartyGroup(@Body Signature sign);

    /**
     * Uses all three parameter kinds: partyGroupID fills the path, cellGroupID becomes a query
     * parameter, and the ID list is the JSON body of this POST.
     */
    @POST("/api/v1/partyGroups/{partyGroupID}/_search")
    Observable<PartyGroupInfoForAddSIDResponse> getPartyGroupInfo4AddSID(
            @Path(encode = true, value = "partyGroupID")String partyGroupID,
            @Query("cellGroupID") String cellGroupID,
            @Body List<String> sidList
    );

    @PUT("/api/v1/partyGroups/{partyGroupID}/cellGroupAdd")
    Observable<Object> addCellGroup2PartyGroup(
            @Path(encode = true, value = "partyGroupID")String partyGroupID,
            @Body AddCellGroup2PartyGroupRequest requestBean
    );

    /**
     * The body parameter comes first here, but Retrofit binds parameters by annotation, so
     * position does not matter.
     */
    @PUT("/api/v1/partyGroups/{partyGroupID}/cellGroupRemove")
    Observable<Object> removeCellGroupFromPartyGroup(
            @Body RemoveCellGroupFromPartyGroup reqBean,
            @Path("partyGroupID") String partyGroupID
    );

    /**
     * Two path IDs plus a Signature body. Only partyGroupID is declared with encode = true.
     */
    @PUT("/api/v1/partyGroups/{partyGroupID}/cellGroups/{cellGroupID}/drop")
    Observable<Object> removeSelfFromPartyGroup(
            @Path(encode = true, value = "partyGroupID")String partyGroupID,
            @Path("cellGroupID") String cellGroupID,
            @Body Signature signature
    );

    /**
     * The result=partyGroup,allPublicKey query is fixed in the annotation, so every call asks for
     * both parts.
     */
    @GET("/api/v1/partyGroups/{partyGroupID}/_search?result=partyGroup,allPublicKey")
    Observable<PartyGroupAllInfoResponse> getPartyGroupAllInfo(@Path(encode = true, value = "partyGroupID")String partyGroupID);

    /**
     * Blocking version of getPartyGroupKeys with the same URL and queries, returning the result
     * directly. Passing null for cellGroupID or pgkVersion drops that query parameter.
     */
    @GET("/api/v1/partyGroups/{partyGroupID}/partyGroupKeys")
    GetPartyGroupKeyResponse getPartyGroupKeysSync(
                                                @Path(encode = true, value = "partyGroupID")String partyGroupID,
                                                @Query("cellGroupID")String cellGroupID,
                                                @Query("pgkVersion")String pgkVersion
                                                );

    @GET("/api/v1/partyGroups/{partyGroupID}/partyGroupKeys")
    Observable<GetPartyGroupKeyResponse> getPartyGroupKeys(
                                                            @Path(encode = true, value = "partyGroupID")String partyGroupID,
                                                            @Query("cellGroupID")String cellGroupID,
                                                            @Query("pgkVersion")String pgkVersion
                                                            );

    /**
     * Looks up party-group IDs by a cellGroupID query parameter rather than a path segment.
     */
    @GET("/api/v1/partyGroups/_search")
    Observable<List<String>> queryListByCellGroupId(@Query("cellGroupID")String cellGroupID);

    @GET("/api/v1/partyGroups/{partyGroupID}/cellGroups")
    Observable<List<String>> queryCGIdsInPartyGroupId(@Path(encode = true, value = "partyGroupID")String partyGroupID);
    
    @GET("/api/v1/partyGroups/{partyGroupID}/cellGroups")
    List<String> queryCGIdsInPartyGroupIdSync(@Path(encode = true, value = "partyGroupID")String partyGroupID);

    /**
     * Uses the singular partyGroupID path segment, and posts the cell-group ID list as the body.
     */
    @POST("/api/v1/partyGroupID/cellGroups")
    Observable<CreateGroupIdResponse> createPartyGroupId(@Body List<String> cellGroupIDs);

    /**
     * ICellGroupRestApi.getUnWrapPGKey reads this same endpoint as a map; here the reply binds to
     * a single response bean.
     */
    @GET("/api/v1/partyGroups/partyGroupKeys/unwraped")
    Observable<GetUnWrapedPGKeyResponse> getUnWarpedPgKey();
}
