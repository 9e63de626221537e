/*
 * Implements the party-group repository by reading signed records from a cloud store, verifying
 * and unpacking them, editing them, signing them again and uploading requests. The operations
 * cover creating a group, listing its entities, destroying it, adding entities, removing yourself
 * or other entities, and quitting every group. When an edit touches members, the group bean's
 * member map is changed, its version string is raised by one, its update time is reset, and the
 * bean is signed again with the acting entity's sync key. Group keys are generated, wrapped,
 * unwrapped or re-encrypted for every chip of the affected cell groups through the key data store
 * and the KEK, wrap-key and sync-key repositories. Most operations are Rx Observable chains in
 * which checked exceptions become error Observables; removeSelfFromAllPartyGroup instead blocks
 * and returns an int code.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtCreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtPGKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtPartyGroupInfo4AddEntity;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtPartyGroupInfo4RemoveEntity;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtSyncedPGkeyInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtWrapedPgKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v2.http.DestroyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.GroupEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.http.GroupMemberInfo;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.QuitInfo;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.request.AddEntity2PartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.QuitPartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveEntityFromPartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.response.ExtSyncPGKeyWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.ExtWrapedPGKeyWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupInfoForAddEntityResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.QuitFromAllPartyGroupResponse;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_PartyGroupKey;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.utils.v2.BeanUtils;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 类描述：包含了partygroup的创建以及新增key的处理过程
 */

public class PartyGroupImp implements IPartyGroupRepository {

    /**
     * Remote source for group records and uploads. Calls that return Observables are chained,
     * while getPartyGroupAllInfo4RemoveEntitySync, getPartyGroupInfo4Entity and quitFromPartyGroup
     * return values directly and block the calling thread.
     */
    private IPartyGroupCloudStore partyGroupCloudStore;
    /**
     * Local key store: generates and wraps new group keys, builds key metadata, encrypts keys for
     * cell groups, checks hashes of fetched keys, and saves or deletes stored key records.
     */
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    /**
     * Used both to sign beans (getSignature, getSignatureBySyncKey) and to verify and unpack
     * signed records (getDataFromSignature, getAllSignCert4CellGroup, getAllSyncPubKey).
     */
    private SignatureImp signatureImp;
    /**
     * Performs the KEK-based crypto used when adding entities: getPGkey recovers a plain group key
     * from a wrapped one, and decEncAllBySyncKey re-encrypts a synced key for another chip's
     * public key.
     */
    private IKEKEncDecRepository kekEncDecRepository;
    /**
     * Supplies this device's chip id and chip serial, and holds the in-memory group-key cache that
     * is cleared or updated after successful uploads.
     */
    private IAppAuthCache appAuthCache;
    private IWrapKeyRepository wrapKeyRepository;
    private ISyncKeyRepository syncKeyRepository;
    private IGetKekRepository getKekRepository;
    /**
     * Application-scoped context, used here only to look up the cipher suite for an app id through
     * CipherSuitManager.
     */
    private Context context;
    private IHandleScheduleItemRepository handleScheduleItemRepository;

    /**
     * Every collaborator is injected. The context must be the application-scoped one because the
     * instance keeps it in a field.
     */
    @Inject
    public PartyGroupImp(IPartyGroupCloudStore partyGroupCloudStore, IPartyGroupKeyDataStore partyGroupKeyDataStore,
                         SignatureImp signatureImp, IKEKEncDecRepository kekEncDecRepository, IAppAuthCache appAuthCache,
                         IWrapKeyRepository wrapKeyRepository, IGetKekRepository getKekRepository, ISyncKeyRepository syncKeyRepository,
                         IHandleScheduleItemRepository handleScheduleItemRepository,
                         @Scoped("application") Context context){
        this.partyGroupCloudStore = partyGroupCloudStore;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.signatureImp = signatureImp;
        this.kekEncDecRepository = kekEncDecRepository;
        this.appAuthCache = appAuthCache;
        this.wrapKeyRepository = wrapKeyRepository;
        this.getKekRepository = getKekRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.handleScheduleItemRepository = handleScheduleItemRepository;
        this.context = context;
    }


    /**
     * Builds a new group in three Rx stages. First it fetches the signed sync-key records of the
     * listed cell groups, verifies them and generates group key version "0". Next it signs the
     * group and key beans and uploads them. Last it replaces any local key record and cache entry
     * for the group. On success it emits partyGroupId.
     */
    @Override
    public Observable<String> createPartyGroup(final String appid, String currentEntityid,
                                                                           final String partyGroupId, List<String> otherCellgroups, String signature) {

        // This request is final and shared by every stage: the first stage fills it, and the last
        // stage reads it to save the key record, not the upload result it receives.
        final ExtCreatePartyGroupRequest extCreatePartyGroupRequest = new ExtCreatePartyGroupRequest();
        // The cipher suite is resolved once here and used for key generation, per-cell-group
        // encryption and the saved record's sync-key algorithm.
        final CipherSuitSuper cipherSuitSuper = CipherSuitManager.getCipherSuit(context,appid);
        extCreatePartyGroupRequest.setOpId(currentEntityid);
        extCreatePartyGroupRequest.setOpCode(signature);
        return partyGroupCloudStore.queryEntitySyncPubkey(appid, otherCellgroups)
                .flatMap(new Func1<List<Signature>, Observable<ExtCreatePartyGroupRequest>>() {
                    @Override public Observable<ExtCreatePartyGroupRequest> call(List<Signature> signatures) {
                        // An empty or null result from the store ends the chain before any key is
                        // generated.
                        if(ObjectUtils.isListEmpty(signatures)){
                            return ObservableLog.<ExtCreatePartyGroupRequest>error(OkBusinessException.buildException("entity_info_null","查询不到任何entity信息"));
                        }
                        List<CellGroup> cellGroups = new ArrayList<CellGroup>();
                        try {
                            // Fills cellGroups in place. It throws if certificate verification
                            // fails or if any signature decodes to null, so a single bad record
                            // aborts creation.
                            getCellGroupInfoFromSignature(signatures, cellGroups,appid);
                            //检查当前的设备信息是否可用
                            if(!isCurrentEntityValid(cellGroups,currentEntityid)){
                                return ObservableLog.<ExtCreatePartyGroupRequest>error(OkBusinessException.buildException("current_entity_invalid","currentEntity与当前设备未绑定"));
                            }
                            // Version "0" is the first key version; getNewPartyGroupInfo also
                            // starts the group version at "0".
                            ExtPGKeyInfo extPGKeyInfo = partyGroupKeyDataStore.genWrapkeyEncPGKey(appid, "0",partyGroupId,currentEntityid,cipherSuitSuper);
                            if(extPGKeyInfo == null){
                                return ObservableLog.<ExtCreatePartyGroupRequest>error(OkBusinessException.buildException("create_pgkey_null","创造SGroup加密密钥为空"));
                            }
                            PartyGroup partyGroup = getNewPartyGroupInfo(appid,partyGroupId,currentEntityid,cellGroups);
                            // The key metadata is built from the same extPGKeyInfo, so the signed
                            // key record matches the wrapped key that is uploaded with it.
                            PartyGroupKey partyGroupKey = partyGroupKeyDataStore.genPGKeyInfo(appid,currentEntityid,"0",partyGroupId,
                                    cipherSuitSuper, extPGKeyInfo);
                            extCreatePartyGroupRequest.setPartyGroup(partyGroup);
                            // The group and key signatures are checked for null in the next stage
                            // rather than here, and a null there fails the chain with
                            // pg_sign_faild.
                            extCreatePartyGroupRequest.setPartyGroupSignature(signatureImp.getSignatureBySyncKey(appid,currentEntityid, partyGroup,syncKeyRepository,getKekRepository));
                            extCreatePartyGroupRequest.setWrapedPgKey(extPGKeyInfo.getWrapedPgKey());
                            extCreatePartyGroupRequest.setPartyGroupKey(partyGroupKey);
                            extCreatePartyGroupRequest.setPartyGroupKeySignature(signatureImp.getSignatureBySyncKey(appid,currentEntityid, partyGroupKey,syncKeyRepository,getKekRepository));
                            // Per-cell-group encrypted copies of the new key, built from the same
                            // key material and metadata as the wrapped key.
                            List<SyncedPgKey> syncedPGKeys = partyGroupKeyDataStore.encPGKeyBySyncPubKey(appid, currentEntityid, partyGroupId, cellGroups, extPGKeyInfo, partyGroupKey,cipherSuitSuper);
                            extCreatePartyGroupRequest.setSyncedPgKey(syncedPGKeys);

                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtCreatePartyGroupRequest>error(e);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtCreatePartyGroupRequest>error(e);
                        }catch(OkBusinessException e){
                            e.printStackTrace();
                            return ObservableLog.<ExtCreatePartyGroupRequest>error(e);
                        }catch(OkEncDecException e){
                            e.printStackTrace();
                            return ObservableLog.<ExtCreatePartyGroupRequest>error(e);
                        }
                        return Observable.just(extCreatePartyGroupRequest);
                    }
                }).flatMap(new Func1<ExtCreatePartyGroupRequest, Observable<Object>>() {
                    @Override public Observable<Object> call(ExtCreatePartyGroupRequest extCreatePartyGroupRequest) {
                            // Both signatures must exist before the wire request is built from
                            // them.
                            if(extCreatePartyGroupRequest.getPartyGroupKeySignature() == null || extCreatePartyGroupRequest.getPartyGroupSignature() == null){
                                return ObservableLog.<Object>error(OkBusinessException.buildException("pg_sign_faild","封装密钥签名失败"));
                            }
                            // The wire request carries the signed records in place of the raw
                            // beans.
                            CreatePartyGroupRequest createPartyGroupRequest = getCreatePartyGroupRequest(extCreatePartyGroupRequest);
                            // Rejects empty opId or opCode and null group, key or wrapped key. The
                            // synced key list is not part of this check.
                            if(judgeUpLoadeDataIsNull(createPartyGroupRequest)){
                                return ObservableLog.<Object>error(OkClientException.buildParamErroException("上传的数据中有空参数"));
                            }
                        // The upload result is only used to trigger the final stage.
                        return partyGroupCloudStore.createPartyGroup(appid,createPartyGroupRequest);

                    }
                }).flatMap(new Func1<Object, Observable<String>>() {
                    @Override public Observable<String> call(Object o) {
                        //删除所有缓存
                        partyGroupKeyDataStore.delete(appid,partyGroupId);
                        appAuthCache.delPgKeyByPartyGroupId(appid,partyGroupId);
                        // Reads extCreatePartyGroupRequest from the enclosing method (filled in
                        // stage one), not the upload result o.
                        savePartygroupkey2DB(appid,extCreatePartyGroupRequest,cipherSuitSuper,partyGroupId);
                        return Observable.just(partyGroupId);
                    }
                });
    }

