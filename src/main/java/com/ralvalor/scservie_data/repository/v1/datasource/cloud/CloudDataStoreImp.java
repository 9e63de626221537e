/*
 * Builds request beans for the ticket endpoints and sends them through the verify REST API.
 * Verifying a challenge pairs the caller's challenge string and signature with the chip id read
 * from IAppAuthCache at call time. Refreshing a ticket instead uses the chip id the caller
 * supplies. In both calls one id does double duty, as the bean's app id and as the key passed to
 * getVerifyRestApi.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.TicketInfo;
import com.ralvalor.scservice_domain.modules.v1.request.RefreshTicketRequestBean;
import com.ralvalor.scservice_domain.modules.v1.request.VerifyChallengeRequestBean;
import com.ralvalor.scservice_domain.modules.v1.response.RefreshTicketReponseBean;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import javax.inject.Inject;

import rx.Observable;

public class CloudDataStoreImp implements ICloudDataStore {


    private ApiFactory apiFactory;
    private IAppAuthCache appAuthCache;

    @Inject
    public CloudDataStoreImp(ApiFactory apiFactory,
                             IAppAuthCache appAuthCache) {
        this.apiFactory = apiFactory;
        this.appAuthCache = appAuthCache;
    }

    /**
     * 校验服务器端下发的质询
     * @param str
     * @param sn
      * @param extra
     * @param appName
     * @return
     */
    @Override
    public Observable<TicketInfo> verifyTicketInfo(String str, String sn,String extra, String appName) {
        // The bean is filled field by field: appName becomes the app id, str the challenge string
        // and sn the signature.
        VerifyChallengeRequestBean challengeRequestBean = new VerifyChallengeRequestBean();
        challengeRequestBean.setAppID(appName);
        challengeRequestBean.setChanllengeStr(str);
        // The chip id is read from the cache on each call, so the next verification sees any
        // change made in the cache.
        challengeRequestBean.setChipID(appAuthCache.getChipId());
        challengeRequestBean.setSignature(sn);
        return apiFactory.getVerifyRestApi(appName).verifyChallenge(challengeRequestBean);
    }

    /**
     * Unlike verifyTicketInfo, the chip id here comes from the argument rather than from the
     * cache, and oldEntId both selects the API and becomes the request's app id.
     */
    @Override
    public Observable<RefreshTicketReponseBean> refreshTicketAtCloud(String oldEntId, String chipId) {
        RefreshTicketRequestBean refreshTicketRequestBean = new RefreshTicketRequestBean();
        refreshTicketRequestBean.setAppID(oldEntId);
        refreshTicketRequestBean.setChipID(chipId);
        return apiFactory.getVerifyRestApi(oldEntId).refreshTicket(refreshTicketRequestBean);
    }
}
