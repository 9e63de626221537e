/*
 * Declares the Retrofit endpoints that fetch session keys and user keys from the key service, each
 * posting a JSON request body. The sync methods block the caller and return the parsed response,
 * while the Observable variant hands the same call to a subscriber.
 */
package com.ralvalor.kdc.data.net.api;

import com.ralvalor.kdc.data.model.request.KdcGetAllSessionKeyReq;
import com.ralvalor.kdc.data.model.request.KdcGetSessionKeyReq;
import com.ralvalor.kdc.data.model.request.KdcGetUserKeyReq;
import com.ralvalor.kdc.data.model.request.KdcObtainSessionKeyReq;
import com.ralvalor.kdc.data.model.response.KdcGetAllSessionKeyResp;
import com.ralvalor.kdc.data.model.response.KdcGetSessionKeyResp;
import com.ralvalor.kdc.data.model.response.KdcGetUserKeyResp;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface IKdcKeyRestApi {

   @POST("/api/v1/key/getSessionKey")
   KdcGetSessionKeyResp getSessionKeyWithoutAuthCodeSync(@Body KdcGetSessionKeyReq req);


   @POST("/api/v1/key/obtain")
   KdcGetSessionKeyResp obtainSessionKeySync(@Body KdcObtainSessionKeyReq req);


   @POST("/api/v1/key/sessionKeys")
   KdcGetAllSessionKeyResp getAllSessionKeySync(@Body KdcGetAllSessionKeyReq req);

   /**
    * Uses the same path as obtainSessionKeySync, but the request runs only when the returned
    * Observable is subscribed.
    */
   @POST("/api/v1/key/obtain")
   Observable<KdcGetSessionKeyResp> obtainSessionKey(@Body KdcObtainSessionKeyReq req);

   /**
    * 获取用户密钥
    */
   @POST("/api/v1/key/getUserKey")
   KdcGetUserKeyResp getUserKeySync(@Body KdcGetUserKeyReq getUserKeyReq);
}
