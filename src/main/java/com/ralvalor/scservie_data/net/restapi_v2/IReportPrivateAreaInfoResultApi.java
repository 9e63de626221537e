/*
 * Reports private area information by posting a PrivateAreaInfo as JSON. The Observable sends the
 * request when subscribed and emits an untyped result.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.http.PrivateAreaInfo;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 上报私有区域
 * <p>
 */
public interface IReportPrivateAreaInfoResultApi {
    @POST("/api/v2/region/report")
    Observable<Object> reportPrivateAreaInfoResultApi(@Body PrivateAreaInfo bean);
}
