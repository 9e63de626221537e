/*
 * Posts a list of IDs and receives, through an Observable, a map from string keys to lists of
 * strings.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import java.util.HashMap;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * Entity列表
 */
public interface IGetEntitiesRestApi {
    @POST("/api/v2/entities/id")
    Observable<HashMap<String, List<String>>> getEntitiesRestApi(@Body List<String> ids);
}
