/*
 * Acts as the data-layer repository for cell groups. It forwards queries to the cloud store,
 * builds and verifies Signature envelopes through SignatureImp, and mirrors cell-group, sync-key,
 * wrap-key and party-group-key state into several local data stores. The main flows are these.
 * Creation runs createCellGroup and then saveCellGroupInfo2Loacl. Joining runs
 * createReqAddCellGroupBean and then createAddingDevRequest on the applying device. On the
 * approving side it runs getAddDevRequestInfo, then addDevInfo2CellGroupBean, then
 * confirmAddDev2Serv. Removal runs confirmDevDelFromCellGroup, which chains
 * removeDevFromCellGroupLocal and confirmRemoveDev2Serv. Party-group keys are re-wrapped by
 * handleUnwrapPGKey. The shared clearCellGroupInfo helper wipes the app's local stores after
 * destroy, quit, a join request or a fresh creation, so those flows depend on it running only
 * after the server has succeeded.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1;
import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtCellGroupInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncWrapKeys;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtWrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v1.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v1.http.DestroyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v1.http.QuitInfo;
import com.ralvalor.scservice_domain.modules.v1.http.ReqAddCellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKeyInfoWithSign;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.request.AddDevRequest;
import com.ralvalor.scservice_domain.modules.v1.request.CreateAddingDevRequestBean;
import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.PrepareAddDevReqBean;
import com.ralvalor.scservice_domain.modules.v1.request.PrepareRemoveDevReqBean;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveDevRequest;
import com.ralvalor.scservice_domain.modules.v1.response.AddDevReqInfo;
import com.ralvalor.scservice_domain.modules.v1.response.CreateCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.GetAddingDevRequestRespon;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.UnWrapExtPGKeyRespone;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_CellGroup;
import com.ralvalor.scservie_data.dao.DB_PartyGroupKey;
import com.ralvalor.scservie_data.dao.DB_SyncKey;
import com.ralvalor.scservie_data.dao.DB_WrapKey;
import com.ralvalor.scservie_data.entity.ExtWrapPgkeyListInfo;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.BeanUtils;
import com.ralvalor.scservie_data.utils.SignatureImp;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * Info:Data层进一步封装数据源操作实现
 */

public class CellGroupImp implements ICellGroupRepository {

    /**
     * Remote endpoint behind every server call made here; methods either pass its Observable
     * straight through or post-process it with flatMap/map.
     */
    private ICellGroupCloudStore cellGroupCloudStore;
    /**
     * Builds Signature envelopes for outgoing structures and verifies and unpacks signed
     * structures received from the server; every signing and verification step in this class goes
     * through it.
     */
    private SignatureImp signatureImp;
    private ISyncKeyDataStore syncKeyDataStore;
    /**
     * Supplies the current device's chip id, which is used for quit requests, join requests and
     * getCurrentDevID.
     */
    private IAppAuthCache appAuthCache;
    /**
     * Local wrap-key table; it is written by saveCellGroupInfo2Loacl and saveWrapKeyList and
     * cleared per app in clearCellGroupInfo.
     */
    private IWrapKeyDataStore wrapKeyDataStore;
    private ICellGroupDataStore cellGroupDataStore;
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    /**
     * Performs the raw crypto: it decrypts the stored sync private key, decrypts data with the
     * sync key, and wraps party-group keys with a wrap key.
     */
    private IDataEncDecRepository dataEncDecRepository;
    /**
     * Looks up the newest wrap key for a group and creates replacement wrap keys when devices are
     * removed.
     */
    private IWrapKeyRepository wrapKeyRepository;
    /**
     * Returns the current device's sync key pair (encrypted private key, public key, key id,
     * algorithm) for signing and decryption.
     */
    private ISyncKeyRepository syncKeyRepository;
    private ISyncPubKeyDataStore syncPubKeyDataStore;
    /**
     * Holds the locally stored cell group id for each app; it is read before a new creation is
     * saved, and written both there and on server refresh.
     */
    private IAccessTokenDataStore accessTokenDataStore;

    /**
     * Dependencies are injected as-is; no argument is checked for null here, so a missing binding
     * only surfaces when the matching method runs.
     */
    @Inject
    public CellGroupImp(ICellGroupCloudStore cellGroupCloudStore, SignatureImp signatureImp,
                        ISyncKeyDataStore syncKeyDataStore, IAppAuthCache appAuthCache,
                        IWrapKeyDataStore wrapKeyDataStore, ICellGroupDataStore cellGroupDataStore,
                        IPartyGroupKeyDataStore partyGroupKeyDataStore, IDataEncDecRepository dataEncDecRepository,
                        IWrapKeyRepository wrapKeyRepository, ISyncKeyRepository syncKeyRepository,
                        ISyncPubKeyDataStore syncPubKeyDataStore, IAccessTokenDataStore accessTokenDataStore) {
        this.cellGroupCloudStore = cellGroupCloudStore;
        this.signatureImp = signatureImp;
        this.syncKeyDataStore = syncKeyDataStore;
        this.appAuthCache = appAuthCache;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.cellGroupDataStore = cellGroupDataStore;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.appAuthCache = appAuthCache;
        this.dataEncDecRepository = dataEncDecRepository;
        this.wrapKeyRepository = wrapKeyRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.syncPubKeyDataStore = syncPubKeyDataStore;
        this.accessTokenDataStore = accessTokenDataStore;
    }

    @Override
    public Observable<Map<String, String>> querySID4Entities(List<String> chipIds,
                                                             String appId) {
        // Straight pass-through to the cloud store; no local caching happens, so each call reaches
        // the server.
        return cellGroupCloudStore.querySID4Entities(chipIds, appId);
    }

    @Override
    public Observable<String> getSID4Dev(String appId) {
        // Asks the server for this app's cell group id; the local copy in accessTokenDataStore is
        // not consulted.
        return cellGroupCloudStore.queryCellGroupId(appId);
    }

    @Override
    public String getSID4DevSync(String appId) {
        // Synchronous counterpart of getSID4Dev: the id comes back directly instead of through an
        // Observable.
        return cellGroupCloudStore.queryCellGroupIdSync(appId);
    }

    @Override
    public Observable<String> addEntities2SID(List<String> entityIds,
                                              String cellGroupId, String appId) {
        // The cloud reply body is discarded, and success is reported as the fixed string "0". A
        // server failure reaches the caller as the Observable error, not as a different string.
        return cellGroupCloudStore
                .bindEntities2CellGroupID(cellGroupId, appId, entityIds)
                .flatMap(new Func1<Object, Observable<String>>(){
                    @Override
                    public Observable<String> call(Object o) {
                        return Observable.just("0");
                    }
                });
    }

    @Override
    public Observable<String> removeEntitiesFromSID(List<String> entityIds,
                                                    String appId, String cellGroupId) {
        // The cloud store takes appId before cellGroupId here, which is the reverse of
        // bindEntities2CellGroupID. As with binding, success is reported as "0" regardless of the
        // reply.
        return cellGroupCloudStore
                .unbindEntitiesFromCellGroupID(appId, cellGroupId, entityIds)
                .flatMap(new Func1<Object,Observable<String>>(){
                    @Override
                    public Observable<String> call(Object o) {
                        return Observable.just("0");
                    }
                });
    }

