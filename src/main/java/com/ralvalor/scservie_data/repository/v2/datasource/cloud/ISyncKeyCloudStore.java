/*
 * Declares cloud lookups of sync keys: the current device's key for an app and user, and Signature
 * entries for a set of device IDs. Methods ending in Sync return the value directly, the others
 * wrap it in an RxJava Observable, and the 4Soc variants take a socAppId.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.response.GetSyncKeyResponse;
import java.util.List;
import java.util.Map;
import rx.Observable;

public interface ISyncKeyCloudStore {

    GetSyncKeyResponse getCurrentDeviceSyncKeySync(String appId, String userId);

    Observable<GetSyncKeyResponse> getCurrentDeviceSyncKey(String appId, String userId);

    GetSyncKeyResponse getSyncKeySync4Soc(String socAppId, String userId, String appId);

    /**
     * Returns a map from String keys to Signature values for the given device IDs; the overloads
     * accept the IDs either as varargs or as a List.
     */
    Map<String, Signature> getSyncPubKeyByIdsSync(String appId, String... deviceIds);

    Map<String, Signature> getSyncPubKeyByIdsSync(String appId, List<String> deviceIds);

    Map<String, Signature> getSyncPubKeyByIdsSync4Soc(String socAppId, String... deviceIds);

    Map<String, Signature> getSyncPubKeyByIdsSync4Soc(String socAppId, List<String> deviceIds);

    Observable<Map<String, Signature>> getSyncPubKeyByIds(String appId, String... deviceIds);
}
