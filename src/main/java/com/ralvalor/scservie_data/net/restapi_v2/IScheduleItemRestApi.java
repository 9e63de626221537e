package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * The POST methods serialize their list with the configured converter and send it as the request
 * body, so an empty list still sends a request. Methods sharing a path differ only in return type,
 * and so only in how the call executes and how failures surface.
 */
public interface IScheduleItemRestApi {
    @GET("/api/v2/schedules")
    Observable<List<ScheduleItemResponse>> queryScheduleItem(@Query("appID") String appID);

    @GET("/api/v2/schedules?type=0")
    Observable<List<ScheduleItemResponse>> queryUpdateWrapkeyScheduleItem(@Query("appID") String appID,@Query("entityId") String entityId);
    /**
     * Blocking form of the filtered query above. It holds the calling thread until the response
     * arrives, returns the decoded list, and throws on a network or HTTP failure.
     */
    @GET("/api/v2/schedules?type=0")
    List<ScheduleItemResponse> queryUpdateWrapkeyScheduleItemSync(@Query("appID") String appID,@Query("entityId") String entityId);

    @POST("/api/v2/schedule/notice")
    Observable<PostScheduleItemResponse> postNotifyScheduleDoneItem(@Query("appID") String appID,
                                                                         @Query("todo") String todo,
                                                                         @Body List<String> ids);

    /**
     * Blocking twin of postNotifyScheduleDoneItem. It builds the same request but returns the
     * PostScheduleItemResponse directly, and it throws on failure instead of passing the error to
     * onError. Each wrapKey, updateWrapKey, updatePGK and wrapPGK pair below follows this same
     * split.
     */
    @POST("/api/v2/schedule/notice")
    PostScheduleItemResponse postNotifyScheduleDoneItemSync(@Query("appID") String appID,
                                                                      @Query("todo") String todo,
                                                                      @Body List<String> ids);
    //POST /api/v2/schedule/wrapKey
    @POST("/api/v2/schedule/wrapKey")
    Observable<PostScheduleItemResponse> postKekWrapKeyScheduleItem(@Query("appID") String appID,
                                                                  @Query("todo") String todo,
                                                                  @Body List<ScheduleKekWrapKeyRequest> requests);

    //POST /api/v2/schedule/wrapKey
    @POST("/api/v2/schedule/wrapKey")
    PostScheduleItemResponse postKekWrapKeyScheduleItemSync(@Query("appID") String appID,
                                                                    @Query("todo") String todo,
                                                                    @Body List<ScheduleKekWrapKeyRequest> requests);

    //POST /api/v2/schedule/updateWrapKey
    @POST("/api/v2/schedule/updateWrapKey")
    Observable<PostScheduleItemResponse> postUpdateWrapKeyScheduleItem(@Query("appID") String appID,
                                                                    @Query("todo") String todo,
                                                                    @Body List<ScheduleUpdateWrapKeyRequest> requests);

   // POST /api/v2/schedule/updateWrapKey
    @POST("/api/v2/schedule/updateWrapKey")
    PostScheduleItemResponse postUpdateWrapKeyScheduleItemSync(@Query("appID") String appID,
                                                                      @Query("todo") String todo,
                                                                      @Body List<ScheduleUpdateWrapKeyRequest> requests);

    //POST /api/v2/schedule/updatePGK
    @POST("/api/v2/schedule/updatePGK")
    Observable<PostScheduleItemResponse> postUpdatePGKeyScheduleItem(@Query("appID") String appID,
                                                                       @Query("todo") String todo,
                                                                       @Body List<ScheduleUpdatePGKeyRequest> requests);

    //POST /api/v2/schedule/updatePGK
    @POST("/api/v2/schedule/updatePGK")
    PostScheduleItemResponse postUpdatePGKeyScheduleItemSync(@Query("appID") String appID,
                                                                  @Query("todo") String todo,
                                                                  @Body List<ScheduleUpdatePGKeyRequest> requests);

    // POST /api/v2/schedule/wrapPGK
    @POST("/api/v2/schedule/wrapPGK")
    Observable<PostScheduleItemResponse> postWrapPGKeyScheduleItem(@Query("appID") String appID,
                                                                     @Query("todo") String todo,
                                                                     @Body List<ScheduleWrapPGKeyRequest> requests);

    // POST /api/v2/schedule/wrapPGK
    @POST("/api/v2/schedule/wrapPGK")
    PostScheduleItemResponse postWrapPGKeyScheduleItemSync(@Query("appID") String appID,
                                                                @Query("todo") String todo,
                                                                @Body List<ScheduleWrapPGKeyRequest> requests);
}
