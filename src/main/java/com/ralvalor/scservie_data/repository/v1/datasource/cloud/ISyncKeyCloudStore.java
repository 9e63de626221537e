package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.response.GetSyncKeyByIdsResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetSyncKeyResponse;

import java.util.Map;

import rx.Observable;

/**
 * Server lookups for sync keys. entId identifies the caller. The varargs devIds may include the
 * caller's own id.
 */
public interface ISyncKeyCloudStore {



    /**
     * 异步：获取指定 devId 的公钥
     * @param entId
     * @param devIds
     * @return
     */
    Observable<GetSyncKeyByIdsResponse> getSyncPubKeyByIds(String entId, String... devIds);

    /**
     * 同步从服务器获取其他或自己的公钥
     * @param entId
     * @param devIds
     * @return
     */
    Map<String, Signature> getSyncPubKeyByIdsSync(String entId, String... devIds);


    /**
     * 通过服务器获取自身 syncKey
     * @param entId
     * @param syncKeyId
     * @return
     */
    Observable<GetSyncKeyResponse> getCurrentDeviceSyncKey(String entId, String syncKeyId);

    /**
     * This is the blocking form of getCurrentDeviceSyncKey.
     */
    GetSyncKeyResponse getCurrentDeviceSyncKeySync(String entId, String syncKeyId);
}