    @Override
    public Observable<List<String>> getEntities4CurrentDevSID(String cellGroupId,
                                                   String appId) {
        return cellGroupCloudStore
                .getEntities4CellGroupID(cellGroupId, appId);
    }

    @Override
    public Observable<HashMap<String,List<String>>>
    getEntitiesBySIDs(List<String> SIDs, String appId) {
        // Argument order is swapped for the cloud store: appId first, then the SID list. The
        // result maps each SID to its entity ids.
        return cellGroupCloudStore.getEntitiesByCellGroups(appId, SIDs);
    }

    @Override
    public Observable<GetAddingDevRequestRespon> getAddingDevRequest(
                        String addingRequestId,
                        String appId) {
        // Returns the raw signed request as the server holds it; unlike checkAddingDevReq and
        // getAddDevRequestInfo, no signature verification is done here.
        return cellGroupCloudStore
                .getAddingDevRequest(appId, addingRequestId);

    }

    @Override
    public Observable<String> createAddingDevRequest(final String appId,
                        CreateAddingDevRequestBean createAddingRequestBean) {
        // Map keys become the field names of the request body. Each value is a Signature envelope
        // prepared by createReqAddCellGroupBean: the join request itself plus the sync public and
        // private key signatures.
        HashMap<String,Object> sigMap = new HashMap<>();
        sigMap.put("reqAddCellGroup",createAddingRequestBean
                .getReqAddCellGroupSign ());
        sigMap.put("syncPubKey",createAddingRequestBean
                .getSyncPubKeySign());
        sigMap.put("syncPriKey",createAddingRequestBean
                .getSyncPriKeySign());
        // The target group id is read from the unsigned ReqAddCellGroup held in the bean, so
        // createReqAddCellGroupBean must have filled it before this call.
        return cellGroupCloudStore
                .createAddingDevRequest(appId, createAddingRequestBean
                                .getReqAddCellGroup().getCgID(), sigMap)
                                .flatMap(new Func1<String, Observable<String>>(){
                                    @Override
                                    public Observable<String> call(String id) {
                                        // Local cell-group data for this app is wiped only when
                                        // the server returns a non-empty request id. An empty id
                                        // leaves local data untouched but is still emitted to the
                                        // caller.
                                        if (!TextUtils.isEmpty(id)) {
                                            clearCellGroupInfo(appId, createAddingRequestBean.getReqAddCellGroup().getCgID());
                                        }
                                        return Observable.just(id);
                                    }
                                });
    }

    @Override
    public Observable<List<SDevInfo>> getAllDevices4SID(String cellGroupId,
                                               String appId) {
        return cellGroupCloudStore
                .getAllDevice4SID(cellGroupId, appId);
    }

