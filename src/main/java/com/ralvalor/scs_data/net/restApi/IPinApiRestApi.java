/*
 * Declares Retrofit endpoints whose first two path segments, name and type, are supplied by the
 * caller, so one interface serves several resource kinds that share a request, resend,
 * code-sending and authorization flow. Each call returns an RxJava Observable.
 */
package com.ralvalor.scs_data.net.restApi;

import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scs_domain.module.ResetAgainRequest;
import com.ralvalor.scs_domain.module.ResetAgainResponse;
import com.ralvalor.scs_domain.module.ResetCodeRequest;
import com.ralvalor.scs_domain.module.ResetCodeResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface IPinApiRestApi {

    /**
     * With name "pin" and type "reset" the path becomes /v1/pin/reset/request; Retrofit matches
     * the Java parameters method and param to the path keys by annotation, not by name.
     */
    @POST("/v1/{name}/{type}/request")
    Observable<ResetCodeResponse> postResetRequest(@Path("name") String method,
                                                     @Path("type") String param,
                                                     @Body ResetCodeRequest request);

    /**
     * Same path as postResetRequest with /again appended.
     */
    @POST("/v1/{name}/{type}/request/again")
    Observable<ResetAgainResponse> postResetAgainRequest(@Path("name") String method, @Path("type") String param, @Body ResetAgainRequest request);

    /**
     * The body is a raw String rather than a model object.
     */
    @POST("/v1/{name}/{type}/send/code")
    Observable<Object> sendResetCode(@Path("name") String method, @Path("type") String param, @Body String buff);

    /**
     * The dynamic code is the segment after a literal request segment, and the result type matches
     * postResetRequest.
     */
    @GET("/v1/{name}/{type}/request/{dynamicCode}")
    Observable<ResetCodeResponse> getResetPinRequest(@Path("name") String name,
                                                      @Path("type") String type,
                                                      @Path("dynamicCode") String dynamicCode);

    /**
     * Both codes travel as path segments, since this GET has no body.
     */
    @GET("/v1/{name}/{type}/{dynamicCode}/{camouflageCode}")
    Observable<AuthorizedCode> getAuthorizedCode(@Path("name") String name,
                                                 @Path("type") String type,
                                                 @Path("dynamicCode") String dyancode,
                                                 @Path("camouflageCode") String camouflageCode);


}
