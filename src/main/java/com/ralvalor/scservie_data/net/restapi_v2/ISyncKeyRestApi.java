/*
 * Declares the Retrofit endpoints for sync key pairs. They fetch an entity's sync pair, fetch one
 * by chip serial, entity and app under the restore path, or resolve a list of sync key ids to a
 * map of Signature values keyed by id.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.response.GetSyncKeyResponse;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface ISyncKeyRestApi {
    /**
     * Despite its Sync suffix, this is the Observable form. querySyncKey below is the blocking
     * call on the same path.
     */
    @GET("/api/v2/entities/{entityID}/syncPair")
    Observable<GetSyncKeyResponse> querySyncKeySync(@Path("entityID") String entityID);
    @GET("/api/v2/entities/{entityID}/syncPair")
    GetSyncKeyResponse querySyncKey(@Path("entityID") String entityID);

    @POST("/api/v2/syncKey/syncKeyIDs")
    Observable<Map<String, Signature>> querySyncPubKeyByIds(@Body List<String> syncKeyIds);
    @POST("/api/v2/syncKey/syncKeyIDs")
    Map<String, Signature> querySyncPubKeyByIdsSync(@Body List<String> syncKeyIds);

    @GET("/api/v2/restore/{chipSn}/{entityID}/{appID}/syncPair")
    GetSyncKeyResponse querySyncKey4Soc(@Path("chipSn") String chipSn,@Path("entityID") String entityID, @Path("appID") String appID);
}
