package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;

import java.util.HashMap;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface IGetEntityInfoRestApi {
    /**
     * 获取EntityInfo
     *
     * @param entityID entityID
     * @param todo     todo
     * @return
     */
    @GET("/api/v2/entities/{entityID}/_search")
    Observable<GetEntityInfoResponse> getEntityInfoRestApi(@Path("entityID") String entityID, @Query("todo") String todo);

    /**
     * 根据实体签名ID查询实体的公钥
     *
     * @param entityID entityID
     * @param todo     todo
     * @return
     */
    @GET("/api/v2/entities/{entityID}/_search")
    GetEntityInfoResponse getEntityInfoRestApiSync(@Path("entityID") String entityID, @Query("todo") String todo);

    /**
     * 根据实体签名ID查询实体下的设备
     *
     * @param entityID entityID列表
     * @return
     */
    @POST("/api/v2/entities/devices")
    Observable<HashMap<String, List<SDevInfoV2>>> getInfoByEntity(@Body List<String> entityID);
}
