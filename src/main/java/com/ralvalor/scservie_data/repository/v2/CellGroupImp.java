/*
 * Manages a device's membership in a cell group and the key sharing that goes with it, in both
 * directions: devices join, leave or are removed, and a device's sync-decryption rights are
 * requested and granted. Most flows run in two steps. A make or create method decodes and verifies
 * the server's signed data through signatureImp.getDataFromSignature, edits the CellGroup's
 * chipInfos list, bumps its version strings and re-signs it. A second method then packs the
 * prepared bean into a HashMap keyed by server field names and sends it through
 * cellGroupCloudStore. Most signing and verification failures become OkBusinessException error
 * Observables via ObservableLog.error instead of being thrown. appAuthCache supplies the current
 * chip serial used in every identity check, and clearCellGroupInfo wipes the data keyed by cgid,
 * appID and serial from the disk stores and caches.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipInfo4Entity;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RemoveSeltDev4Entity;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.QuitInfo;
import com.ralvalor.scservice_domain.modules.v2.http.ReqAddCellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ReqSyncWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v2.request.CreateAddingDevReuqest;
import com.ralvalor.scservice_domain.modules.v2.request.PrepareAddDevReqBean;
import com.ralvalor.scservice_domain.modules.v2.request.PrepareSyncPowerReqBean;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveDevFromEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetAddingDevRequestRespon;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_WrapKey;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.v2.BeanUtils;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 同步服务中心接口实现类
 */
public class CellGroupImp implements ICellGroupRepository {

    /**
     * Remote endpoint for every server call here. Each calling method chains a flatMap that turns
     * the raw reply into its own result type.
     */
    private ICellGroupCloudStore cellGroupCloudStore;
    /**
     * Signs outgoing beans with getSignature and decodes and verifies incoming Signature wrappers
     * with getDataFromSignature. Call sites pass true as the last argument for CellGroup,
     * ReqAddCellGroup and SkPubKey, and false for WrapKey and ReqSyncWrapKey.
     */
    private SignatureImp signatureImp;
    private ISyncKeyDataStore syncKeyDataStore;
    /**
     * Source of this chip's serial (getChipSN4Identity) and chip ID, which identify the current
     * device in chip lists and requests. It also holds the cached sync and party-group keys that
     * clearCellGroupInfo removes.
     */
    private IAppAuthCache appAuthCache;
    private IWrapKeyDataStore wrapKeyDataStore;
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    /**
     * Builds the SyncedWrapKey lists for a target device's sync public key, used by both the
     * add-device and sync-power flows.
     */
    private IWrapKeyRepository wrapKeyRepository;
    /**
     * Together with getKekRepository, this is handed to signatureImp so it can sign with the
     * device's sync key instead of the app key.
     */
    private ISyncKeyRepository syncKeyRepository;
    private IGetKekRepository getKekRepository;
    /**
     * This store and the next two are only deleted from here, inside clearCellGroupInfo.
     */
    private ICellGroupDataStore cellGroupDataStore;
    private ISyncPubKeyDataStore syncPubKeyDataStore;
    private IAccessTokenDataStore accessTokenDataStore;

    /**
     * Injected constructor; it only stores the collaborators and makes no calls on them.
     */
    @Inject
    public CellGroupImp(ICellGroupCloudStore cellGroupCloudStore,
                 SignatureImp signatureImp,
                 ISyncKeyDataStore syncKeyDataStore,
                 IAppAuthCache appAuthCache,
                 IWrapKeyDataStore wrapKeyDataStore,
                 ICellGroupDataStore cellGroupDataStore,
                 ISyncPubKeyDataStore syncPubKeyDataStore,
                 IAccessTokenDataStore accessTokenDataStore,
                 IPartyGroupKeyDataStore partyGroupKeyDataStore,
                 IWrapKeyRepository wrapKeyRepository,
                 IGetKekRepository getKekRepository,
                 ISyncKeyRepository syncKeyRepository) {
        this.cellGroupCloudStore = cellGroupCloudStore;
        this.signatureImp = signatureImp;
        this.syncKeyDataStore = syncKeyDataStore;
        this.appAuthCache = appAuthCache;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.appAuthCache = appAuthCache;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.wrapKeyRepository = wrapKeyRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.getKekRepository = getKekRepository;
        this.cellGroupDataStore = cellGroupDataStore;
        this.syncPubKeyDataStore = syncPubKeyDataStore;
        this.accessTokenDataStore = accessTokenDataStore;
    }

