/*
 * Reads entity information from the cloud in two ways: as an Observable, or as a direct
 * synchronous result. Every method first resolves the entity-info REST API for the session id,
 * then forwards its remaining arguments.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetEntityInfoCloudStoreImp implements IGetEntityInfoCloudStore {
    private ApiFactory apiFactory;

    @Inject
    public GetEntityInfoCloudStoreImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<GetEntityInfoResponse> getEntityInfoCloudStore(String sId, String egId, String spgId) {
        // Reactive form: the request details belong to the Observable that the REST API returns.
        return apiFactory.getEntityInfoRestApi(sId).getEntityInfoRestApi(egId,spgId);

    }

    @Override
    public GetEntityInfoResponse getEntityInfoCloudStore2(String sId, String egId, String spgId) {
        // Same egId and spgId inputs as the reactive form, but it calls the API's sync method. The
        // caller gets the response as the return value, on the calling thread.
        return apiFactory.getEntityInfoRestApi(sId).getEntityInfoRestApiSync(egId,spgId);
    }

    @Override
    public Observable<HashMap<String, List<SDevInfoV2>>> getInfoByEntity(String sId, List<String> entityId) {
        // Sends the entity id list and returns a map of device-info lists, as built by the REST
        // API.
        return apiFactory.getEntityInfoRestApi(sId).getInfoByEntity(entityId);
    }
}
