/*
 * Declares fetching a wrap key by its ID for a user, either by appId or through a Soc variant that
 * also takes deviceId.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.response.GetWrapKeyResponse;

public interface IWrapKeyCloudStore {

    GetWrapKeyResponse getWrapKey(String appId, String userId, String wrapKeyId);

    GetWrapKeyResponse getWrapKeySoc(String deviceId, String userId, String wrapKeyId, String appId);
}
