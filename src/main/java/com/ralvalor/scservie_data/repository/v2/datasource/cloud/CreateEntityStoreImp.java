/*
 * Sends entity-creation requests to the cloud. It picks the REST API bound to the caller's session
 * id from ApiFactory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class CreateEntityStoreImp implements ICreateEntityStore {
    private ApiFactory apiFactory;
    private IAppAuthCache appAuthCache;

    @Inject
    public CreateEntityStoreImp(ApiFactory apiFactory, IAppAuthCache appAuthCache) {
        this.apiFactory = apiFactory;
        this.appAuthCache = appAuthCache;
    }

    @Override
    public Observable<Object> createEntity(String sid, HashMap<String, Object> params) {
        // The sid selects the REST API, and the params map is sent unchanged. The returned
        // Observable is passed straight back, with no threading or error handling added here.
        return apiFactory.getCreateEntityRestApi(sid).createEntity(params);
    }
}
