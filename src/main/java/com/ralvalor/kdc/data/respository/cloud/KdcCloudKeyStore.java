/*
 * Wraps the key REST interface so that callers pass an appId with each request. Every method asks
 * KdcApiFactory for a fresh proxy bound to that appId, so the ticket, appId and chip headers on
 * the request match it. Sync methods block the calling thread until the response is parsed, while
 * the Observable methods send nothing until subscribed.
 */
package com.ralvalor.kdc.data.respository.cloud;

import com.ralvalor.kdc.data.model.request.KdcGetAllSessionKeyReq;
import com.ralvalor.kdc.data.model.request.KdcGetSessionKeyReq;
import com.ralvalor.kdc.data.model.request.KdcGetUserKeyReq;
import com.ralvalor.kdc.data.model.request.KdcObtainSessionKeyReq;
import com.ralvalor.kdc.data.model.response.KdcGetAllSessionKeyResp;
import com.ralvalor.kdc.data.model.response.KdcGetSessionKeyResp;
import com.ralvalor.kdc.data.model.response.KdcGetUserKeyResp;
import com.ralvalor.kdc.data.model.response.KdcRefreshTicketResp;
import com.ralvalor.kdc.data.net.api.KdcApiFactory;

import rx.Observable;

public class KdcCloudKeyStore {
    private static KdcCloudKeyStore instance;

    /**
     * The constructor is public alongside getInstance, so an instance made here shares only the
     * factory singleton, not this class's static instance.
     */
    public KdcCloudKeyStore() {
        this.apiFactory = KdcApiFactory.getInstance();
    }

    public static KdcCloudKeyStore getInstance() {
        if (instance == null) {
            synchronized (KdcCloudKeyStore.class) {
                if (instance == null) {
                    instance = new KdcCloudKeyStore();
                }
            }
        }
        return instance;
    }

    private KdcApiFactory apiFactory;

    public KdcGetSessionKeyResp getSessionKeyWithoutAuth(String appId, KdcGetSessionKeyReq req) {
        return apiFactory.getKeyRestApi(appId).getSessionKeyWithoutAuthCodeSync(req);
    }

    public KdcGetSessionKeyResp getSessionKeyWithAuthSync(String appId, KdcObtainSessionKeyReq req) {
        return apiFactory.getKeyRestApi(appId).obtainSessionKeySync(req);
    }

    public KdcGetAllSessionKeyResp getAllSessionKey(String appId, KdcGetAllSessionKeyReq req) {
        return apiFactory.getKeyRestApi(appId).getAllSessionKeySync(req);
    }

    public Observable<KdcGetSessionKeyResp> getSessionKeyWithAuth(String appId, KdcObtainSessionKeyReq req) {
        return apiFactory.getKeyRestApi(appId).obtainSessionKey(req);
    }

    /**
     * Goes through the verify interface, not the key one, and calls the same token refresh
     * endpoint as KdcCloudVerifyStore.refreshTicketAtCloud.
     */
    public Observable<KdcRefreshTicketResp> refreshTicketAtCloud(String appId) {
        return apiFactory.getVerifyRestApi(appId).refreshTicket();
    }

    public KdcGetUserKeyResp getUserKeySync(String appId, KdcGetUserKeyReq getUserKeyReq) {
        return apiFactory.getKeyRestApi(appId).getUserKeySync(getUserKeyReq);
    }
}
