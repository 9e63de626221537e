/*
 * A single Retrofit call that creates an entity by posting a free-form map as the JSON body; the
 * Observable sends it only when subscribed.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import java.util.HashMap;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface ICreateEntityRestApi {
    @POST("/api/v2/entities")
    Observable<Object> createEntity(@Body HashMap<String, Object> map);
}
