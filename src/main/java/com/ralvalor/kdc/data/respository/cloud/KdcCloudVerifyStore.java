/*
 * Wraps the verify REST interface for the ticket lifecycle: fetching a challenge, checking a
 * package signature, verifying the challenge answer, and refreshing and deleting the ticket. Each
 * method gets a new proxy for the given appId from KdcApiFactory and returns a deferred
 * Observable. The request goes out with that appId's headers only when the Observable is
 * subscribed.
 */
package com.ralvalor.kdc.data.respository.cloud;

import com.ralvalor.kdc.data.model.request.KdcVerifyChallengeReq;
import com.ralvalor.kdc.data.model.request.KdcVerifyPkgSignReq;
import com.ralvalor.kdc.data.model.response.KdcDelTokenResp;
import com.ralvalor.kdc.data.model.response.KdcGetChallengeResp;
import com.ralvalor.kdc.data.model.response.KdcRefreshTicketResp;
import com.ralvalor.kdc.data.model.response.KdcVerifyChallengeResp;
import com.ralvalor.kdc.data.model.response.KdcVerifyPkgSignResp;
import com.ralvalor.kdc.data.net.api.KdcApiFactory;

import rx.Observable;

public class KdcCloudVerifyStore {

    private static KdcCloudVerifyStore instance;

    public KdcCloudVerifyStore() {
        this.apiFactory = KdcApiFactory.getInstance();
    }

    public static KdcCloudVerifyStore getInstance() {
        if (instance == null) {
            synchronized (KdcCloudVerifyStore.class) {
                if (instance == null) {
                    instance = new KdcCloudVerifyStore();
                }
            }
        }
        return instance;
    }

    private KdcApiFactory apiFactory;

    public Observable<KdcGetChallengeResp> getChallengeInfo(String appId) {

        return apiFactory.getVerifyRestApi(appId).getChallengeInfo();
    }

    /**
     * Builds the request body from the package name and signature string; the server compares this
     * signature with the one it holds for the package.
     */
    public Observable<KdcVerifyPkgSignResp> verifyPkgSign(String appId, String strPkgName, String signStr) {
        KdcVerifyPkgSignReq req = new KdcVerifyPkgSignReq();
        req.setPkgName(strPkgName);
        req.setSign(signStr);
        return apiFactory.getVerifyRestApi(appId).verifyPkgSign(req);
    }

    /**
     * The timestamp and signature travel as request headers, separate from the body.
     */
    public Observable<KdcVerifyChallengeResp> verifyChallenge(String appId, long timeStamp, String signature, KdcVerifyChallengeReq req) {
        return apiFactory.getVerifyRestApi(appId).verifyChallenge(timeStamp, signature, req);
    }

    public Observable<KdcRefreshTicketResp> refreshTicketAtCloud(String appId) {
        return apiFactory.getVerifyRestApi(appId).refreshTicket();
    }

    public Observable<KdcDelTokenResp> delTicketAtCloud(String appId) {
        return apiFactory.getVerifyRestApi(appId).delTicket();
    }
}
