/*
 * Fetches, from the cloud, the entity ids for a list of group ids, using the REST API selected by
 * the session id.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetEntitiesCloudStoreImp implements IGetEntitiesCloudStore {

    private ApiFactory apiFactory;

    @Inject
    public GetEntitiesCloudStoreImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<HashMap<String, List<String>>> getEntityesClundStore(String sId, List<String> groupIds) {
        // The result maps each key to a list of entity ids. The Observable comes straight from the
        // REST call, unchanged.
        return apiFactory.getEntitiesRestApi(sId).getEntitiesRestApi(groupIds);
    }
}
