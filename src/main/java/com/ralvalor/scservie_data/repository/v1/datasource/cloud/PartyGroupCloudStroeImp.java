/*
 * Serves party-group requests for a given app by forwarding each call to the REST API object that
 * ApiFactory returns for that appId. No caching, mapping or retry happens in between. Each method
 * asks the factory for the API again on every call, so the endpoint used follows the appId
 * argument rather than any stored state. Most methods hand back the API's Observable unchanged.
 * queryCGIdsInPartyGroupIdSync instead returns the List straight from the API call.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.request.AddCellGroup2PartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveCellGroupFromPartyGroup;
import com.ralvalor.scservice_domain.modules.v1.response.CreateGroupIdResponse;
import com.ralvalor.scservice_domain.modules.v1.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v1.response.PartyGroupInfoForAddSIDResponse;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class PartyGroupCloudStroeImp implements IPartyGroupCloudStroe {

    /**
     * Source of the per-app party-group REST API that every method here uses.
     */
    private ApiFactory apiFactory;
    private IAppAuthCache appAuthCache;

    /**
     * Both dependencies come from the injector; PartyGroupCloudStroeImp_Factory calls this
     * constructor with values from its providers.
     */
    @Inject
    public PartyGroupCloudStroeImp(ApiFactory apiFactory, IAppAuthCache appAuthCache) {
        this.apiFactory = apiFactory;
        this.appAuthCache = appAuthCache;
    }

    /**
     * Emits whatever string list the API returns for the single cell group id cgId; the result is
     * not filtered or de-duplicated here.
     */
    @Override
    public Observable<List<String>> queryPartyGroupByCGIds(String appId, String cgId) {
        return apiFactory.getPartyGroupRestApi(appId)
                .queryListByCellGroupId(cgId);
    }

    @Override
    public Observable<List<String>> queryCGIdInPGIds(String appId, String pgId) {
        return apiFactory.getPartyGroupRestApi(appId)
                .queryCGIdsInPartyGroupId(pgId);
    }

    /**
     * The request body and partyGroupId go to the API in the same order as they arrive here.
     */
    @Override
    public Observable<Object> removeCellGroupFromPartyGroup(String appId, RemoveCellGroupFromPartyGroup removeCellGroupFromPartyGroup, String partyGroupId) {
        return apiFactory.getPartyGroupRestApi(appId)
                .removeCellGroupFromPartyGroup(removeCellGroupFromPartyGroup, partyGroupId);

    }

    /**
     * The call carries only the Signature besides the app choice, so anything that identifies the
     * target must be inside that signature.
     */
    @Override
    public Observable<Object> destory(String appId, Signature signature) {
        return apiFactory.getPartyGroupRestApi(appId).destoryPartyGroup(signature);
    }

    /**
     * The cell group id list is passed as given; an empty or null list reaches the API unchanged.
     */
    @Override
    public Observable<CreateGroupIdResponse> createPartyGroupId(String appId, List<String> cgids) {
        return apiFactory.getPartyGroupRestApi(appId).createPartyGroupId(cgids);
    }

    /**
     * pgid, version and spdids are forwarded in the same order the API method takes them.
     */
    @Override
    public Observable<PartyGroupInfoForAddSIDResponse> getPartyGroupInfoForAddSID(String appId, String pgid, String version, List<String> spdids) {
        return apiFactory.getPartyGroupRestApi(appId).getPartyGroupInfo4AddSID(pgid,version,spdids);
    }

    @Override
    public Observable<PartyGroupAllInfoResponse> getPartyGroupAllInfo(String appId, String pgid) {
        return apiFactory.getPartyGroupRestApi(appId).getPartyGroupAllInfo(pgid);
    }

    @Override
    public Observable<Object> removeSelfFromPartyGroup(String appId, String spdId, String pgID, Signature signature) {
        return apiFactory.getPartyGroupRestApi(appId).removeSelfFromPartyGroup(spdId, pgID,signature);
    }

    @Override
    public Observable<Object> createPartyGroup(String appId, CreatePartyGroupRequest createPartyGroupRequest) {
        return apiFactory.getPartyGroupRestApi(appId).createPartyGroup(createPartyGroupRequest);
    }

    /**
     * Unlike the other methods, the caller gets the List itself rather than an Observable.
     */
    @Override
    public List<String> queryCGIdsInPartyGroupIdSync(String appId, String pgId) {
        return apiFactory.getPartyGroupRestApi(appId)
                .queryCGIdsInPartyGroupIdSync(pgId);
    }


    /**
     * Here pgID follows appId, while the API method takes pgID first and the request body second.
     */
    @Override
    public Observable<Object> addCellGroup2PartyGroup(String appId, String pgID, AddCellGroup2PartyGroupRequest addCellGroup2PartyGroupRequest) {
        return apiFactory.getPartyGroupRestApi(appId).addCellGroup2PartyGroup(pgID,addCellGroup2PartyGroupRequest);
    }
}
