/*
 * Reads sync keys from the per-app sync-key REST API in two lookups: the key for one spdId, and
 * public keys for several spdIds. Each lookup comes both as a direct result and as an Observable.
 * Every call gets the API from ApiFactory by appId and passes its arguments through.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.response.GetSyncKeyByIdsResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetSyncKeyResponse;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class SyncKeyCloudStoreImp implements ISyncKeyCloudStore {

    private final IAppAuthCache appAuthCache;
    private final ApiFactory apiFactory;

    @Inject
    public SyncKeyCloudStoreImp(IAppAuthCache appAuthCache,
                                ApiFactory apiFactory) {
        this.appAuthCache = appAuthCache;
        this.apiFactory = apiFactory;
    }

    @Override
    public GetSyncKeyResponse getCurrentDeviceSyncKeySync(String appId, String spdId) {
        return apiFactory.getSyncKeyRestApi(appId).querySyncKey(spdId);
    }

    @Override
    public Observable<GetSyncKeyResponse> getCurrentDeviceSyncKey(String appId, String spdId) {
        return apiFactory.getSyncKeyRestApi(appId).querySyncKeySync(spdId);
    }

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list backed by it, so the API receives
     * the ids in the caller's order, for example ("a","b") becomes [a, b]. A call with no ids
     * sends an empty list, and an explicit null array throws NullPointerException.
     */
    @Override
    public Map<String, Signature> getSyncPubKeyByIdsSync(String appId, String... spdIds) {
        return apiFactory.getSyncKeyRestApi(appId).querySyncPubKeyByIdsSync(Arrays.asList(spdIds));
    }

    /**
     * The ids are handled the same way as in the synchronous form, but the result is a
     * GetSyncKeyByIdsResponse stream rather than a map from id to Signature.
     */
    @Override
    public Observable<GetSyncKeyByIdsResponse> getSyncPubKeyByIds(String appId, String... spdIds) {
        return apiFactory.getSyncKeyRestApi(appId).querySyncPubKeyByIds(Arrays.asList(spdIds));
    }
}
