/*
 * Implements party-group operations against a cloud store: creating a group of cell groups, adding
 * and removing member cell groups, leaving, destroying, and listing groups and their members. Each
 * create or removal generates a fresh symmetric party-group key. One copy is encrypted for each
 * member chip with that chip's sync public key, and another is wrapped with the current cell
 * group's newest wrap key; the group and key metadata are signed with the device sync key pair.
 * Every public method returns an RxJava 1 Observable, and checked exceptions raised while a
 * request is built become Observable.error instead of being thrown. After the server accepts a
 * create or removal, the new wrapped key is saved as a local DB_PartyGroupKey record, and
 * addSID2PartyGroup runs removeCGIDFromPartyGroup first whenever the server still reports cell
 * groups pending deletion.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.CipherSuitV1;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtWrapedPgKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v1.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v1.http.DestroyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v1.http.QuitInfo;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.request.AddCellGroup2PartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveCellGroupFromPartyGroup;
import com.ralvalor.scservice_domain.modules.v1.response.CreateGroupIdResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservice_domain.modules.v1.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v1.response.PartyGroupInfoForAddSIDResponse;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_PartyGroupKey;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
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

/**
 * Holds no data between calls apart from the injected collaborators. Call order matters only where
 * one method calls another, as addSID2PartyGroup does with removeCGIDFromPartyGroup.
 */
public class PartyGroupImp implements IPartyGroupRepository {
    /**
     * Cloud endpoint used for every party-group query and change in this class.
     */
    private IPartyGroupCloudStroe partyGroupCloudStroe;
    private IAccessTokenDataStore accessTokenDataStore;
    /**
     * Generates fresh party-group keys and holds the DB_PartyGroupKey records written after
     * successful changes, or deleted after leaving a group.
     */
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    /**
     * Supplies the digests and the sync-key, wrap-key and private-key encrypt and decrypt steps
     * used to build key material.
     */
    private IDataEncDecRepository dataEncDecRepository;
    private ICellGroupCloudStore cellGroupCloudStore;
    private ISyncKeyDataStore syncKeyDataStore;
    private IWrapKeyDataStore wrapKeyDataStore;
    private IVerifyRepository verifyRepository;
    private IPartyGroupKeyCloudStore partyGroupKeyCloudStore;
    /**
     * Gives this device's chip id, stamped as creator id and used to identify local key records.
     */
    private IAppAuthCache appAuthCache;
    /**
     * Builds signatures over request objects and verifies and unpacks the signed data returned by
     * the server.
     */
    private SignatureImp signatureImp;
    /**
     * Provides the current device sync key: its cell group id, key id, encrypted private half and
     * public half.
     */
    private ISyncKeyRepository syncKeyRepository;
    /**
     * Fetches wrap keys, either the newest one or a given version, using the wrap-key disk store
     * and signatureImp passed in on each call.
     */
    private IWarpKeyCloudStore warpKeyCloudStore;

    /**
     * Each collaborator is stored as given and none is checked for null; no field is reassigned
     * after construction.
     */
    @Inject
    public PartyGroupImp(IAccessTokenDataStore accessTokenDataStore,
                         IPartyGroupCloudStroe partyGroupCloudStroe,
                         IPartyGroupKeyDataStore partyGroupKeyDataStore,
                         ICellGroupCloudStore cellGroupCloudStore,
                         IDataEncDecRepository dataEncDecRepository,
                         ISyncKeyDataStore syncKeyDataStore,
                         IWrapKeyDataStore wrapKeyDataStore,
                         IVerifyRepository verifyRepository,
                         IPartyGroupKeyCloudStore partyGroupKeyCloudStore,
                         IAppAuthCache appAuthCache,
                         SignatureImp signatureImp,
                         ISyncKeyRepository syncKeyRepository,
                         IWarpKeyCloudStore warpKeyCloudStore) {
        this.partyGroupCloudStroe = partyGroupCloudStroe;
        this.accessTokenDataStore = accessTokenDataStore;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.cellGroupCloudStore = cellGroupCloudStore;
        this.dataEncDecRepository = dataEncDecRepository;
        this.syncKeyDataStore = syncKeyDataStore;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.verifyRepository = verifyRepository;
        this.partyGroupKeyCloudStore = partyGroupKeyCloudStore;
        this.appAuthCache = appAuthCache;
        this.signatureImp = signatureImp;
        this.syncKeyRepository = syncKeyRepository;
        this.warpKeyCloudStore = warpKeyCloudStore;
    }