    /**
     * Scans the cell groups for the first one whose cgID equals thisEntity, skipping null entries,
     * then looks for a chip serial equal to this device's. For example, with cell groups [A{chips
     * s1}, B{chips s2}], thisEntity B and device serial s2, the result is true. An unknown entity
     * or an empty chip list gives false.
     */
    private boolean isCurrentEntityValid(List<CellGroup> cellGroups,String thisEntity) {
        final String chipid = appAuthCache.getChipSN4Identity();
        CellGroup current = null;
        for(CellGroup cellGroup : cellGroups){
            if(cellGroup != null && thisEntity.equals(cellGroup.getCgID())){
                current = cellGroup;
                break;
            }
        }
        if(current == null || ObjectUtils.isListEmpty(current.getChipInfos())){
            return false;
        }
        for(ChipInfos chipInfos : current.getChipInfos()){
            if(chipid.equals(chipInfos.getSn())){
                return true;
            }
        }
        return false;
    }

    /**
     * Copies fields into the upload bean. The group and key fields take the signed records from
     * the ext request, not the plain beans.
     */
    private CreatePartyGroupRequest getCreatePartyGroupRequest(ExtCreatePartyGroupRequest extPartyGroup) {
        CreatePartyGroupRequest createPartyGroupRequest = new CreatePartyGroupRequest();
        createPartyGroupRequest.setOpId(extPartyGroup.getOpId());
        createPartyGroupRequest.setPartyGroup(extPartyGroup.getPartyGroupSignature());
        createPartyGroupRequest.setPartyGroupKey(extPartyGroup.getPartyGroupKeySignature());
        createPartyGroupRequest.setSyncedPgKey(extPartyGroup.getSyncedPgKey());
        createPartyGroupRequest.setWrapedPgKey(extPartyGroup.getWrapedPgKey());
        createPartyGroupRequest.setOpCode(extPartyGroup.getOpCode());
        return createPartyGroupRequest;
    }

    /**
     * Returns true when something required is missing. TextUtils.isEmpty treats null and "" alike
     * for opId and opCode.
     */
    private boolean judgeUpLoadeDataIsNull(CreatePartyGroupRequest createPartyGroupRequest) {
        return TextUtils.isEmpty(createPartyGroupRequest.getOpId()) || TextUtils.isEmpty(createPartyGroupRequest.getOpCode())
                ||createPartyGroupRequest.getPartyGroup() == null || createPartyGroupRequest.getPartyGroupKey() == null || createPartyGroupRequest.getWrapedPgKey() == null;
    }

    /**
     * Builds the local record of the key just created: the cgID and wrapped key come from the
     * wrapped key, and the hash, algorithm and version come from the key metadata. saveOrReplace
     * then stores it.
     */
    private void savePartygroupkey2DB(String appid,ExtCreatePartyGroupRequest request,CipherSuitSuper cipherSuitSuper,String partygroupid) {
        DB_PartyGroupKey dbPartyGroupKey = new DB_PartyGroupKey();
        dbPartyGroupKey.setCgId(request.getWrapedPgKey().getCgID());
        dbPartyGroupKey.setAppId(appid);
        dbPartyGroupKey.setChipId(appAuthCache.getChipId());
        dbPartyGroupKey.setChipSn(appAuthCache.getChipSN4Identity());

        dbPartyGroupKey.setHash(request.getPartyGroupKey().getPgKeyHash());
        dbPartyGroupKey.setHashAlg(request.getPartyGroupKey().getHashAlg());
        dbPartyGroupKey.setPartyGroupId(partygroupid);
        dbPartyGroupKey.setPgKeyAlg(request.getPartyGroupKey().getPgkAlg());
        // Long.valueOf throws NumberFormatException if pgkVer is not a decimal number. Here it is
        // the "0" set at creation.
        dbPartyGroupKey.setKeyVersion(Long.valueOf(request.getPartyGroupKey().getPgkVer()));

        // The sync-key algorithm comes from the cipher suite, not from the request, so it reflects
        // the suite resolved when creation started.
        dbPartyGroupKey.setSyncKeyAlg(cipherSuitSuper.getSymKeyTypeCode());
        dbPartyGroupKey.setWrapedKeyAlg(request.getWrapedPgKey().getWkAlg());
        dbPartyGroupKey.setWrapedPGKey(request.getWrapedPgKey().getWrapedPgKey());
        dbPartyGroupKey.setWrapedKeyVersion(request.getWrapedPgKey().getWkVer());
        dbPartyGroupKey.setType(0);
        partyGroupKeyDataStore.saveOrReplace(dbPartyGroupKey);
    }

    /**
     * 通过签名信息获取所有的cellgroup信息
     * @param signatures
     * @param cellGroups
     * @throws OkVerifySignFailedException
     * @throws OkBusinessException
     */
    private void getCellGroupInfoFromSignature(List<Signature> signatures, List<CellGroup> cellGroups,String appid)
            throws OkVerifySignFailedException, OkBusinessException {
        //验证证书
        signatureImp.getAllSignCert4CellGroup(appid,signatures);
        // Certificates for the whole list are checked in one call before any record is decoded.
        // Cell-group records are decoded with the last argument true throughout this class, while
        // group and key records use false.
        for(Signature signature : signatures){
            CellGroup cellGroup = signatureImp.getDataFromSignature(signature, CellGroup.class, appid,true);
            if(cellGroup == null){
                // A record that decodes to null throws immediately, and cell groups already added
                // remain in the caller's list.
                throw OkBusinessException.buildException("get_cellgroup_ERROR","获取cellgroup信息为空");
            }
            cellGroups.add(cellGroup);
        }
    }

    /**
     * Builds version "0" of a group with the caller as creator, this device's chip id and serial,
     * agID "0" and the members grouped by app id.
     */
    private PartyGroup getNewPartyGroupInfo(String appid,String partyGroupId,String creatorCGId,List<CellGroup> cellGroups) {
        PartyGroup partyGroup = new PartyGroup();
        partyGroup.setAppID(appid);
        partyGroup.setPgID(partyGroupId);
        partyGroup.setPgVer("0");
        partyGroup.setCreatorCgID(creatorCGId);
        partyGroup.setCreatorCID(appAuthCache.getChipId());
        partyGroup.setSn(appAuthCache.getChipSN4Identity());
        partyGroup.setAgID("0");
        partyGroup.setCgIDs(getGroupMemberInfos(cellGroups));
        // ut and ct come from two separate clock reads, so they can differ by a millisecond.
        partyGroup.setUt(String.valueOf(System.currentTimeMillis()));
        partyGroup.setCt(String.valueOf(System.currentTimeMillis()));
        return partyGroup;

    }

    /**
     * 转换Cellgroup4新建PartyGroup的形式
     * @param cellGroups
     * @return
     */
    private HashMap<String,List<GroupMemberInfo>> getGroupMemberInfos(List<CellGroup> cellGroups) {
        // Groups members by each cell group's app id, skipping null entries. For example, A(app1),
        // B(app1), C(app2) gives {app1:[A,B], app2:[C]}. Every member's adID is this device's chip
        // serial, not the member's own chip.
        HashMap<String,List<GroupMemberInfo>> map = new HashMap<>();
        for(CellGroup cellGroup : cellGroups){
            if(cellGroup == null){
                continue;
            }
            GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
            groupMemberInfo.setCgID(cellGroup.getCgID());
            groupMemberInfo.setAdID(appAuthCache.getChipSN4Identity());
            List<GroupMemberInfo> groupMemberInfos = map.get(cellGroup.getAppID());
            if(groupMemberInfos != null){
                groupMemberInfos.add(groupMemberInfo);
            }else {
                groupMemberInfos = new ArrayList<>();
                groupMemberInfos.add(groupMemberInfo);
                map.put(cellGroup.getAppID(),groupMemberInfos);
            }
        }
        return map;

    }

