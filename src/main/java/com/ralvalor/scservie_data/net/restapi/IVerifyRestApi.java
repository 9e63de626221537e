/*
 * Retrofit 1 calls under /security/api/v1 for answering a challenge and refreshing a ticket, each
 * returning an Observable that sends its request on subscription.
 */
package com.ralvalor.scservie_data.net.restapi;

import com.ralvalor.scservice_domain.modules.TicketInfo;
import com.ralvalor.scservice_domain.modules.v1.request.RefreshTicketRequestBean;
import com.ralvalor.scservice_domain.modules.v1.request.VerifyChallengeRequestBean;
import com.ralvalor.scservice_domain.modules.v1.response.RefreshTicketReponseBean;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;

import rx.Observable;

/**
 *      挑战验证与票据刷新服务接口
 */
public interface IVerifyRestApi {

    /**
     * A PUT with the refresh bean as the JSON body. The parsed reply bean, or any error, arrives
     * through the Observable.
     */
    @PUT("/security/api/v1/ticket")
    Observable<RefreshTicketReponseBean> refreshTicket(@Body RefreshTicketRequestBean requestBean);

    /**
     * A POST carrying the challenge bean. A successful reply is parsed into TicketInfo.
     */
    @POST("/security/api/v1/chanllenge")
    Observable<TicketInfo> verifyChallenge(@Body VerifyChallengeRequestBean requestBean);

}
