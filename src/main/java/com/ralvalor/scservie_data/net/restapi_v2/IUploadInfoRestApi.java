/*
 * Declares a Retrofit POST that reports device certificate info, in an Observable form and a
 * blocking form.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.request.UploadCertInfoRequest;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 上报设备信息接口
 */

public interface IUploadInfoRestApi {

    /**
     * Here the Sync-suffixed method is the Observable one, and uploadCerInfo is the form that
     * blocks.
     */
    @POST("/report/api/v1/deviceInfo")
    Observable<Object> uploadCerInfoSync(@Body UploadCertInfoRequest request);
    @POST("/report/api/v1/deviceInfo")
    Object uploadCerInfo(@Body UploadCertInfoRequest request);
}
