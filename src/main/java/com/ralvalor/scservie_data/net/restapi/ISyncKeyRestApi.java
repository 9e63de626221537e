/*
 * Retrofit 1 calls that read a cell group's sync pair and look up sync-key public keys by ID, each
 * offered as a deferred Observable and as a blocking call.
 */
package com.ralvalor.scservie_data.net.restapi;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.response.GetSyncKeyByIdsResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetSyncKeyResponse;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface ISyncKeyRestApi {

    /**
     * The request is sent when the Observable is subscribed. querySyncKey below is the blocking
     * call to the same path.
     */
    @GET("/api/v1/cellGroups/{cellGroupID}/syncPair")
    Observable<GetSyncKeyResponse> querySyncKeySync(@Path("cellGroupID")String cellGroupID); // 异步获取 SyncKey

    @POST("/api/v1/syncKey/syncKeyIDs")
    Observable<GetSyncKeyByIdsResponse> querySyncPubKeyByIds(@Body List<String> syncKeyIDs); // 异步获取syncKey 公钥

    /**
     * The blocking form reads the reply as an ID-to-Signature map, while the Observable form binds
     * GetSyncKeyByIdsResponse.
     */
    @POST("/api/v1/syncKey/syncKeyIDs")
    Map<String,Signature> querySyncPubKeyByIdsSync(@Body List<String> syncKeyIDs); // 同步获取syncKey 公钥

    @GET("/api/v1/cellGroups/{cellGroupID}/syncPair")
    GetSyncKeyResponse querySyncKey(@Path("cellGroupID")String cellGroupID); // 同步获取 SyncKey

}