    /**
     * 获取entity列表
     * @param appid
     * @param partyGroupId
     * @return
     */
    @Override
    public Observable<List<ExtGroupEntityInfo>> getEntityPartyGroup(String appid,String partyGroupId) {
        // Flattens the app-id-to-entities map into one list, tagging each entry with its map key.
        // The order follows HashMap iteration, so it is not stable across runs.
        return partyGroupCloudStore.getEntityInfo4SGroup(appid,partyGroupId)
                .flatMap(new Func1<HashMap<String, List<GroupEntityInfo>>, Observable<List<ExtGroupEntityInfo>>>() {
                    @Override public Observable<List<ExtGroupEntityInfo>> call(HashMap<String, List<GroupEntityInfo>> appidEntityInfo) {
                        List<ExtGroupEntityInfo> extGroupEntityInfos = new ArrayList<ExtGroupEntityInfo>();
                        for(String key : appidEntityInfo.keySet()){
                            for(GroupEntityInfo groupEntityInfo : appidEntityInfo.get(key)){
                                ExtGroupEntityInfo extGroupEntityInfo = convert2ExtGroupEntityInfo(key,groupEntityInfo);
                                extGroupEntityInfos.add(extGroupEntityInfo);
                            }
                        }
                        return Observable.just(extGroupEntityInfos);
                    }
                });

    }

    /**
     * The map key passed in as appid becomes the entry's Addpid, and the other fields are copied
     * from the fetched entity.
     */
    private ExtGroupEntityInfo convert2ExtGroupEntityInfo(String appid, GroupEntityInfo groupEntityInfo) {
        ExtGroupEntityInfo extGroupEntityInfo = new ExtGroupEntityInfo();
        extGroupEntityInfo.setAddpid(appid);
        extGroupEntityInfo.setEntity_id(groupEntityInfo.getEntityID());
        extGroupEntityInfo.setAdd_dev_id(groupEntityInfo.getAddDevID());
        extGroupEntityInfo.setAdd_time(groupEntityInfo.getAddTime());
        return extGroupEntityInfo;
    }

