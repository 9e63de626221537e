package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IBackupScheduleItemRestApi {

    /**
     * Path values bind by name, so appID is the first argument here even though the URL puts the
     * chip serial before the app ID. Swapping the two String arguments still compiles, but it
     * sends the request to another route.
     */
    @POST("/api/v2/restore/{chipSn}/{appID}/schedule/notice")
    PostScheduleItemResponse postNotifyScheduleDoneItemSync(@Path("appID") String appID,
                                                            @Path("chipSn") String chipSn,
                                                            @Query("todo") String todo,
                                                            @Body List<String> responses);

    /**
     * kek加密过的wrapKey
     *
     * @param appID
     * @param chipSn
     * @param todo
     * @param responses
     * @return
     */
    @POST("/api/v2/restore/{chipSn}/{appID}/schedule/wrapKey")
    PostScheduleItemResponse postKekWrapKeyScheduleItemSync(@Path("appID") String appID,
                                                            @Path("chipSn") String chipSn,
                                                            @Query("todo") String todo,
                                                            @Body List<ScheduleKekWrapKeyRequest> responses);

    @POST("/api/v2/restore/{chipSn}/schedule/updateWrapKey")
    PostScheduleItemResponse postUpdateWrapKeyScheduleItemSync(@Path("chipSn") String chipSn,
                                                               @Query("todo") String todo,
                                                               @Body List<ScheduleUpdateWrapKeyRequest> responses);

    /**
     * The argument order matches the notice call: appID first, then chipSn, each matched to its
     * URL segment by name.
     */
    @POST("/api/v2/restore/{chipSn}/{appID}/schedule/wrapPGK")
    PostScheduleItemResponse postWrapPGKeyScheduleItemSync(@Path("appID") String appID,
                                                           @Path("chipSn") String chipSn,
                                                           @Query("todo") String todo,
                                                           @Body List<ScheduleWrapPGKeyRequest> responses);

    /**
     * The chip-level partner of the wrapPGK call, with no app segment in the route.
     */
    @POST("/api/v2/restore/{chipSn}/schedule/updatePGK")
    PostScheduleItemResponse postUpdatePGKeyScheduleItemSync(@Path("chipSn") String chipSn,
                                                             @Query("todo") String todo,
                                                             @Body List<ScheduleUpdatePGKeyRequest> responses);

}
