/*
 * Forwards each party-group operation to the v2 party-group REST API that ApiFactory returns for
 * the given sId, with no local logic in between. The API is looked up again through api(sId) on
 * every call, so each request is routed by its own service ID. Most methods return the API's
 * RxJava Observable untouched; getPartyGroupInfo4Entity, getPartyGroupAllInfo4RemoveEntitySync and
 * quitFromPartyGroup return the response value directly.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.GroupEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.request.AddEntity2PartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveEntityFromPartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupInfoForAddEntityResponse;
import com.ralvalor.scservice_domain.modules.v2.response.QuitFromAllPartyGroupResponse;
import com.ralvalor.scservice_domain.modules.v2.response.UpdatePGKeyResponse;
import java.util.HashMap;
import java.util.List;
import rx.Observable;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.restapi_v2.IPartyGroupRestApi;

import javax.inject.Inject;

/**
 * The security groups (party groups) of /api/v2/partyGroups.
 */
public class PartyGroupCloudStoreImp implements IPartyGroupCloudStore {
    private ApiFactory apiFactory;
    private IAppAuthCache appAuthCache;

    @Inject
    public PartyGroupCloudStoreImp(ApiFactory apiFactory, IAppAuthCache appAuthCache) {
        this.apiFactory = apiFactory;
        this.appAuthCache = appAuthCache;
    }

    /**
     * Fetches the API on each call instead of keeping one, so the sId of that call picks which API
     * instance is used.
     */
    private IPartyGroupRestApi api(String sId) {
        return apiFactory.getPartyGroupRestApiV2(sId);
    }

    @Override
    public Observable<Object> createPartyGroup(String sId, CreatePartyGroupRequest bean) {
        return api(sId).createPartyGroup(bean);
    }

    @Override
    public Observable<PartyGroupInfoForAddEntityResponse> getPartyGroupInfoForAddEntity(String sId, String pid, String eid, List<String> spids) {
        // Maps to the REST method getPartyGroupInfo4AddSID and passes pid, eid and spids in that
        // order.
        return api(sId).getPartyGroupInfo4AddSID(pid, eid, spids);
    }

    @Override
    public Observable<Object> addEntity2PartyGroup(String sId, String pid, AddEntity2PartyGroupRequest bean) {
        return api(sId).addEntity2PartyGroup(pid, bean);
    }

    @Override
    public List<Signature> getPartyGroupInfo4Entity(String sId, String eid) {
        // Returns the API's List<Signature> directly rather than wrapped in an Observable.
        return api(sId).getPartyGroupInfo4Entity(eid);
    }

    @Override
    public Observable<Object> updatePGKey(String sId, String currentPartyGroupId, List<HashMap<String, Object>> params) {
        // updatePGKey and updatePGKeyNew take the same arguments. The New form calls
        // updatePGKeyNew and yields a typed UpdatePGKeyResponse instead of Object.
        return api(sId).updatePGKey(currentPartyGroupId, params);
    }

    @Override
    public Observable<UpdatePGKeyResponse> updatePGKeyNew(String sId, String currentPartyGroupId, List<HashMap<String, Object>> params) {
        return api(sId).updatePGKeyNew(currentPartyGroupId, params);
    }

    @Override
    public Observable<Object> removeSelfFromPartyGroup(String sId, String currentPartyGroupId, String eid, HashMap<String, Object> entityParams) {
        return api(sId).removeSelfFromPartyGroup(currentPartyGroupId, entityParams);
    }

    @Override
    public Observable<List<Signature>> queryEntitySyncPubkey(String sId, List<String> spids) {
        return api(sId).queryEntitySyncPubKey(spids);
    }

    /**
     * todo is "1" when the server should hand back the group's pending items too; spId is the
     * entity asking.
     */
    @Override
    public Observable<PartyGroupAllInfoResponse> getPartyGroupAllInfo4RemoveEntity(String sId, String currentPartyGroupId, String todo, String spId) {
        return api(sId).getPartyGroupAllInfo(currentPartyGroupId, todo, spId);
    }

    @Override
    public Observable<Object> removeEntityFromPartyGroup(String sId, String currentPartyGroupId, RemoveEntityFromPartyGroupRequest bean) {
        // Delegates to the REST method removeCellGroupFromPartyGroup, passing the group ID and the
        // removal request.
        return api(sId).removeCellGroupFromPartyGroup(currentPartyGroupId, bean);
    }

    @Override
    public Observable<HashMap<String, List<GroupEntityInfo>>> getEntityInfo4SGroup(String sid, String currentPartyGroupId) {
        return api(sid).getEntityInfo4SGroup(currentPartyGroupId);
    }

    @Override
    public Observable<HashMap<String, List<String>>> getSGroupId4Entities(String sid, List<String> entityIds) {
        // Sends all entity IDs in one request. The result maps String keys to lists of Strings.
        return api(sid).getSGroup4Entities(entityIds);
    }

    @Override
    public Observable<Object> destory(String sid, HashMap partyGroupDesParam) {
        // The parameter map is a raw HashMap, so keys and values of any type reach
        // destoryPartyGroup unchecked.
        return api(sid).destoryPartyGroup(partyGroupDesParam);
    }

    @Override
    public PartyGroupAllInfoResponse getPartyGroupAllInfo4RemoveEntitySync(String sId, String currentPartyGroupId, String todo, String spId) {
        // Takes the same arguments as getPartyGroupAllInfo4RemoveEntity, but
        // getPartyGroupAllInfoSync hands the response back directly instead of in an Observable.
        return api(sId).getPartyGroupAllInfoSync(currentPartyGroupId, todo, spId);
    }

    @Override
    public QuitFromAllPartyGroupResponse quitFromPartyGroup(String sId, HashMap<String, Object> eip) {
        // The eip map is sent as it is, and the QuitFromAllPartyGroupResponse is returned
        // directly.
        return api(sId).quitFromPartyGroup(eip);
    }
}
