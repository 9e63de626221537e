/*
 * Declares fetching a party group key from a session id and three further string arguments, as an
 * Observable or directly.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.response.GetPartyGroupKeyResponse;

import rx.Observable;

public interface IPartyGroupKeyCloudStore {
    /** 获取党组织key */
    Observable<GetPartyGroupKeyResponse> getPartyGroupKey(String sid , String configMapStr, String implode, String param);

    /**
     * Same four arguments as getPartyGroupKey, but the response is returned directly.
     */
    GetPartyGroupKeyResponse getPartyGroupKeySync(String sid , String configMapStr, String implode, String param);

}