    /**
     * 解散partygroup
     * @param appid
     * @param partyId
     * @param opId
     * @return
     */
    @Override
    public Observable<Object> destory(String appid, String partyId, String opId, String signature) {
        // Any empty argument fails at once, before any signing or network call.
        if(TextUtils.isEmpty(appid) || TextUtils.isEmpty(partyId) || TextUtils.isEmpty(opId) || TextUtils.isEmpty(signature)){
            return ObservableLog.<Object>error(OkBusinessException.buildException("params_error","传入参数错误"));
        }
        DestroyInfo destroyInfo = new DestroyInfo();
        destroyInfo.setType("P");
        destroyInfo.setAppID(appid);
        destroyInfo.setId(partyId);
        Signature distoyInfoSignture;
        try {
            // The destroy record is signed with getSignature, not with the sync-key signing used
            // for group and key records.
            distoyInfoSignture = signatureImp.getSignature(appid, destroyInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return ObservableLog.<Object>error(e);
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return ObservableLog.<Object>error(e);
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("opId",opId);
        params.put("destroyInfo",distoyInfoSignture);
        params.put("opCode",signature);

        // opId and opCode already passed the emptiness check above, so in practice this only
        // catches a null destroy signature.
        if(params.get("opId") != null && params.get("destroyInfo") != null && params.get("opCode") != null){
            return partyGroupCloudStore.destory(appid,params);
        }else {
            return ObservableLog.<Object>error(OkClientException.buildParamErroException("请求的数据中有空参数"));
        }
    }

    /**
     * 通过设备id查询partygroup列表
     * @param appid
     * @param entityIds
     * @return
     */
    @Override public Observable<HashMap<String, List<String>>> getSGroupId4Entities(String appid, List<String> entityIds) {
        // Passes straight through to the cloud store, with no verification or conversion.
        return partyGroupCloudStore.getSGroupId4Entities(appid,entityIds);
    }


    /**
     * Adds entities in four stages. It fetches the signed group, the cell groups being added and
     * the existing key copies; verifies and decodes them; bumps the group version and appends
     * members; re-encrypts the existing key for every chip of the new cell groups; then uploads.
     * Nothing is saved locally, because the key itself does not change.
     */
    @Override public Observable<Object> addEntity2PartyGroup(final String appid,final String opSign,
                                             final String partyGroupId,final List<String> entityIds,final String opid) {
        return partyGroupCloudStore.getPartyGroupInfoForAddEntity(appid, partyGroupId, opid, entityIds)
                .flatMap(new Func1<PartyGroupInfoForAddEntityResponse, Observable<ExtPartyGroupInfo4AddEntity>>() {
                    @Override public Observable<ExtPartyGroupInfo4AddEntity> call(
                            PartyGroupInfoForAddEntityResponse partyGroupInfoForAddEntityResponse) {
                        Signature sgroupSignarue = partyGroupInfoForAddEntityResponse.getPartyGroup();
                        List<Signature> entitySignature = partyGroupInfoForAddEntityResponse.getCellGroupInfos();
                        List<ExtWrapedPGKeyWithSignature> wrapedpgkeySignatures = partyGroupInfoForAddEntityResponse.getWrapedPgKeys();
                        List<ExtSyncPGKeyWithSignature> syncedPgkeyryptList = partyGroupInfoForAddEntityResponse.getSyncPgKeys();
                        // Needs a group record, at least one cell group, and at least one key copy
                        // in either the wrapped list or the synced list.
                        if(sgroupSignarue == null || ObjectUtils.isListEmpty(entitySignature) || (ObjectUtils.isListEmpty(wrapedpgkeySignatures) && ObjectUtils.isListEmpty(syncedPgkeyryptList))){
                            return ObservableLog.<ExtPartyGroupInfo4AddEntity>error(OkBusinessException.buildException("pgInfo_null","查询到的partygroup信息为空"));
                        }
                        try {
                            ExtPartyGroupInfo4AddEntity extPartyGroupInfo4AddEntity = convertExtPartyGroupInfo(sgroupSignarue, entitySignature, wrapedpgkeySignatures, syncedPgkeyryptList,appid,opid);
                            return Observable.just(extPartyGroupInfo4AddEntity);
                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4AddEntity>error(e);
                        }catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4AddEntity>error(e);
                        }catch (OkBusinessException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4AddEntity>error(e);
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4AddEntity>error(e);
                        }
                    }
                }).flatMap(new Func1<ExtPartyGroupInfo4AddEntity, Observable<AddEntity2PartyGroupRequest>>() {
                    @Override public Observable<AddEntity2PartyGroupRequest> call(ExtPartyGroupInfo4AddEntity extPartyGroupInfo) {
                        AddEntity2PartyGroupRequest addEntity2PartyGroupRequest = new AddEntity2PartyGroupRequest();
                        addEntity2PartyGroupRequest.setOpId(opid);
                        addEntity2PartyGroupRequest.setOpCode(opSign);
                        PartyGroup partyGroup = extPartyGroupInfo.getPartyGroup();
                        // Raises the group version by one, for example "3" to "4". The update time
                        // is reset so that the re-signed bean differs from the fetched one.
                        partyGroup.setPgVer(versionAddOne(partyGroup.getPgVer()));
                        partyGroup.setUt(String.valueOf(System.currentTimeMillis()));
                        //更新bean中的群名片信息
                        addEntityInfo2PartyGroupBean(partyGroup,extPartyGroupInfo.getCellGroupInfos());
                        // The request's cgIDs hold only the added entities, grouped by app id, as
                        // built in convertExtPartyGroupInfo.
                        addEntity2PartyGroupRequest.setCgIDs(extPartyGroupInfo.getAddEntityIdMap());
                        try {
                            addEntity2PartyGroupRequest.setPartyGroup(signatureImp.getSignatureBySyncKey(appid, opid, partyGroup,syncKeyRepository,getKekRepository));
                            // opid is the entity whose KEK, wrap key and sync private key unlock
                            // the existing key copies. The group id comes from the method
                            // argument, not from the fetched record.
                            addEntity2PartyGroupRequest.setSyncedPgKey(getSyncedPGKey(appid,opid, partyGroupId, extPartyGroupInfo.getWrapedPgKeys(), extPartyGroupInfo.getSyncPgKeys(), extPartyGroupInfo.getCellGroupInfos()));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.<AddEntity2PartyGroupRequest>error(e);
                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            return ObservableLog.<AddEntity2PartyGroupRequest>error(e);
                        } catch (OkBusinessException e) {
                            e.printStackTrace();
                            return ObservableLog.<AddEntity2PartyGroupRequest>error(e);
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            return ObservableLog.<AddEntity2PartyGroupRequest>error(e);
                        }
                        return Observable.just(addEntity2PartyGroupRequest);
                    }
                }).flatMap(new Func1<AddEntity2PartyGroupRequest, Observable<Object>>() {
                    @Override public Observable<Object> call(AddEntity2PartyGroupRequest addEntity2PartyGroupRequest) {
                        // Unlike the create check, this one also rejects empty cgIDs and an empty
                        // synced key list, so an add that produced no re-encrypted key is never
                        // uploaded.
                        if(judgeUpLoadDataIsNull(addEntity2PartyGroupRequest)){
                            return ObservableLog.<Object>error(OkClientException.buildParamErroException("请求服务器的数据中有空参数"));
                        }
                        return partyGroupCloudStore.addEntity2PartyGroup(appid, partyGroupId, addEntity2PartyGroupRequest);
                    }
                });
    }

    /**
     * Returns true when any required part is null, or when either list has no entries.
     */
    private boolean judgeUpLoadDataIsNull(AddEntity2PartyGroupRequest addEntity2PartyGroupRequest) {
        return addEntity2PartyGroupRequest.getCgIDs() == null || addEntity2PartyGroupRequest.getCgIDs().size() <= 0
                || addEntity2PartyGroupRequest.getOpCode() == null || addEntity2PartyGroupRequest.getOpId() == null
                || addEntity2PartyGroupRequest.getPartyGroup() == null || addEntity2PartyGroupRequest.getSyncedPgKey() == null || addEntity2PartyGroupRequest.getSyncedPgKey().size() <= 0;
    }

    /**
     * Decodes in a fixed order: the group record; then all cell-group certificates, checked before
     * each cell group is decoded and grouped by app id; then the sync-key signatures of both key
     * lists, verified together; and finally each key entry, whose hash is checked.
     */
    private ExtPartyGroupInfo4AddEntity convertExtPartyGroupInfo(Signature signature, List<Signature> entitySignature, List<ExtWrapedPGKeyWithSignature> wrapedpgkeySignatures, List<ExtSyncPGKeyWithSignature> syncedPgkeyryptList,String appid, String opid)
            throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException {
        PartyGroup partyGroup = signatureImp.getDataFromSignature(signature, PartyGroup.class, appid,false);
        HashMap<String,List<String>> stringListHashMap = new HashMap<>();
        //验证所有的群名片信息
        signatureImp.getAllSignCert4CellGroup(appid, entitySignature);
        List<CellGroup> cellGroups = new ArrayList<>();
        for(Signature sign : entitySignature){
            CellGroup cellGroup = signatureImp.getDataFromSignature(sign,CellGroup.class, appid,true);
            cellGroups.add(cellGroup);
            List<String> cgids = stringListHashMap.get(cellGroup.getAppID());
            // isListEmpty treats a missing entry and an empty list alike, so a new list is created
            // and stored in either case.
            if(ObjectUtils.isListEmpty(cgids)){
                cgids = new ArrayList<>();
                cgids.add(cellGroup.getCgID());
                stringListHashMap.put(cellGroup.getAppID(),cgids);
            }else {
                cgids.add(cellGroup.getCgID());
            }
        }

        //验证同步公钥签名
        List<Signature> syncPubkeySigns = getSyncPriSignature(wrapedpgkeySignatures, syncedPgkeyryptList);
        signatureImp.getAllSyncPubKey(appid,syncPubkeySigns);

        List<ExtWrapedPgKeyInfo> extWrapedPgKeyInfos = getExtWrapedPGKeyList(wrapedpgkeySignatures,appid,opid);
        List<ExtSyncedPGkeyInfo> extSyncedPGkeyInfos = getSyncedPGKeyList(syncedPgkeyryptList,appid,opid);
        ExtPartyGroupInfo4AddEntity extPartyGroupInfo4AddEntity = new ExtPartyGroupInfo4AddEntity();
        extPartyGroupInfo4AddEntity.setPartyGroup(partyGroup);
        extPartyGroupInfo4AddEntity.setCellGroupInfos(cellGroups);
        extPartyGroupInfo4AddEntity.setAddEntityIdMap(stringListHashMap);
        extPartyGroupInfo4AddEntity.setWrapedPgKeys(extWrapedPgKeyInfos);
        extPartyGroupInfo4AddEntity.setSyncPgKeys(extSyncedPGkeyInfos);
        return extPartyGroupInfo4AddEntity;
    }

    /**
     * Wrapped-key records come first, then synced-key records. A null or empty list contributes
     * nothing.
     */
    private List<Signature> getSyncPriSignature(List<ExtWrapedPGKeyWithSignature> wrapedpgkeySignatures, List<ExtSyncPGKeyWithSignature> syncedPgkeyryptList) {
        List<Signature> syncPubkeySigns = new ArrayList<>();
        if(!ObjectUtils.isListEmpty(wrapedpgkeySignatures)){
            for(ExtWrapedPGKeyWithSignature wrapedPGKeyWithSignature : wrapedpgkeySignatures){
                syncPubkeySigns.add(wrapedPGKeyWithSignature.getPartyGroupKey());
            }
        }
        if(!ObjectUtils.isListEmpty(syncedPgkeyryptList)){
            for(ExtSyncPGKeyWithSignature extSyncPGKeyWithSignature : syncedPgkeyryptList){
                syncPubkeySigns.add(extSyncPGKeyWithSignature.getPartyGroupKey());
            }
        }

        return syncPubkeySigns;
    }

    /**
     * Empty input gives an empty list. Each entry's key metadata is decoded and paired with its
     * encrypted copy, and checkSyncedPGKeyHash runs before the entry is added, so anything it
     * throws ends the whole conversion.
     */
    private List<ExtSyncedPGkeyInfo> getSyncedPGKeyList(List<ExtSyncPGKeyWithSignature> syncedPgkeyryptList, String appid, String opid) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException {
        List<ExtSyncedPGkeyInfo> extSyncedPGkeyInfos = new ArrayList<>();
        if(ObjectUtils.isListEmpty(syncedPgkeyryptList)){
            return extSyncedPGkeyInfos;
        }
        for(ExtSyncPGKeyWithSignature extSyncPGKeyWithSignature : syncedPgkeyryptList){
            ExtSyncedPGkeyInfo extSyncedPGkeyInfo = new ExtSyncedPGkeyInfo();
            PartyGroupKey partyGroupKey = signatureImp.getDataFromSignature(extSyncPGKeyWithSignature.getPartyGroupKey(), PartyGroupKey.class, appid,false);
            extSyncedPGkeyInfo.setPartyGroupKey(partyGroupKey);
            extSyncedPGkeyInfo.setSyncedPgKey(extSyncPGKeyWithSignature.getSyncedPgKey());
            partyGroupKeyDataStore.checkSyncedPGKeyHash(appid,opid,extSyncedPGkeyInfo.getSyncedPgKey(),partyGroupKey);
            extSyncedPGkeyInfos.add(extSyncedPGkeyInfo);
        }
        return extSyncedPGkeyInfos;
    }

    /**
     * Same shape as getSyncedPGKeyList, but for wrapped copies, checked with checkWrapedPGKeyHash.
     */
    private List<ExtWrapedPgKeyInfo> getExtWrapedPGKeyList(List<ExtWrapedPGKeyWithSignature> wrapedpgkeySignatures,String appid, String opid)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        List<ExtWrapedPgKeyInfo> extWrapedPgKeyInfos = new ArrayList<>();
        if(ObjectUtils.isListEmpty(wrapedpgkeySignatures)){
            return extWrapedPgKeyInfos;
        }
        for(ExtWrapedPGKeyWithSignature extWrapedPGKeyWithSignature : wrapedpgkeySignatures){
            ExtWrapedPgKeyInfo extWrapedPgKeyInfo = new ExtWrapedPgKeyInfo();
            PartyGroupKey partyGroupKey = signatureImp.getDataFromSignature(extWrapedPGKeyWithSignature.getPartyGroupKey(),
                    PartyGroupKey.class, appid,false);
            extWrapedPgKeyInfo.setPartyGroupKey(partyGroupKey);
            extWrapedPgKeyInfo.setWrapedPgkey(extWrapedPGKeyWithSignature.getWrapedPgKey());
            partyGroupKeyDataStore.checkWrapedPGKeyHash(appid,opid, extWrapedPgKeyInfo.getWrapedPgkey(),partyGroupKey);
            extWrapedPgKeyInfos.add(extWrapedPgKeyInfo);
        }
        return extWrapedPgKeyInfos;
    }

    /**
     * Parses the version as a long and adds one, for example "0" to "1". A null or non-numeric
     * string throws NumberFormatException, and Long.MAX_VALUE would wrap to a negative value.
     */
    private String versionAddOne(String version) {
        long versionClong = Long.parseLong(version);
        return String.valueOf(versionClong+1);
    }

    /**
     * Merges new members into the group's map for each app id. A missing or empty list is replaced
     * by the new list; otherwise the new members are appended without any duplicate check. For
     * example, {app1:[A]} plus {app1:[B], app2:[C]} gives {app1:[A,B], app2:[C]}.
     */
    private void addEntityInfo2PartyGroupBean(PartyGroup partyGroup,List<CellGroup> cellGroups) {
        HashMap<String,List<GroupMemberInfo>> gpAdd = convertCellGroup(cellGroups);
        HashMap<String,List<GroupMemberInfo>> cgIDs = partyGroup.getCgIDs();
        for(String appid : gpAdd.keySet()){
            List<GroupMemberInfo> groupMemberInfos = cgIDs.get(appid);
            if(ObjectUtils.isListEmpty(groupMemberInfos)){
                cgIDs.put(appid,gpAdd.get(appid));
            }else {
                groupMemberInfos.addAll(gpAdd.get(appid));
            }
        }
    }

