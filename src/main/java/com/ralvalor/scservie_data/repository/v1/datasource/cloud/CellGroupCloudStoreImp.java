/*
 * Adapts the cell-group cloud operations to a REST API that is looked up from ApiFactory on every
 * call. Each method passes the caller's device or entity id to getCellGroupRestApi to pick the API
 * instance. It then forwards the remaining arguments unchanged to one REST method and returns that
 * method's result with no transformation, error handling or caching. The Observable-returning
 * methods leave subscription and threading to the caller, while the Sync variants return the REST
 * method's value directly. No state is kept between calls apart from the two injected references.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.request.AddDevRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveDevRequest;
import com.ralvalor.scservice_domain.modules.v1.response.GetAddingDevRequestRespon;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupInfosResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.UnWrapExtPGKeyRespone;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * Built by constructor injection; CellGroupCloudStoreImp_Factory supplies both constructor
 * arguments.
 */
public class CellGroupCloudStoreImp implements ICellGroupCloudStore {

    /**
     * Source of the per-device REST clients; every method in this class obtains its API instance
     * through it.
     */
    private ApiFactory apiFactory;
    private IAppAuthCache appAuthCache;

    @Inject
    public CellGroupCloudStoreImp(ApiFactory apiFactory,
                                  IAppAuthCache appAuthCache) {
        this.apiFactory = apiFactory;
        this.appAuthCache = appAuthCache;
    }

    /**
     * The second parameter picks the REST API, and only the hash list is sent to
     * querySID4Entities; the returned map is passed back as is.
     */
    @Override
    public Observable<Map<String, String>> querySID4Entities(List<String> hashs,String deviceId) {
        return apiFactory.getCellGroupRestApi(deviceId).querySID4Entities(hashs);
    }

    @Override
    public Observable<String> queryCellGroupId(String devId) {
        return apiFactory.getCellGroupRestApi(devId).queryCellGroupId();
    }

    /**
     * Same lookup as queryCellGroupId, but through the REST API's synchronous call, so the id is
     * returned directly instead of inside an Observable.
     */
    @Override
    public String queryCellGroupIdSync(String devId) {
        return apiFactory.getCellGroupRestApi(devId).queryCellGroupIdSync();
    }

    /**
     * devId only selects the API; serviceId is the argument sent to queryAllDevice4SID.
     */
    @Override
    public Observable<List<SDevInfo>> getAllDevice4SID(String devId,String serviceId) {
        return apiFactory.getCellGroupRestApi(devId).queryAllDevice4SID(serviceId);
    }

    @Override
    public Observable<Object> destoryCellGroup(String devId,Signature signature) {
        return apiFactory.getCellGroupRestApi(devId).destoryCellGroupID(signature);
    }

    /**
     * Unlike destoryCellGroup, which sends only the signature, this sends the service id together
     * with the signature to forceDestoryCellGroupID.
     */
    @Override
    public Observable<Object> forceDestoryCellGroup(String devId, String serviceId,Signature signature) {
        return apiFactory.getCellGroupRestApi(devId).forceDestoryCellGroupID(serviceId,signature);
    }

    @Override
    public Observable<HashMap<String,String>> genCellGroupIDFromCloud(String devId) {
        return apiFactory.getCellGroupRestApi(devId).genCellGroupID();
    }

    @Override
    public Observable<Object> createCellGroup(String devId,HashMap<String, Object> cloudCreateServiceRequest) {
        return apiFactory.getCellGroupRestApi(devId).createCellGroup(cloudCreateServiceRequest);
    }

    /**
     * Calls the same REST method as getAddingReq, so for the same arguments both methods issue the
     * same request.
     */
    @Override
    public Observable<GetAddingDevRequestRespon> getAddingDevRequest(String devId,String cellGroupId) {
        return apiFactory.getCellGroupRestApi(devId).getAddingDevRequest(cellGroupId);
    }

    @Override
    public Observable<String> createAddingDevRequest(String devId,String cellGroupId, HashMap<String, Object> request) {
        return apiFactory.getCellGroupRestApi(devId).createDevAddRequest(cellGroupId,request);
    }

