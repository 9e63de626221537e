/*
 * Fetches party-group keys from the per-app REST API, either as a response returned directly or as
 * an Observable. Both forms pass partyGroupID, kID and kVer through unchanged.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v1.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservie_data.net.ApiFactory;

import javax.inject.Inject;

import rx.Observable;

public class PartyGroupKeyCloudImp implements IPartyGroupKeyCloudStore {
    private ApiFactory apiFactory;
    @Inject
    public PartyGroupKeyCloudImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    /**
     * A fresh API object is taken from apiFactory for appId on each call; nothing is cached
     * between calls.
     */
    @Override
    public GetPartyGroupKeyResponse getPartyGroupKeySync(String appId, String partyGroupID, String kID, String kVer) {

        return apiFactory.getPartyGroupRestApi(appId).getPartyGroupKeysSync(partyGroupID,kID,kVer);
    }

    @Override
    public Observable<GetPartyGroupKeyResponse> getPartyGroupKey(String appId, String partyGroupID, String kID, String kVer) {
        return apiFactory.getPartyGroupRestApi(appId).getPartyGroupKeys(partyGroupID,kID,kVer);
    }
}