    /**
     * 设备自主退出cellgroup
     *
     * @param appID
     * @param cellgroupID
     * @param entity      traf流程中间类 {@link RemoveSeltDev4Entity} ， 请求签名
     * @return
     */
    @Override
    public Observable<Boolean> removeDevSelfFromCellGroup(
            final String appID,
            final String cellgroupID,
            RemoveSeltDev4Entity entity) {

        // The quit record is signed with the app key. Its id is this chip's serial, so the record
        // names the chip that is leaving.
        QuitInfo info = new QuitInfo();
        info.setType("1");//1表示设备退出
        info.setCgID(cellgroupID);
        info.setId(appAuthCache.getChipSN4Identity());
        info.setAppID(appID);
        try {
            // Signing happens before any network call. If it fails, the method returns an error
            // Observable with code quit_sign_faild and nothing is sent.
            Signature signature = signatureImp.getSignature(appID, info);
            entity.setSigQuitInfo(signature);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OkBusinessException exception = OkBusinessException.buildException(
                    "quit_sign_faild",
                    "退出失败");
            return ObservableLog.error(exception);
        } catch (OkEncDecException e) {
            e.printStackTrace();
            OkBusinessException exception = OkBusinessException.buildException(
                    "quit_sign_faild",
                    "退出失败");
            return ObservableLog.error(exception);
        }

        // The map keys are the server's request field names. The cellGroup value is the signed
        // CellGroup that makeRemoveSelfDevRequest stores on the entity, so that method must run
        // first on the same entity.
        HashMap<String, Object> map = new HashMap<>();
        map.put("opId", entity.getOpid());
        map.put("quitInfo", entity.getSigQuitInfo());
        map.put("cellGroup", entity.getSigCellGroup());
        map.put("opCode", entity.getOpCode());
        // The server reply object is ignored. A successful call always emits true, and a server
        // error propagates as the Observable's error without clearing anything locally.
        return cellGroupCloudStore.removeDevSelfFromCellGroup(appID, cellgroupID, appAuthCache.getChipId(),
                map).flatMap(new Func1<Object, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Object o) {
                // Local data is wiped only after the server has accepted the exit, so a failed
                // request leaves this device's keys and cell group records in place.
                clearCellGroupInfo(appID, cellgroupID);
                return Observable.just(true);
            }
        });
    }

    /**
     * Builds, without any network call, the request that removes another device devId. It verifies
     * the server's signed CellGroup and every wrap key, drops devId's chip entry, bumps cgVer and
     * wkVer by one and stamps ut. The decoded CellGroup goes into the request via setCellGp;
     * signatures for the remaining fields are set elsewhere before removeDev4EntityRequest sends
     * it.
     */
    @Override
    public Observable<RemoveDevFromEntityRequest> makeRemoveDevRequest(
            final String appID, String devId,
            GetEntityInfoResponse serverResult) {

        final RemoveDevFromEntityRequest removeDevFromEntityRequest = new RemoveDevFromEntityRequest();

        Signature sigCellgroup = serverResult.getCellGroup();

        final List<WrapKey> wrapkeyList = new ArrayList<>();

        // Capacity 1 because exactly one device id is added below.
        List<String> devices = new ArrayList<String>(1);

        try {
            CellGroup cellgroup = signatureImp.getDataFromSignature(sigCellgroup, CellGroup.class, appID, true);

            List<GetEntityInfoResponse.WrapKeyInfos> wrapKeyInfosList = serverResult.getWrapKeyInfos();
            // Every wrap key must verify. A single failing entry aborts the whole request with
            // signature_failed_code and no partial list is returned.
            for (GetEntityInfoResponse.WrapKeyInfos w : wrapKeyInfosList) {
                Signature sigWrapkey = w.getWrapkey();
                WrapKey wrapKey = signatureImp.getDataFromSignature(sigWrapkey, WrapKey.class, appID, false);
                wrapkeyList.add(wrapKey);
            }
            removeDevFromEntityRequest.setWrapKeyList(wrapkeyList);

            //从ChipInfos中删除待删除设备的chipinfos
            List<ChipInfos> curChipInfos = cellgroup.getChipInfos();
            for (ChipInfos info : curChipInfos) {
                if (devId.equals(info.getSn())) {
                    // Removing inside the for-each is only valid because the loop breaks right
                    // after. Continuing to iterate after remove() would throw
                    // ConcurrentModificationException. Only the first chip whose sn equals devId is
                    // dropped.
                    curChipInfos.remove(info);
                    break;
                }
            }
            // If no chip matched devId, the list is unchanged, yet devId is still put in devices
            // and both versions are still bumped.
            cellgroup.setChipInfos(curChipInfos);

            devices.add(devId);
            removeDevFromEntityRequest.setDevices(devices);
            // Versions are decimal strings parsed as long. For example, cgVer "7" and wkVer "3"
            // become "8" and "4". A non-numeric value makes Long.valueOf throw
            // NumberFormatException, which is not among the caught exceptions and escapes the
            // method directly rather than through the Observable.
            cellgroup.setCgVer(String.valueOf(Long.valueOf(cellgroup.getCgVer()) + 1));
            cellgroup.setWkVer(String.valueOf(Long.valueOf(cellgroup.getWkVer()) + 1));
            // ut is set to the current wall-clock time in milliseconds, as a decimal string.
            cellgroup.setUt(String.valueOf(System.currentTimeMillis()));
            removeDevFromEntityRequest.setCellGp(cellgroup);

        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            OkBusinessException exception = OkBusinessException.buildException(
                    "signature_failed_code",
                    "签名失败");
            return ObservableLog.error(exception);
        }
        return Observable.just(removeDevFromEntityRequest);
    }

    /**
     * Sends a prepared removal, then records the resulting wrap key locally. All seven fields must
     * be non-null, or the call fails before any network access with a parameter error. After the
     * server accepts, the request's wrap key is converted to a DB row using the sync key's id and
     * algorithm plus the KEK wrap key, passed to updateAfterDel, and appID is emitted.
     */
    @Override
    public Observable<String> removeDev4EntityRequest(final String appID, String cgid, final RemoveDevFromEntityRequest removeDevFromEntityRequest) {

        /**
         * 组织服务的请求数据
         */
        HashMap<String, Object> map = new HashMap<>();
        map.put("opId", removeDevFromEntityRequest.getOpId());
        map.put("cellGroup", removeDevFromEntityRequest.getCellGroup());
        map.put("devices", removeDevFromEntityRequest.getDevices());
        map.put("wrapKey", removeDevFromEntityRequest.getWrapkeyWithSignature());
        map.put("kekWrapKey", removeDevFromEntityRequest.getKekWrapKey());
        map.put("syncedWrapKey", removeDevFromEntityRequest.getSyncedWrapKey());
        map.put("opCode", removeDevFromEntityRequest.getOpCode());

        // judgeUpLoadeDataIsNull returns true for any null value, so a request missing, for
        // example, its kekWrapKey never reaches the server.
        if (judgeUpLoadeDataIsNull(map)){
            return ObservableLog.error(OkClientException.buildParamErroException("请求中有空参数"));
        }else {
            return cellGroupCloudStore.removeDev4Entity(appID, cgid, map).flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String o) {
                    SyncKeys syncKeys = removeDevFromEntityRequest.getSkPubKey();
                    KekWrapKey kekWrapKey = removeDevFromEntityRequest.getKekWrapKey();
                    // The second argument is passed as an empty string. The key id and algorithm
                    // come from the SyncKeys held in the request's skPubKey field, which is not
                    // part of the null-checked map.
                    DB_WrapKey db_wrapKey = BeanUtils.converHttpBean2DB(removeDevFromEntityRequest.getWrapKey(), "", syncKeys.getKeyId(),
                            syncKeys.getKeyAlg(), kekWrapKey);
                    // The local wrap key row is updated only inside the success path, keeping the
                    // local copy in step with what the server accepted.
                    wrapKeyDataStore.updateAfterDel(db_wrapKey);
                    return Observable.just(appID);
                }
            });
        }

    }
    /**
     * 上送数据为空验证
     * @param map
     * @return
     */
    private boolean judgeUpLoadeDataIsNull(HashMap<String, Object> map) {
        // Returns true when the map is empty or when any value is null, and false only when every
        // value is non-null. HashMap keeps keys put with a null value, so those entries are seen
        // and rejected here. For example, a three-key map whose syncPriKey is null gives true.
        // Empty strings are not treated as missing.
        if (map.size() > 0){
            for (String key : map.keySet()) {
                if (map.get(key) == null){
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    /**
     * 生成退出cellgroup请求
     *
     * @param appID
     * @param signature
     */
    @Override
    public Observable<RemoveSeltDev4Entity> makeRemoveSelfDevRequest(String appID, GetEntityInfoResponse signature) {
        // Prepares this device's own exit. It verifies the CellGroup, removes the first chip entry
        // whose serial equals this chip's serial, bumps cgVer and wkVer by one and re-signs the
        // group with the app key. The entity gets both the signed and the plain CellGroup, and
        // removeDevSelfFromCellGroup later sends the signed one.
        Signature sigCellgroup = signature.getCellGroup();
        RemoveSeltDev4Entity removeSeltDev4Entity = new RemoveSeltDev4Entity();
        try {
            CellGroup cellGroup = signatureImp.getDataFromSignature(sigCellgroup, CellGroup.class, appID, true);
            List<ChipInfos> chipInfos = cellGroup.getChipInfos();
            for (ChipInfos info : chipInfos) {
                if (info.getSn().equals(appAuthCache.getChipSN4Identity())) {
                    // Removing inside the for-each works only because the loop breaks straight
                    // after. If no entry matches, the versions are still bumped and a signature is
                    // still produced.
                    chipInfos.remove(info);
                    break;
                }
            }

            cellGroup.setCgVer(String.valueOf(Long.valueOf(cellGroup.getCgVer()) + 1));
            cellGroup.setWkVer(String.valueOf(Long.valueOf(cellGroup.getWkVer()) + 1));
            cellGroup.setChipInfos(chipInfos);

            Signature sig = signatureImp.getSignature(appID, cellGroup);
            // A null signature is treated like a failed signing and reported with the same
            // create_cellgroup_for_remv_dev code.
            if (sig == null) {
                OkBusinessException exception = OkBusinessException.buildException(
                        "create_cellgroup_for_remv_dev",
                        "生成cellgroup信息失败");
                return ObservableLog.error(exception);
            }
            removeSeltDev4Entity.setSigCellGroup(sig);
            removeSeltDev4Entity.setCellGroup(cellGroup);

        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return geErrorObservable4RemDev(e);
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return geErrorObservable4RemDev(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return geErrorObservable4RemDev(e);
        }

        return Observable.just(removeSeltDev4Entity);
    }

    /**
     * Generic in T so callers with different element types can share it. The message is the fixed
     * text plus e.getMessage(); string concatenation turns a null message into the text "null".
     */
    private <T> Observable<T> geErrorObservable4RemDev(Exception e) {
        OkBusinessException exception = OkBusinessException.buildException(
                "create_cellgroup_for_remv_dev",
                "生成cellgroup信息失败:" + e.getMessage());
        return ObservableLog.error(exception);
    }

    /**
     * Lets the current member device add a new device described by bean's SkPubKey. It appends the
     * new chip via addDev2CellGroup, using atype "0" and this chip's serial as cdid, and stores
     * the signed group on bean. It then asks wrapKeyRepository for SyncedWrapKeys for the new
     * device's public key and emits bean with that list. Signing and verification failures arrive
     * as Observable errors. An OkBusinessException from addDev2CellGroup (this chip not in the
     * list) is not caught and is thrown to the caller.
     */
    @Override
    public Observable<PrepareAddDevReqBean> makeAddDevRequest(
            final String appID, final PrepareAddDevReqBean bean,
            GetEntityInfoResponse serverResult) throws OkVerifySignFailedException, OkEncDecException, OkBusinessException {

        Signature sigCellgroup = serverResult.getCellGroup();
        final SkPubKey skPubKey = bean.getSyncPubKey();

        CellGroup cellGroup = null;
        try {
            cellGroup = signatureImp.getDataFromSignature(sigCellgroup, CellGroup.class, appID, true);

            Signature sigCG = addDev2CellGroup(
                    true,
                    "0",
                    appAuthCache.getChipSN4Identity(),
                    appID,
                    skPubKey,
                    cellGroup);
            bean.setSigCellGroup(sigCG);
        } catch (OkVerifySignFailedException | UnsupportedEncodingException | OkEncDecException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        }

        // cellGroup is non-null here, because every caught failure above has already returned.
        return wrapKeyRepository.syncedWrapKeyForSingelDev(appID,
                cellGroup.getCgID(),
                serverResult.getWrapKeyInfos(), skPubKey).flatMap(
                new Func1<List<SyncedWrapKey>, Observable<PrepareAddDevReqBean>>() {
                    @Override
                    public Observable<PrepareAddDevReqBean> call(List<SyncedWrapKey> list) {
                        bean.setSyncedWrapKeyList(list);
                        return Observable.just(bean);
                    }
                });
    }

    /**
     * 将设备信息添加到CellGroup的chipInfos末尾，更新版本号后重新签名
     *
     * @param appID
     * @param skPubKey
     * @param cellGroup
     * @return
     */
    @Override
    public Signature addDev2CellGroup(
            final boolean isCurrentDev,
            final String atype,
            final String cdid,
            final String appID,
            final SkPubKey skPubKey,
            CellGroup cellGroup) throws OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        /**
         * 解析出CellGroup中所有的chipInfos,并添加到末尾
         */
        List<ChipInfos> chipInfos = cellGroup.getChipInfos();
        // With isCurrentDev set, this chip must already be listed, or CHIP_OPER_ILLEGAL is thrown
        // before anything changes. With it cleared, the entry is appended without any membership
        // check.
        if (isCurrentDev && (!isCurrentDevInChipList(chipInfos))) {
            OkBusinessException exception = OkBusinessException.buildException("CHIP_OPER_ILLEGAL",
                    "芯片操作不合法");
            throw exception;
        }

        // The new entry copies chip ID, sync key id, public key and serial from skPubKey. ewkver
        // always starts at "-1".
        ChipInfos newChipInfo = new ChipInfos();
        newChipInfo.setCiD(skPubKey.getCiD());
        newChipInfo.setSkID(skPubKey.getSkID());
        newChipInfo.setSkPub(skPubKey.getSkPub());
        newChipInfo.setSn(skPubKey.getSn());
        newChipInfo.setAtype(atype);
        newChipInfo.setCdID(cdid);

        newChipInfo.setEwkver("-1");
        // The swkver lookup uses cdid, not the new chip's serial. For example, if cdid names an
        // entry with swkver "5", the new entry gets "5"; if cdid is absent from the list, it gets
        // "0".
        newChipInfo.setSwkver(getDevSwkver(chipInfos, cdid));

        // Duplicates are not checked. Adding a serial that is already present appends a second
        // entry with the same sn.
        chipInfos.add(newChipInfo);

        cellGroup.setChipInfos(chipInfos);
        // Only cgVer is bumped, for example "12" to "13". wkVer is left unchanged here, whereas
        // both removal paths increment it.
        cellGroup.setCgVer(String.valueOf(Long.valueOf(cellGroup.getCgVer()) + 1L));
        cellGroup.setUt(String.valueOf(System.currentTimeMillis()));

        // The caller's CellGroup object has been mutated in place before being signed, so callers
        // see the added chip and new version afterwards.
        return signatureImp.getSignature(appID, cellGroup);
    }

    /**
     * 判断当前设备是否在chiplist内
     *
     * @param chiplist
     * @return
     */
    @Override
    public boolean isCurrentDevInChipList(List<ChipInfos> chiplist) {
        // Null entries are skipped, and an empty list gives false. The first entry whose serial
        // equals this chip's serial gives true.
        String sn = appAuthCache.getChipSN4Identity();
        for (ChipInfos info : chiplist) {
            if (info != null && sn.equals(info.getSn())) {
                return true;
            }
        }
        return false;
    }

    /////获取chiplist中指定设备的swkver，找不到时返回"0"/////
    public String getDevSwkver(List<ChipInfos> chipInfos, String devSn) {
        // The first matching entry wins, and its swkver is returned as stored, even if that is
        // null. An entry whose sn is null never matches.
        for (ChipInfos info : chipInfos) {
            if (devSn.equals(info.getSn())) {
                return info.getSwkver();
            }
        }
        return "0";
    }

    /**
     * Re-adds this device during a restore. It matches addDev2CellGroup but has no membership
     * check, fixes atype to "2" and cdid to this chip's serial, and looks up swkver by devSn
     * instead of by cdid. As there, only cgVer and ut change before re-signing.
     */
    @Override
    public Signature addCurrentDev2CellGroup4Restore(final String devSn, final String appID,
                                                     final SkPubKey skPubKey, CellGroup cellGroup) throws OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        /**
         * 解析出CellGroup中所有的chipInfos,并添加到末尾
         */
        List<ChipInfos> chipInfos = cellGroup.getChipInfos();

        ChipInfos newChipInfo = new ChipInfos();
        newChipInfo.setCiD(skPubKey.getCiD());
        newChipInfo.setSkID(skPubKey.getSkID());
        newChipInfo.setSkPub(skPubKey.getSkPub());
        newChipInfo.setSn(skPubKey.getSn());
        newChipInfo.setAtype("2"); //2表示之前已同步过的设备
        newChipInfo.setCdID(appAuthCache.getChipSN4Identity());
        newChipInfo.setEwkver("-1");
        // For example, if devSn still has an old entry with swkver "4", the re-added entry
        // inherits "4"; otherwise it gets "0". The old entry is not removed.
        newChipInfo.setSwkver(getDevSwkver(chipInfos, devSn));

        chipInfos.add(newChipInfo);

        cellGroup.setChipInfos(chipInfos);
        cellGroup.setCgVer(String.valueOf(Long.valueOf(cellGroup.getCgVer()) + 1L));
        cellGroup.setUt(String.valueOf(System.currentTimeMillis()));

        return signatureImp.getSignature(appID, cellGroup);
    }

    /////向服务添加当前设备到CellGroup/////
    @Override
    public Observable<Boolean> addDev2EntityQuest(
            String appID,
            String cellGroupId,
            PrepareAddDevReqBean bean) {
        // Unlike the other senders, this map is not passed through judgeUpLoadeDataIsNull, so null
        // fields from bean reach the cloud store unchecked.
        HashMap<String, Object> map = new HashMap<>();
        map.put("opId", bean.getOpId());
        map.put("cellGroup", bean.getSigCellGroup());
        map.put("index", bean.getIndex());
        map.put("syncedWrapKey", bean.getSyncedWrapKeyList());
        map.put("opCode", bean.getOpCode());

        // The server's string reply is discarded, and any successful call emits true.
        return cellGroupCloudStore.addDev2Entity(appID, map).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String s) {
                return Observable.just(true);
            }
        });
    }

    /////检查添加设备的请求/////
    @Override
    public Observable<AddingDevReqForShowBean> checkAddingDevReq(final String appID, final String addingDevReqID) {
        // Turns a pending add request into a display bean. destSID is the target cgID, addDevId is
        // the requesting chip's serial, and the text embeds both.
        return getAddingDevRequest(addingDevReqID, appID)
                .flatMap(new Func1<GetAddingDevRequestRespon.GetAddingDevRequsetInfo, Observable<AddingDevReqForShowBean>>() {
                    @Override
                    public Observable<AddingDevReqForShowBean> call(GetAddingDevRequestRespon.GetAddingDevRequsetInfo getAddingDevRequsetInfo) {

                        // Each part is required, which guards against getDataFromSignature
                        // returning null rather than throwing. A failure here is reported as a
                        // signature error.
                        if (getAddingDevRequsetInfo != null && getAddingDevRequsetInfo.getReqAddCellGroup() != null && getAddingDevRequsetInfo.getSyncPubKeys() != null) {
                            AddingDevReqForShowBean result = new AddingDevReqForShowBean();
                            result.setAppID(appID);
                            result.setAddDevReqId(addingDevReqID);
                            result.setDestSID(getAddingDevRequsetInfo.getReqAddCellGroup().getCgID());
                            result.setAdding_dev_req(
                                    "芯片" + getAddingDevRequsetInfo.getReqAddCellGroup().getSn() + "请求加入" + getAddingDevRequsetInfo.getReqAddCellGroup().getCgID());
                            result.setAddDevId(getAddingDevRequsetInfo.getReqAddCellGroup().getSn());
                            return Observable.just(result);
                        } else {
                            OkBusinessException exception = OkBusinessException.buildException(
                                    "Req_Add_CellGroup_Sign_error",
                                    "添加芯片请求结构验证签名失败");
                            return ObservableLog.error(exception);
                        }
                    }
                });
    }


    /**
     * 设备获取某个CellGroup添加设备的请求序列
     *
     * @param addingDevReqID
     * @param appID
     * @return
     */
    @Override
    public Observable<GetAddingDevRequestRespon.GetAddingDevRequsetInfo> getAddingDevRequest(
            final String addingDevReqID,
            final String appID) {
        // Fetches the add request by id and verifies both of its signed parts. A failure on either
        // part gives get_data_from_signature_failed_code, so a result is emitted only when both
        // verify. A null server response gives get_adding_device_from_sercer_failed_code.
        return cellGroupCloudStore.getAddingDeviceSRequest_v2(appID, addingDevReqID).flatMap(
                new Func1<GetAddingDevRequestRespon,
                        Observable<GetAddingDevRequestRespon.GetAddingDevRequsetInfo>>() {
                    @Override
                    public Observable<GetAddingDevRequestRespon.GetAddingDevRequsetInfo> call(
                            GetAddingDevRequestRespon getAddingDevRequestRespon) {
                        if (getAddingDevRequestRespon != null) {
                            Signature syncPubKey = getAddingDevRequestRespon.getSyncPubKey();
                            Signature reqAddCellGroup = getAddingDevRequestRespon.getReqAddCellGroup();

                            try {
                                ReqAddCellGroup verifiedReqAddCellGroup =
                                        signatureImp.getDataFromSignature(reqAddCellGroup, ReqAddCellGroup.class,
                                                appID,
                                                true);
                                SkPubKey reqSyncPubKey =
                                        signatureImp.getDataFromSignature(syncPubKey, SkPubKey.class, appID, true);
                                GetAddingDevRequestRespon.GetAddingDevRequsetInfo result =
                                        new GetAddingDevRequestRespon.GetAddingDevRequsetInfo();
                                result.setReqAddCellGroup(verifiedReqAddCellGroup);
                                result.setSyncPubKeys(reqSyncPubKey);

                                return Observable.just(result);
                            } catch (OkVerifySignFailedException e) {
                                e.printStackTrace();
                                OkBusinessException exception = OkBusinessException.buildException(
                                        "get_data_from_signature_failed_code",
                                        "验签失败");
                                return ObservableLog.error(exception);
                            }
                        } else {
                            OkBusinessException exception = OkBusinessException.buildException(
                                    "get_adding_device_from_sercer_failed_code",
                                    "获取添加设备序列号失败");
                            return ObservableLog.error(exception);
                        }
                    }
                });
    }


    /////添加设备请求/////
    @Override
    public Observable<String> createAddingDevRequest(final String appID, final CreateAddingDevReuqest createAddingDevReuqest) {
        // Sends the rejoin request built by createReqAddCellGroupBean. The signed request, signed
        // sync public key and signed sync private key must all be non-null, or the call fails
        // before any network access.
        HashMap<String, Object> map = new HashMap<>();
        map.put("reqAddCellGroup", createAddingDevReuqest.getSigRepAddCellGroup());
        map.put("syncPubKey", createAddingDevReuqest.getSigSyncPubKey());
        map.put("syncPriKey", createAddingDevReuqest.getSigSyncPriKey());
        if (judgeUpLoadeDataIsNull(map)) {
            return ObservableLog.error(OkClientException.buildParamErroException("请求中有空参数"));
        }else {
            return cellGroupCloudStore.createAddingDevicesRequest_v2(appID, createAddingDevReuqest.getReqAddCellGroup().getCgID(),
                    map).flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String ser) {
                    // On a non-empty request id, this device's local data for the target cellgroup
                    // is wiped before the id is emitted. An empty or null id clears nothing and
                    // turns into an error. Both checks test the same condition, so wiping and
                    // emitting always happen together.
                    if (!TextUtils.isEmpty(ser)) {
                        //清理本地该cellgroup的数据
                        clearCellGroupInfo(appID, createAddingDevReuqest.getReqAddCellGroup().getCgID());
                    }
                    if (!TextUtils.isEmpty(ser)) {
                        return Observable.just(ser);
                    }
                    OkBusinessException exception = OkBusinessException.buildException(
                            "get_adding_device_from_sercer_failed_code",
                            "获取添加设备序列号失败");
                    return ObservableLog.error(exception);
                }
            });
        }

    }

    /**
     * 删除本地该cellgroup相关的数据及缓存
     * @param appID
     * @param cgid
     */
    private void clearCellGroupInfo(String appID, String cgid) {
        // Disk stores are cleared by cellgroup, app and serial, but the argument order differs:
        // partyGroupKeyDataStore takes (appID, sn, cgid), while the others take (cgid, appID, sn).
        // Keep that in mind when adding a store. The access token store removes only the cgid link
        // for the app.
        String sn = appAuthCache.getChipSN4Identity();
        cellGroupDataStore.delete(cgid, appID, sn);
        partyGroupKeyDataStore.delete(appID, sn, cgid);
        wrapKeyDataStore.delete(cgid, appID, sn);
        syncKeyDataStore.delete(cgid, appID, sn);
        syncPubKeyDataStore.delete(cgid, appID, sn);

        accessTokenDataStore.deleteCellGroupIDByAppID(appID, cgid);
        // The sync key cache key is derived from the same app, cellgroup and serial triple, so
        // that in-memory entry goes too. The party-group keys are dropped by app and cellgroup.
        String keyID = syncKeyDataStore.getSyncKeyCacheKey(appID, cgid, sn);
        appAuthCache.delSyncKeyByKeyId(keyID);
        appAuthCache.delPgKeyByCellGroupId(appID, cgid);
    }


    /**
     * appID is ignored; the same chip serial is returned for every app.
     */
    @Override
    public String getCurrentDevID(String appID) {
        return appAuthCache.getChipSN4Identity();
    }

    /////生成添加设备请求实例/////
    @Override
    public Observable<CreateAddingDevReuqest> createReqAddCellGroupBean(String appID, ExtSyncKey recoveryCaches) {
        // Prepares this chip's request to rejoin a cellgroup from recovered key material. Only the
        // ReqAddCellGroup is signed here, with the app key. The signatures for the sync public and
        // private keys are taken ready-made from recoveryCaches.
        CreateAddingDevReuqest createAddingDevReuqest = new CreateAddingDevReuqest();
        // -----------------请求---------------------
        ReqAddCellGroup reqAddCellGroup = new ReqAddCellGroup();
        reqAddCellGroup.setSn(appAuthCache.getChipSN4Identity());
        reqAddCellGroup.setCiD(appAuthCache.getChipId());
        reqAddCellGroup.setAppID(appID);
        reqAddCellGroup.setCgID(recoveryCaches.getCellgroupID());
        Signature sigReqCellGroup = null;
        try {
            byte[] prikay = recoveryCaches.getPriKey();
            byte[] pubkey = recoveryCaches.getPubKey();
            recoveryCaches.getSkPubKey();
            recoveryCaches.getEncKek();
            // If signing fails, the method returns with req_add_cg_sign_faild before the request,
            // signature, KEK or key pair are set on the bean.
            sigReqCellGroup = signatureImp.getSignature(appID, reqAddCellGroup);
            createAddingDevReuqest.setReqAddCellGroup(reqAddCellGroup);
            createAddingDevReuqest.setSigRepAddCellGroup(sigReqCellGroup);
            createAddingDevReuqest.setEncKek(recoveryCaches.getEncKek());
            createAddingDevReuqest.setPriKey(prikay);
            createAddingDevReuqest.setPubKey(pubkey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OkBusinessException exception = OkBusinessException.buildException(
                    "req_add_cg_sign_faild",
                    "添加芯片签名失败");
            return ObservableLog.error(exception);
        } catch (OkEncDecException e) {
            e.printStackTrace();
            OkBusinessException exception = OkBusinessException.buildException(
                    "req_add_cg_sign_faild",
                    "添加芯片签名失败");
            return ObservableLog.error(exception);
        }
        // These sync key fields are copied as they are. createAddingDevRequest later rejects the
        // bean if either signature is null.
        createAddingDevReuqest.setSigSyncPubKey(recoveryCaches.getSkPubKeySign());
        createAddingDevReuqest.setSkPubKey(recoveryCaches.getSkPubKey());
        createAddingDevReuqest.setSkPriKey(recoveryCaches.getSkPriKey());
        createAddingDevReuqest.setSigSyncPriKey(recoveryCaches.getSkPriKeySign());
        return Observable.just(createAddingDevReuqest);
    }

    /**
     * 应用明文整理接口，传出的为Signature结构，所保存的数据结构为ReqSyncWrapKey
     * @param appID
     * @param cellgroupID
     * @return
     */
    @Override
    public Observable<Signature> createSyncPowerRequestBean(String appID, String cellgroupID) {

        // Loads this device's sync key for the cellgroup; none found gives sync_key_null. It
        // builds a ReqSyncWrapKey carrying chip identity and sync public key data and signs it
        // with the sync key via getSignatureBySyncKey rather than with the app key.
        try {
            SyncKeys syncKeys = syncKeyRepository.getCurrentDevSyncPriKeySync(appID, cellgroupID, appAuthCache.getChipSN4Identity());
            if (syncKeys==null){
                OkBusinessException exception = OkBusinessException.buildException(
                        "sync_key_null",
                        "同步密钥为空");
                return ObservableLog.error(exception);
            }else {
                ReqSyncWrapKey reqSyncWrapKey = new ReqSyncWrapKey();

                reqSyncWrapKey.setCiD(appAuthCache.getChipId());
                reqSyncWrapKey.setSn(appAuthCache.getChipSN4Identity());
                reqSyncWrapKey.setAppID(appID);
                reqSyncWrapKey.setCgID(cellgroupID);
                reqSyncWrapKey.setSkeyID(syncKeys.getKeyId());
                reqSyncWrapKey.setSkA(syncKeys.getKeyAlg());
                reqSyncWrapKey.setSkPub(syncKeys.getEncSyncPub());

                Signature signature = signatureImp.getSignatureBySyncKey(appID, cellgroupID, reqSyncWrapKey, syncKeyRepository, getKekRepository);

                return Observable.just(signature);
            }
        } catch (OkBusinessException e) {
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        } catch (OkEncDecException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkBusinessException exception = OkBusinessException.buildException(
                "createSyncPowerRequest",
                "创建同步解密能力请求出错");
        return ObservableLog.error(exception);

    }

    /**
     * 向服务中心发送本设备的同步解密能力请求，返回请求索引
     * @param appID
     * @param cellgroupID
     * @param syncPowerRequestSignature
     * @return
     */
    @Override
    public Observable<String> sendSyncPowerRequestBean2Serv(String appID, String cellgroupID,
                                                            Signature syncPowerRequestSignature) {
        // TextUtils.isEmpty is true for both null and "", so either reply turns into
        // get_sync_power_index_failed_code; any other id is emitted as the request index.
        return cellGroupCloudStore.createSyncPowerRequest(appID,cellgroupID,syncPowerRequestSignature).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String id) {
                if (!TextUtils.isEmpty(id)){
                    return Observable.just(id);
                }
                OkBusinessException exception = OkBusinessException.buildException(
                        "get_sync_power_index_failed_code",
                        "获取同步解密能力请求索引失败");
                return ObservableLog.error(exception);
            }
        });
    }

    @Override
    public Observable<ReqSyncWrapKey> getSyncPowerRequestInfo(String id, final String appID) {
        // The parameter order is (id, appID), but the cloud store takes (appID, id). The payload
        // is verified with the false flag and must carry non-empty skA, skeyID and skPub. A
        // missing payload or field shares get_sync_power_info_null_code, while a failed
        // verification gets its own code. Each message equals its code.
        return cellGroupCloudStore.getSyncPowerRequestInfo(appID,id).flatMap(new Func1<Signature, Observable<ReqSyncWrapKey>>() {
            @Override
            public Observable<ReqSyncWrapKey> call(Signature signature) {
                if (signature==null){
                    OkBusinessException exception = OkBusinessException.buildException(
                            "get_sync_power_info_null_code",
                            "get_sync_power_info_null_code");
                    return ObservableLog.error(exception);
                }else {
                    try {
                        ReqSyncWrapKey reqSyncWrapKey = signatureImp.getDataFromSignature(signature, ReqSyncWrapKey.class, appID, false);
                        if (reqSyncWrapKey!=null&&!TextUtils.isEmpty(reqSyncWrapKey.getSkA())
                                &&!TextUtils.isEmpty(reqSyncWrapKey.getSkeyID())
                                &&!TextUtils.isEmpty(reqSyncWrapKey.getSkPub())
                                ){
                            return Observable.just(reqSyncWrapKey);
                        }else {
                            OkBusinessException exception = OkBusinessException.buildException(
                                    "get_sync_power_info_null_code",
                                    "get_sync_power_info_null_code");
                            return ObservableLog.error(exception);
                        }
                    } catch (OkVerifySignFailedException e) {
                        e.printStackTrace();
                        OkBusinessException exception = OkBusinessException.buildException(
                                "verify_sync_power_info_fail_code",
                                "verify_sync_power_info_fail_code");
                        return ObservableLog.error(exception);
                    }
                }

            }
        });
    }

    /**
     * 根据待同步密钥设备的信息，生成该设备的SyncedWrapKey列表，必要时更新cellgroup
     * @param appID
     * @param syncPower
     * @param cellgroupInfo
     * @return
     */
    @Override
    public Observable<PrepareSyncPowerReqBean> makeSyncPowerRequest(final String appID, final PrepareSyncPowerReqBean syncPower, final GetEntityInfoResponse cellgroupInfo) throws OkVerifySignFailedException, OkEncDecException {

        // Builds an SkPubKey for the requesting device from the verified request, mapping skeyID
        // to skID and skA to skAlg. wrapKeyRepository then produces SyncedWrapKeys for it, and
        // updateSyncWrapkeyDevInfo may re-sign the CellGroup. The bean is emitted with the list
        // and the optional signature.
        SkPubKey skPubKey = new SkPubKey();
        final ReqSyncWrapKey reqSyncWrapKey = syncPower.getReqSyncWrapKey();
        skPubKey.setCiD(reqSyncWrapKey.getCiD());
        skPubKey.setSn(reqSyncWrapKey.getSn());
        skPubKey.setCgID(reqSyncWrapKey.getCgID());
        skPubKey.setAppID(appID);
        skPubKey.setSkID(reqSyncWrapKey.getSkeyID());
        skPubKey.setSkAlg(reqSyncWrapKey.getSkA());
        skPubKey.setSkPub(reqSyncWrapKey.getSkPub());
        return wrapKeyRepository.syncedWrapKeyForSingelDev(appID, reqSyncWrapKey.getCgID(), cellgroupInfo.getWrapKeyInfos(), skPubKey).flatMap(new Func1<List<SyncedWrapKey>, Observable<PrepareSyncPowerReqBean>>() {
            @Override
            public Observable<PrepareSyncPowerReqBean> call(List<SyncedWrapKey> syncedWrapKeyList) {
                syncPower.setSyncedWrapkeyList(syncedWrapKeyList);
                try {
                    // A null signature means the cellgroup needs no change. syncPowerRequest then
                    // leaves the "cellGroup" field out of its upload.
                    Signature signature = updateSyncWrapkeyDevInfo(appID, reqSyncWrapKey.getSn(), cellgroupInfo);
                    if (signature != null){
                        syncPower.setCellgroupWithSignature(signature);
                     }
                } catch (OkBusinessException | UnsupportedEncodingException | OkEncDecException | OkVerifySignFailedException e) {
                    e.printStackTrace();
                    // Any failure while checking or re-signing the group is delivered as the
                    // Observable error, discarding the SyncedWrapKey list already set on
                    // syncPower.
                    return ObservableLog.error(e);
                }
                return Observable.just(syncPower);
            }
        });

    }

    /**
     * 根据服务中心返回的GetEntityInfoResponse，同步KEK时需要将实体中该设备最低密钥版本
     * 的密钥加密给对方，更新cellGroup中该设备信息中的swkver为最低密钥版本
     *
     * @param appID
     * @param currentDevSn
     * @param getEntityInfoResp
     * @return
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     * @throws OkEncDecException
     * @throws OkVerifySignFailedException
     */
    private Signature updateSyncWrapkeyDevInfo(String appID, String currentDevSn,
                                               GetEntityInfoResponse getEntityInfoResp
    ) throws OkBusinessException, UnsupportedEncodingException, OkEncDecException, OkVerifySignFailedException {

        // The group is verified with the true flag and the device is located by serial. Its
        // position in the list is needed to edit that exact entry.
        CellGroup cellGroup = signatureImp.getDataFromSignature(getEntityInfoResp.getCellGroup(), CellGroup.class, appID, true);
        List<ChipInfos> chipInfosList = cellGroup.getChipInfos();
        ChipInfo4Entity entity = getDevChipInfo4Entity(chipInfosList, currentDevSn);

        // -2 is getDevChipInfo4Entity's not-found marker. A device missing from the group raises
        // query_swker_fail_code instead of being skipped.
        if (entity.getIndexInEntityChiplist() != -2) {
            //获取wrapkey列表最低版本
            int earliestWrapKeyVersion = getEarliestWrapkeyVersion(getEntityInfoResp.getWrapKeyInfos());
            // Worked example: wrap keys with wkVer 3, 5 and 4 give an earliest version of 3. With
            // the device's swkver "5", it is set to "3", cgVer goes up by one, ut is stamped and
            // the group is re-signed. With swkver "3" or lower, nothing changes and null is
            // returned. wkVer is never touched here.
            int curDevSwkver = Integer.valueOf(entity.getChipInfos().getSwkver());
            if (earliestWrapKeyVersion < curDevSwkver) {

                //将该设备信息中的swkver 置为最低版本
                chipInfosList.get(entity.getIndexInEntityChiplist()).setSwkver(String.valueOf(earliestWrapKeyVersion));
                cellGroup.setUt(String.valueOf(System.currentTimeMillis()));
                cellGroup.setCgVer(String.valueOf(Long.valueOf(cellGroup.getCgVer()) + 1));
                return signatureImp.getSignature(appID, cellGroup);
            }
        } else {
            OkBusinessException exception = OkBusinessException.buildException(
                    "query_swker_fail_code",
                    "恢复流程，查询设备密钥能力失败");
            throw exception;
        }
        //没有更新，返回null，不对服务中心CellGroup信息更新
        return null;
    }

    @Override
    public ChipInfo4Entity getDevChipInfo4Entity(List<ChipInfos> chipInfosList, String currentDevSn) {
        // -2 marks "not found", and chipInfos stays unset in that case, so callers must check the
        // index before reading it. The first match wins, and the index is its position in the
        // list.
        ChipInfo4Entity currentDevInfo = new ChipInfo4Entity();
        currentDevInfo.setIndexInEntityChiplist(-2);
        for (int i = 0; i < chipInfosList.size(); i++) {
            if (currentDevSn.equals(chipInfosList.get(i).getSn())) {
                currentDevInfo.setChipInfos(chipInfosList.get(i));
                currentDevInfo.setIndexInEntityChiplist(i);
                break;
            }
        }
        return currentDevInfo;
    }

    private int getEarliestWrapkeyVersion(List<GetEntityInfoResponse.WrapKeyInfos> listWrapKeyInfos) {
        // Seeds the minimum with the first element, so an empty list throws
        // IndexOutOfBoundsException. The versions are parsed from each entry's KEK wrap key and
        // compared as ints.
        int min_version = Integer.valueOf(listWrapKeyInfos.get(0).getKekWrapKey().getWkVer());

        // The loop starts again from the first element, which cannot lower the minimum, so the
        // result is the true minimum.
        for (GetEntityInfoResponse.WrapKeyInfos w : listWrapKeyInfos) {
            int wk_version = Integer.valueOf(w.getKekWrapKey().getWkVer());
            if (wk_version < min_version) {
                min_version = wk_version;
            }
        }
        return min_version;
    }

    /**
     * 当同步密钥时，需要将密钥结构进行组织并上送服务中心
     *
     * @param appID
     * @param cellgroupID
     * @param syncPowerBean
     * @return
     */
    @Override
    public Observable<String> syncPowerRequest(String appID, String cellgroupID, PrepareSyncPowerReqBean syncPowerBean) {
        // Capacity 5 matches the most keys the map can hold. cellGroup is added only when
        // makeRemoveSelfDevRequest's counterpart updateSyncWrapkeyDevInfo produced a re-signed
        // group; the other fields are sent without a null check.
        HashMap<String, Object> map = new HashMap<>(5);
        map.put("opId", syncPowerBean.getOpId());
        map.put("index", syncPowerBean.getIndex());
        map.put("syncedWrapKey", syncPowerBean.getSyncedWrapkeyList());
        map.put("opCode", syncPowerBean.getOpCode());
        if (syncPowerBean.getCellgroupWithSignature()!=null){
            map.put("cellGroup", syncPowerBean.getCellgroupWithSignature());
        }

        // The server reply is ignored and success always emits "0".
        return cellGroupCloudStore.sendSyncPowerResult(appID, map).flatMap(new Func1<Object, Observable<String>>() {
            @Override
            public Observable<String> call(Object o) {
                return Observable.just("0");
            }
        });

    }

}
