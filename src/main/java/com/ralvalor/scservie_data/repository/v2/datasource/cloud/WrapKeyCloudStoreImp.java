/*
 * Cloud data source for wrap keys. getWrapKey queries through the ApiFactory API for the caller's
 * appId, while getWrapKeySoc queries through the SocApiFactory API picked by the config cache's
 * socAPPID entry, and both return the response directly.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.response.GetWrapKeyResponse;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import javax.inject.Inject;

/**
 *  存储中心WrapKey相关数据源cloud层具体实现
 */

public class WrapKeyCloudStoreImp implements IWrapKeyCloudStore {

    private final ApiFactory apiFactory;
    private final SocApiFactory socApiFactory;
    private final IConfigCache configCache;

    @Inject
    public WrapKeyCloudStoreImp(ApiFactory apiFactory, SocApiFactory socApiFactory, IConfigCache configCache) {
        this.apiFactory = apiFactory;
        this.socApiFactory = socApiFactory;
        this.configCache = configCache;
    }

    @Override
    public GetWrapKeyResponse getWrapKey(String appId, String userId, String wrapKeyId) {
        // The argument order flips here, because the API takes wrapKeyId before userId, the
        // reverse of this method's parameters.
        return apiFactory.getiWrapKeyRestApi(appId).getWrapKey(wrapKeyId, userId);
    }

    @Override
    public GetWrapKeyResponse getWrapKeySoc(String deviceId, String userId, String wrapKeyId, String appId) {
        // The request carries appId, wrapKeyId, deviceId and userId in that order, which differs
        // from this method's parameter order.
        return socApiFactory.getWrapKeyRestApi(configCache.get().get("socAPPID")).getWrapKeySoc(appId,wrapKeyId,deviceId,userId);
    }
}
