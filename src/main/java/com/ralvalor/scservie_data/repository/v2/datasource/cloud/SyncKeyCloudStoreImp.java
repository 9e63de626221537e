/*
 * Cloud data source for sync keys and device sync public keys. Calls go either through ApiFactory,
 * chosen by the caller's appId, or through SocApiFactory, chosen by the socAPPID entry read from
 * the config cache. The direct methods run the query and return the response, and the Observable
 * methods wrap the same queries. The varargs overloads turn device ids into a list with
 * Arrays.asList, so both overload forms reach the same API method.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.response.GetSyncKeyResponse;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func0;

public class SyncKeyCloudStoreImp implements ISyncKeyCloudStore {

    private final ApiFactory apiFactory;
    private SocApiFactory socApiFactory;
    private IConfigCache configCache;

    @Inject
    public SyncKeyCloudStoreImp(ApiFactory apiFactory, SocApiFactory socApiFactory, IConfigCache configCache) {
        this.apiFactory = apiFactory;
        this.socApiFactory = socApiFactory;
        this.configCache = configCache;
    }


    @Override
    public GetSyncKeyResponse getCurrentDeviceSyncKeySync(String appId, String userId) {
        return apiFactory.getSyncKeyRestApi_V2(appId).querySyncKey(userId);
    }

    /**
     * Observable.defer postpones the query until subscription, so it runs on the subscribing
     * thread and a failure reaches onError.
     */
    @Override
    public Observable<GetSyncKeyResponse> getCurrentDeviceSyncKey(final String appId, final String userId) {
        return Observable.defer(new Func0<Observable<GetSyncKeyResponse>>() {
            @Override
            public Observable<GetSyncKeyResponse> call() {
                return Observable.just(apiFactory.getSyncKeyRestApi_V2(appId).querySyncKey(userId));
            }
        });
    }

    @Override
    public GetSyncKeyResponse getSyncKeySync4Soc(String socAppId, String userId, String appId) {
        // The SOC API instance is picked by the cached socAPPID value on every call, so a change
        // to that entry applies to the next request. The query arguments are sent in the order
        // appId, userId, socAppId.
        return socApiFactory.getSyncKeyRestApi_V2(configCache.get().get("socAPPID"))
                .querySyncKey4Soc(appId,userId,socAppId);
    }

    @Override
    public Map<String, Signature> getSyncPubKeyByIdsSync(String appId, String... deviceIds) {
        // Arrays.asList gives a fixed-size list view over the varargs array. Passing no ids gives
        // an empty list.
        return apiFactory.getSyncKeyRestApi_V2(appId).querySyncPubKeyByIdsSync(Arrays.asList(deviceIds));
    }

    @Override
    public Map<String, Signature> getSyncPubKeyByIdsSync(String appId, List<String> deviceIds) {
        return apiFactory.getSyncKeyRestApi_V2(appId).querySyncPubKeyByIdsSync(deviceIds);
    }

    @Override
    public Map<String, Signature> getSyncPubKeyByIdsSync4Soc(String socAppId, String... deviceIds) {
        // This is the same lookup as the list overload below, with the varargs array first wrapped
        // by Arrays.asList.
        return socApiFactory.getSyncKeyRestApi_V2(configCache.get().get("socAPPID"))
                .querySyncPubKeyByIdsSync(Arrays.asList(deviceIds));
    }

    @Override
    public Map<String, Signature> getSyncPubKeyByIdsSync4Soc(String socAppId, List<String> deviceIds) {
        return socApiFactory.getSyncKeyRestApi_V2(configCache.get().get("socAPPID"))
                .querySyncPubKeyByIdsSync(deviceIds);
    }

    /**
     * The query is evaluated on subscription, the same way as in getCurrentDeviceSyncKey.
     */
    @Override
    public Observable<Map<String, Signature>> getSyncPubKeyByIds(final String appId, final String... deviceIds) {
        return Observable.defer(new Func0<Observable<Map<String, Signature>>>() {
            @Override
            public Observable<Map<String, Signature>> call() {
                // deviceIds is captured by the deferred function, so the array's contents are read
                // at subscription, not when this method is called.
                return Observable.just(apiFactory.getSyncKeyRestApi_V2(appId).querySyncPubKeyByIdsSync(Arrays.asList(deviceIds)));
            }
        });
    }


}
