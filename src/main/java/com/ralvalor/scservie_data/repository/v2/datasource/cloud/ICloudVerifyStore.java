/*
 * Declares cloud calls for session tickets and for challenge checks. The ticket calls delete or
 * refresh a ticket, and the challenge calls fetch a challenge and then verify a request. Each call
 * takes a session id and returns an Observable.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.request.VerifyChanllengeRequest;
import com.ralvalor.scservice_domain.modules.v2.response.DelTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.GetChanllengeRespone;
import com.ralvalor.scservice_domain.modules.v2.response.RefreshTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyChanllengeResponse;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyPkgSignRespone;

import rx.Observable;

public interface ICloudVerifyStore {
    Observable<DelTicketReponseBean> delTicketAtCloud(String sId);

    Observable<RefreshTicketReponseBean> refreshTicketAtCloud(String sId);

    Observable<GetChanllengeRespone> getChallengeInfo(String sId);

    Observable<VerifyChanllengeResponse> verifyChanllenge(String sId, VerifyChanllengeRequest bean);

    /**
     * Besides the session id, it takes a terminal type and a single string argument named for both
     * a DN and a signature.
     */
    Observable<VerifyPkgSignRespone> verifyPkgSign(String sid, String terminalType, String dn_and_signature);
}
