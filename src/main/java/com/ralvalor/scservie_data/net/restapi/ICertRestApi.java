/*
 * Retrofit 1 calls for cipher metadata and for looking up certificates by a serial-number map,
 * plus one blocking variant of the certificate lookup.
 */
package com.ralvalor.scservie_data.net.restapi;

import com.ralvalor.scservice_domain.modules.v1.http.Meta;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface ICertRestApi {

    @GET("/api/v1/cipherMetas/{cipherMetaID}")
    Observable<Meta> getMeta(@Path("cipherMetaID")String mateId);

    @POST("/api/v1/cipherMetas")
    Observable<String> uploadMate(@Body Meta meta);

    /**
     * The trailing slash is part of the path. The map goes out as a JSON object, and a string map
     * comes back.
     */
    @POST("/api/v1/certs/")
    Observable<Map<String, String>> getCertBySN(@Body Map<String,String> snList);

    @POST("/api/v1/certs/")
    Map<String, String> getCertBySNsSync(@Body Map<String,String> snList);

}
