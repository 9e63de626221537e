/*
 * Certificate lookups, each offered as an Observable and as a blocking call on the same route. One
 * posts a string map and gets a string map back. The other posts a list of chip requests and gets
 * SM2 certificate data back.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface ICertRestApi {

    @POST("/api/v2/certs/")
    Observable<Map<String,String>> getCertBySN(@Body Map<String,String> request);

    /**
     * The blocking form of getCertBySN: it runs on the calling thread and throws on failure
     * instead of emitting an error.
     */
    @POST("/api/v2/certs/")
    Map<String,String> getCertBySNsSync(@Body Map<String,String> request);

    @POST("/api/v2/certs/querySM2")
    Observable<List<ChipCertResponse>> queryChipCertInfo(@Body List<ChipCertRequest> requests);

    @POST("/api/v2/certs/querySM2")
    List<ChipCertResponse> queryChipCertInfoSync(@Body List<ChipCertRequest> requests);

}