    @Override
    public Observable<Object> destoryCellGroup(final String appId, final String SID) {
        // The signature is built eagerly, before any subscription. A signing failure is turned
        // into Observable.error, so the caller receives an Observable in both cases instead of a
        // thrown exception.
        Signature signature;
        try {
            signature =  getDestoryCellGroupSignature(appId,SID);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return Observable.error(e);
        }

        // Local data is cleared only inside flatMap, that is, after the server confirms the
        // destroy. If the cloud call errors, local state stays as it was.
        return cellGroupCloudStore
                .destoryCellGroup(appId,signature)
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object ignored) {
                        clearCellGroupInfo(appId,SID);
                        return Observable.just(ignored);
                    }
                });

    }

    @Override
    public Observable<Object> forceDestoryCellGroup(final String appId,String chip_id,final String SID) {
        Signature signature;
        try {
            signature =  getDestoryCellGroupSignature(appId,SID);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return Observable.error(e);
        }

        return cellGroupCloudStore
                .forceDestoryCellGroup(appId,chip_id,signature)
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object ignored) {
                        clearCellGroupInfo(appId,SID);
                        return Observable.just(ignored);
                    }
                });

    }

    /**
     * Signs a DestroyInfo whose type is "C" and whose ID is the group id. Encoding failures and
     * encryption failures are both mapped to the same destroy_sign_faild business error, so
     * callers see a single failure kind.
     */
    private Signature getDestoryCellGroupSignature(String appId,String SID) throws OkBusinessException {

        DestroyInfo destroyInfo = new DestroyInfo();
        destroyInfo.setType("C");
        destroyInfo.setID(SID);
        Signature signature;
        try {
            signature = signatureImp.getSignature(appId,destroyInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw  OkBusinessException.buildException("destroy_sign_faild", "封装消耗结构体失败");
        } catch (OkEncDecException e) {
            e.printStackTrace();
            throw  OkBusinessException.buildException("destroy_sign_faild", "封装消耗结构体失败");
        }
        return signature;
    }


    @Override
    public Observable<HashMap<String, String>> genCellGroupID(final String appId) {

        // Pass-through: the server generates the new group id and returns it in a string map.
        return cellGroupCloudStore
                .genCellGroupIDFromCloud(appId);

    }

    @Override
    public Observable<CreateCellGroupRespone> createCellGroup(final CreateCellGroupRequest createCellGroupRequest ,
                                                final String appId) {

        // Most values are Signature envelopes from the request's *Sign getters, but syncedWrapKey
        // and wrapedPgKey are put in as their plain objects. The keys are the request field names
        // the cloud store sends.
        HashMap<String, Object> sigMap = new HashMap<String, Object>();
        sigMap.put("cellGroup", createCellGroupRequest.getCellGroupSign());
        sigMap.put("wrapKey", createCellGroupRequest.getWrapKeySign());
        sigMap.put("syncedWrapKey", createCellGroupRequest.getSyncedWrapKey());
        sigMap.put("syncPubKey", createCellGroupRequest.getSKPubkeySign());
        sigMap.put("syncPriKey", createCellGroupRequest.getSKPriKeySign());

        sigMap.put("partyGroup", createCellGroupRequest.getDefaultPartyGroupSign());
        sigMap.put("partyGroupKey", createCellGroupRequest.getDefaultPGKeySign());

        sigMap.put("wrapedPgKey", createCellGroupRequest.getWrapedPgKey());

        // The entityIDs field is left out of the body entirely when the entity list is empty,
        // rather than being sent as an empty list.
        if(!ObjectUtils.isListEmpty(createCellGroupRequest.getEntities())){
            sigMap.put("entityIDs", createCellGroupRequest.getEntities());
        }

        // The server reply only signals success. The response object is rebuilt from the request's
        // own unsigned parts so that saveCellGroupInfo2Loacl can persist exactly what was
        // submitted.
        return cellGroupCloudStore
                .createCellGroup(appId, sigMap)
                .flatMap(new Func1<Object, Observable<CreateCellGroupRespone>>() {
                    @Override
                    public Observable<CreateCellGroupRespone> call(Object o) {
                        CreateCellGroupRespone createCellGroupRespone = new CreateCellGroupRespone();

                        // createSuccess is set only on this success path; a failed creation never
                        // produces a response object and arrives as an Observable error instead.
                        createCellGroupRespone.setCreateSuccess(true);
                        createCellGroupRespone.setAppID(createCellGroupRequest.getAppID());
                        createCellGroupRespone.setCellGroup(createCellGroupRequest.getCellGroup());
                        createCellGroupRespone.setSkPriKey(createCellGroupRequest.getSkPriKey());
                        createCellGroupRespone.setSkPubKey(createCellGroupRequest.getSkPubKey());
                        createCellGroupRespone.setWrapKey(createCellGroupRequest.getWrapKey());
                        createCellGroupRespone.setSyncedWrapKey(createCellGroupRequest.getSyncedWrapKey());

                        createCellGroupRespone.setPartyGroup(createCellGroupRequest.getPartyGroup());
                        createCellGroupRespone.setPartyGroupKey(createCellGroupRequest.getPartyGroupKey());
                        createCellGroupRespone.setWrapedPgKey(createCellGroupRequest.getWrapedPgKey());

                        return Observable.just(createCellGroupRespone);
                    }
                });

    }

    /**
     * Persists the result of createCellGroup. It reads the current local group id, wipes the app's
     * local data, stores the new group id, and then writes the party-group key, cell group, sync
     * key and wrap key rows. It emits a map whose only entry is "id", holding the new cgID.
     */
    @Override
    public Observable<HashMap<String,String>> saveCellGroupInfo2Loacl(final CreateCellGroupRespone cellGroupRespone, final String appId) {

        PartyGroupKey partyGroupKey = cellGroupRespone.getPartyGroupKey();
        CellGroup cellGroup = cellGroupRespone.getCellGroup();
        SkPriKey skPriKey = cellGroupRespone.getSkPriKey();
        SkPubKey skPubKey = cellGroupRespone.getSkPubKey();
        SyncedWrapKey syncedWrapKey = cellGroupRespone.getSyncedWrapKey();
        WrapKey wrapKey = cellGroupRespone.getWrapKey();
        WrapedPgKey wrapedPgKey = cellGroupRespone.getWrapedPgKey();
        // Stays empty when the local lookup fails. The exception is only printed, and clearing
        // still proceeds because its deletes are keyed by appId.
        String cellGroupid = "";
        try {
            cellGroupid = accessTokenDataStore.getLocalCellGroupIdSync(appId);
        } catch (OkBusinessException e) {
            e.printStackTrace();
        }
        //清理掉上一次创建时候重复的数据，以最新的数据为准
        clearCellGroupInfo(appId, cellGroupid);

        //save cellgroupID
        accessTokenDataStore.saveOrUpdateCellGroupIDSync(appId,cellGroup.getCgID());

        //save partyGroupKey
        DB_PartyGroupKey db_partyGroupKey = BeanUtils.converHttpBean2DB(partyGroupKey,syncedWrapKey,wrapedPgKey);

        // One row combines the party-group key with the synced wrap key and the wrapped
        // party-group key taken from the same creation response.
        partyGroupKeyDataStore.saveOrReplace(db_partyGroupKey);

        //save cellGroup
        DB_CellGroup dbCellGroup = BeanUtils.converHttpBean2DB(cellGroup);

        // The converted cell-group row replaces any existing row; the return value is not
        // inspected here, so a failed write does not stop the remaining saves.
        cellGroupDataStore.saveOrRepalceCellGroup(dbCellGroup);

        //save syncKey
        DB_SyncKey db_syncKey = BeanUtils.converHttpBean2DB(skPriKey,skPubKey);

        // The sync key row is built from both halves of the pair, the private-key structure and
        // the public-key structure.
        syncKeyDataStore.saveOrReplace(db_syncKey);

        //save wrapkey
        DB_WrapKey db_wrapKey = BeanUtils.converHttpBean2DB(wrapKey,syncedWrapKey.getSyncedWrapKey(),skPubKey.getSkID(),skPubKey.getSkAlg());

        // The wrap-key row carries the encrypted synced wrap key string together with the sync key
        // id and algorithm from the sync public key, which ties it to the key pair that can
        // decrypt it.
        wrapKeyDataStore.updateAfterDel(db_wrapKey);

        HashMap<String, String> map = new HashMap<>();

        map.put("id", cellGroup.getCgID());

        return Observable.just(map);

    }

    /**
     * Deletes this app's rows from six stores: cell group, party-group key, wrap key, sync key,
     * sync public key and the stored group id. Every delete is keyed by appId.
     */
    private void clearCellGroupInfo(String appId, String cellGroupid) {
        cellGroupDataStore.delete(appId);

        partyGroupKeyDataStore.delete(appId);

        wrapKeyDataStore.delete(appId);

        syncKeyDataStore.delete(appId);

        syncPubKeyDataStore.delete(appId);

        accessTokenDataStore.deleteCellGroupIDByAppID(appId);
    }


    @Override
    public Observable<AddingDevReqForShowBean_v1> checkAddingDevReq(final String appId,
                                                                                  String addingDevReqID) {

        // Verification runs in two steps. The sync public key structure is verified first (with
        // flag true), and the join request is then verified against the sync public key it
        // carried. The order matters because the second step needs a key that the first step
        // produces.
        return cellGroupCloudStore.getAddingDevRequest(appId, addingDevReqID).flatMap(new Func1<GetAddingDevRequestRespon, Observable<AddingDevReqForShowBean_v1>>() {
            @Override
            public Observable<AddingDevReqForShowBean_v1> call(GetAddingDevRequestRespon o) {

                try {

                    SkPubKey skPubKey = signatureImp.getDataFromSignature(o.getSyncPubKey(),SkPubKey.class,appId,true);

                    ReqAddCellGroup reqAddCellGroup = signatureImp.getDataFromSignature(o.getReqAddCellGroup(),ReqAddCellGroup.class,skPubKey.getSkPub());

                    AddingDevReqForShowBean_v1 addingDevReqForShowBean = new AddingDevReqForShowBean_v1();

                    addingDevReqForShowBean.setAppID(appId);
                    addingDevReqForShowBean.setAddDevReqId(addingDevReqID);
                    addingDevReqForShowBean.setDestSID(reqAddCellGroup.getCgID());
                    // Builds display text of the form chip-id plus "requests to join" plus group
                    // id; for cID "c1" and cgID "g9" it reads 芯片c1请求加入g9.
                    addingDevReqForShowBean.setAdding_dev_req("芯片" +reqAddCellGroup.getcID()
                            + "请求加入" + reqAddCellGroup.getCgID());

                    return Observable.just(addingDevReqForShowBean);
                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                    return Observable.error(
                        OkBusinessException.buildException("Req_Add_CellGroup_Sign_error",
                                "添加芯片请求结构验证签名失败")
                    );
                }
            }
        });

    }

    @Override
    public Observable<AddDevReqInfo> getAddDevRequestInfo(final String appId, String addingDevReqID) {

        // Uses the same two-step verification as checkAddingDevReq, but returns the verified
        // ReqAddCellGroup and SkPubKey themselves. addDevInfo2CellGroupBean reads exactly these
        // two objects.
        return cellGroupCloudStore.getAddingDevRequest(appId, addingDevReqID).flatMap(new Func1<GetAddingDevRequestRespon, Observable<AddDevReqInfo>>() {
            @Override
            public Observable<AddDevReqInfo> call(GetAddingDevRequestRespon rs) {

                AddDevReqInfo addDevReqInfo = new AddDevReqInfo();
                try {
                    SkPubKey skPubKey = signatureImp.getDataFromSignature(rs.getSyncPubKey(),SkPubKey.class,appId,true);

                    ReqAddCellGroup reqAddCellGroup = signatureImp.getDataFromSignature(rs.getReqAddCellGroup(),ReqAddCellGroup.class,skPubKey.getSkPub());

                    addDevReqInfo.setReqAddCellGroup(reqAddCellGroup);

                    addDevReqInfo.setSkPubKey(skPubKey);

                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                    return Observable.error(
                            OkBusinessException.buildException("GET_ADD_REQ_Sign_error",
                                    "获取添加芯片请求结构验证签名失败")
                    );
                }

                return Observable.just(addDevReqInfo);
            }

        });
    }

    @Override
    public Observable<ExtCellGroupInfo> getCellGroupInfo(final String appId, String cgID) {
        return cellGroupCloudStore.getCellGroupWithWrapKey(appId, cgID)
        .flatMap(new Func1<GetCellGroupRespone, Observable<ExtCellGroupInfo>>() {
            @Override
            public Observable<ExtCellGroupInfo> call(GetCellGroupRespone getCellGroupRespone) {

                ExtCellGroupInfo extCellGroupInfo = new ExtCellGroupInfo();
                // A missing response, cell group or wrap-key list is reported as
                // get_cellgroup_ERROR before any verification is attempted.
                if (getCellGroupRespone == null || getCellGroupRespone.getCellGroup() == null
                        || getCellGroupRespone.getWrapKeyInfos() == null) {
                    return Observable.error(OkBusinessException.buildException("get_cellgroup_ERROR",
                            "获取cellgroup信息为空"));
                }
                // toDelChips is copied straight from the response without verification, unlike the
                // cell group and the wrap keys.
                extCellGroupInfo.setToDelChips(getCellGroupRespone.getToDelChips());

                try {
                    // The cell group is verified with flag true, while the wrap keys are verified
                    // with flag false inside removeSignInfoFromWrapKeyInfos. A failure in either
                    // passes the original exception through unchanged.
                    extCellGroupInfo.setCellGroup(signatureImp.getDataFromSignature(getCellGroupRespone.getCellGroup(), CellGroup.class,
                            appId, true));
                    extCellGroupInfo.setWrapKeyInfos(removeSignInfoFromWrapKeyInfos(appId, getCellGroupRespone.getWrapKeyInfos()));
                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                } catch (OkEncDecException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }

                return Observable.just(extCellGroupInfo);
            }
        });
    }


    @Override
    public Observable<CellGroup> getCellGroupInfoFromServObservable(final String appid) {

        // Resolves this device's group id on the server, fetches and verifies the group, and then
        // persists the group, its id and its wrap keys in parallel.
        return getSID4Dev(appid)
                .flatMap(new Func1<String, Observable<ExtCellGroupInfo>>() {
                    @Override
                    public Observable<ExtCellGroupInfo> call(String cgID) {
                        if (TextUtils.isEmpty(cgID)) {

                            // An empty id is reported as a client error, distinct from the
                            // business errors raised elsewhere in the chain.
                            return Observable.error(OkClientException.buildException("cellgroup_id_null_error", "未查询到cellgroup ID"));
                        }
                        return getCellGroupInfo(appid, cgID);
                    }
                })
                .flatMap(new Func1<ExtCellGroupInfo, Observable<CellGroup>>() {
                    @Override
                    public Observable<CellGroup> call(final ExtCellGroupInfo extCellGroupInfo) {
                        // zip waits for all three saves. The third save is wrapped in
                        // just(...).map so that saveWrapKeyList runs on subscription instead of
                        // while this call is being assembled.
                        return Observable.zip(saveCellGroupInfo(extCellGroupInfo.getCellGroup()),
                                accessTokenDataStore.saveOrUpdateCellGroupID(appid, extCellGroupInfo.getCellGroup().getCgID()),
                                Observable.just(extCellGroupInfo).map(new Func1<ExtCellGroupInfo, Boolean>() {
                                    @Override
                                    public Boolean call(ExtCellGroupInfo extCellGroupInfo) {
                                        return saveWrapKeyList(extCellGroupInfo);
                                    }
                                }), new Func3<Boolean, Boolean, Boolean, CellGroup>() {
                            @Override
                            public CellGroup call(Boolean aBoolean, Boolean aBoolean2, Boolean aBoolean3) {
                                // Any save reporting false yields a null CellGroup rather than an
                                // error; getSelfPartyGroupID checks for that null.
                                if (aBoolean && aBoolean2 && aBoolean3) {
                                    return extCellGroupInfo.getCellGroup();
                                }
                                return null;
                            }
                        });
                    }
                });
    }


    /**
     * Returns an empty list for an empty input, and skips null entries. The synced wrap key is
     * copied unverified while each wrap key is verified and unpacked. The first failed
     * verification aborts the whole list.
     */
    private List<ExtWrapKeyInfo> removeSignInfoFromWrapKeyInfos(String appId,
                                List<WrapKeyInfoWithSign> wrapKeyInfoWithSigns)
            throws OkVerifySignFailedException, OkEncDecException {
        List<ExtWrapKeyInfo> wrapKeyInfoList = new ArrayList<>();
        for (WrapKeyInfoWithSign wrapKeyInfoWithSign : wrapKeyInfoWithSigns) {
            if(wrapKeyInfoWithSign == null){
                continue;
            }
            ExtWrapKeyInfo extWrapKeyInfo = new ExtWrapKeyInfo();
            extWrapKeyInfo.setSyncedWrapKey(wrapKeyInfoWithSign.getSyncedWrapKey());

            extWrapKeyInfo.setWrapKey(signatureImp.getDataFromSignature(wrapKeyInfoWithSign.getWrapKey(),
                    WrapKey.class, appId, false));

            wrapKeyInfoList.add(extWrapKeyInfo);

        }

        return wrapKeyInfoList;

    }

    @Override
    public Observable<PrepareAddDevReqBean> addDevInfo2CellGroupBean(final String appId,
                                final PrepareAddDevReqBean  prepareAddDevReqBean) {

        // The cell group is edited in place inside the bean, so the caller's ExtCellGroupInfo
        // holds the new version and chip after this call.
        CellGroup cellGroup = prepareAddDevReqBean
                .getExtCellGroupInfo().getCellGroup();

        //更新cellgroup版本
        long cgVer = Long.valueOf(cellGroup.getCgVer());
        // The version is stored as a decimal string and incremented; for example "3" becomes "4".
        // A non-numeric value throws NumberFormatException directly from this method.
        cellGroup.setCgVer(String.valueOf(++cgVer));

        ReqAddCellGroup reqAddCellGroup = prepareAddDevReqBean
                .getAddDevReqInfo().getReqAddCellGroup();

        SkPubKey skPubKey = prepareAddDevReqBean.getAddDevReqInfo()
                .getSkPubKey();

        // The new chip entry takes the requester's chip id from the verified join request and its
        // sync key id and public key from the verified SkPubKey.
        ChipInfos chipInfos = new ChipInfos();

        chipInfos.setcID(reqAddCellGroup.getcID());
        chipInfos.setSkID(skPubKey.getSkID());
        chipInfos.setSkPub(skPubKey.getSkPub());
        // Assumes getChipInfos returns a mutable, non-null list, since the entry is appended to it
        // directly.
        cellGroup.getChipInfos().add(chipInfos);

        try {
            // Signing happens after both edits, so the signature covers the bumped version and the
            // added chip; confirmAddDev2Serv later sends this signature.
            Signature signature = signatureImp.getSignature(appId,cellGroup);

            prepareAddDevReqBean.setCellGroupSign(signature);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Observable.error(     OkBusinessException.buildException("Update_Cellgroup_Sign_error",
                    "添加芯片请求结构验证签名失败")
            );
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(     OkBusinessException.buildException("Update_Cellgroup_Sign_error",
                    "添加芯片请求结构验证签名失败")
            );
        }

        return Observable.just(prepareAddDevReqBean);
    }

    @Override
    public Observable<Object> confirmAddDev2Serv(final String appId,
                                                       PrepareAddDevReqBean prepareAddDevReqBean) {
        // Every field is read from the prepared bean. getCellGroupSign must have been set by
        // addDevInfo2CellGroupBean, and the synced wrap keys and index by the caller.
        String cellgoupID = prepareAddDevReqBean.getCellGroupID();

        AddDevRequest addDevRequest = new AddDevRequest();

        addDevRequest.setCellGroup(prepareAddDevReqBean.getCellGroupSign());

        addDevRequest.setChipID(prepareAddDevReqBean.getAddChipID());

        // The index is parsed from a string. A non-numeric value throws NumberFormatException
        // synchronously here rather than surfacing as an Observable error.
        addDevRequest.setIndex(Long.valueOf(prepareAddDevReqBean.getAddDevReqIndex()));

        addDevRequest.setSyncedWrapKey(prepareAddDevReqBean.getSyncedWrapKeys());

        // The server reply is returned unchanged; no local store is updated on this path.
        return cellGroupCloudStore.addDev2CellGroup(appId,cellgoupID,addDevRequest);

    }

    @Override
    public Observable<Object> handleUnwrapPGKey(final String appId) {

        // Fetches pending party-group keys grouped by cgID, re-wraps each one under the newest
        // wrap key, uploads the results, and saves them locally only after the upload succeeds.
        return cellGroupCloudStore.getUnWrapedPGKey(appId)
                .flatMap(new Func1<HashMap<String, List<UnWrapExtPGKeyRespone>>, Observable<?>>() {
                    @Override
                    public Observable<?> call(HashMap<String, List<UnWrapExtPGKeyRespone>> unwrapPGKeyMap) {
                        // Nothing pending counts as success: the stream emits an empty string and
                        // completes without an error.
                        if (unwrapPGKeyMap == null || unwrapPGKeyMap.isEmpty()) {
                            return Observable.just("");
                        }

                        List<WrapedPgKey> wrapedPgKeyList = new ArrayList<>();

                        List<DB_PartyGroupKey> partyGroupKeyList = new ArrayList<>();

                        for (String cgId : unwrapPGKeyMap.keySet()) {
                            List<UnWrapExtPGKeyRespone> unwrapResponses = unwrapPGKeyMap.get(cgId);
                            try {
                                // Any verification, crypto or business exception from any group
                                // stops the whole batch; keys already collected from earlier
                                // groups are then neither uploaded nor saved.
                                ExtWrapPgkeyListInfo extWrapPgkeyListInfo = getWrapedPGKeyFromSyncPGKey(unwrapResponses, appId);

                                List<WrapedPgKey> wrapedPgKeys = extWrapPgkeyListInfo.getWrapedPgKeys();
                                List<DB_PartyGroupKey> partyGroupKeys = extWrapPgkeyListInfo.getDb_partyGroupKeys();

                                // The two lists are only added to together, which keeps wrapped
                                // keys and their database rows in step for the later save.
                                if(!ObjectUtils.isListEmpty(wrapedPgKeys)){
                                    wrapedPgKeyList.addAll(wrapedPgKeys);
                                    partyGroupKeyList.addAll(partyGroupKeys);
                                }

                            } catch (OkVerifySignFailedException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            } catch (OkEncDecException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            } catch (OkBusinessException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            }
                        }

                        if (!ObjectUtils.isListEmpty(wrapedPgKeyList)) {
                            //发起特定服务请求
                            return cellGroupCloudStore.saveWrapedPGKey2Sev(appId, wrapedPgKeyList)
                                .flatMap(new Func1<Object, Observable<Object>>() {
                                    @Override
                                    public Observable<Object> call(Object respone) {
                                        // Writing locally only after the server has accepted the
                                        // upload means a failed upload leaves the local
                                        // party-group keys unchanged.
                                        partyGroupKeyDataStore.saveList(partyGroupKeyList);

                                        return Observable.just(respone);
                                    }
                                });

                        }

                        // Reached when pending entries existed but none produced a wrapped key,
                        // for example when every group's list was empty.
                        return Observable.error(OkBusinessException.buildException("wrap_pgkey_null_ERROR",
                                "加密数据出错"));

                    }
                });

    }

    /**
     * For each pending entry it verifies the party-group key, loads this device's sync key pair
     * and the group's newest wrap key, recovers the plain party-group key and wrap key with the
     * sync private key, and re-encrypts the party-group key under the wrap key. Results go out as
     * both upload beans and database rows.
     */
    private ExtWrapPgkeyListInfo getWrapedPGKeyFromSyncPGKey(List<UnWrapExtPGKeyRespone> unwrapResponses, String appId)
            throws OkVerifySignFailedException, OkEncDecException, OkBusinessException {

        //获取同步的明文PartyGroupKey和PartyGroupKeySign
        ExtWrapPgkeyListInfo extWrapPgkeyListInfo = new ExtWrapPgkeyListInfo();

        List<WrapedPgKey> wrapedPgKeyList = new ArrayList<>();
        List<DB_PartyGroupKey> partyGroupKeyList = new ArrayList<>();

        for (UnWrapExtPGKeyRespone unWrapPgKeyInfo : unwrapResponses) {

            PartyGroupKey partyGroupKey = signatureImp.getDataFromSignature(unWrapPgKeyInfo.getPartyGroupKey(),
                    PartyGroupKey.class, appId,false);

            SyncedPgKey syncedPgKey = unWrapPgKeyInfo.getSyncedPgKey();

            // The sync key pair is fetched for each entry. A missing pair, private key or
            // algorithm throws sync_prikey_null_ERROR, which aborts the caller's whole batch.
            SyncKeys syncKeys = syncKeyRepository.getCurrentDevSyncPriKeySync(appId);
            if (syncKeys == null || TextUtils.isEmpty(syncKeys.getEncSyncPri()) || TextUtils.isEmpty(syncKeys.getKeyAlg())) {
                throw OkEncDecException.buildException("sync_prikey_null_ERROR",
                        OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG);
            }

            try {

                // The newest wrap key is chosen per group, using the cgID carried by the synced
                // party-group key and not the map key in handleUnwrapPGKey.
                WrapKeyInfo wrapKeyInfo = wrapKeyRepository.getNewestWrapKeySync(appId, syncedPgKey.getCgID());
                if (wrapKeyInfo == null) {
                    throw OkEncDecException.buildException("wrapkey_null_ERROR",
                            OkEncDecException.BErrorDef.WRAPKEY_NULL_MSG);
                }

                //用同步私钥解出PartyGroupKey和最新的WrapKey，再用WrapKey重新加密PartyGroupKey
                byte[] syncPriKey = dataEncDecRepository.decSyncKeyPriKey(Base64.decode(syncKeys.getEncSyncPri().getBytes("UTF-8")));

                // Stored keys are Base64 text; each is turned into UTF-8 bytes and Base64-decoded
                // before any crypto call.
                byte[] syncPgKey = Base64.decode(syncedPgKey.getSyncedPgKey().getBytes("UTF-8"));

                // Both decryptions use the same decrypted sync private key with the sync key's
                // algorithm, whereas the final wrapping uses the wrap key's own algorithm from
                // wrapKeyInfo.
                byte[] pgMiKey = dataEncDecRepository.syncKeyDecData(syncPriKey, syncPgKey, syncKeys.getKeyAlg());

                byte[] wrapKey = dataEncDecRepository.syncKeyDecData(syncPriKey,
                        Base64.decode(wrapKeyInfo.getEncWrapKey().getBytes("UTF-8")), syncKeys.getKeyAlg());

                byte[] wrapedPgKey = dataEncDecRepository.wrapKeyEncPGKey(wrapKey, pgMiKey, wrapKeyInfo.getWkAlg());

                WrapedPgKey pgkey = new WrapedPgKey();
                // The structure version is fixed at "1.0". The wrap-key version and algorithm are
                // copied from the wrap key that was actually used, so the server can tell which
                // key can unwrap it.
                pgkey.setVer("1.0");
                pgkey.setPgID(partyGroupKey.getPgID());

                pgkey.setCgID(syncedPgKey.getCgID());
                pgkey.setWkVer(String.valueOf(wrapKeyInfo.getWkVer()));
                pgkey.setWkAlg(wrapKeyInfo.getWkAlg());
                pgkey.setPgkVer(partyGroupKey.getPgkVer());
                pgkey.setPgkAlg(partyGroupKey.getPgkAlg());
                // The wrapped bytes are Base64-encoded and stored as a UTF-8 string, matching the
                // decoding done on input.
                pgkey.setWrapedPgKey(new String(Base64.encode(wrapedPgKey), "UTF-8"));

                wrapedPgKeyList.add(pgkey);

                // The database row gets a freshly constructed, empty SyncedWrapKey alongside the
                // new wrapped key.
                partyGroupKeyList.add(BeanUtils.converHttpBean2DB(partyGroupKey,new SyncedWrapKey(),pgkey));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            extWrapPgkeyListInfo.setWrapedPgKeys(wrapedPgKeyList);
            extWrapPgkeyListInfo.setDb_partyGroupKeys(partyGroupKeyList);

        }

        return extWrapPgkeyListInfo;
    }

    @Override
    public String getCurrentDevID(String appId) {
        // The chip id comes from the in-memory auth cache.
        return appAuthCache.getChipId();
    }

    @Override
    public Observable<Boolean> removeDevSelfFromCellGroup(final String appId, final String cellgroupID) {
        // The quit request has type "1" with the group id and this device's chip id; it is signed
        // with the app key before being sent.
        QuitInfo quitInfo = new QuitInfo();

        quitInfo.setType("1");
        quitInfo.setCgID(cellgroupID);
        quitInfo.setID(appAuthCache.getChipId());

        Signature signature;
        try {
            signature = signatureImp.getSignature(appId,quitInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Observable.error(
                    OkBusinessException.buildException("quit_sign_faild", "退出失败")
            );

        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(
                    OkBusinessException.buildException("quit_sign_faild", "退出失败")
            );
        }
        // The chip id is read from the cache again for the cloud call. Local data is wiped only
        // after the server accepts, and the stream then emits true.
        return cellGroupCloudStore
                .removeDevSelfFromCellGroup(appId,cellgroupID,appAuthCache.getChipId(),signature)
                .flatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object ignored) {
                        clearCellGroupInfo(appId,cellgroupID);
                        return Observable.just(true);
                    }
                });


    }

    @Override
    public Observable<Boolean> delLocalExtCellGroupInfo4DevSelfRemv(String appID, String cgID) {

        // Wipes local state only; no server call is made, so it suits the case where the server
        // has already removed this device.
        clearCellGroupInfo(appID, cgID);

        return Observable.just(true);
    }


    @Override
    public Observable<String> getSelfPartyGroupID(String cellGroupId, final String appid) {

            // Reads the local cell group first and falls back to the server only when no local row
            // exists. The server path also persists the fetched group, so later calls are answered
            // locally.
            return cellGroupDataStore.getCellGroupInfoByCGID(cellGroupId)
                    .flatMap(new Func1<DB_CellGroup, Observable<String>>() {
                        @Override
                        public Observable<String> call(DB_CellGroup db_cellGroup) {
                            if(db_cellGroup == null){
                                return getCellGroupInfoFromServObservable(appid)
                                .flatMap(new Func1<CellGroup, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(CellGroup cellGroup) {
                                        // A null here comes from
                                        // getCellGroupInfoFromServObservable when any of its three
                                        // saves reported false.
                                        if(cellGroup == null){
                                            return Observable.error(OkBusinessException.buildException("get_cellgroup_ERROR",
                                                    "获取cellgroup信息为空"));
                                        }
                                        return Observable.just(cellGroup.getDefaultPgID());
                                    }
                                });
                            }else{
                                return Observable.just(db_cellGroup.getDefaultPartygroupId());
                            }
                        }
                    });

    }

    @Override
    public Observable<ExtCellGroupInfo>  removeDevFromCellGroupLocal(String appID,
                                                                    String cgID,
                                                                    ExtCellGroupInfo extCellGroupInfo,
                                                                    List<String> chipIds) {

        //删除芯片信息，更新版本，更新时间
        CellGroup cellGroup = extCellGroupInfo.getCellGroup();

        long cgVer = Long.valueOf(cellGroup.getCgVer());
        cgVer ++;
        // The version string is incremented, for example "7" becomes "8"; a non-numeric value
        // throws NumberFormatException.
        cellGroup.setCgVer(String.valueOf(cgVer));

        // The chips to delete are the union of the explicit chipIds and the server's pending
        // toDelChips; either source may be empty or null.
        List<String> delChips = new ArrayList<>();

        if(!ObjectUtils.isListEmpty(chipIds)){
            delChips.addAll(chipIds);
        }

        List<String> toDelChips = extCellGroupInfo.getToDelChips();

        if (!ObjectUtils.isListEmpty(toDelChips)) {
            delChips.addAll(toDelChips);
        }

        //更改cellgroup内部数据
        Map<String,String> map = new HashMap<>();

        for(String chipid:delChips){
            // The map serves as a set for constant-time membership checks, so duplicate ids
            // collapse harmlessly.
            map.put(chipid,chipid);
        }


        List<ChipInfos> infos = cellGroup.getChipInfos();

        if (!ObjectUtils.isListEmpty(infos)) {
            // Iterating from the end means removing index i never shifts entries that are still to
            // be checked. For infos [a,b,c] and delete set {b}, the list becomes [a,c].
            for (int i = infos.size() - 1; i >= 0; i--) {
                if (map.containsKey(infos.get(i).getcID())) {
                    infos.remove(i);
                }
            }
        }
        cellGroup.setChipInfos(infos);
        // The update time is epoch milliseconds written as a decimal string, which
        // saveCellGroupInfo later parses with Long.valueOf.
        cellGroup.setuT(String.valueOf(System.currentTimeMillis()));

        return Observable.just(extCellGroupInfo);

    }

    @Override
    public Observable<ExtCellGroupInfo> confirmDevDelFromCellGroup(final String appID,
                                                                   final String cellGroupID,
                                                                   final ExtCellGroupInfo extCellGroupInfo) {


        // Passing null for chipIds removes only the server's pending toDelChips. The rest of the
        // chain creates a new wrap key for the remaining devices, submits the removal and records
        // the new key.
        return removeDevFromCellGroupLocal(appID,cellGroupID,extCellGroupInfo,null)
                .flatMap(new Func1<ExtCellGroupInfo, Observable<PrepareRemoveDevReqBean>>() {
                    @Override
                    public Observable<PrepareRemoveDevReqBean> call(ExtCellGroupInfo o) {

                        PrepareRemoveDevReqBean prepareRemoveDevReqBean = new PrepareRemoveDevReqBean();
                        prepareRemoveDevReqBean.setCellGroupID(cellGroupID);
                        prepareRemoveDevReqBean.setUpdateCellGroup(o.getCellGroup());

                        prepareRemoveDevReqBean.setExtCellGroupInfo(o);
                        prepareRemoveDevReqBean.setToDelChips(o.getToDelChips());
                        // The chips list is set explicitly to null, so the removal request carries
                        // only toDelChips.
                        prepareRemoveDevReqBean.setChips(null);


                        return Observable.just(prepareRemoveDevReqBean);
                    }
                })
                .flatMap(new Func1<PrepareRemoveDevReqBean, Observable<PrepareRemoveDevReqBean>>() {
            @Override
            public Observable<PrepareRemoveDevReqBean> call(PrepareRemoveDevReqBean o) {

                // A new wrap key is generated against the already-updated cell group, so it is
                // synced only to the chips that remain after removal.
                ExtSyncWrapKeys extSyncWrapKeys = wrapKeyRepository.createNewWrapkey4Devs(appID, o.getUpdateCellGroup(),
                        o.getExtCellGroupInfo());

                if (extSyncWrapKeys == null) {
                    return Observable.error(
                            OkBusinessException.buildException("create_wrapkey_null_ERROR", "cellgroup创建失败"));
                }
                o.setWrapKey(extSyncWrapKeys.getWrapKey());
                o.setSyncedWrapKeys(extSyncWrapKeys.getSyncedWrapKeyList());
                return Observable.just(o);

            }
        })
        .flatMap(new Func1<PrepareRemoveDevReqBean, Observable<PrepareRemoveDevReqBean>>() {
            @Override
            public Observable<PrepareRemoveDevReqBean> call(final PrepareRemoveDevReqBean prepareRemoveDevReqBean) {


                // confirmRemoveDev2Serv maps every successful server reply to true, so the update
                // branch below runs whenever the removal succeeds.
                return confirmRemoveDev2Serv(appID,prepareRemoveDevReqBean)
                        .flatMap(new Func1<Boolean, Observable<PrepareRemoveDevReqBean>>() {
                            @Override
                            public Observable<PrepareRemoveDevReqBean> call(Boolean aBoolean) {
                                if (aBoolean) {
                                    ExtWrapKeyInfo extWrapKeyInfo = new ExtWrapKeyInfo();
                                    extWrapKeyInfo.setWrapKey(prepareRemoveDevReqBean.getWrapKey());

                                    // The new synced wrap key is chosen by the sync key id of the
                                    // first existing wrap-key entry. When no match is found, the
                                    // stream ends with update_wrapkey_null_ERROR.
                                    List<ExtWrapKeyInfo> extWrapKeyInfos = extCellGroupInfo.getWrapKeyInfos();
                                    if (!ObjectUtils.isListEmpty(extWrapKeyInfos)) {
                                        ExtWrapKeyInfo wrapKeyInfo = extWrapKeyInfos.get(0);
                                        SyncedWrapKey syncedWrapKey = getSyncedWrapKeyBySkID(prepareRemoveDevReqBean
                                                .getSyncedWrapKeys(), wrapKeyInfo.getSyncedWrapKey().getSkID());
                                        if (syncedWrapKey == null) {
                                            return Observable.error(
                                                    OkBusinessException.buildException("update_wrapkey_null_ERROR", "更新wrapkey失败"));
                                        }
                                        extWrapKeyInfo.setSyncedWrapKey(syncedWrapKey);
                                    }
                                    //更新wrapkey
                                    prepareRemoveDevReqBean.getExtCellGroupInfo().getWrapKeyInfos().add(extWrapKeyInfo);

                                }

                                return Observable.just(prepareRemoveDevReqBean);
                            }
                                    });

                    }
                })
                .flatMap(new Func1<PrepareRemoveDevReqBean, Observable<ExtCellGroupInfo>>() {
                    @Override
                    public Observable<ExtCellGroupInfo> call(PrepareRemoveDevReqBean prepareRemoveDevReqBean) {


                        // Emits the ExtCellGroupInfo that was changed in place, which is the same
                        // object the caller passed in.
                        return Observable.just(prepareRemoveDevReqBean.getExtCellGroupInfo());
                    }
                });

            }

    /**
     * Linear search that returns the first entry with a matching skID, or null. skID must be
     * non-null, because equals is called on it.
     */
    private SyncedWrapKey getSyncedWrapKeyBySkID(List<SyncedWrapKey> syncedWrapKeys, String skID) {

        for (SyncedWrapKey syncedWrapKey:syncedWrapKeys) {
            if (skID.equals(syncedWrapKey.getSkID())) {
                return syncedWrapKey;
            }
        }

        return null;
    }


    @Override
    public Observable<Boolean> confirmRemoveDev2Serv(final String appId,
                                                 PrepareRemoveDevReqBean prepareRemoveDevReqBean) {

        // The group id comes from the prepared bean. Every signing failure below is collapsed into
        // Update_Cellgroup_Sign_error, except a missing sync key pair.
        String cellgoupID = prepareRemoveDevReqBean.getCellGroupID();

        RemoveDevRequest removeDevRequest = new RemoveDevRequest();

        //get signature of cell group
        try {
            // The updated cell group is signed with the app key, so it must already hold the
            // bumped version and the reduced chip list.
            removeDevRequest.setCellGroup(signatureImp
                    .getSignature(appId,
                    prepareRemoveDevReqBean.getUpdateCellGroup()));
        removeDevRequest.setToDelChips(prepareRemoveDevReqBean.getToDelChips());
        removeDevRequest.setChips(prepareRemoveDevReqBean.getChips());

        SyncKeys preSyncKey = syncKeyRepository.getCurrentDevSyncPriKeySync(appId);
        if (preSyncKey == null) {
            // A missing sync key pair returns sync_prikey_null_ERROR directly; it is not mapped to
            // the generic signing error.
            return Observable.error(OkEncDecException.buildException("sync_prikey_null_ERROR",
                                    OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG));
        }

        byte[] syncPriKey;
        byte[] encSyncPubKey;
        try {
            // A failure to decrypt the stored private key is reported with the same null-key error
            // code as a missing key.
            syncPriKey = dataEncDecRepository.decSyncKeyPriKey(Base64.decode(preSyncKey.getEncSyncPri().getBytes("UTF-8")));
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(OkEncDecException.buildException("sync_prikey_null_ERROR",
                                    OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG));
        }
        encSyncPubKey = Base64.decode(preSyncKey.getEncSyncPub().getBytes("UTF-8"));

        // The new wrap key is signed with this device's sync key pair and key id rather than with
        // the app key used for the cell group.
        removeDevRequest.setWrapKey(signatureImp.getSignature(appId,
                prepareRemoveDevReqBean.getWrapKey(), syncPriKey, encSyncPubKey, preSyncKey.getKeyId()));

        removeDevRequest.setSyncedWrapKey(prepareRemoveDevReqBean.getSyncedWrapKeys());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Observable.error(
                    OkBusinessException.buildException("Update_Cellgroup_Sign_error",
                    "添加芯片请求结构验证签名失败")
            );
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(
                    OkBusinessException.buildException("Update_Cellgroup_Sign_error",
                            "添加芯片请求结构验证签名失败")
            );

        } catch (OkBusinessException e) {
            e.printStackTrace();
            return Observable.error(
              OkBusinessException.buildException("Update_Cellgroup_Sign_error",
                      "添加芯片请求结构验证签名失败")
            );
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return Observable.error(
              OkBusinessException.buildException("Update_Cellgroup_Sign_error",
                      "添加芯片请求结构验证签名失败")
            );
        }

        // Any successful server reply is mapped to true. A failure stays an Observable error, so
        // false is never emitted.
        return cellGroupCloudStore.removeDevFromCellGroup(appId,cellgoupID,removeDevRequest)
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return true;
                    }
                });

    }

    @Override
    public Observable<CreateAddingDevRequestBean> createReqAddCellGroupBean(final String appId, ExtSyncKey extSyncKey) {

        // Builds the join request for this device. It is signed with the sync key pair from
        // extSyncKey, and the sync key's pre-made signatures are attached for
        // createAddingDevRequest to send.
        CreateAddingDevRequestBean createAddingDevRequestBean = new CreateAddingDevRequestBean();
        ReqAddCellGroup reqAddCellGroup = new ReqAddCellGroup();

        reqAddCellGroup.setcID(appAuthCache.getChipId());
        reqAddCellGroup.setAppID(appId);

        reqAddCellGroup.setCgID(extSyncKey.getCellgroupID());

        Signature signature;
        try {
            String encSyncPriKey = extSyncKey.getSkPriKey().getEncSyncPri();
            String syncPub = extSyncKey.getSkPubKey().getSkPub();

            // The stored private key is Base64-decoded and then decrypted before signing. The
            // public key and sync key id are passed along with it.
            signature = signatureImp
                    .getSignature(appId, reqAddCellGroup, dataEncDecRepository.decSyncKeyPriKey(
                                    Base64.decode(encSyncPriKey.getBytes("UTF-8"))), Base64.decode(syncPub.getBytes("UTF-8"))
                            , extSyncKey.getSkPubKey().getSkID());

            // The unsigned request is kept next to its signature because createAddingDevRequest
            // reads the target cgID from it.
            createAddingDevRequestBean.setReqAddCellGroup(reqAddCellGroup);
            createAddingDevRequestBean.setReqAddCellGroupSign(signature);

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            return Observable.error(
                    OkBusinessException.buildException("req_add_cg_sign_faild", "添加芯片签名失败")
            );

        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(
                    OkBusinessException.buildException("req_add_cg_sign_faild", "添加芯片签名失败")
            );
        }

        // These two signatures are taken from extSyncKey as already made; nothing is signed for
        // them here.
        createAddingDevRequestBean.setSyncPriKeySign(extSyncKey.getSkPriKeySign());
        createAddingDevRequestBean.setSyncPubKeySign(extSyncKey.getSkPubKeySign());

        return Observable.just(createAddingDevRequestBean);
    }



    /**
     * Maps the string fields of a CellGroup onto database columns. cgVer, cT and uT must be
     * decimal strings and the chip list must be non-empty: the first chip's sync key id is stored,
     * and the chip count becomes the device count.
     */
    private Observable<Boolean> saveCellGroupInfo(CellGroup cellGroup) {
        DB_CellGroup db_cellGroup = new DB_CellGroup();
        db_cellGroup.setAppId(cellGroup.getAppID());

        db_cellGroup.setCellgroupId(cellGroup.getCgID());

        db_cellGroup.setCellgroupVersion(Long.valueOf(cellGroup.getCgVer()));
        db_cellGroup.setCreatorChipId(cellGroup.getCreatorCID());

        db_cellGroup.setDefaultPartygroupId(cellGroup.getDefaultPgID());
        db_cellGroup.setAccessId(cellGroup.getAgID());

        List<ChipInfos> chipInfos = cellGroup.getChipInfos();

        db_cellGroup.setSyncKeyId(chipInfos.get(0).getSkID());
        db_cellGroup.setSyncKeyAlg(cellGroup.getSkAlg());
        db_cellGroup.setCreateDate(Long.valueOf(cellGroup.getcT()));
        db_cellGroup.setUpdateDate(Long.valueOf(cellGroup.getuT()));
        db_cellGroup.setSyncDevicesCount((long) chipInfos.size());

        return cellGroupDataStore.saveOrRepalceCellGroup(db_cellGroup);
    }

    /**
     * Converts every wrap-key entry, including its synced encrypted key, sync key id and
     * algorithm, and writes the list scoped to the group's app and cgID. Each entry must carry a
     * non-null SyncedWrapKey.
     */
    private boolean saveWrapKeyList(ExtCellGroupInfo extCellGroupInfo) {

        List<DB_WrapKey> db_wrapKeyList = new ArrayList<>();
        CellGroup cellGroup = extCellGroupInfo.getCellGroup();

        List<ExtWrapKeyInfo> wrapKeyInfoList = extCellGroupInfo.getWrapKeyInfos();

        for (ExtWrapKeyInfo extWrapKeyInfo : wrapKeyInfoList) {

            SyncedWrapKey syncedWrapKey = extWrapKeyInfo.getSyncedWrapKey();

            DB_WrapKey db_wrapKeyInfo = BeanUtils.converHttpBean2DB(
                    extWrapKeyInfo.getWrapKey(),syncedWrapKey.getSyncedWrapKey(),
                    syncedWrapKey.getSkID(),syncedWrapKey.getSkAlg());

            db_wrapKeyList.add(db_wrapKeyInfo);

        }

        wrapKeyDataStore.updateAfterDel(db_wrapKeyList, cellGroup.getAppID(), cellGroup.getCgID());

        // Returns true unconditionally once the write call returns, so the zip in
        // getCellGroupInfoFromServObservable never sees false from this step.
        return true;
    }

}
