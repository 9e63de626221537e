/*
 * Declares the Retrofit endpoints under /open/api/v1/ticket. They fetch a challenge, verify a
 * challenge request, check a package signature, and destroy or refresh a ticket. Every method
 * returns an Observable, so no request is sent until a subscriber attaches. Failures reach that
 * subscriber's onError rather than being thrown.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.request.VerifyChanllengeRequest;
import com.ralvalor.scservice_domain.modules.v2.request.VerifyPkgSignRequestBean;
import com.ralvalor.scservice_domain.modules.v2.response.DelTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.GetChanllengeRespone;
import com.ralvalor.scservice_domain.modules.v2.response.RefreshTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyChanllengeResponse;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyPkgSignRespone;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;

import rx.Observable;

public interface IVerifyRestApi {
    //POST /open/api/v1/ticket/verifyChallenge
    @POST("/open/api/v1/ticket/verifyChallenge")
    Observable<VerifyChanllengeResponse> verifyChanllenge(@Body VerifyChanllengeRequest requestBean);
    //GET /open/api/v1/ticket/getChallenge
    @GET("/open/api/v1/ticket/getChallenge")
    Observable<GetChanllengeRespone> getChallengeInfo();
    /**
     * Sends the VerifyPkgSignRequestBean as the request body and emits the decoded
     * VerifyPkgSignRespone once.
     */
    @POST("/open/api/v1/ticket/checkPackage")
    Observable<VerifyPkgSignRespone> verifyPkgSign(@Body VerifyPkgSignRequestBean requestBean);
    //——---------通用token操作
    @DELETE("/open/api/v1/ticket/destroyTicket")
    Observable<DelTicketReponseBean> delTicket();
    /**
     * Like delTicket above, this sends no body or parameters of its own, so the request carries
     * only what the configured client adds.
     */
    @GET("/open/api/v1/ticket/refeshTicket")
    Observable<RefreshTicketReponseBean> refreshTicket();

}