    /**
     * Finds the cell group this app belongs to, preferring the locally stored id and falling back
     * to the cloud, then asks the server which party-group ids contain it. Because the lookups sit
     * inside flatMap after Observable.just, nothing runs until subscription.
     */
    @Override
    public Observable<List<String>> getDevOwerPartyGroupId(final String appid) {
        return Observable.just(appid)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return accessTokenDataStore.getLocalCellGroupId(s);
                    }
                })
                .flatMap(new Func1<String, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(String cellgroupId) {
                        // TextUtils.isEmpty covers both null and "", so either one triggers a
                        // cloud lookup of the cell group id for appid.
                        if (TextUtils.isEmpty(cellgroupId)) {     //本地cellGroupId为空
                            return cellGroupCloudStore.queryCellGroupId(appid)
                                    .flatMap(new Func1<String, Observable<List<String>>>() {
                                        @Override
                                        public Observable<List<String>> call(String cgid) {
                                            // If the cloud also has no id, the stream fails with a
                                            // params_error business exception and no party-group
                                            // query is sent.
                                            if (TextUtils.isEmpty(cgid)) {
                                                return Observable.error(OkBusinessException.buildException("params_error", "\u4f20\u5165\u53c2\u6570\u9519\u8bef"));
                                            } else {
                                                return partyGroupCloudStroe.queryPartyGroupByCGIds(appid, cgid);
                                            }
                                        }
                                    });
                        } else {
                            // A stored local id is used directly, with no cloud lookup.
                            return partyGroupCloudStroe.queryPartyGroupByCGIds(appid, cellgroupId);
                        }
                    }
                });
    }

    /**
     * Lists the cell group ids inside one party group. The empty check runs at subscription, so a
     * null or empty partyGroupId produces a params_error on the stream rather than an exception at
     * call time.
     */
    @Override
    public Observable<List<String>> getCGIdByPGId(final String appid, final String partyGroupId) {
        return Observable.just(partyGroupId)
                .flatMap(new Func1<String, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return Observable.error(OkBusinessException.buildException("params_error", "\u4f20\u5165\u53c2\u6570\u9519\u8bef"));
                        }
                        return partyGroupCloudStroe.queryCGIdInPGIds(appid, s);
                    }
                });
    }

    /**
     * Signs a quit request for the given cell group and member id, sends it, and on success
     * deletes the matching local party-group key record. The signature is built as soon as the
     * method is called; if signing fails, an error Observable is returned and nothing is sent.
     */
    @Override
    public Observable<Object> removeSelfFromPartyGroup(final String appid, final String driverCellGroupId, final String driverId) {
        // Type "2" and both ids form the payload that getSignature signs, so every field must be
        // set before the signing call.
        QuitInfo quitInfo = new QuitInfo();
        quitInfo.setType("2");
        quitInfo.setCgID(driverCellGroupId);
        quitInfo.setID(driverId);
        Signature signature = null;
        try {
            signature = signatureImp.getSignature(appid, quitInfo);
        } catch (UnsupportedEncodingException e) {
            return Observable.error(e);
        } catch (OkEncDecException e) {
            return Observable.error(e);
        }

        // The local delete runs only after the server call emits, so a failed request leaves the
        // stored key in place; the server's value is passed on unchanged.
        return partyGroupCloudStroe.removeSelfFromPartyGroup(appid, driverId, driverCellGroupId, signature)
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object o) {
                        partyGroupKeyDataStore.delete(driverId, appid, appAuthCache.getChipId());
                        return Observable.just(o);
                    }
                });
    }


    /**
     * Removes cell groups from a party group and rotates its key. It fetches the signed group,
     * member and key data and verifies them, then drops the caller's toDelCellGroupIds and the
     * server's pending toDelCgIDs. Next it creates a new key one version above the old one,
     * encrypts it for every chip of every remaining member, wraps it for the sync key's cell
     * group, signs group and key, posts the change, and saves the new wrapped key locally.
     * toDelCellGroupIds may be null, as addSID2PartyGroup passes it.
     */
    @Override
    public Observable<Object> removeCGIDFromPartyGroup(final String appid,
                                                       final List<String> toDelCellGroupIds,
                                                       final String partyGroupid,final String currentCGid) {

        // All request building happens inside this flatMap, after the server response arrives. The
        // partyGroupKey and wrapedPgKey objects filled here are read again in the nested success
        // handler below.
        return partyGroupCloudStroe.getPartyGroupAllInfo(appid, partyGroupid).flatMap(new Func1<PartyGroupAllInfoResponse, Observable<?>>() {
            @Override
            public Observable<?> call(PartyGroupAllInfoResponse response) {
                RemoveCellGroupFromPartyGroup removeCellGroup = new RemoveCellGroupFromPartyGroup();

                // 分组密钥
                PartyGroupKey partyGroupKey = new PartyGroupKey();
                // 父子网密钥
                WrapedPgKey wrapedPgKey = new WrapedPgKey();
                // The cipher suit for this app supplies the asymmetric, symmetric and digest
                // algorithm names written into every record built below.
                CipherSuitV1 suit = CipherSuitV1.obtainByAppId(appid);

                try {
                    List<CellGroup> cellGroupList = new ArrayList<>();
                    // Each member entry is verified and unpacked. A failed check raises
                    // OkVerifySignFailedException, which the catch at the end turns into an error
                    // stream.
                    for (Signature cellGroupInfo : response.getCellGroupInfos()) {
                        CellGroup cellGroup =
                                signatureImp.getDataFromSignature(cellGroupInfo, CellGroup.class, appid, Boolean.TRUE);
                        cellGroupList.add(cellGroup);
                    }

                    PartyGroup partyGroup =
                            signatureImp.getDataFromSignature(response.getPartyGroup(),
                                    PartyGroup.class, appid, Boolean.FALSE);

                    PartyGroupKey oldPartyGroupKey =
                            signatureImp.getDataFromSignature(response.getPartyGroupKey(),
                                    PartyGroupKey.class, appid, Boolean.FALSE);

                    // toDelCgIDs are cell groups the server itself marks for removal, kept apart
                    // from the caller's list.
                    List<String> toDelCgIDs = response.getToDelCgIDs();

                    // If neither list has anything to remove, the method emits an empty string and
                    // sends no update, so no new key is generated.
                    if (ObjectUtils.isListEmpty(toDelCgIDs) && ObjectUtils.isListEmpty(toDelCellGroupIds)) {
                        return Observable.just("");
                    }

                    // If the server has already marked the caller's own cell group for deletion,
                    // the call is refused before any key work.
                    if (!ObjectUtils.isListEmpty(toDelCgIDs) && toDelCgIDs.contains(currentCGid)) {
                        return Observable.error(OkBusinessException.buildException("deny_rev_oper_self_removed",
                                "\u65e0\u6743\u9650\u66f4\u65b0partygroup\uff0c\u5f53\u524dcellgroup\u5df2\u7ecf\u88ab\u79fb\u9664"));

                    }

                    // The map is keyed by cell group id, so a duplicate id in the member list
                    // keeps only its last entry.
                    final Map<String, CellGroup> cellGroupHashMap = new HashMap<>();
                    for (CellGroup data : cellGroupList) {
                        cellGroupHashMap.put(data.getCgID(), data);
                    }

                    // Every caller-supplied id must still be a member. Ids are removed as they
                    // match, so a duplicate fails on its second occurrence: for [A, A], A is
                    // removed, then reported as not permitted with ERROR_PERMISSION_DENIED_CODE.
                    if (!ObjectUtils.isListEmpty(toDelCellGroupIds)) {
                        for (String cgId : toDelCellGroupIds){
                            if (cellGroupHashMap.containsKey(cgId)){
                                cellGroupHashMap.remove(cgId);
                            }else {
                                return Observable.error(OkBusinessException.buildException(
                                        "ERROR_PERMISSION_DENIED_CODE",
                                        "\u65e0\u6743\u64cd\u4f5c:\u53d1\u73b0\u65e0\u6743\u64cd\u4f5c\u7684CellGroupId["+cgId+"]"));
                            }
                        }
                    }
                    // Server-pending ids are removed without checks; ids already absent are
                    // ignored, unlike the caller's list.
                    if (!ObjectUtils.isListEmpty(toDelCgIDs)) for (String cgId : toDelCgIDs) {
                        cellGroupHashMap.remove(cgId);
                    }

                    // A new key is generated rather than reusing the old one, and removed members
                    // receive no copy of it. Its Base64 digest is sent in the key record.
                    byte[] pgKey = partyGroupKeyDataStore.genPartyGroupKey();
                    // The new key version is the old version plus one, so old version "4" gives
                    // "5".
                    byte[] pgkHash = dataEncDecRepository.digestData(appid, pgKey);
                    // 摘要
                    String pgKeyHashStr = new String(Base64.encode(pgkHash), "UTF-8");
                    // 版本
                    String pgkVer = versionAddOne(oldPartyGroupKey.getPgkVer());
                    // The sync key is fetched in its own try block so a missing key returns its
                    // business error directly. Its cell group id becomes the creator and
                    // wrapped-key owner below.
                    SyncKeys currentDevSyncPriKeySync = null;
                    try {
                        currentDevSyncPriKeySync = syncKeyRepository.getCurrentDevSyncPriKeySync(appid);
                    } catch (OkBusinessException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                    String cellGroupID = currentDevSyncPriKeySync.getCellGroupID();

                    // The sync private key is stored encrypted and Base64 encoded. It is decoded
                    // and decrypted here, and the key pair is then used both for signing and for
                    // decrypting the wrap key.
                    byte[] syncPriKey = dataEncDecRepository.decSyncKeyPriKey(
                            Base64.decode(currentDevSyncPriKeySync.getEncSyncPri().getBytes("UTF-8")));
                    byte[] syncPubKey = Base64.decode(currentDevSyncPriKeySync.getEncSyncPub().getBytes("UTF-8"));

                    // The newest wrap key of the sync key's cell group is used. Its version goes
                    // into wrapedPgKey so a reader can later fetch the matching wrap key, as
                    // getPGKey does.
                    WrapKeyInfo wrapKeyInfo = warpKeyCloudStore.getNewestWrapKeySync(appid, cellGroupID, wrapKeyDataStore, signatureImp);

                    // 同步密钥私钥解密数据
                    byte[] wrapkey = dataEncDecRepository.syncKeyDecData(syncPriKey, Base64.decode(wrapKeyInfo.getEncWrapKey().getBytes("UTF-8")),
                            currentDevSyncPriKeySync.getKeyAlg());

                    // 封装密钥加密生成数据
                    byte[] wrapedPgKeyByte = dataEncDecRepository.wrapKeyEncPGKey(appid, wrapkey, pgKey);
                    String wrapedPgKeyStr = new String(Base64.encode(wrapedPgKeyByte), "UTF-8");
                    // One entry is made per chip of each remaining cell group, holding the new key
                    // encrypted with that chip's sync public key. For example, two remaining
                    // groups with 3 and 2 chips give 5 entries. No member is skipped here, unlike
                    // in createPartyGroup.
                    List<SyncedPgKey> syncedPgKeyList = new ArrayList<>();

                    for (CellGroup cellGroup : cellGroupHashMap.values()) {
                        for (ChipInfos chipInfo : cellGroup.getChipInfos()) {
                            SyncedPgKey syncedPgKey = new SyncedPgKey();
                            // 同步密钥公钥
                            byte[] skPub = Base64.decode(chipInfo.getSkPub().getBytes("UTF-8"));
                            // 同步
                            byte[] syncedPgKeyByte = dataEncDecRepository.syncKeyEncData(appid, skPub, pgKey);
                            syncedPgKey.setSyncedPgKey(new String(Base64.encode(syncedPgKeyByte), "UTF-8"));
                            syncedPgKey.setPgID(partyGroupid);
                            syncedPgKey.setVer("1.0");
                            syncedPgKey.setPgkVer(pgkVer);
                            syncedPgKey.setSkAlg(cellGroup.getSkAlg());
                            syncedPgKey.setCgID(cellGroup.getCgID());
                            syncedPgKey.setSkID(chipInfo.getSkID());
                            syncedPgKey.setPgkAlg(suit.getAsymKeyType());
                            syncedPgKeyList.add(syncedPgKey);
                        }
                    }
                    // The creator fields name the sync key's cell group and this chip. cT and uT
                    // both get the current time because this is a new key record.
                    partyGroupKey.setAppID(appid);
                    partyGroupKey.setCreatorCgID(cellGroupID);
                    partyGroupKey.setPgID(partyGroupid);
                    partyGroupKey.setCreatorCID(appAuthCache.getChipId());
                    partyGroupKey.setPgkVer(pgkVer);
                    partyGroupKey.setPgkAlg(suit.getSymDataType());
                    partyGroupKey.setPgKeyHash(pgKeyHashStr);
                    partyGroupKey.setHashAlg(suit.getDigestAlg());
                    partyGroupKey.setcT(String.valueOf(System.currentTimeMillis()));
                    partyGroupKey.setuT(String.valueOf(System.currentTimeMillis()));

                    // The member list is rebuilt from the surviving map keys, so its order follows
                    // HashMap iteration. The group's own version is bumped separately from the key
                    // version.
                    partyGroup.setCgIDs(new ArrayList<>(cellGroupHashMap.keySet()));
                    partyGroup.setPgVer(versionAddOne(partyGroup.getPgVer()));
                    partyGroup.setuT(String.valueOf(System.currentTimeMillis()));

                    // 父子网密钥填充
                    wrapedPgKey.setVer("1.0");
                    wrapedPgKey.setPgID(partyGroupid);
                    wrapedPgKey.setCgID(cellGroupID);
                    wrapedPgKey.setWkVer(wrapKeyInfo.getWkVer());
                    wrapedPgKey.setWkAlg(suit.getSymKeyType());
                    wrapedPgKey.setPgkVer(pgkVer);
                    wrapedPgKey.setPgkAlg(suit.getSymDataType());
                    wrapedPgKey.setWrapedPgKey(wrapedPgKeyStr);

                    // 签名
                    removeCellGroup.setPartyGroup(
                            signatureImp.getSignature(appid, partyGroup, syncPriKey,
                                    syncPubKey, currentDevSyncPriKeySync.getKeyId()));
                    // The request carries the caller's list and the server's pending list
                    // separately, along with the signed group, the signed key and all per-chip
                    // copies.
                    removeCellGroup.setCgIDs(toDelCellGroupIds);
                    removeCellGroup.setPartyGroupKey(
                            signatureImp.getSignature(appid, partyGroupKey, syncPriKey,
                                    syncPubKey, currentDevSyncPriKeySync.getKeyId()));
                    removeCellGroup.setSyncedPgKey(syncedPgKeyList);
                    removeCellGroup.setToDelCgIDs(toDelCgIDs);
                    removeCellGroup.setWrapedPgKey(wrapedPgKey);
                } catch (UnsupportedEncodingException e) {
                    return Observable.error(e);
                } catch (OkEncDecException e) {
                    return Observable.error(e);
                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                } catch (OkBusinessException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }

                // The new key is saved locally only after the server accepts the change;
                // saveOrReplace replaces any stored record for this group.
                return partyGroupCloudStroe.removeCellGroupFromPartyGroup(appid, removeCellGroup, partyGroupid).flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object o) {
                        // The suit is obtained again for the same appid, so its algorithm names
                        // match those used while building the request.
                        CipherSuitV1 suit1 = CipherSuitV1.obtainByAppId(appid);

                        //保存新的分组密钥
                        DB_PartyGroupKey db_partyGroupKey = new DB_PartyGroupKey();
                        db_partyGroupKey.setAppId(appid);
                        db_partyGroupKey.setChipId(appAuthCache.getChipId());
                        db_partyGroupKey.setHash(partyGroupKey.getPgKeyHash());
                        db_partyGroupKey.setHashAlg(suit1.getDigestAlg());
                        db_partyGroupKey.setPartyGroupId(partyGroupid);

                        db_partyGroupKey.setPgKeyAlg(suit1.getSymKeyType());
                        db_partyGroupKey.setSyncKeyAlg(suit1.getAsymKeyType());
                        db_partyGroupKey.setWrapedKeyAlg(wrapedPgKey.getWkAlg());
                        db_partyGroupKey.setWrapedPGKey(wrapedPgKey.getWrapedPgKey());
                        db_partyGroupKey.setWrapedKeyVersion(wrapedPgKey.getWkVer());
                        // The key version string is parsed back to a number for storage; it came
                        // from versionAddOne, so it is numeric.
                        db_partyGroupKey.setKeyVersion(Long.valueOf(partyGroupKey.getPgkVer()));
                        partyGroupKeyDataStore.saveOrReplace(db_partyGroupKey);
                        return Observable.just(o);
                    }


                });


            }
        });
    }
    /**
     * Parses a decimal version and returns it plus one as a string, so "0" gives "1". A null or
     * non-numeric value throws NumberFormatException, and Long.MAX_VALUE wraps to Long.MIN_VALUE.
     */
    private String versionAddOne(String currentVer){
        long ver = Long.parseLong(currentVer);
        return String.valueOf(ver + 1);
    }

    /**
     * Checks both arguments, signs a destroy payload of type "P" for the party group, and passes
     * it to the cloud store. Unlike removeSelfFromPartyGroup, this method touches no local key
     * record.
     */
    @Override
    public Observable<Object> destory(String appid,String driverAPartyGroupId) {
        // An empty or null appid or party group id fails at once with params_error, before any
        // signing.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(driverAPartyGroupId)) {
            return Observable.error(OkBusinessException.buildException("params_error", "\u4f20\u5165\u53c2\u6570\u9519\u8bef"));
        } else {

            DestroyInfo destroyInfo = new DestroyInfo();
            destroyInfo.setID(driverAPartyGroupId);
            destroyInfo.setType("P");
            Signature signature = null;
            try {
                // This signature takes only appid and the payload, with no explicit key arguments,
                // unlike the group and key signatures elsewhere in this class.
                signature = signatureImp.getSignature(appid, destroyInfo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return Observable.error(e);
            } catch (OkEncDecException e) {
                e.printStackTrace();
                return Observable.error(e);
            }

            return partyGroupCloudStroe.destory(appid, signature);
        }

    }


    /**
     * Fills in the default party group carried by a cell-group creation request. It adds the
     * group's signature, a fresh party-group key record with its signature, and a wrapped copy of
     * that key, then emits the same request object. Nothing is sent to the server, and all work
     * runs when the method is called. Each failure is mapped to a business exception code instead
     * of passing on the original exception.
     */
    @Override
    public Observable<CreateCellGroupRequest> genDefaultPG4CellGroup(final String appid, final CreateCellGroupRequest request) {
        // The request's own PartyGroup object is changed in place, so the caller sees these fields
        // afterwards.
        PartyGroup partyGroup = request.getPartyGroup();
        partyGroup.setAppID(request.getAppID());
        // A default group starts at version "0" with agID "0", and the new cell group is its only
        // member.
        partyGroup.setPgVer("0");
        partyGroup.setCreatorCID(appAuthCache.getChipId());
        partyGroup.setAgID("0");
        List<String> cgIds = new ArrayList<>();
        cgIds.add(request.getCellGroup().getCgID());
        partyGroup.setCgIDs(cgIds);
        partyGroup.setcT(String.valueOf(System.currentTimeMillis()));
        partyGroup.setuT(String.valueOf(System.currentTimeMillis()));
        // The key pair comes from the request rather than from syncKeyRepository.
        SkPriKey skPriKeyInfo = request.getSkPriKey();
        SkPubKey skPubKeyInfo = request.getSkPubKey();
        // syncPub is left unassigned here; the compiler accepts later reads because each catch
        // branch returns.
        byte[] syncPri = null, syncPub;
        try {
            syncPri = dataEncDecRepository.decSyncKeyPriKey(
                    Base64.decode(skPriKeyInfo.getEncSyncPri().getBytes("UTF-8")));

            syncPub = Base64.decode(skPubKeyInfo.getSkPub().getBytes("UTF-8"));
            // The group is signed only after all its fields are set above, because later changes
            // would not be covered by the signature.
            request.setDefaultPartyGroupSign(signatureImp.getSignature(request.getAppID(), partyGroup, syncPri, syncPub, skPubKeyInfo.getSkID()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Observable.error(OkBusinessException.buildException("pg_sign_faild", "\u5c01\u88c5\u5bc6\u94a5\u7b7e\u540d\u5931\u8d25"));
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(OkBusinessException.buildException("pg_sign_faild", "\u5c01\u88c5\u5bc6\u94a5\u7b7e\u540d\u5931\u8d25"));
        }
        //生成PGKey信息
        PartyGroupKey partyGroupKey = new PartyGroupKey();
        partyGroupKey.setAppID(request.getAppID());
        partyGroupKey.setCreatorCgID(request.getCellGroup().getCgID());
        partyGroupKey.setPgID(partyGroup.getPgID());
        partyGroupKey.setCreatorCID(partyGroup.getCreatorCID());
        // The key starts at version "0", matching the group's starting version.
        partyGroupKey.setPgkVer("0");
        CipherSuitV1 cipherSuitV1 = CipherSuitV1.obtainByAppId(appid);
        // 直接生成分组密钥
        byte[] pgKey = partyGroupKeyDataStore.genPartyGroupKey();
        // getPGKeyHashStr returns null when digesting fails, and the isEmpty check turns that into
        // a wrapkey_hash_faild error.
        String wrapDataHash = getPGKeyHashStr(pgKey, cipherSuitV1);
        if (TextUtils.isEmpty(wrapDataHash)) {
            return Observable.error(OkBusinessException.buildException("wrapkey_hash_faild", "\u53d6\u5c01\u88c5\u5bc6\u94a5\u6458\u8981\u5931\u8d25"));
        } else {
            partyGroupKey.setPgkAlg(cipherSuitV1.getSymKeyType());
            partyGroupKey.setPgKeyHash(wrapDataHash);
            partyGroupKey.setHashAlg(cipherSuitV1.getDigestAlg());
            partyGroupKey.setcT(String.valueOf(System.currentTimeMillis()));
            partyGroupKey.setuT(String.valueOf(System.currentTimeMillis()));
            // The unsigned key record is attached to the request as well as its signature, which
            // is added below.
            request.setPartyGroupKey(partyGroupKey);



            try {
                request.setDefaultPGKeySign(signatureImp.getSignature(request.getAppID(), partyGroupKey, syncPri, syncPub, skPubKeyInfo.getSkID()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return Observable.error(OkBusinessException.buildException("wrapkey_sign_faild", "\u5c01\u88c5\u5bc6\u94a5\u7b7e\u540d\u5931\u8d25"));
            } catch (OkEncDecException e) {
                e.printStackTrace();
                return Observable.error(OkBusinessException.buildException("wrapkey_sign_faild", "\u5c01\u88c5\u5bc6\u94a5\u7b7e\u540d\u5931\u8d25"));
            }

        }

        //生成WrapedPGK
        WrapedPgKey wrapedPgKey = new WrapedPgKey();
        wrapedPgKey.setVer("1.0");
        wrapedPgKey.setPgID(partyGroup.getPgID());
        wrapedPgKey.setCgID(request.getCellGroup().getCgID());
        WrapKey wrapKey = request.getWrapKey();
        wrapedPgKey.setWkVer(wrapKey.getWkVer());
        wrapedPgKey.setWkAlg(wrapKey.getWkAlg());
        wrapedPgKey.setPgkVer(partyGroupKey.getPgkVer());
        wrapedPgKey.setPgkAlg(partyGroupKey.getPgkAlg());
        // Unlike createPartyGroup, the wrap key bytes come straight from the request and are not
        // first decrypted with a sync key. The wrap key's own algorithm is passed for the
        // encryption.
        try {
            //封装密钥加密生成数据
            byte[] wrapedPgKeyByte = dataEncDecRepository.wrapKeyEncPGKey(request.getWrapKeyByte(), pgKey,wrapKey.getWkAlg());
            // The Base64 output is turned into a String with the platform default charset, not
            // explicit UTF-8 as elsewhere.
            wrapedPgKey.setWrapedPgKey(new String(Base64.encode(wrapedPgKeyByte)));
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(OkBusinessException.buildException("wrap_pgk_faild", "\u5c01\u88c5PGK\u5931\u8d25"));
        }
        request.setWrapedPgKey(wrapedPgKey);
        // The same request instance is emitted, now holding both signatures, the key record and
        // the wrapped key.
        return Observable.just(request);
    }

    /**
     * Digests the key with the suit's digest algorithm and Base64 encodes the result. An
     * OkEncDecException is printed and not rethrown, so callers must treat a null return as
     * failure.
     */
    private String getPGKeyHashStr(byte[] pgKey, CipherSuitV1 settingCipher) {
        String wrapDataHashEnc = null;
        try {
            byte[] wrapDataHash = dataEncDecRepository.digestData(pgKey, settingCipher.getDigestAlg());
            wrapDataHashEnc = new String(Base64.encode(wrapDataHash));
        } catch (OkEncDecException e) {
            e.printStackTrace();
        }
        return wrapDataHashEnc;
    }

    /**
     * 创建父分组
     */
    @Override
    public Observable<String> createPartyGroup(final String appid, final String userpartyGroupId, final List<String> cellgroupids, final String currentCellGroupid) {
        // Asks the server to allocate a party group id and return the signed data of the requested
        // cell groups. The key material is built only after that response arrives.
        return partyGroupCloudStroe.createPartyGroupId(appid, cellgroupids).flatMap(new Func1<CreateGroupIdResponse, Observable<String>>() {
            @Override
            public Observable<String> call(final CreateGroupIdResponse createPgRes) {
                // A non-empty id from the caller wins over the server-allocated one; if
                // userpartyGroupId is "" or null, createPgRes.getPgID() is used.
                String partyGroupId = userpartyGroupId;
                if (TextUtils.isEmpty(partyGroupId)) {
                    partyGroupId = createPgRes.getPgID();
                }
                PartyGroup partyGroup = new PartyGroup();
                WrapedPgKey wrapedPgKey = new WrapedPgKey();
                PartyGroupKey partyGroupKey = new PartyGroupKey();
                CreatePartyGroupRequest group = new CreatePartyGroupRequest();
                List<CellGroup> cellGroupList = new ArrayList<>();
                try {
                    long nowData = System.currentTimeMillis();
                    // Each returned cell group is verified and unpacked, then chips the server
                    // lists in toDelChips are dropped from it.
                    for (CreateGroupIdResponse.CellGroupInfo cellGroupInfo : createPgRes.getCellGroupInfos()) {
                        CellGroup cellGroup = signatureImp.getDataFromSignature(cellGroupInfo.getCellGroup(), CellGroup.class, appid, Boolean.TRUE);
                        List<String> toDelChips = cellGroupInfo.getToDelChips();
                        List<ChipInfos> chipInfosList = cellGroup.getChipInfos();
                        if (!ObjectUtils.isListEmpty(toDelChips) && !ObjectUtils.isListEmpty(chipInfosList)) {
                            // Walking from the end keeps the indices not yet visited valid while
                            // entries are removed.
                            for (int index = chipInfosList.size() - 1; index >= 0; index--) {
                                ChipInfos chipInfos = chipInfosList.get(index);
                                if (toDelChips.contains(chipInfos.getcID())) {
                                    chipInfosList.remove(chipInfos);
                                }
                            }
                        }
                        // A cell group left with no chips is dropped entirely and gets no key
                        // copies; a group whose only chip is in toDelChips disappears, for
                        // example.
                        if (!ObjectUtils.isListEmpty(chipInfosList)) {
                            cellGroupList.add(cellGroup);
                        }
                    }
                    // A missing sync key is caught by the shared catch below, not by a dedicated
                    // try as in removeCGIDFromPartyGroup.
                    SyncKeys currentDevSyncPriKeySync = syncKeyRepository.getCurrentDevSyncPriKeySync(appid);
                    byte[] pgKey = partyGroupKeyDataStore.genPartyGroupKey();
                    // The newest wrap key of the sync key's cell group wraps the new key, and its
                    // version is recorded in wrapedPgKey.
                    WrapKeyInfo wrapKeyInfo = warpKeyCloudStore.getNewestWrapKeySync(appid, currentDevSyncPriKeySync.getCellGroupID(), wrapKeyDataStore, signatureImp);
                    String destoryId = null;
                    // This cell group id is used as the wrapped-key owner and as the key creator
                    // below.
                    destoryId = currentDevSyncPriKeySync.getCellGroupID();
                    // The decrypted private key decrypts the wrap key and signs the group and key.
                    // Here the appid overload of syncKeyDecData is used, not the one taking a key
                    // algorithm.
                    byte[] syncPri = dataEncDecRepository.decSyncKeyPriKey(
                            Base64.decode(currentDevSyncPriKeySync.getEncSyncPri().getBytes("UTF-8")));
                    byte[] syncPub = Base64.decode(currentDevSyncPriKeySync.getEncSyncPub().getBytes("UTF-8"));
                    // 同步密钥私钥解密数据
                    byte[] wrapKey = dataEncDecRepository.syncKeyDecData(appid, syncPri, Base64.decode(wrapKeyInfo.getEncWrapKey().getBytes("UTF-8")));
                    // 封装密钥加密生成数据
                    byte[] wrapedPgKeyByte = dataEncDecRepository.wrapKeyEncPGKey(appid, wrapKey, pgKey);
                    CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appid);
                    List<SyncedPgKey> syncedPgKeyList = new ArrayList<>();
                    for (CellGroup cellGroup : cellGroupList) {
                        // Chips of currentCellGroupid are skipped and every other remaining chip
                        // gets a copy: with group A (current, 2 chips) and group B (3 chips),
                        // there are 3 entries. A null currentCellGroupid makes this equals call
                        // throw NullPointerException.
                        if (!currentCellGroupid.equals(cellGroup.getCgID())) {  //返回相同的cellgroup不操作
                            for (ChipInfos chipInfos : cellGroup.getChipInfos()) {
                                SyncedPgKey syncedPgKey = new SyncedPgKey();
                                // 同步密钥公钥
                                byte[] skPub = Base64.decode(chipInfos.getSkPub().getBytes("UTF-8"));
                                // 同步
                                byte[] syncedPgKeyByte = dataEncDecRepository.syncKeyEncData(appid, skPub, pgKey);
                                syncedPgKey.setSyncedPgKey(new String(Base64.encode(syncedPgKeyByte), "UTF-8"));
                                syncedPgKey.setPgID(partyGroupId);
                                syncedPgKey.setSkAlg(cellGroup.getSkAlg());
                                syncedPgKey.setCgID(cellGroup.getCgID());
                                syncedPgKey.setSkID(chipInfos.getSkID());
                                syncedPgKey.setPgkAlg(cipherSuit.getAsymKeyType());
                                syncedPgKey.setVer("1.0");
                                // Everything created by this method starts at key version "0".
                                syncedPgKey.setPgkVer("0");
                                syncedPgKeyList.add(syncedPgKey);
                            }
                        }
                    }
                    wrapedPgKey.setPgID(partyGroupId);
                    wrapedPgKey.setWrapedPgKey(new String(Base64.encode(wrapedPgKeyByte), "UTF-8"));
                    wrapedPgKey.setPgkAlg(cipherSuit.getSymDataType());
                    wrapedPgKey.setWkAlg(cipherSuit.getSymKeyType());
                    wrapedPgKey.setWkVer(wrapKeyInfo.getWkVer());
                    wrapedPgKey.setCgID(destoryId);
                    wrapedPgKey.setPgkVer("0");
                    wrapedPgKey.setVer("1.0");
                    byte[] pgkHash = dataEncDecRepository.digestData(appid, pgKey);
                    String pgKeyHashStr = new String(Base64.encode(pgkHash), "UTF-8");
                    partyGroupKey.setPgID(partyGroupId);
                    partyGroupKey.setuT(String.valueOf(System.currentTimeMillis()));
                    partyGroupKey.setPgkAlg(cipherSuit.getSymDataType());
                    partyGroupKey.setPgKeyHash(pgKeyHashStr);
                    partyGroupKey.setHashAlg(cipherSuit.getDigestAlg());
                    partyGroupKey.setAppID(appid);
                    partyGroupKey.setCreatorCgID(destoryId);
                    partyGroupKey.setcT(String.valueOf(System.currentTimeMillis()));
                    partyGroupKey.setCreatorCID(appAuthCache.getChipId());
                    partyGroupKey.setPgkVer("0");
                    // The member list is the caller's cellgroupids as passed, not the filtered
                    // cellGroupList, so a group dropped for having no chips is still listed as a
                    // member.
                    partyGroup.setCgIDs(cellgroupids);
                    partyGroup.setuT(String.valueOf(System.currentTimeMillis()));
                    partyGroup.setcT(String.valueOf(System.currentTimeMillis()));
                    partyGroup.setPgID(partyGroupId);
                    partyGroup.setAppID(appid);
                    partyGroup.setCreatorCID(appAuthCache.getChipId());
                    partyGroup.setPgVer("0");
                    //签名
                    group.setPartyGroupKey(signatureImp.getSignature(appid, partyGroupKey, syncPri, syncPub, currentDevSyncPriKeySync.getKeyId()));
                    // Both signatures use the decrypted sync key pair and key id, and are made
                    // after every field has been filled.
                    group.setPartyGroup(signatureImp.getSignature(appid, partyGroup, syncPri, syncPub, currentDevSyncPriKeySync.getKeyId()));
                    group.setSyncedPgKey(syncedPgKeyList);
                    group.setWrapedPgKey(wrapedPgKey);
                } catch (OkVerifySignFailedException e) {
                    return Observable.error(e);
                } catch (OkEncDecException e) {
                    return Observable.error(e);
                } catch (UnsupportedEncodingException e) {
                    return Observable.error(e);
                } catch (OkBusinessException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
                //创建父分组
                final String finalPartyGroupId = partyGroupId;
                // On success the new key is stored locally with type 0, and the party group id is
                // emitted; it is the caller's id when one was given.
                return partyGroupCloudStroe.createPartyGroup(appid, group).flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {
                        CipherSuitV1 suit1 = CipherSuitV1.obtainByAppId(appid);
                        DB_PartyGroupKey db_partyGroupKey = new DB_PartyGroupKey();
                        db_partyGroupKey.setAppId(appid);
                        db_partyGroupKey.setChipId(appAuthCache.getChipId());
                        db_partyGroupKey.setHash(partyGroupKey.getPgKeyHash());
                        db_partyGroupKey.setHashAlg(suit1.getDigestAlg());
                        db_partyGroupKey.setPartyGroupId(finalPartyGroupId);
                        db_partyGroupKey.setPgKeyAlg(suit1.getSymDataType());
                        db_partyGroupKey.setKeyVersion(Long.valueOf(partyGroupKey.getPgkVer()));
                        db_partyGroupKey.setSyncKeyAlg(suit1.getAsymKeyType());
                        db_partyGroupKey.setWrapedKeyAlg(wrapedPgKey.getWkAlg());
                        db_partyGroupKey.setWrapedPGKey(wrapedPgKey.getWrapedPgKey());
                        db_partyGroupKey.setWrapedKeyVersion(wrapedPgKey.getWkVer());
                        db_partyGroupKey.setType(0);

                        partyGroupKeyDataStore.saveOrReplace(db_partyGroupKey);
                        return Observable.just(finalPartyGroupId);
                    }
                });
            }
        });
    }

    /**
     * Adds cell groups to an existing party group. It loads the device sync key right away, asks
     * the server for the group's key state, and runs removeCGIDFromPartyGroup first if the server
     * reports pending deletions. It then fetches the group, the new cell groups and every wrapped
     * key version, encrypts each version's key for every chip of the new cell groups, and posts
     * the signed group with its version raised by one.
     */
    @Override
    public Observable<Object> addSID2PartyGroup(final String appid, final String partyGroupId, final List<String> cellgroupids4Add, final String currentCellGroupid) {

        // The sync key is read at call time, not on subscription, so a missing key fails before
        // any network call.
        final SyncKeys curSyncKey;
        try {
            curSyncKey = syncKeyRepository.getCurrentDevSyncPriKeySync(appid);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return Observable.error(e);
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return Observable.error(e);
        }
        final String currentSyncKeyCgId = curSyncKey.getCellGroupID();
        // The "-2" argument is passed to the key query as given.
        return partyGroupKeyCloudStore.getPartyGroupKey(appid, partyGroupId, currentSyncKeyCgId, "-2").
                flatMap(new Func1<GetPartyGroupKeyResponse, Observable<GetPartyGroupKeyResponse>>() {
                    @Override
                    public Observable<GetPartyGroupKeyResponse> call(final GetPartyGroupKeyResponse getPartyGroupKeyResponse) {
                        // Pending server-side deletions are applied first, with a null caller
                        // list, so only the server's toDelCgIDs are removed. That rotates the key
                        // before the add.
                        if (!ObjectUtils.isListEmpty(getPartyGroupKeyResponse.getToDelCgIDs())){    //待删除不为空
                            return removeCGIDFromPartyGroup(appid,null,partyGroupId,currentCellGroupid).flatMap(
                                    new Func1<Object, Observable<GetPartyGroupKeyResponse>>() {
                                        @Override
                                        public Observable<GetPartyGroupKeyResponse> call(Object o) {
                                            // The removal result is dropped and the original key
                                            // response is passed on; the next step does not read
                                            // it.
                                            return Observable.just(getPartyGroupKeyResponse);
                                        }
                                    }
                            );
                        }else {
                            return Observable.just(getPartyGroupKeyResponse);
                        }
                    }
                }).flatMap(new Func1<GetPartyGroupKeyResponse, Observable<Object>>() {
                    // The add query is sent only after any removal above has completed.
                    @Override
                    public Observable<Object> call(GetPartyGroupKeyResponse getPartyGroupKeyResponse) {
                // 查询单个分组
                return partyGroupCloudStroe.getPartyGroupInfoForAddSID(appid, partyGroupId, currentSyncKeyCgId, cellgroupids4Add)
                        .flatMap(new Func1<PartyGroupInfoForAddSIDResponse, Observable<Object>>() {
                            @Override
                            public Observable<Object> call(PartyGroupInfoForAddSIDResponse partyGroupInfoForAddSIDResponse) {
                                Signature partyGroupSignData = partyGroupInfoForAddSIDResponse.getPartyGroup();
                                List<Signature> cellGroupSignDatas = partyGroupInfoForAddSIDResponse.getCellGroupInfos();
                                List<PartyGroupInfoForAddSIDResponse.ExWrapedPGKey> wrapedPGKeys = partyGroupInfoForAddSIDResponse.getWrapedPgKeys();
                                // All three parts must be present; otherwise the stream fails with
                                // pgInfo_null and nothing is posted.
                                if (partyGroupSignData != null && !ObjectUtils.isListEmpty(cellGroupSignDatas)
                                        && !ObjectUtils.isListEmpty(wrapedPGKeys)) {
                                    try {
                                        // 从签名信息中获取原始数据信息
                                        PartyGroup partyGroup = signatureImp.getDataFromSignature(partyGroupSignData, PartyGroup.class, appid, Boolean.FALSE);
                                        // addCgIds is built from the verified cell group data, not
                                        // from cellgroupids4Add, so it lists exactly the groups
                                        // the server returned.
                                        List<CellGroup> cellGroupDatas = new ArrayList<>();
                                        List<String> addCgIds = new ArrayList<>();
                                        List<ExtWrapedPgKeyInfo> extWrapedPgKeyInfoList = new ArrayList<>();
                                        // 获取其下的子网分组数据,从签名中获取数据
                                        for (Signature cellGroupSignData : cellGroupSignDatas) {
                                            // 从签名信息中获取原始数据信息
                                            CellGroup cellGroup = signatureImp.getDataFromSignature(cellGroupSignData, CellGroup.class, appid, Boolean.TRUE);
                                            addCgIds.add(cellGroup.getCgID());
                                            cellGroupDatas.add(cellGroup);
                                        }
                                        //同步数据
                                        List<SyncedPgKey> syncedPgKeyList = new ArrayList<>();

                                        // 获取相关密钥信息
                                        for (PartyGroupInfoForAddSIDResponse.ExWrapedPGKey wrapedPGKey : wrapedPGKeys) {
                                            // Each entry pairs the verified key record with its
                                            // wrapped key, which carries the key version and the
                                            // wrap key version needed to unwrap it.
                                            ExtWrapedPgKeyInfo wrapedPgKeyInfo = new ExtWrapedPgKeyInfo();
                                            // 设置分组密钥信息
                                            wrapedPgKeyInfo.setPartyGroupKey(signatureImp.getDataFromSignature(wrapedPGKey.getPartyGroupKey(), PartyGroupKey.class, appid, Boolean.FALSE));
                                            wrapedPgKeyInfo.setWrapedPgkey(wrapedPGKey.getWrapedPgKey());
                                            extWrapedPgKeyInfoList.add(wrapedPgKeyInfo);
                                        }
                                        // Only the group version is bumped and no new key is
                                        // generated, so the new members receive the existing key
                                        // versions.
                                        String pgVer = versionAddOne(partyGroup.getPgVer());
                                        // 更新PartyGroup信息
                                        partyGroup.setPgVer(pgVer);
                                        partyGroup.setuT(String.valueOf(System.currentTimeMillis()));
                                        List<String> cgIDs = partyGroup.getCgIDs();
                                        // The new ids are appended to the list held by the
                                        // verified group, so an id already present would appear
                                        // twice.
                                        cgIDs.addAll(addCgIds);
                                        partyGroup.setCgIDs(cgIDs);
                                        // The sync key pair is decoded once and reused for every
                                        // key version and for the final signature.
                                        byte[] syncPriKey = dataEncDecRepository.decSyncKeyPriKey(
                                                Base64.decode(curSyncKey.getEncSyncPri().getBytes("UTF-8")));
                                        byte[] syncPubKey = Base64.decode(curSyncKey.getEncSyncPub().getBytes("UTF-8"));
                                        // 每个版本的分组密钥都同步给新加入的子分组
                                        for (ExtWrapedPgKeyInfo extWrapedPgKe : extWrapedPgKeyInfoList) {
                                            // 先将父网密钥同步密钥解密+ 再利用解密后的数据对各个相同密钥的数据进行同步密钥公钥加密
                                            byte[] pgKey = null;
                                            // Each version is unwrapped separately, because each
                                            // names its own wrap key version.
                                            pgKey = getPGKey(extWrapedPgKe, appid, currentSyncKeyCgId, syncPriKey);
                                            CipherSuitV1 cipherSuitV1 = CipherSuitV1.obtainByAppId(appid);
                                            // 同步密钥
                                            for (CellGroup cellGroup : cellGroupDatas) {
                                                // 同步密钥
                                                for (ChipInfos chipInfos : cellGroup.getChipInfos()) {
                                                    // 同步密钥公钥
                                                    byte[] skPub = Base64.decode(chipInfos.getSkPub().getBytes("UTF-8"));
                                                    // 同步
                                                    byte[] syncedPgKeyByte = dataEncDecRepository.syncKeyEncData(appid, skPub, pgKey);

                                                    // Each entry keeps the version of the key it
                                                    // carries. For example, 3 key versions and new
                                                    // groups with 2 and 1 chips give 9 entries.
                                                    SyncedPgKey syncedPgKey = new SyncedPgKey();
                                                    syncedPgKey.setVer("1.0");
                                                    syncedPgKey.setPgID(partyGroupId);
                                                    syncedPgKey.setCgID(cellGroup.getCgID());
                                                    syncedPgKey.setPgkVer(extWrapedPgKe.getWrapedPgkey().getPgkVer());
                                                    syncedPgKey.setPgkAlg(cipherSuitV1.getAsymKeyType());
                                                    syncedPgKey.setSkID(chipInfos.getSkID());
                                                    syncedPgKey.setSkAlg(cellGroup.getSkAlg());
                                                    syncedPgKey.setSyncedPgKey(new String(Base64.encode(syncedPgKeyByte), "UTF-8"));
                                                    syncedPgKeyList.add(syncedPgKey);
                                                }
                                            }

                                        }
                                        // The request carries only the added ids, the re-signed
                                        // group and the per-chip copies; no key record or wrapped
                                        // key is sent.
                                        AddCellGroup2PartyGroupRequest addCellGroup2partyGroupRequest = new AddCellGroup2PartyGroupRequest();
                                        addCellGroup2partyGroupRequest.setCgIDs(addCgIds);
                                        addCellGroup2partyGroupRequest.setPartyGroup(signatureImp.getSignature(appid, partyGroup, syncPriKey, syncPubKey, curSyncKey.getKeyId()));
                                        addCellGroup2partyGroupRequest.setSyncedPgKey(syncedPgKeyList);
                                        // 添加子分组到父分组
                                        return partyGroupCloudStroe.addCellGroup2PartyGroup(appid, partyGroupId, addCellGroup2partyGroupRequest);
                                    } catch (OkVerifySignFailedException e) {
                                        e.printStackTrace();
                                        return Observable.error(e);
                                    } catch (OkEncDecException e) {
                                        e.printStackTrace();
                                        return Observable.error(e);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        return Observable.error(e);
                                    } catch (OkBusinessException e) {
                                        e.printStackTrace();
                                        return Observable.error(e);
                                    }
                                } else {
                                    // This branch is reached when the group, the cell group list
                                    // or the wrapped key list is null or empty.
                                    return Observable.error(OkBusinessException.buildException("pgInfo_null", "\u67e5\u8be2\u5230\u7684partygroup\u4fe1\u606f\u4e3a\u7a7a"));
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取解密后的父网密钥
     */
    private byte[] getPGKey(ExtWrapedPgKeyInfo extWrapedPgKe, String appid, String currentCgid, byte[] syncPriKey) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        // Recovers one plaintext party-group key. It fetches the wrap key of the version recorded
        // in the wrapped key for the given cell group, decrypts that wrap key with the sync
        // private key, then unwraps the party-group key with it. Any failure goes up as a checked
        // exception to addSID2PartyGroup, which turns it into an error stream.
        WrapedPgKey wrapedPgkey = extWrapedPgKe.getWrapedPgkey();
        WrapKeyInfo wrapKeyInfo = warpKeyCloudStore.getWrapKeySync(appid, wrapedPgkey.getWkVer(), currentCgid, wrapKeyDataStore, signatureImp);
        byte[] wrapKeyByte = Base64.decode(wrapKeyInfo.getEncWrapKey().getBytes("UTF-8"));
        byte[] wrapKey = dataEncDecRepository.syncKeyDecData(appid, syncPriKey, wrapKeyByte);
        // Both the wrap key and the wrapped party-group key arrive as Base64 text and are decoded
        // before decryption.
        byte[] encWrapedPgKeyByte = Base64.decode(wrapedPgkey.getWrapedPgKey().getBytes("UTF-8"));
        return dataEncDecRepository.wrapKeyDecPGKey(appid, wrapKey, encWrapedPgKeyByte);

    }
}