    /**
     * Same grouping as getGroupMemberInfos, with adID set to this device's chip serial, but null
     * cell groups are not skipped here.
     */
    private HashMap<String,List<GroupMemberInfo>> convertCellGroup(List<CellGroup> cellGroups) {
        HashMap<String,List<GroupMemberInfo>> groupMemberInfoHashMap = new HashMap<>();
        String chipId = appAuthCache.getChipSN4Identity();
        for(CellGroup cellGroup : cellGroups){
            final String appid = cellGroup.getAppID();
            List<GroupMemberInfo> groupMemberInfos = groupMemberInfoHashMap.get(appid);
            GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
            groupMemberInfo.setCgID(cellGroup.getCgID());
            groupMemberInfo.setAdID(chipId);
            if(ObjectUtils.isListEmpty(groupMemberInfos)){
                groupMemberInfos = new ArrayList<GroupMemberInfo>();
                groupMemberInfos.add(groupMemberInfo);
                groupMemberInfoHashMap.put(appid,groupMemberInfos);
            }else {
                groupMemberInfos.add(groupMemberInfo);
            }
        }
        return groupMemberInfoHashMap;
    }


    private HashMap<String,List<String>> getEntityIDMap(ExtPartyGroupInfo4AddEntity extPartyGroupInfo) {
        HashMap<String,List<String>> stringListHashMap = extPartyGroupInfo.getAddEntityIdMap();
        if(stringListHashMap == null || stringListHashMap.isEmpty()){
            return convertCellGroup2EntityIDMap(extPartyGroupInfo.getCellGroupInfos());
        }
        return stringListHashMap;
    }

    private HashMap<String,List<String>> convertCellGroup2EntityIDMap(List<CellGroup> cellGroups) {
        HashMap<String,List<String>> stringListHashMap = new HashMap<>();
        for(CellGroup cellGroup : cellGroups){
            final String appid = cellGroup.getAppID();
            List<String> list = stringListHashMap.get(appid);
            if(ObjectUtils.isListEmpty(list)){
                list = new ArrayList<>();
                list.add(cellGroup.getCgID());
                stringListHashMap.put(appid,list);
            }else {
                list.add(cellGroup.getCgID());
            }
        }
        return stringListHashMap;
    }

    /**
     * Wrapped-derived entries come first, then synced-derived entries, both built with the cipher
     * suite resolved here for appid.
     */
    private List<SyncedPgKey> getSyncedPGKey(final String appid,String entityId,final String partyGroupId, List<ExtWrapedPgKeyInfo> wrapedPgKeyInfos, List<ExtSyncedPGkeyInfo> extSyncedPGkeyInfos,List<CellGroup> cellGroups) throws UnsupportedEncodingException, OkVerifySignFailedException, OkBusinessException, OkEncDecException {
        List<SyncedPgKey> syncedPgKeys = new ArrayList<>();
        CipherSuitSuper cipherSuitSuper = CipherSuitManager.getCipherSuit(context,appid);
        syncedPgKeys.addAll(convertWrapedPGKey4AddEntity(appid,entityId,partyGroupId,wrapedPgKeyInfos,cellGroups,cipherSuitSuper));
        syncedPgKeys.addAll(convertSyncedPGKey4AddEntity(appid,entityId,partyGroupId,extSyncedPGkeyInfos,cellGroups,cipherSuitSuper));
        return syncedPgKeys;
    }

    /**
     * 将Wrapedpgkey转换成syncedpgkey
     * @param appid
     * @param entityId
     * @param partyGroupId
     * @param wrapedPgKeyInfos
     * @param cellGroups
     * @return
     * @throws UnsupportedEncodingException
     * @throws OkBusinessException
     * @throws OkVerifySignFailedException
     * @throws OkEncDecException
     */
    private List<SyncedPgKey> convertWrapedPGKey4AddEntity(String appid, String entityId,String partyGroupId, List<ExtWrapedPgKeyInfo> wrapedPgKeyInfos,List<CellGroup> cellGroups,CipherSuitSuper cipherSuitSuper) throws UnsupportedEncodingException, OkBusinessException, OkVerifySignFailedException, OkEncDecException {
        // For each wrapped copy: UTF-8 bytes are Base64-decoded, the KEK and wrap key for that
        // copy's wkVer are fetched for entityId, and one synced key is produced per chip of every
        // target cell group. With 2 wrapped copies and cell groups holding 3 chips in total, 6
        // entries result.
        List<SyncedPgKey> syncedPgKeys = new ArrayList<>();
        for(ExtWrapedPgKeyInfo extWrapedPgKeyInfo : wrapedPgKeyInfos){
            byte [] wrapedkeyEncPgkey = extWrapedPgKeyInfo.getWrapedPgkey().getWrapedPgKey().getBytes("UTF-8");
            byte [] wrapedkeyEncPgkey_byte = Base64.decode(wrapedkeyEncPgkey);
            // The returned map is read by the keys "kek" and "wrapkey" in getSyncPGKeyFromWrap.
            HashMap<String,byte[]> hashMap = wrapKeyRepository.getKekAndWrapKeyByteArray(appid, entityId,extWrapedPgKeyInfo.getWrapedPgkey().getWkVer());
            List<SyncedPgKey> partitSyncedPgKeyList = getSyncPGKeyFromWrap(appid,partyGroupId,cellGroups,extWrapedPgKeyInfo,wrapedkeyEncPgkey_byte,hashMap);
            syncedPgKeys.addAll(partitSyncedPgKeyList);
        }
        return syncedPgKeys;
    }

    /**
     * Recovers the plain group key once, then encrypts it for every chip of every cell group. Each
     * entry takes its cgID, wkVer and skAlg from the target cell group, its skID from the chip,
     * and its key version and algorithm from the source key.
     */
    private List<SyncedPgKey> getSyncPGKeyFromWrap(String appid,String partyGroupId,List<CellGroup> cellGroups, ExtWrapedPgKeyInfo extWrapedPgKeyInfo, byte[] bytes,HashMap<String,byte[]> hashMap) throws UnsupportedEncodingException, OkBusinessException {
        List<SyncedPgKey> syncedPgKeys = new ArrayList<>();
        byte[] kek = hashMap.get("kek");
        byte[] wrapkey = hashMap.get("wrapkey");
        // A null result means the KEK step did not return ret 0, and the whole add fails with
        // sync_pgk_fail.
        byte[] wrapkeyEncPgkey_byte = getNormlPgkeyForEncKek( appid,kek, wrapkey,bytes);
        if(wrapkeyEncPgkey_byte == null){
            Log.i("PGK","normalPGkey null");
            throw OkBusinessException.buildException("sync_pgk_fail","同步公钥封装PGK失败");
        }
        for(CellGroup cellGroup : cellGroups){
            for(ChipInfos chipinfos : cellGroup.getChipInfos()){
                // The cipher suite is looked up again for each chip rather than being passed in.
                CipherSuitSuper cipherSuitSuper = CipherSuitManager.getCipherSuit(context,appid);
                byte[] encPgkeyWithSyncKey = partyGroupKeyDataStore.syncPgkey(appid, cipherSuitSuper, chipinfos, wrapkeyEncPgkey_byte);
                if(encPgkeyWithSyncKey == null){
                    throw OkBusinessException.buildException("sync_pgk_fail","同步公钥封装PGK失败");
                }
                SyncedPgKey syncedPgKey = new SyncedPgKey();
                syncedPgKey.setVer("2.0");
                syncedPgKey.setPgID(partyGroupId);
                syncedPgKey.setCgID(cellGroup.getCgID());
                syncedPgKey.setPgkVer(extWrapedPgKeyInfo.getWrapedPgkey().getPgkVer());
                syncedPgKey.setWkVer(cellGroup.getWkVer());
                syncedPgKey.setPgkAlg(extWrapedPgKeyInfo.getPartyGroupKey().getPgkAlg());
                syncedPgKey.setSkID(chipinfos.getSkID());
                syncedPgKey.setSkAlg(cellGroup.getSkAlg());
                // The encrypted bytes are stored as a Base64 string decoded as UTF-8.
                syncedPgKey.setSyncedPgKey(new String(Base64.encode(encPgkeyWithSyncKey),"UTF-8"));
                syncedPgKeys.add(syncedPgKey);
            }
        }
        return syncedPgKeys;
    }


    /**
     * Returns the decrypted key only when the result exists and ret is 0; otherwise it returns
     * null. The dck parameter receives the wrap key from the caller.
     */
    private byte[] getNormlPgkeyForEncKek(String appid,byte[] kek, byte[] dck, byte[] encPgkey){
        KEKResultBean kekResultBean = kekEncDecRepository.getPGkey(appid, kek, dck, encPgkey);
        byte[] normalPgkey = null;
        if(kekResultBean != null){
            if(kekResultBean.ret == 0){
                normalPgkey = (byte[]) kekResultBean.value;
            }

        }
        return normalPgkey;

    }

