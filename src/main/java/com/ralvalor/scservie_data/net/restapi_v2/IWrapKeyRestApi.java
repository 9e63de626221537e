/*
 * Declares blocking Retrofit GETs that fetch wrap keys for a wrapKeyVersion. One form takes the
 * entity alone; the other, under the restore path, takes a chip serial, entity and app.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.response.GetWrapKeyResponse;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * 获取wrapKey接口
 *
 */

public interface IWrapKeyRestApi {
    /**
     * Returns the same GetWrapKeyResponse type as getWrapKey, but adds the chip serial and app id
     * as extra path segments.
     */
    @GET("/api/v2/restore/{chipSn}/{entityID}/{appID}/wrapKeys")
    GetWrapKeyResponse getWrapKeySoc(@Path("chipSn") String chipSn,@Path("entityID") String entityID, @Path("appID") String appID,
                                  @Query("wrapKeyVersion") String wrapKeyVersion);
    @GET("/api/v2/entities/{entityID}/wrapKeys")
    GetWrapKeyResponse getWrapKey(@Path("entityID") String entityID, @Query("wrapKeyVersion") String wrapKeyVersion);
}
