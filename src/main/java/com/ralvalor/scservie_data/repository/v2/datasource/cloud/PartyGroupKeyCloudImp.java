/*
 * Fetches a party group's key for an entity and version through the v2 party-group REST API that
 * ApiFactory builds for appId. The Observable form and the Sync form take the same four arguments
 * and differ only in whether the response is wrapped in an Observable.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservie_data.net.ApiFactory;

import javax.inject.Inject;

import rx.Observable;

public class PartyGroupKeyCloudImp implements IPartyGroupKeyCloudStore {
    private ApiFactory apiFactory;

    @Inject
    public PartyGroupKeyCloudImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<GetPartyGroupKeyResponse> getPartyGroupKey(String appId, String partyGroupID, String entityID, String version) {
        return apiFactory.getPartyGroupRestApiV2(appId).getPartyGroupKeys(partyGroupID, entityID, version);
    }

    @Override
    public GetPartyGroupKeyResponse getPartyGroupKeySync(String appId, String partyGroupID, String entityID, String version) {
        return apiFactory.getPartyGroupRestApiV2(appId).getPartyGroupKeysSync(partyGroupID, entityID, version);
    }
}