    @Override
    public Observable<Object> bindEntities2CellGroupID(String devId,String cgId, List<String> ids) {
        return apiFactory.getCellGroupRestApi(devId).bindEntities2CellGroup(cgId,ids);
    }

    @Override
    public Observable<Object> unbindEntitiesFromCellGroupID(String devId,String cgId, List<String> ids) {
        return apiFactory.getCellGroupRestApi(devId).unBindEntitiesFromCellGroup(cgId,ids);
    }

    /**
     * Forwards to queryAllEntities4SID, with the cell-group id as the only argument.
     */
    @Override
    public Observable<List<String>> getEntities4CellGroupID(String devId,String cellGroupID) {
        return apiFactory.getCellGroupRestApi(devId).queryAllEntities4SID(cellGroupID);
    }

    @Override
    public Observable<HashMap<String, List<String>>> getEntitiesByCellGroups(String devId,List<String> cellGroups) {
        return apiFactory.getCellGroupRestApi(devId).getAllEntitiesBySIDs(cellGroups);
    }

    @Override
    public Observable<GetAddingDevRequestRespon> getAddingReq(String devId, String cellGroupId) {
        return apiFactory.getCellGroupRestApi(devId).getAddingDevRequest(cellGroupId);
    }

    @Override
    public Observable<Object> addDev2CellGroup(String devId, String cellGroupId, AddDevRequest addDevRequest) {
        return apiFactory.getCellGroupRestApi(devId).addDev2CellGroup(cellGroupId,addDevRequest);
    }

    @Override
    public Observable<Object> removeDevFromCellGroup(String devId, String cellGroupId, RemoveDevRequest removeDevRequest) {
        return apiFactory.getCellGroupRestApi(devId).removeDevFromCellGroup(cellGroupId,removeDevRequest);
    }

    @Override
    public Observable<List<GetCellGroupInfosResponse>> getCellGroupInfosById(String devId, List<String> ids) {
        return apiFactory.getCellGroupRestApi(devId).getCellGroupInfosByIds(ids);
    }

    /**
     * Synchronous form of getCellGroupInfosById: it calls getCellGroupInfosByIdsSync and returns
     * the list directly.
     */
    @Override
    public List<GetCellGroupInfosResponse> getCellGroupInfosByIdSync(String devId, List<String> ids) {
        return apiFactory.getCellGroupRestApi(devId).getCellGroupInfosByIdsSync(ids);
    }

    /**
     * devId only picks the API; the cell-group id, saveKeyDevId and signature all go into the REST
     * call.
     */
    @Override
    public Observable<Object> removeDevSelfFromCellGroup(String devId, String cellGroupId, String saveKeyDevId, Signature signature) {
        return apiFactory.getCellGroupRestApi(devId).removeDevSelfFromCellGroup(cellGroupId,saveKeyDevId,signature);
    }

    @Override
    public Observable<GetCellGroupRespone> getCellGroupWithWrapKey(String devId, String cellGroupId) {
        return apiFactory.getCellGroupRestApi(devId).getCellgroupWithWrapKey(cellGroupId);
    }

    @Override
    public Observable<HashMap<String, List<UnWrapExtPGKeyRespone>>> getUnWrapedPGKey(String devId) {
        return apiFactory.getCellGroupRestApi(devId).getUnWrapPGKey();
    }

    /**
     * Synchronous form of getUnWrapedPGKey; the map comes back directly from getUnWrapPGKeySync.
     */
    @Override
    public HashMap<String, List<UnWrapExtPGKeyRespone>> getUnWrapedPGKeySync(String devId) {
        return apiFactory.getCellGroupRestApi(devId).getUnWrapPGKeySync();
    }

    @Override
    public Observable<Object> saveWrapedPGKey2Sev(String devId, List<WrapedPgKey> wrapedPgKeys) {
        return apiFactory.getCellGroupRestApi(devId).saveWrapedPGKey(wrapedPgKeys);
    }

    /**
     * Synchronous form of saveWrapedPGKey2Sev; it returns whatever Object saveWrapedPGKeySync
     * yields.
     */
    @Override
    public Object saveWrapedPGKey2SevSync(String devId, List<WrapedPgKey> wrapedPgKeys) {
        return apiFactory.getCellGroupRestApi(devId).saveWrapedPGKeySync(wrapedPgKeys);
    }
}