    /**
     * 将尚未和CIpherKey结合的SyncedPGkeyInfo转换成syncedpgkey
     * @param appid
     * @param entityId
     * @param partyGroupId
     * @param extSyncedPGkeyInfos
     * @param cellGroups
     * @throws UnsupportedEncodingException
     * @throws OkBusinessException
     * @throws OkVerifySignFailedException
     */
    private List<SyncedPgKey> convertSyncedPGKey4AddEntity(String appid, String entityId,String partyGroupId, List<ExtSyncedPGkeyInfo> extSyncedPGkeyInfos,List<CellGroup> cellGroups,CipherSuitSuper cipherSuitSuper) throws UnsupportedEncodingException, OkBusinessException, OkVerifySignFailedException {
        // Same loop as the wrapped path, but the key material comes from
        // getKekAndSyncPriKeyByteArray and is read by the keys "kek" and "syncPrikey".
        List<SyncedPgKey> syncedPgKeys = new ArrayList<>();
        for(ExtSyncedPGkeyInfo extSyncedPGkeyInfo : extSyncedPGkeyInfos){
            byte[] pgkeyEncSyncWithKekdec = extSyncedPGkeyInfo.getSyncedPgKey().getSyncedPgKey().getBytes("UTF-8");
            byte[] pgkeyEncSyncWithKekdec_byte = Base64.decode(pgkeyEncSyncWithKekdec);
            HashMap<String,byte[]> hashMap = syncKeyRepository.getKekAndSyncPriKeyByteArray(appid,entityId,extSyncedPGkeyInfo.getSyncedPgKey());
            List<SyncedPgKey> partitSyncedPgKeyList = getSyncPGKeyFromSynced(appid,partyGroupId,cellGroups,cipherSuitSuper, extSyncedPGkeyInfo,pgkeyEncSyncWithKekdec_byte,hashMap);
            syncedPgKeys.addAll(partitSyncedPgKeyList);
        }
        return syncedPgKeys;
    }


    /**
     * Unlike the wrapped path, each chip gets one decEncAllBySyncKey call that takes the encrypted
     * copy, KEK, sync private key and the chip's public key, so no plain key is returned here.
     * pgkAlg comes from the cipher suite's asymmetric algorithm string, not from the key record.
     */
    private List<SyncedPgKey> getSyncPGKeyFromSynced(String appid, String partyGroupId,List<CellGroup> cellGroups,CipherSuitSuper cipherSuitSuper, ExtSyncedPGkeyInfo extSyncedPGkeyInfo, byte[] bytes, HashMap<String,byte[]> hashMap) throws UnsupportedEncodingException, OkBusinessException {
        List<SyncedPgKey> syncedPgKeys = new ArrayList<>();
        for(CellGroup cellGroup : cellGroups){
            for(ChipInfos chipinfos : cellGroup.getChipInfos()){
                // The chip's sync public key is stored as Base64 text and decoded before use.
                byte [] skpub = chipinfos.getSkPub().getBytes("UTF-8");
                byte [] skpub_byte = Base64.decode(skpub);
                KEKResultBean pgkeyEncSyncWithSynckey = kekEncDecRepository.decEncAllBySyncKey(appid, bytes, hashMap.get("kek"), hashMap.get("syncPrikey"), skpub_byte);
                // A missing result, a null value or a nonzero ret fails the whole add with
                // sync_pgk_fail.
                if(pgkeyEncSyncWithSynckey == null || pgkeyEncSyncWithSynckey.value == null || pgkeyEncSyncWithSynckey.ret != 0){
                    throw OkBusinessException.buildException("sync_pgk_fail","同步公钥封装PGK失败");
                }
                SyncedPgKey syncedPgKey = new SyncedPgKey();
                syncedPgKey.setVer("2.0");
                syncedPgKey.setPgID(partyGroupId);
                syncedPgKey.setCgID(cellGroup.getCgID());
                syncedPgKey.setPgkVer(extSyncedPGkeyInfo.getPartyGroupKey().getPgkVer());
                syncedPgKey.setWkVer(cellGroup.getWkVer());
                syncedPgKey.setPgkAlg(cipherSuitSuper.getAsymAlgStr());
                syncedPgKey.setSkID(chipinfos.getSkID());
                syncedPgKey.setSkAlg(cellGroup.getSkAlg());
                syncedPgKey.setSyncedPgKey(new String(Base64.encode((byte[]) pgkeyEncSyncWithSynckey.value),"UTF-8"));
                syncedPgKeys.add(syncedPgKey);
            }
        }
        return syncedPgKeys;
    }


    /**
     * 从群组中删除自己
     * @param appid
     * @param removedEntityId
     * @param groupId
     * @return
     */

    @Override
    public Observable<Object> removeSelfFromPartyGroup(final String appid, String removedEntityId, final String groupId,String signature){
        // The group fetch, member removal, signing and quit-info signing all run synchronously
        // while this method is called, before any Observable exists. Their checked exceptions are
        // returned as error Observables. After the upload succeeds, the cached key for this group
        // and entity is removed.
        try {
            Signature partyGroupBean = getPartyGroupInfoAfterRemoveSelf(appid,removedEntityId,groupId);
            Signature quitInfo = getQuitInfo(appid,removedEntityId,groupId);
            final HashMap<String, Object> params = new HashMap<>();
            params.put("opId",removedEntityId);
            params.put("quitInfo",quitInfo);
            params.put("partyGroup",partyGroupBean);
            params.put("opCode",signature);
            if(judgeUpLoadDataIsNull(params)){
                return ObservableLog.<Object>error(OkClientException.buildParamErroException("请求的数据中有空参数"));
            }
            return partyGroupCloudStore.removeSelfFromPartyGroup(appid, groupId, removedEntityId, params)
                    .flatMap(new Func1<Object, Observable<?>>() {
                        @Override public Observable<?> call(Object o) {
                            // The cache key is derived by the data store from the app id, group id
                            // and removed entity id.
                            String cacheKey = partyGroupKeyDataStore.getPartyGroupKeyCacheKey(appid,groupId,removedEntityId);
                            appAuthCache.delPgKeyBykeyId(cacheKey);
                            return Observable.just(o);
                        }
                    });

        } catch (OkEncDecException e) {
            e.printStackTrace();
            return ObservableLog.<Object>error(e);
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return ObservableLog.<Object>error(e);
        }catch(OkBusinessException e){
            e.printStackTrace();
            return ObservableLog.<Object>error(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return ObservableLog.<Object>error(e);
        }
    }

    /**
     * 判断是否有参数为空
     * @param params
     * @return
     */

    private boolean judgeUpLoadDataIsNull(HashMap<String, Object> params) {
        // Returns true if any of the four expected entries is null.
        if(params.get("opId") == null || params.get("quitInfo") == null
                || params.get("partyGroup") == null || params.get("opCode") == null){
            return true;
        }
        return false;
    }

    /**
     * Fetches the group with the blocking call, passing "0" where removeEntityFromPartyGroup
     * passes "1", then decodes it and removes the entity from its member list.
     */
    private Signature getPartyGroupInfoAfterRemoveSelf(String appid,String removedEntityId,String groupId) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        PartyGroupAllInfoResponse partyGroupAllInfoResponse = partyGroupCloudStore.getPartyGroupAllInfo4RemoveEntitySync(appid,groupId,"0",removedEntityId);
        // A null response or a missing group record fails with get_group_null.
        if(partyGroupAllInfoResponse == null || partyGroupAllInfoResponse.getPartyGroup() == null){
            throw OkBusinessException.buildException("get_group_null","获取到SGroup信息为空");
        }
        Signature partyGroupSignatrue = partyGroupAllInfoResponse.getPartyGroup();
        PartyGroup partyGroup = signatureImp.getDataFromSignature(partyGroupSignatrue,PartyGroup.class,appid,false);
        return removeEntityFromGroupBean(appid,removedEntityId,partyGroup);
    }

    /**
     * Edits only the member list stored under this app id, raises the group version, resets the
     * update time and signs with the leaving entity's sync key.
     */
    private Signature removeEntityFromGroupBean(String appid, String removedEntityId, PartyGroup partyGroup) throws OkVerifySignFailedException, OkBusinessException, OkEncDecException, UnsupportedEncodingException {
        HashMap<String,List<GroupMemberInfo>> groupMemberInfos = partyGroup.getCgIDs();
        List<GroupMemberInfo> groupMemberInfoList = removeEntityFromGroupBeanMemberList(appid,removedEntityId,groupMemberInfos);
        groupMemberInfos.put(appid,groupMemberInfoList);
        partyGroup.setPgVer(versionAddOne(partyGroup.getPgVer()));
        partyGroup.setUt(String.valueOf(System.currentTimeMillis()));
        partyGroup.setCgIDs(groupMemberInfos);
        Signature signature = signatureImp.getSignatureBySyncKey(appid,removedEntityId,partyGroup,syncKeyRepository,getKekRepository);
        return signature;
    }

