/*
 * Declares one blocking Retrofit POST that uploads a KEK Signature and returns the server's
 * Boolean reply.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import retrofit.http.Body;
import retrofit.http.POST;

public interface IUpLoadKekRestApi {
    @POST("/api/v2/kek")
    Boolean upLoadeKek(@Body Signature kekSignature);

}
