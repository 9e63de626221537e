/*
 * Forwards challenge, package-signature and ticket calls to a verify REST client that ApiFactory
 * builds on each call from a session or system id. Only verifyPkgSign builds its own request
 * object; the other methods pass their arguments through or send none.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.request.VerifyChanllengeRequest;
import com.ralvalor.scservice_domain.modules.v2.request.VerifyPkgSignRequestBean;
import com.ralvalor.scservice_domain.modules.v2.response.DelTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.GetChanllengeRespone;
import com.ralvalor.scservice_domain.modules.v2.response.RefreshTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyChanllengeResponse;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyPkgSignRespone;
import com.ralvalor.scservie_data.net.ApiFactory;

import javax.inject.Inject;

import rx.Observable;

public class CloudVerifyStoreImp implements ICloudVerifyStore {

    private ApiFactory apiFactory;

    @Inject
    public CloudVerifyStoreImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<GetChanllengeRespone> getChallengeInfo(String sid) {
        // sid only selects the client, and no body is sent.
        return apiFactory.getVerifyRestApi_v2(sid).getChallengeInfo();
    }

    @Override
    public Observable<VerifyPkgSignRespone> verifyPkgSign(String sid, String pkgName, String sign) {
        // The package name and the signature are sent as one request bean, with a new bean for
        // each call.
        VerifyPkgSignRequestBean requestBean = new VerifyPkgSignRequestBean();
        requestBean.setPkgName(pkgName);
        requestBean.setSign(sign);
        return apiFactory.getVerifyRestApi_v2(sid).verifyPkgSign(requestBean);
    }

    @Override
    public Observable<VerifyChanllengeResponse> verifyChanllenge(String sid, VerifyChanllengeRequest requestBeans) {
        // The caller builds the request, and it is passed on unchanged.
        return apiFactory.getVerifyRestApi_v2(sid).verifyChanllenge(requestBeans);
    }

    @Override
    public Observable<RefreshTicketReponseBean> refreshTicketAtCloud(String sessionId) {
        // The session id is the only input, since refreshTicket itself takes no arguments.
        return apiFactory.getVerifyRestApi_v2(sessionId).refreshTicket();
    }

    @Override
    public Observable<DelTicketReponseBean> delTicketAtCloud(String sessionId) {
        // Same shape as refreshTicketAtCloud, but calling delTicket.
        return apiFactory.getVerifyRestApi_v2(sessionId).delTicket();
    }
}
