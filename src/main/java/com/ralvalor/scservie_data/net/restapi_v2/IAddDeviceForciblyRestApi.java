/*
 * A Retrofit declaration for one PUT call that force-adds a device under an entity: the entity ID
 * fills the path and a free-form map becomes the JSON body.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import java.util.HashMap;

import retrofit.http.Body;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

/**
 * 增加强制增加设备接口
 * <p>
 */
public interface IAddDeviceForciblyRestApi {
    @PUT("/api/v2/entities/{entityID}/deviceForceAdd")
    Observable<String> addDeviceForciblyRestApi(@Path("entityID") String entityID, @Body HashMap<String, Object> map);
}
