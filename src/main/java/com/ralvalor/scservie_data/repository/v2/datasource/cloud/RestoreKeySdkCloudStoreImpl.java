/*
 * Cloud data source for key restore that forwards each call to the restore SDK REST API, which it
 * obtains from the SocApiFactory for the given appId. getBackupKek returns the API's Observable
 * unchanged, while upLoadRestoreKey returns the upload call's result directly.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.GetBackupKekSdkRequest;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import javax.inject.Inject;

import rx.Observable;

public class RestoreKeySdkCloudStoreImpl implements IRestoreKeySdkCloudStore {
    private ApiFactory apiFactory;
    private SocApiFactory socApiFactory;
    private IConfigCache configCache;

    @Inject
    public RestoreKeySdkCloudStoreImpl(SocApiFactory socApiFactory, IConfigCache configCache) {
        this.socApiFactory = socApiFactory;
        this.configCache = configCache;
    }

    @Override
    public Observable<Signature> getBackupKek(String appId, GetBackupKekSdkRequest request) {
        // The API object is looked up from appId on every call, so one store instance can serve
        // several apps.
        return socApiFactory.getRestoreSdkRestApi(appId).queryBackupKek(request);
    }

    @Override
    public Object upLoadRestoreKey(String appId, String userId, String backupId, RestoreKeyRequest request) {
        // userId and backupId go ahead of the request body, matching the API method's parameter
        // order.
        return socApiFactory.getRestoreSdkRestApi(appId).uploadBackupSecretKeySync(userId, backupId, request);
    }
}