    /**
     * Removes only the first entry whose cgID matches. For example, [A,B,A] minus A gives [B,A].
     * The list is changed in place and is the same object held in the map. An empty list, or an
     * entity that is not found, throws.
     */
    private List<GroupMemberInfo> removeEntityFromGroupBeanMemberList(String appid, String entityId, HashMap<String, List<GroupMemberInfo>> groupMemberInfos) throws OkBusinessException {
        List<GroupMemberInfo> list = groupMemberInfos.get(appid);
        if(ObjectUtils.isListEmpty(list)){
            throw OkBusinessException.buildException("group_member_null","SGroup的成员信息为空");
        }
        int index = -1;
        for(int i =0; i < list.size() ; i++){
            GroupMemberInfo groupMemberInfo = list.get(i);
            if(groupMemberInfo != null && entityId.equals(groupMemberInfo.getCgID())){
                index = i;
                break;
            }
        }
        if(index == -1){
            throw OkBusinessException.buildException("entity_not_member","当前entity不在SGroup成员中");
        }
        list.remove(index);
        return list;
    }

    /**
     * Builds a quit record of type "2" for the group and signs it with getSignature. A null
     * signature throws.
     */
    private Signature getQuitInfo(String appid, String removedEntityId, String groupId) throws OkEncDecException, OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException {
        QuitInfo quitInfo = new QuitInfo();
        quitInfo.setType("2");
        quitInfo.setCgID(removedEntityId);
        quitInfo.setAppID(appid);
        quitInfo.setId(groupId);
        Signature signature = signatureImp.getSignature(appid,quitInfo);
        if(signature == null){
            throw OkBusinessException.buildException("signature_failed_code","signature_failed_code");
        }
        return signature;
    }

    /**
     * 从群组中删除其他设备id
     * @param appid
     * @param currentEntity
     * @param entities4Remove
     * @param partyGroupId
     * @return
     */
    @Override
    public Observable<Object> removeEntityFromPartyGroup(final String appid, final String currentEntity, final List<String> entities4Remove, final String partyGroupId, final String signature){
        final CipherSuitSuper cipherSuitSuper = CipherSuitManager.getCipherSuit(context,appid);
        return partyGroupCloudStore.getPartyGroupAllInfo4RemoveEntity(appid, partyGroupId, "1", currentEntity)
                .flatMap(new Func1<PartyGroupAllInfoResponse, Observable<PartyGroupAllInfoResponse>>() {
                    @Override public Observable<PartyGroupAllInfoResponse> call(PartyGroupAllInfoResponse partyGroupAllInfoResponse) {
                        if(ObjectUtils.isListEmpty(partyGroupAllInfoResponse.getTodo())){
                            return Observable.just(partyGroupAllInfoResponse);
                        }
                        try {
                        PartyGroupAllInfoResponse partyGroupAllInfoResponseNew = handleScheduleForPartyGroupBussiness(partyGroupAllInfoResponse,appid,partyGroupId,currentEntity);
                            return Observable.just(partyGroupAllInfoResponseNew);
                        } catch (OkBusinessException e) {
                            e.printStackTrace();
                            return ObservableLog.<PartyGroupAllInfoResponse>error(e);
                        }
                    }
                })
                .flatMap(new Func1<PartyGroupAllInfoResponse, Observable<ExtPartyGroupInfo4RemoveEntity>>() {
                    @Override public Observable<ExtPartyGroupInfo4RemoveEntity> call(
                            PartyGroupAllInfoResponse partyGroupAllInfoResponse) {
                        ExtPartyGroupInfo4RemoveEntity extPartyGroupInfo4RemoveEntity = new ExtPartyGroupInfo4RemoveEntity();
                        try {
                            // Fills the ext info in place with the decoded group, the current key,
                            // all cell groups, and the cell groups that remain.
                            convertExtPartyGroupInfo(partyGroupAllInfoResponse,extPartyGroupInfo4RemoveEntity,appid,entities4Remove);
                            return Observable.just(extPartyGroupInfo4RemoveEntity);
                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4RemoveEntity>error(e);
                        }
                    }
                })
                .flatMap(new Func1<ExtPartyGroupInfo4RemoveEntity, Observable<ExtPartyGroupInfo4RemoveEntity>>() {
                    @Override public Observable<ExtPartyGroupInfo4RemoveEntity> call(ExtPartyGroupInfo4RemoveEntity extPartyGroupInfo4RemoveEntity) {
                        RemoveEntityFromPartyGroupRequest removeEntityFromPartyGroupRequest = new RemoveEntityFromPartyGroupRequest();
                        // The request names only entities under the caller's app id, because the
                        // whole removal list is placed under appid.
                        HashMap<String,List<String>> cgIds = new HashMap<>(1);
                        cgIds.put(appid,entities4Remove);
                        PartyGroup partyGroup = extPartyGroupInfo4RemoveEntity.getPartyGroup();
                        partyGroup.setPgVer(versionAddOne(partyGroup.getPgVer()));
                        partyGroup.setUt(String.valueOf(System.currentTimeMillis()));
                        HashMap<String,List<GroupMemberInfo>> cgIDs = partyGroup.getCgIDs();
                        try {
                            List<GroupMemberInfo> groupMemberInfos = removeEntityListFromGroupBeanMemberList(appid,entities4Remove,cgIDs);
                            cgIDs.put(appid,groupMemberInfos);
                            partyGroup.setCgIDs(cgIDs);

                            // The new key version is the current one plus one, for example "2" to
                            // "3". Removed entities never get a copy, because only the remaining
                            // cell groups are encrypted for below.
                            String newPgVer = versionAddOne(extPartyGroupInfo4RemoveEntity.getPartyGroupKey().getPgkVer());
                            ExtPGKeyInfo extPGKeyInfo = partyGroupKeyDataStore.genWrapkeyEncPGKey(appid, newPgVer,partyGroupId,currentEntity,cipherSuitSuper);
                            if(extPGKeyInfo == null){
                                return ObservableLog.<ExtPartyGroupInfo4RemoveEntity>error(OkBusinessException.buildException("create_pgkey_null","创造SGroup加密密钥为空"));
                            }
                            PartyGroupKey partyGroupKey = partyGroupKeyDataStore.genPGKeyInfo(appid,currentEntity,newPgVer,partyGroupId,cipherSuitSuper,extPGKeyInfo);
                            Signature partyGroupKeySignature = signatureImp.getSignatureBySyncKey(appid,currentEntity,partyGroupKey,syncKeyRepository,getKekRepository);
                            // Only the remaining cell groups receive encrypted copies of the new
                            // key.
                            List<SyncedPgKey> syncedPGKeys = partyGroupKeyDataStore.encPGKeyBySyncPubKey(appid, currentEntity,partyGroupId,extPartyGroupInfo4RemoveEntity.getRemainCellGroupInfos(),extPGKeyInfo,partyGroupKey,cipherSuitSuper);
                            removeEntityFromPartyGroupRequest.setOpId(currentEntity);
                            removeEntityFromPartyGroupRequest.setPartyGroup(signatureImp.getSignatureBySyncKey(appid,currentEntity,partyGroup,syncKeyRepository,getKekRepository));
                            removeEntityFromPartyGroupRequest.setPartyGroupKey(partyGroupKeySignature);
                            removeEntityFromPartyGroupRequest.setSyncedPgKey(syncedPGKeys);
                            removeEntityFromPartyGroupRequest.setWrapedPgKey(extPGKeyInfo.getWrapedPgKey());
                            removeEntityFromPartyGroupRequest.setCgIDs(cgIds);
                            removeEntityFromPartyGroupRequest.setOpCode(signature);

                            // The new key and its wrapped copy replace the fetched ones on the ext
                            // info, so the final stage persists the new version.
                            extPartyGroupInfo4RemoveEntity.setPartyGroupKey(partyGroupKey);
                            extPartyGroupInfo4RemoveEntity.setWrapedPgKey(extPGKeyInfo.getWrapedPgKey());
                            extPartyGroupInfo4RemoveEntity.setRemoveEntityFromPartyGroupRequest(removeEntityFromPartyGroupRequest);
                            return Observable.just(extPartyGroupInfo4RemoveEntity);
                        } catch (OkBusinessException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4RemoveEntity>error(e);
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4RemoveEntity>error(e);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4RemoveEntity>error(e);
                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            return ObservableLog.<ExtPartyGroupInfo4RemoveEntity>error(e);
                        }
                    }
                }).flatMap(new Func1<ExtPartyGroupInfo4RemoveEntity, Observable<Object>>() {
                    @Override public Observable<Object> call(final ExtPartyGroupInfo4RemoveEntity removeEntityInfo) {
                        // The nested flatMap makes the database and cache update run only after
                        // the upload emits.
                        return partyGroupCloudStore.removeEntityFromPartyGroup(appid,partyGroupId,removeEntityInfo.getRemoveEntityFromPartyGroupRequest())
                                .flatMap(new Func1<Object, Observable<Object>>() {
                                    @Override public Observable<Object> call(Object o) {
                                        // The stored record, and the cache key derived from its
                                        // app id, group id and cgID, describe the newly generated
                                        // key.
                                        DB_PartyGroupKey db_partyGroupKey = BeanUtils.converHttpBean2DB(removeEntityInfo.getPartyGroupKey(),removeEntityInfo.getWrapedPgKey(),appAuthCache);
                                        partyGroupKeyDataStore.saveOrReplace(db_partyGroupKey);
                                        String cacheKey = partyGroupKeyDataStore.getPartyGroupKeyCacheKey(db_partyGroupKey.getAppId(),db_partyGroupKey.getPartyGroupId(),db_partyGroupKey.getCgId());
                                        appAuthCache.updateOrPutPartyGroupKey(cacheKey,db_partyGroupKey);
                                        return Observable.just(o);
                                    }
                                });
                    }
                });
    }

