/*
 * Fetches certificates by serial number, and chip cert info, through cert REST clients. Most calls
 * use ApiFactory keyed by the caller's id, while getCertBySNsSync4Soc uses SocApiFactory keyed by
 * the socAPPID config value. getCertBySNs wraps the synchronous lookup in a deferred Observable.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func0;

public class CertCloudStoreImp implements ICertCloudStore {

    private ApiFactory apiFactory;
    private SocApiFactory socApiFactory;
    private IConfigCache configCache;

    @Inject
    public CertCloudStoreImp(ApiFactory apiFactory, SocApiFactory socApiFactory, IConfigCache configCache) {
        this.apiFactory = apiFactory;
        this.socApiFactory = socApiFactory;
        this.configCache = configCache;
    }

    /**
     * The blocking request is deferred until subscribe, so it runs on the subscribing scheduler,
     * and a failure is delivered to onError.
     */
    @Override
    public Observable<Map<String, String>> getCertBySNs(final String sid,final Map<String, String> updatePgKeyReqSns) {
        // Because the value is fetched inside defer, each subscription makes its own request, so
        // subscribing twice sends two requests.
        return Observable.defer(new Func0<Observable<Map<String, String>>>() {
            @Override
            public Observable<Map<String, String>> call() {
                return Observable.just(getCertBySNsSync(sid,updatePgKeyReqSns));
            }
        });
    }

    @Override
    public Map<String, String> getCertBySNsSync(String sid,Map<String, String> updatePgKeyReqSns) {
        // sid picks the client; the serial number map is sent as given and the reply is a string
        // map.
        return apiFactory.getCertRestApi_v2(sid).getCertBySNsSync(updatePgKeyReqSns);
    }

    @Override
    public Map<String, String> getCertBySNsSync4Soc(String entityId, Map<String, String> updatePgKeyReqSns) {
        // The client is keyed by the socAPPID value, which is read from the config cache on each
        // call.
        return socApiFactory.getCertRestApi_v2(configCache.get().get("socAPPID")).getCertBySNsSync(updatePgKeyReqSns);
    }

    @Override
    public List<ChipCertResponse> queryChipCertInfoSync(String sysId, List<ChipCertRequest> needVerifyCertRequests) {
        // Returns the list straight from the client, with one call covering all requests.
        return  apiFactory.getCertRestApi_v2(sysId).queryChipCertInfoSync(needVerifyCertRequests);
    }
}
