/*
 * Forwards certificate lookups to the certificate REST API chosen by the requesting device id, in
 * Observable and synchronous forms. The serial-number map is sent as given, and the map the API
 * returns is handed back unchanged.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class CertCloudStoreImp implements ICertCloudStore {
    private final ApiFactory apiFactory;
    private final IAppAuthCache appAuthCache;

    @Inject
    public CertCloudStoreImp(ApiFactory apiFactory, IAppAuthCache appAuthCache) {
        this.apiFactory = apiFactory;
        this.appAuthCache = appAuthCache;
    }

    /**
     * 从服务器获取当前深度的证书。
     * @param devId
     * @param sns
     * @return
     */
    @Override
    public Observable<Map<String, String>> getCertBySNs(String devId, Map<String, String> sns) {
        return apiFactory.getCertRestApi(devId).getCertBySN(sns);
    }

    /**
     * Counterpart of getCertBySNs: it calls getCertBySNsSync and returns the map directly rather
     * than through an Observable.
     */
    @Override
    public Map<String, String> getCertBySNsSync(String devId, Map<String, String> sns) {
        return apiFactory.getCertRestApi(devId).getCertBySNsSync(sns);
    }
}