    /**
     * Decodes the group and its current key, verifies all cell-group certificates, then decodes
     * each cell group. Those whose cgID is in cgids are left out of the remaining list. For
     * example, cells A, B, C with cgids [B] give old [A,B,C] and remaining [A,C].
     */
    private void convertExtPartyGroupInfo(PartyGroupAllInfoResponse partyGroupAllInfoResponse, ExtPartyGroupInfo4RemoveEntity extPartyGroupInfo4RemoveEntity,String appid,List<String> cgids) throws OkVerifySignFailedException {
        PartyGroup partyGroup = signatureImp.getDataFromSignature(partyGroupAllInfoResponse.getPartyGroup(),PartyGroup.class,appid,false);
        PartyGroupKey partyGroupKey = signatureImp.getDataFromSignature(partyGroupAllInfoResponse.getPartyGroupKey(),PartyGroupKey.class,appid,false);
        extPartyGroupInfo4RemoveEntity.setPartyGroup(partyGroup);
        extPartyGroupInfo4RemoveEntity.setPartyGroupKey(partyGroupKey);
        //验证所有的群名片信息
        signatureImp.getAllSignCert4CellGroup(appid, partyGroupAllInfoResponse.getCellGroupInfos());
        List<CellGroup> cellGroupOld = new ArrayList<>();
        List<CellGroup> cellGroupRemain = new ArrayList<>();
        for(Signature sign : partyGroupAllInfoResponse.getCellGroupInfos()){
            CellGroup cellGroup = signatureImp.getDataFromSignature(sign,CellGroup.class, appid,true);
            cellGroupOld.add(cellGroup);
            if(!cgids.contains(cellGroup.getCgID())){
                cellGroupRemain.add(cellGroup);
            }
        }
        extPartyGroupInfo4RemoveEntity.setCellGroupInfos_old(cellGroupOld);
        extPartyGroupInfo4RemoveEntity.setRemainCellGroupInfos(cellGroupRemain);
    }

    /**
     * Walks backwards so removing an entry does not shift the indices still to be visited, and
     * every match is removed. For example, [A,B,A] minus [A] gives [B]. Unlike the single-entity
     * removal, finding no match is not an error.
     */
    private List<GroupMemberInfo> removeEntityListFromGroupBeanMemberList(String appid,List<String> removedEntityIds, HashMap<String, List<GroupMemberInfo>> groupMemberInfos) throws OkBusinessException {
        List<GroupMemberInfo> list = groupMemberInfos.get(appid);
        if(ObjectUtils.isListEmpty(list)){
            throw OkBusinessException.buildException("group_member_null","SGroup的成员信息为空");
        }
        for (int i = list.size()-1;i>=0;i--){
            GroupMemberInfo groupMemberInfo = list.get(i);
            if(groupMemberInfo != null && removedEntityIds.contains(groupMemberInfo.getCgID())){
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * 处理所有的代办事项
     * @param partyGroupAllInfoResponse
     * @param appid
     * @param groupId
     * @param entityId
     * @throws OkBusinessException
     */
    private PartyGroupAllInfoResponse handleScheduleForPartyGroupBussiness(PartyGroupAllInfoResponse partyGroupAllInfoResponse, String appid, String groupId, String entityId) throws OkBusinessException {
        PartyGroupAllInfoResponse partyGroupAllInfoResponseNew = partyGroupAllInfoResponse;
        while (true){
            PostScheduleItemResponse postScheduleItemResponse = handleScheduleItemRepository.handleScheduleItemOnce(appid,"0",partyGroupAllInfoResponseNew.getTodo());
            if(postScheduleItemResponse == null){
                throw OkBusinessException.buildException("post_schedule_respone_null","待办事项处理返回值为空");
            }
            if(postScheduleItemResponse.getCode() == 1 || postScheduleItemResponse.getCode() == 0){
                partyGroupAllInfoResponseNew = partyGroupCloudStore.getPartyGroupAllInfo4RemoveEntitySync(appid ,groupId, "1", entityId);
                if(partyGroupAllInfoResponseNew == null){
                    break;
                }
                if(partyGroupAllInfoResponseNew != null && (ObjectUtils.isListEmpty(partyGroupAllInfoResponseNew.getTodo()))){
                    return partyGroupAllInfoResponseNew;
                }
            }else {
                throw OkBusinessException.buildException("post_schedule_respone_error",postScheduleItemResponse.getCode()+"_"+postScheduleItemResponse.getMsg());
            }
        }
        throw OkBusinessException.buildException("pgInfo_null","查询到的partygroup信息为空");
    }



    /**
     * Blocking loop that quits every group this entity belongs to. It returns 1 when no groups are
     * found, 2 when building the quit requests fails, 3 when the response is null or has a code
     * other than 0 or 1, 0 when the server returns code 0, and 4 when code 1 keeps repeating for
     * 10 seconds. A code 1 response restarts the round with a fresh group fetch.
     */
    @Override public int removeSelfFromAllPartyGroup(String appid, String opid,String opSign) throws OkVerifySignFailedException {
        long start = System.currentTimeMillis();

        int xcode = 0;
        do {
            List<PartyGroup> partygroup4Entity = getPartygroup4Entity(appid, opid);
            if(ObjectUtils.isListEmpty(partygroup4Entity)){
                xcode = 1;
                break;
            }

            List<QuitPartyGroupRequest> removeSelfFromALLPartyGroupRequest = getQuitAllGroupBean(appid, opid, partygroup4Entity);
            if(ObjectUtils.isListEmpty(removeSelfFromALLPartyGroupRequest)){
                xcode = 2;
                break;
            }
            HashMap<String,Object> params = getQuitAllGroupRequest(opid,opSign,removeSelfFromALLPartyGroupRequest);
            QuitFromAllPartyGroupResponse quitFromAllPartyGroupResponse = partyGroupCloudStore.quitFromPartyGroup(appid,params);
            if(quitFromAllPartyGroupResponse == null || quitFromAllPartyGroupResponse.getCode() == 1 || quitFromAllPartyGroupResponse.getCode() == 0){
                //返回值为空
                if(quitFromAllPartyGroupResponse == null){
                    xcode = 3;
                    break;
                }
                //全部成功则成功，否则重复
                if(quitFromAllPartyGroupResponse.getCode() == 0){
                    xcode = 0;
                    break;
                }
            }else {
                //code返回值错误
                xcode = 3;
                break;
            }
            // Elapsed time is checked only after a full round, so the loop can run past 10
            // seconds. A round ending at 10200 ms gives 4.
            long interval = System.currentTimeMillis()-start;
            if(interval >= 10000){
                xcode = 4;
                break;
            }
        }while (true);
        // Cached keys for this entity are deleted for every result except 3, including when no
        // groups were found.
        if(xcode != 3){
            appAuthCache.delPgKeyByCellGroupId(appid,opid);
        }
        return xcode;
    }

    /**
     * Returns null, not an empty list, when the store has no groups. Otherwise each group record
     * is decoded without the cell-group flag.
     */
    private List<PartyGroup> getPartygroup4Entity(String appid, String entityId) throws OkVerifySignFailedException {
        List<Signature> signatures = partyGroupCloudStore.getPartyGroupInfo4Entity(appid,entityId);
        if(ObjectUtils.isListEmpty(signatures)){
            return null;
        }
        List<PartyGroup> partyGroups = new ArrayList<>(signatures.size());
        for(Signature signature : signatures){
            PartyGroup partyGroup = signatureImp.getDataFromSignature(signature, PartyGroup.class,appid,false);
            partyGroups.add(partyGroup);
        }
        return partyGroups;
    }

    /**
     * For each group, builds a signed quit record and a signed copy of the group with this entity
     * removed. Any exception, checked or unchecked, discards the whole list and returns null,
     * which the caller reports as 2.
     */
    private List<QuitPartyGroupRequest> getQuitAllGroupBean(final String appid,final String removedEntityId,List<PartyGroup> partyGroups) {
        List<QuitPartyGroupRequest> quitPartyGroupRequests = new ArrayList<>();
        try{
            for(PartyGroup partyGroup : partyGroups){
                QuitPartyGroupRequest quitPartyGroupRequest = new QuitPartyGroupRequest();
                quitPartyGroupRequest.setQuitInfo(getQuitInfo(appid,removedEntityId,partyGroup.getPgID()));
                quitPartyGroupRequest.setPartyGroup(removeEntityFromGroupBean(appid,removedEntityId,partyGroup));
                quitPartyGroupRequests.add(quitPartyGroupRequest);
            }
            return quitPartyGroupRequests;
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return null;
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return null;
        }catch(OkBusinessException e){
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Request body with the operator id, operation code and one quit request per group.
     */
    private HashMap<String,Object> getQuitAllGroupRequest(String removedEntityId, String opSign, List<QuitPartyGroupRequest> quitPartyGroupRequests) {
        HashMap<String,Object> params = new HashMap<>(3);
        params.put("opId",removedEntityId);
        params.put("opCode",opSign);
        params.put("groups",quitPartyGroupRequests);
        return params;
    }


}
