/*
 * Creates, checks, converts and hands out wrap keys for a cell group. A new wrap key is made under
 * a KEK, described by a signed WrapKey bean carrying its hash, and copied once for each other chip
 * under that chip's sync public key. Wrap keys read from the cloud for one version, or taken from
 * schedule items, are accepted only when a hash recomputed from their ciphertext matches the
 * signed wkHash. The bulk cloud listing skips that check. Main-device paths use the KEK repository
 * with a Base64 Kek bean and cache results in the local wrap-key store. Paths built on
 * EntityDevSecInfo use the backup repository with raw KEK bytes and report to the backup schedule
 * store. The Rx methods change the request object they are given and emit it again, so their steps
 * depend on the fields earlier steps set.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupHandleScheduleInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.EntityDevSecInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtBackupSyncWrapKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtPostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtSyncWrapKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v2.request.AddDeviceForciblyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.CreateEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveDevFromEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.GetWrapKeyResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.dao.v2.DB_WrapKey;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IWrapKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.IBackupScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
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
 * No method reassigns a field after the constructor, so the shared state is the injected
 * collaborators. Beans and request objects passed in by callers are changed in place by many
 * methods.
 */
public class WrapKeyRepositoryImp implements IWrapKeyRepository {
    private IAppAuthCache appAuthCache;
    private IWrapKeyDataStore wrapKeyDataStore;
    /**
     * Cloud source for signed wrap keys. getWrapKey serves the main device and getWrapKeySoc
     * serves the entity/chip-SN paths; each returns separate lists of KEK-wrapped and sync-wrapped
     * entries.
     */
    private IWrapKeyCloudStore warpKeyCloudDataStore;
    private SignatureImp signatureImp;
    /**
     * Crypto repository used when the KEK arrives as raw bytes inside an EntityDevSecInfo or a
     * backup schedule item, rather than as the Base64 encKEK of a Kek bean.
     */
    private IKEKBackupRepository kekBackupRepository;
    private ISyncKeyRepository syncKeyRepository;
    /**
     * Main crypto repository. Every call passes it bytes Base64-decoded from a Kek bean's encKEK
     * together with the key material to generate, hash, decrypt or re-wrap.
     */
    private IKEKEncDecRepository kekEncDecPepository;
    private IGetKekRepository getKekRepository;
    /**
     * Schedule store for this device, addressed by appId; it is queried, posted to and notified by
     * the handleTODO4 methods and the update loop.
     */
    private IScheduleItemCloudStore scheduleItemCloudStore;
    private IBackupScheduleItemCloudStore backupScheduleItemCloudStore;
    private IConfigCache configCache;
    /**
     * Only use is the CipherSuitManager lookup, which resolves the symmetric, digest and
     * asymmetric algorithms for an appId.
     */
    private Context context;

    /**
     * Each collaborator is stored as given; none is checked for null, so a missing binding fails
     * later at the first call that uses it.
     */
    @Inject
    public WrapKeyRepositoryImp(IAppAuthCache appAuthCache, IWrapKeyDataStore wrapKeyDataStore,
                                IWrapKeyCloudStore warpKeyCloudDataStore, SignatureImp signatureImp,
                                IKEKBackupRepository kekBackupRepository, ISyncKeyRepository syncKeyRepository,
                                IGetKekRepository getKekRepository, IKEKEncDecRepository kekEncDecPepository,
                                IScheduleItemCloudStore scheduleItemCloudStore, IBackupScheduleItemCloudStore backupScheduleItemCloudStore,
                                IConfigCache configCache, @Scoped("application") Context context) {
        this.appAuthCache = appAuthCache;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.warpKeyCloudDataStore = warpKeyCloudDataStore;
        this.signatureImp = signatureImp;
        this.kekBackupRepository = kekBackupRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.kekEncDecPepository = kekEncDecPepository;
        this.getKekRepository = getKekRepository;
        this.scheduleItemCloudStore = scheduleItemCloudStore;
        this.backupScheduleItemCloudStore = backupScheduleItemCloudStore;
        this.configCache = configCache;
        this.context = context;
    }

    /**
     * Makes a fresh wrap key encrypted under the KEK and attaches it to the request as both a
     * Base64 KekWrapKey bean and raw bytes. The version is fixed at "0" because this path serves
     * entity creation, and both wkAlg and kekAlg take the suite's symmetric key type code.
     */
    private Observable<CreateEntityRequest> createKekWrapKey4CreateEntity(final String appId, Kek kek, final CreateEntityRequest createEntityRequest, CipherSuitSuper css) {
        final String cgID = createEntityRequest.getCellGroup().getCgID();
        KekWrapKey kekWrapKey = new KekWrapKey();
        kekWrapKey.setVer("2.0");
        kekWrapKey.setCgID(cgID);
        kekWrapKey.setWkVer("0");
        kekWrapKey.setWkAlg(css.getSymKeyTypeCode());
        kekWrapKey.setKekID(kek.getKekID());
        kekWrapKey.setKekAlg(css.getSymKeyTypeCode());
        // The encKEK is stored as Base64 text. Decoding it gives the bytes the KEK repository
        // expects, and the same decoding is repeated in the next step for the hash.
        byte[] normalKeyByte = Base64.decode(kek.getEncKEK().getBytes());// 经过pga加密的KEK
        // genEncWrapKey creates the wrap key inside the KEK repository and returns it already
        // encrypted under the KEK, bound to this cgID. ret 0 means success, with the ciphertext
        // bytes in value.
        KEKResultBean wrapKeyEncByKEK = kekEncDecPepository.genEncWrapKey(appId, normalKeyByte, createEntityRequest.getCellGroup().getCgID());
        // Any nonzero ret ends the chain with an error, so no WrapKey bean or signature is built
        // for a request that lacks a KEK-wrapped key.
        if (wrapKeyEncByKEK.ret != 0) {
            return ObservableLog.error(OkEncDecException.buildException("gen_kek_wrapkey_failed_error", OkEncDecException.BErrorDef.GEN_KEK_WRAPKEY_MSG));
        } else {
            try {
                // Stored as Base64 UTF-8 text for the request body. UTF-8 is always supported, so
                // the catch branch is effectively unreachable, yet it still maps to a distinct
                // error code.
                kekWrapKey.setKekWrapKey(new String(Base64.encode((byte[]) wrapKeyEncByKEK.value), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return ObservableLog.error(OkEncDecException.buildException("gen_kek_wrapkey__BASE64_ENCODE_error", OkEncDecException.BErrorDef.GEN_KEK_WRAPKEY_BASE64_ENCODE_MSG));
            }
            // The raw ciphertext is kept on the request so createWrapkeyForCreateEntity can hash
            // exactly these bytes without decoding the Base64 field again.
            createEntityRequest.setKekWrapKeyByte((byte[]) wrapKeyEncByKEK.value);
            createEntityRequest.setKekWrapKey(kekWrapKey);
            return Observable.just(createEntityRequest);
        }
    }

    /**
     * Builds the WrapKey bean that describes the key produced in the previous step: creator chip
     * id, chip SN, version "0", algorithm codes, creation time and the hash of the KEK-wrapped
     * bytes. It needs getKekWrapKeyByte to be set already.
     */
    private Observable<CreateEntityRequest> createWrapkeyForCreateEntity(String appId, CreateEntityRequest createEntityRequest, CipherSuitSuper css) {
        WrapKey wrapKey = new WrapKey();
        wrapKey.setAppID(appId);
        wrapKey.setCgID(createEntityRequest.getCellGroup().getCgID());
        wrapKey.setCreatorCID(appAuthCache.getChipId());// 标识该Entity的Wrap Key的创建者的CID
        wrapKey.setWkVer("0");
        wrapKey.setSn(appAuthCache.getChipSN4Identity());
        byte[] kekByte = Base64.decode(createEntityRequest.getKek().getEncKEK().getBytes());// 经过pga加密的KEK
        // The hash covers the KEK-wrapped ciphertext keyed by the KEK bytes. Anyone holding the
        // same KEK can recompute it later and compare it with wkHash, which is what the
        // isCompareHashWpk2Hash methods do.
        String wrapKeyHashStr = getWrapKeyHashStr(appId, createEntityRequest.getKekWrapKeyByte(), kekByte);
        // getWrapKeyHashStr returns null when the repository gives no value, and TextUtils.isEmpty
        // treats null and "" alike, so both end the chain here.
        if (TextUtils.isEmpty(wrapKeyHashStr)) {
            return ObservableLog.error(OkBusinessException.buildException("wrapkey_hash_faild",
                    "\u53d6\u5c01\u88c5\u5bc6\u94a5\u6458\u8981\u5931\u8d25"));
        }
        wrapKey.setWkAlg(css.getSymKeyTypeCode());
        wrapKey.setWkHash(wrapKeyHashStr);
        wrapKey.setHashAlg(css.getDigestAlgCode());
        // Creation time in epoch milliseconds as a decimal string, so a bean made at 1700000000123
        // ms carries ct "1700000000123".
        wrapKey.setCt(String.valueOf(System.currentTimeMillis()));
        createEntityRequest.setWrapKey(wrapKey);
        return Observable.just(createEntityRequest);
    }

    /**
     * Three steps run in fixed order on one request object: wrap a new key under the KEK, describe
     * and hash it in a WrapKey bean, then sign that bean with the sync key pair. Each step reads a
     * field the step before it set, so they cannot be reordered.
     */
    @Override
    public Observable<CreateEntityRequest> genWrapKeyForCreateCellGroup(final String appID, final CreateEntityRequest createEntityRequest) throws OkVerifySignFailedException {
        // Resolved once and shared by both inner steps, so the algorithm codes in KekWrapKey and
        // WrapKey come from the same suite.
        final CipherSuitSuper currentCipherSuit = CipherSuitManager.getCipherSuit(context,appID);
        return createKekWrapKey4CreateEntity(appID, createEntityRequest.getKek(), createEntityRequest, currentCipherSuit)
                // 创建wrap key的Bean
                .flatMap(new Func1<CreateEntityRequest, Observable<CreateEntityRequest>>() {
                    @Override
                    public Observable<CreateEntityRequest> call(CreateEntityRequest createEntityRequest) {
                        return createWrapkeyForCreateEntity(appID, createEntityRequest, currentCipherSuit);
                    }
                }).flatMap(new Func1<CreateEntityRequest, Observable<CreateEntityRequest>>() {
                    @Override
                    public Observable<CreateEntityRequest> call(CreateEntityRequest request) {
                        // The sync public key and the encrypted sync private key arrive as Base64
                        // in the request and are decoded before signing. The signature covers
                        // request.getWrapKey(), which exists only after the previous flatMap.
                        Signature signature;
                        try {
                            SkPubKey skPubKey = request.getSkPubKey();
                            byte[] skPubByte = Base64.decode(skPubKey.getSkPub().getBytes());
                            byte[] priByte = Base64.decode(request.getSkPriKey().getEncSyncPri().getBytes());
                            signature = signatureImp.getSignature(appID, request.getWrapKey(), priByte, skPubByte, skPubKey.getSkID(), request.getEncKek());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.error(OkBusinessException.buildException("wrapkey_sign_faild",
                                    "\u5c01\u88c5\u5bc6\u94a5\u7b7e\u540d\u5931\u8d25"));
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            return ObservableLog.error(OkBusinessException.buildException("wrapkey_sign_faild",
                                    "\u5c01\u88c5\u5bc6\u94a5\u7b7e\u540d\u5931\u8d25"));
                        }
                        // The signed WrapKey is what the request carries to the server; the
                        // unsigned bean set earlier stays on the request as well.
                        request.setWrapKeySign(signature);
                        return Observable.just(request);
                    }
                });
    }

    /**
     * Hashes with the main KEK repository. A null result yields null; otherwise the value is cast
     * and encoded with no ret check.
     */
    private String getWrapKeyHashStr(String appId, byte[] wrapkeyENCbyKEK, byte[] KEKraw) {
        KEKResultBean bean = kekEncDecPepository.hashWrapKeyEncByKEK(appId, wrapkeyENCbyKEK, KEKraw);
        if (bean == null || bean.value == null) {
            return null;
        }
        return new String(Base64.encode((byte[]) bean.value));
    }

    /**
     * Same hashing as getWrapKeyHashStr but through the backup repository, for callers whose KEK
     * is raw bytes from an EntityDevSecInfo; null or missing value again yields null.
     */
    private String getWrapKeyHashStrWithNormalKek(String appId, byte[] wrapkeyENCbyKEK, byte[] KEKraw) {
        KEKResultBean bean = kekBackupRepository.hashWrapKeyEncByKEK(appId, wrapkeyENCbyKEK, KEKraw);
        if (bean == null || bean.value == null) {
            return null;
        }
        return new String(Base64.encode((byte[]) bean.value));
    }

    @Override
    public WrapKeyInfo getNewestWrapKeySync(String appID, String cellGroupId) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        // Asks the cloud for wrap key version "-2"; whatever comes back, or null, goes to
        // handleCloudNewWrapKey.
        WrapKeyInfo wrapKey = getWrapKeyFromCloud(appID, "-2", cellGroupId);
        return handleCloudNewWrapKey(appID, cellGroupId, wrapKey);
    }

    /**
     * Returns the cloud result when there is one. Otherwise it first processes pending
     * update-wrap-key schedule items and then reads the newest key, locally or again from the
     * cloud. Checked exceptions from that recovery are printed and turned into null, so callers
     * see null rather than an exception.
     */
    private WrapKeyInfo handleCloudNewWrapKey(String appID, String cellGroupId, WrapKeyInfo wrapKey) {
        if (wrapKey == null) {
            try {
                // Result "0" means no pending update is newer than the stored key; "1#N" means
                // version N should be fetched; "-1" means processing stopped early, which falls
                // through to null.
                String updateResult = handleUpdateWrapkey4Entity(appID, cellGroupId);
                if (updateResult.equals("0")) {
                    // After "0" the newest row in the local store is used. If the store has none,
                    // "0" does not start with "1#", so the method also returns null.
                    DB_WrapKey newestWrapKey = wrapKeyDataStore.getNewestWrapKey(appID, cellGroupId);
                    if (newestWrapKey != null) {
                        return BeanUtils.converDb2WrapKeyInfo(newestWrapKey);
                    }
                }
                if (updateResult.startsWith("1#")) {
                    // Strips the two-character "1#" prefix, so "1#7" fetches version "7".
                    return getWrapKeyFromCloud(appID, updateResult.substring(2), cellGroupId);
                }
            } catch (OkVerifySignFailedException e) {
                e.printStackTrace();
            } catch (OkEncDecException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (OkBusinessException e) {
                e.printStackTrace();
            }
            return null;
        }
        return wrapKey;
    }


    /**
     * Same lookup as getWrapKeyFromCloud for a device described by EntityDevSecInfo, using its KEK
     * bytes and the backup repository. Nothing is written to the local store. As a side effect the
     * caller's entityDevSecInfo gains the sync private key on the synced path.
     */
    private WrapKeyInfo getWrapKeyFromCloudSoc(EntityDevSecInfo entityDevSecInfo, String wkVer) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        String appId = entityDevSecInfo.getAppId();
        String entityId = entityDevSecInfo.getEntityId();
        String chipSn = entityDevSecInfo.getChipSn();
        entityDevSecInfo.getChipId();
        // The cloud is asked by entity id and chip SN instead of cell group id, so the answer
        // belongs to the chip named in entityDevSecInfo, not necessarily this device.
        GetWrapKeyResponse wrapKeyResponse = warpKeyCloudDataStore.getWrapKeySoc(appId, wkVer, entityId, chipSn);
        List<GetWrapKeyResponse.KekWrapKeyInfo> kekWrapKeyInfos = wrapKeyResponse.getKekWrapKeyInfos();
        List<GetWrapKeyResponse.SyncedWrapKeyInfo> syncedWrapKeyInfos = wrapKeyResponse.getSyncedWrapKeyInfos();
        // KEK-wrapped entries win over synced ones. Only the first element of either list is used,
        // and an empty response gives null.
        if (!ObjectUtils.isListEmpty(kekWrapKeyInfos)) {
            GetWrapKeyResponse.KekWrapKeyInfo kekWrapKeyInfo = kekWrapKeyInfos.get(0);
            KekWrapKey kekWrapKey = kekWrapKeyInfo.getKekWrapKey();
            WrapKey wrapKey = signatureImp.getDataFromSignature4Soc(kekWrapKeyInfo.getWrapKey(), WrapKey.class, appId, false);
            // A hash mismatch yields null instead of an exception, so callers cannot tell a
            // tampered key from one that is absent.
            if (!isCompareHashWpk2HashKekWpk(entityDevSecInfo, wrapKey, kekWrapKey)) {
                return null;
            }
            return BeanUtils.converDb2WrapKeyInfo(wrapKey, null, kekWrapKey);
        }
        if (!ObjectUtils.isListEmpty(syncedWrapKeyInfos)) {// 如果list不为空,取第一个作为默认值
            GetWrapKeyResponse.SyncedWrapKeyInfo syncedWrapKeyInfo = syncedWrapKeyInfos.get(0);
            WrapKey wrapKey = signatureImp.getDataFromSignature4Soc(syncedWrapKeyInfo.getWrapKey(), WrapKey.class, appId, false);
            SyncedWrapKey syncedWrapKey = syncedWrapKeyInfo.getSyncedWrapKey();
            // The sync pair is looked up by entity id, chip SN and the skID the synced wrap key
            // was encrypted for, and both identity and encSyncPri must be present.
            SyncKeys syncKeys = syncKeyRepository.getDevSyncPairSync4Soc(appId, entityId, chipSn, syncedWrapKey.getSkID());
            if (syncKeys == null || TextUtils.isEmpty(syncKeys.getIdentity()) || TextUtils.isEmpty(syncKeys.getEncSyncPri())) {
                throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
            }
            // Must be set before the hash check and getKekWrapkey(entityDevSecInfo, ...), since
            // both read the sync private key from entityDevSecInfo rather than taking it as a
            // parameter.
            entityDevSecInfo.setSyncPrikey(Base64.decode(syncKeys.getEncSyncPri().getBytes()));
            if (!isCompareHashWpk2HashSyncWpk(entityDevSecInfo, wrapKey, syncedWrapKey)) {
                return null;
            }
            // Decrypts the sync-wrapped key and re-encrypts it under entityDevSecInfo's KEK, so
            // the returned info always carries a KEK-wrapped key, whichever list it came from.
            KekWrapKey kekWrapKey = getKekWrapkey(entityDevSecInfo, syncedWrapKey, wrapKey);
            return BeanUtils.converDb2WrapKeyInfo(wrapKey, null, kekWrapKey);
        }
        return null;
    }

    /**
     * Fetches one wrap key version from the cloud for this device. Its signature is verified
     * through getDataFromSignature, and its hash is checked against a KEK. The result is stored
     * locally and returned as WrapKeyInfo; a hash mismatch or an empty response yields null.
     */
    private WrapKeyInfo getWrapKeyFromCloud(String appId, String wkVer, String cellGroupId) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        GetWrapKeyResponse wrapKeyResponse = warpKeyCloudDataStore.getWrapKey(appId, wkVer, cellGroupId);
        List<GetWrapKeyResponse.KekWrapKeyInfo> kekWrapKeyInfos = wrapKeyResponse.getKekWrapKeyInfos();
        List<GetWrapKeyResponse.SyncedWrapKeyInfo> syncedWrapKeyInfos = wrapKeyResponse.getSyncedWrapKeyInfos();
        if (!ObjectUtils.isListEmpty(kekWrapKeyInfos)) {
            // Only the first KEK-wrapped entry is used. The KEK is looked up by the id recorded in
            // that entry, so the hash check uses the same KEK the key was wrapped under.
            GetWrapKeyResponse.KekWrapKeyInfo kekWrapKeyInfo = kekWrapKeyInfos.get(0);// 取第一个值
            KekWrapKey kekWrapKey = kekWrapKeyInfo.getKekWrapKey();
            WrapKey wrapKey = signatureImp.getDataFromSignature(kekWrapKeyInfo.getWrapKey(), WrapKey.class, appId, false);
            Kek kek = getKekRepository.getKekByIdSync(kekWrapKey.getKekID(), appId);
            if (!isCompareHashWpk2HashKekWpk(appId, wrapKey, kekWrapKey, kek)) {
                Log.d("WrapKey", "isCompareHashWpk2HashKekWpk false");
                return null;
            }
            // The store call goes through updateAfterDel with this device's chip id and SN; the
            // synced-wrap field is saved as null because a KEK-wrapped form exists.
            saveInfo2Db(appId, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity(), wrapKey, null, kekWrapKey);
            return BeanUtils.converDb2WrapKeyInfo(wrapKey, null, kekWrapKey);
        }
        if (!ObjectUtils.isListEmpty(syncedWrapKeyInfos)) {// 如果list不为空,取第一个作为默认值
            GetWrapKeyResponse.SyncedWrapKeyInfo syncedWrapKeyInfo = syncedWrapKeyInfos.get(0);
            WrapKey wrapKey = signatureImp.getDataFromSignature(syncedWrapKeyInfo.getWrapKey(), WrapKey.class, appId, false);
            SyncedWrapKey syncedWrapKey = syncedWrapKeyInfo.getSyncedWrapKey();
            // The sync private key is found by the wrap key's cgID, this device's SN and the skID
            // of the synced entry, so it must be the key the sender encrypted for.
            SyncKeys syncKeys = syncKeyRepository.getDevSyncPriKeySync(appId, wrapKey.getCgID(), appAuthCache.getChipSN4Identity(), syncedWrapKey.getSkID());
            if (syncKeys == null) {
                throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
            }
            // In the synced path, the sync key's identity is used as the KEK id for the hash
            // check. A missing sync pair raises get_syncpair_null above.
            Kek kekByIdSync = getKekRepository.getKekByIdSync(syncKeys.getIdentity(), appId);
            if (!isCompareHashWpk2HashSyncWpk(appId, wrapKey, syncedWrapKey, syncKeys, kekByIdSync)) {
                return null;
            }
            // A second sync-key lookup and a KEK read through getKekRepository2 happen inside
            // getKekWrapkey. The stored KEK-wrapped key is therefore under that KEK, which need
            // not be the one found by identity above.
            KekWrapKey kekWrapKey = getKekWrapkey(appId, syncedWrapKey, wrapKey);
            saveInfo2Db(appId, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity(), wrapKey, null, kekWrapKey);
            return BeanUtils.converDb2WrapKeyInfo(wrapKey, null, kekWrapKey);
        }
        return null;
    }

    /**
     * Converts the beans with explicit chip id and SN and hands the row to updateAfterDel.
     * convertInfo2DB does the same with the identity taken from appAuthCache.
     */
    private void saveInfo2Db(String appId, String chipID, String chipSn, WrapKey wrapKey, SyncedWrapKey syncedWrapKey, KekWrapKey kekWrapKey) {
        DB_WrapKey db_wrapKey = BeanUtils.convert2DBBean(appId, chipID, chipSn, wrapKey, syncedWrapKey, kekWrapKey);
        wrapKeyDataStore.updateAfterDel(db_wrapKey);
    }

    /**
     * Lists every wrap key the cloud returns for version "-1", KEK-wrapped entries first and then
     * synced ones. Each signature is verified, but no hash is checked and nothing is stored. A bad
     * signature on any entry throws and discards the whole list.
     */
    @Override
    public List<WrapKeyInfo>  getAllWrapKeyFromCloud(String appId, String entityId) throws OkVerifySignFailedException {
        List<WrapKeyInfo> wrapKeyInfoList = new ArrayList<>();
        GetWrapKeyResponse wrapKeyResponse = warpKeyCloudDataStore.getWrapKey(appId, "-1", entityId);
        List<GetWrapKeyResponse.KekWrapKeyInfo> kekWrapKeyInfos = wrapKeyResponse.getKekWrapKeyInfos();
        List<GetWrapKeyResponse.SyncedWrapKeyInfo> syncedWrapKeyInfos = wrapKeyResponse.getSyncedWrapKeyInfos();
        if (!ObjectUtils.isListEmpty(kekWrapKeyInfos)) {
            int size = kekWrapKeyInfos.size();
            for (int i = 0; i < size; i++) {
                WrapKeyInfo wrpaKeyInfo = convert2WrapKeyInfo(appId, kekWrapKeyInfos.get(i));
                wrapKeyInfoList.add(wrpaKeyInfo);
            }
        }
        // Synced entries pass their Base64 synced ciphertext as the second converter argument and
        // no KekWrapKey. These infos therefore cannot be unwrapped with a KEK without first going
        // through a sync-key path.
        if (!ObjectUtils.isListEmpty(syncedWrapKeyInfos)) {
            int size = syncedWrapKeyInfos.size();
            for (int i = 0; i < size; i++) {
                GetWrapKeyResponse.SyncedWrapKeyInfo syncedWrapKeyInfo = syncedWrapKeyInfos.get(i);
                WrapKey wrapKey = signatureImp.getDataFromSignature(syncedWrapKeyInfo.getWrapKey(), WrapKey.class, appId, false);
                SyncedWrapKey syncedWrapKey = syncedWrapKeyInfo.getSyncedWrapKey();

                WrapKeyInfo syncedWrap = BeanUtils.converDb2WrapKeyInfo(wrapKey, syncedWrapKey.getSyncedWrapKey(), null);
                wrapKeyInfoList.add(syncedWrap);
            }
        }
        return wrapKeyInfoList;
    }


    /**
     * 将云端用户密钥，转换成本地WarpKeyInfo的实体类
     */
    private WrapKeyInfo convert2WrapKeyInfo(String appId, GetWrapKeyResponse.KekWrapKeyInfo info) throws OkVerifySignFailedException {
        KekWrapKey kekWrapKey = info.getKekWrapKey();
        // The signature is verified and the WrapKey is extracted; the KekWrapKey is taken as
        // received, with no hash comparison.
        WrapKey wrapKey = signatureImp.getDataFromSignature(info.getWrapKey(), WrapKey.class, appId, false);
        return BeanUtils.converDb2WrapKeyInfo(wrapKey, null, kekWrapKey);
    }

    /**
     * Writes through updateAfterDel with the current device's chip id and SN and returns the same
     * row, so a caller can use the stored values without reading them back.
     */
    private DB_WrapKey convertInfo2DB(String appId, WrapKey wrapKey, SyncedWrapKey syncedWrapKey, KekWrapKey kekWrapKey) {
        DB_WrapKey db_wrapKey = BeanUtils.convert2DBBean(appId, appAuthCache.getChipId(),
                appAuthCache.getChipSN4Identity(), wrapKey, syncedWrapKey, kekWrapKey);
        wrapKeyDataStore.updateAfterDel(db_wrapKey);
        return db_wrapKey;
    }

    /**
     * 获取并处理 应用的保护密钥版本更新通知
     * 返回 0 表示处理完成，
     * 1#版本号 表示应从云端获取该版本的保护密钥，
     * -1 表示处理未完成
     *
     * @param appId
     * @param cellGroupId
     * @return
     * @throws OkVerifySignFailedException
     * @throws OkEncDecException
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     * @throws NumberFormatException
     */
    public String handleUpdateWrapkey4Entity(String appId, String cellGroupId) throws OkVerifySignFailedException, OkEncDecException, OkBusinessException, UnsupportedEncodingException, NumberFormatException {
        String handleResult = "-1";
        String wrapVer;
        //最新WrapKey版本
        String newestWrapKeyVer = "-1";
        //历史WrapKey版本
        String historyWrapKeyVer = "-1";
        // Each pass queries the pending update items again and handles only the first one. The
        // loop relies on each handled item no longer being returned. It ends on an empty list, a
        // first item whose type is not 0, or a post response that is null or has a code other than
        // 0 or 1; only the empty list leaves handleResult as "0".
        while (true) {
            List<ScheduleItemResponse> scheduleItemResponses = scheduleItemCloudStore.queryUpdateWrapkeyScheduleItemSync(appId, cellGroupId);
            if (ObjectUtils.isListEmpty(scheduleItemResponses)) {
                handleResult = "0";
                break;
            }
            if (scheduleItemResponses.get(0).getType() == 0) {
                ExtPostScheduleItemResponse<String> handleBody = handleTODO4UpdateWrapKey(appId, "0", scheduleItemResponses.get(0), signatureImp);
                PostScheduleItemResponse postWrap = handleBody.getPostScheduleItemResponse();
                if (postWrap != null) {
                    if (postWrap.getCode() == 0) {
                        newestWrapKeyVer = handleBody.getObj();
                    } else if (postWrap.getCode() == 1) {
                        historyWrapKeyVer = handleBody.getObj();
                    }
                }
                if (postWrap == null || (postWrap.getCode() != 0 && postWrap.getCode() != 1)) {
                    break;
                }
            } else {
                break;
            }
        }
        // The versions are compared as numbers. With history "7" and newest "5" the result is
        // "1#7", so the caller fetches version 7. With history "-1" and newest "6", or both "-1",
        // the result is "0". A non-numeric obj throws NumberFormatException, which is declared.
        if (handleResult.equals("0")) {
            if (Long.valueOf(historyWrapKeyVer) > Long.valueOf(newestWrapKeyVer)) {
                wrapVer = "1#" + historyWrapKeyVer;
            } else {
                wrapVer = handleResult;
            }
        } else {
            wrapVer = handleResult;
        }
        return wrapVer;
    }

    /**
     * Re-encrypts each given wrap key for a single device's sync public key. The plain KEK is
     * taken once. Then, for each entry, the signature and hash are checked, the key is decrypted
     * with the KEK and encrypted to skPubKey. The first failing entry ends the Observable with an
     * error and drops the whole list.
     */
    @Override
    public Observable<List<SyncedWrapKey>> syncedWrapKeyForSingelDev(final String appID, String cellGroupId, final List<GetEntityInfoResponse.WrapKeyInfos> wrapKeyInfoList, final SkPubKey skPubKey)
            throws OkVerifySignFailedException, OkEncDecException {
        final List<SyncedWrapKey> syncedWrapKeyList = new ArrayList<>();
        // Checked before the KEK is fetched, so a null or empty list fails without touching the
        // KEK repository.
        if (ObjectUtils.isListEmpty(wrapKeyInfoList)) {
            return ObservableLog.error(OkBusinessException.buildException("bussiness_data_invalid",
                    "\u4e1a\u52a1\u6570\u636e\u4e0d\u5408\u6cd5"));
        }
        return getKekRepository.getKekRepository(appID).flatMap(new Func1<Kek, Observable<List<SyncedWrapKey>>>() {
            @Override
            public Observable<List<SyncedWrapKey>> call(Kek kek) {
                // getKEK turns the stored Base64 encKEK into the KEK bytes used for the symmetric
                // decryption below. A nonzero ret or missing value stops the whole operation.
                KEKResultBean keKresultBean = kekEncDecPepository.getKEK(appID, Base64.decode(kek.getEncKEK().getBytes()));
                if (keKresultBean.ret != 0 || keKresultBean.value == null) {
                    Log.d("WrapKey", "get nor kek er");
                    return ObservableLog.error(OkBusinessException.buildException("create_sync_wrapkey_null_ERROR",
                            "\u751f\u6210\u540c\u6b65\u4fdd\u62a4\u7684wrapkey\u5931\u8d25"));
                }
                for (GetEntityInfoResponse.WrapKeyInfos warkKeyInfos : wrapKeyInfoList) {
                    try {
                        WrapKey wrapKey = signatureImp.getDataFromSignature(warkKeyInfos.getWrapkey(), WrapKey.class, appID, false);
                        KekWrapKey kekWrapKey = warkKeyInfos.getKekWrapKey();
                        // The hash check uses the Kek bean, not the decoded bytes from getKEK,
                        // because hashWrapKeyEncByKEK takes the same encKEK form that was used
                        // when the key was made.
                        if (!isCompareHashWpk2HashKekWpk(appID, wrapKey, kekWrapKey, kek)) {
                            return ObservableLog.error(OkBusinessException.buildException("check_wrap_wrapkey_hash_fail",
                                    "\u6821\u9a8c\u5c01\u88c5\u5bc6\u94a5hash\u5931\u8d25"));
                        }
                        SyncedWrapKey syncedWrapKey = new SyncedWrapKey();
                        syncedWrapKey.setVer("2.0");
                        syncedWrapKey.setCgID(wrapKey.getCgID());
                        syncedWrapKey.setWkVer(wrapKey.getWkVer());
                        syncedWrapKey.setWkAlg(wrapKey.getWkAlg());
                        // The skID and skAlg come from the target device's key, while version and
                        // algorithm are copied from the wrap key. The receiver uses skID to pick
                        // its sync private key.
                        syncedWrapKey.setSkID(skPubKey.getSkID());
                        syncedWrapKey.setSkAlg(skPubKey.getSkAlg());
                        byte[] normalKeyWrapByte = Base64.decode(kekWrapKey.getKekWrapKey().getBytes());
                        byte[] skPubByte = Base64.decode(skPubKey.getSkPub().getBytes());
                        // getSyncWrapKey decrypts the KEK-wrapped bytes with the KEK through the
                        // cipher suite and then encrypts the result with the target's sync public
                        // key.
                        byte[] wrapKeyCBCEnc = getSyncWrapKey(appID, (byte[]) keKresultBean.value, normalKeyWrapByte, skPubByte);
                        syncedWrapKey.setSyncedWrapKey(new String(Base64.encode(wrapKeyCBCEnc)));
                        syncedWrapKeyList.add(syncedWrapKey);
                    } catch (OkVerifySignFailedException e) {
                        e.printStackTrace();
                        return ObservableLog.error(e);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return ObservableLog.error(e);
                    }
                }
                return Observable.just(syncedWrapKeyList);
            }
        });
    }

    /**
     * Two steps with one cipher suite: getNormWrapKeyForNormalKek decrypts normalKeyWrapByte with
     * kekBytes, then syncWrapKey encrypts the result to skPubByte. A failed decryption gives null,
     * which is passed on to syncWrapKey.
     */
    private byte[] getSyncWrapKey(String appId, byte[] kekBytes, byte[] normalKeyWrapByte, byte[] skPubByte) throws UnsupportedEncodingException {
        final CipherSuitSuper currentCipherSuit = CipherSuitManager.getCipherSuit(context,appId);
        byte[] wrapByte=getNormWrapKeyForNormalKek(appId,currentCipherSuit,normalKeyWrapByte,kekBytes);
        return syncWrapKey(appId,currentCipherSuit,skPubByte,wrapByte);
    }

    /**
     * Prepares a removal request carrying a new wrap key for the remaining members. The version
     * comes from cellGroup.getWkVer(). The request gets the KEK-wrapped key, the signed WrapKey,
     * copies for every other chip listed in the cell group, this device's sync key and a signed
     * cell group.
     */
    @Override
    public Observable<RemoveDevFromEntityRequest> createNewWrapKey4RemoveDev(final String appID, final CellGroup cellGroup, final RemoveDevFromEntityRequest removeDevFromEntityRequest)
            throws OkVerifySignFailedException, OkEncDecException {
        final CipherSuitSuper currentCipherSuit = CipherSuitManager.getCipherSuit(context,appID);
        return getKekRepository.getKekRepository(appID).flatMap(new Func1<Kek, Observable<RemoveDevFromEntityRequest>>() {
            @Override
            public Observable<RemoveDevFromEntityRequest> call(Kek kekRepositoryObservale) {
                try {
                    KekWrapKey kekWrapKey = genWrapKey(appID, cellGroup.getWkVer(), cellGroup.getCgID(), currentCipherSuit, kekRepositoryObservale);
                    // The WrapKey bean must follow genWrapKey because its wkHash is computed from
                    // the KEK-wrapped ciphertext made there, and signing and syncing both need the
                    // bean.
                    WrapKey wrapKey = createWrapKeyBean(appID, cellGroup.getCgID(), kekWrapKey, kekRepositoryObservale, currentCipherSuit);
                    Signature wrapKeySignature = signatureImp.getSignatureBySyncKey(appID, cellGroup.getCgID(), wrapKey, syncKeyRepository, getKekRepository);
                    // Synced copies go to every chip listed in cellGroup except this device's own
                    // SN, so the removed device is left out only if it is already missing from
                    // that list.
                    List<SyncedWrapKey> syncedWrapKeyList = getSyncedWrapKey(appID, cellGroup, wrapKey, kekWrapKey, kekRepositoryObservale, currentCipherSuit);
                    removeDevFromEntityRequest.setWrapKey(wrapKey);
                    removeDevFromEntityRequest.setKekWrapKey(kekWrapKey);
                    removeDevFromEntityRequest.setWrapkeyWithSignature(wrapKeySignature);
                    removeDevFromEntityRequest.setSyncedWrapKey(syncedWrapKeyList);
                    // The current device's sync key is attached as the request's skPubKey. A
                    // missing key ends the chain with an ERROR_PUBKEY_MISSING_CODE business error.
                    SyncKeys syncKeys=syncKeyRepository.getCurrentDevSyncPriKeySync(appID, cellGroup.getCgID(),appAuthCache.getChipSN4Identity());
                    if (syncKeys == null) {
                        throw OkBusinessException.buildException("ERROR_PUBKEY_MISSING_CODE",
                                "\u627e\u4e0d\u5230\u540c\u6b65\u516c\u94a5");
                    }
                    removeDevFromEntityRequest.setSkPubKey(syncKeys);
                    // The cell group is signed last, after every wrap key field is set, and
                    // replaces the request's cell group with its signed form.
                    Signature cellGroupSignature = signatureImp.getSignature(appID, cellGroup);
                    removeDevFromEntityRequest.setCellGroup(cellGroupSignature);
                    return Observable.just(removeDevFromEntityRequest);
                } catch (OkEncDecException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                } catch (OkBusinessException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                }
            }
        });
    }


    /**
     * Builds a forced add-device request in three steps on one request object: KEK-wrap a new key,
     * describe it in a WrapKey bean with synced copies for the other chips, then sign the bean.
     * The version comes from getNewVerson().
     */
    @Override
    public Observable<AddDeviceForciblyRequest> genWrapKeyForAddDeviceForcibly(final String appID, final AddDeviceForciblyRequest addDeviceForciblyRequest)
            throws OkVerifySignFailedException {
        final CipherSuitSuper currentCipherSuit = CipherSuitManager.getCipherSuit(context,appID);
        Observable<AddDeviceForciblyRequest> afterKEKWrapKey = genKekWrapKey4AddDevForcibly(appID, addDeviceForciblyRequest, currentCipherSuit)
                .flatMap(new Func1<AddDeviceForciblyRequest, Observable<AddDeviceForciblyRequest>>() {
                    @Override
                    public Observable<AddDeviceForciblyRequest> call(AddDeviceForciblyRequest addForcibly) {
                        // Both arrays come from the request. The KEK-wrapped bytes were set by
                        // genKekWrapKey4AddDevForcibly, and getEncKek is used as raw bytes with no
                        // Base64 decoding.
                        byte[] wrapkeyENCbyKEK = addForcibly.getKekWrapKeyBtye();
                        byte[] kekByte = addForcibly.getEncKek();
                        WrapKey wrapKey = null;
                        try {
                            // Must run after the KEK step, because the bean copies wkAlg from the
                            // request's KekWrapKey and hashes the KEK-wrapped bytes.
                            wrapKey = CreateWrapKey4AddDevForcily(appID, addForcibly, currentCipherSuit, wrapkeyENCbyKEK);
                        } catch (OkBusinessException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                        List<SyncedWrapKey> syncedWrapKeyList;
                        try {
                            syncedWrapKeyList = createSyncedWK4AddDevFrocily(appID, addForcibly, wrapkeyENCbyKEK, kekByte, wrapKey);
                        } catch (OkBusinessException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                        addForcibly.setSyncedWrapKeyList(syncedWrapKeyList);
                        addForcibly.setWrapKey(wrapKey);
                        // Signing is the final step and returns its own Observable, which either
                        // carries the signed request or a wrapkey_sign_faild error.
                        return SignatureWrapkey(appID, addForcibly);
                    }
                });
        return afterKEKWrapKey;
    }

    /**
     * Decrypts the new wrap key once with the KEK, then encrypts it to each other chip's sync
     * public key. Every copy takes cgID and skAlg from the request's cell group. A cell group
     * holding only this device's SN yields an empty list.
     */
    private List<SyncedWrapKey> createSyncedWK4AddDevFrocily(String appID, AddDeviceForciblyRequest addDeviceForciblyRequest, byte[] wrapkeyENCbyKEK, byte[] kekByte, WrapKey wrapKey) throws OkBusinessException, UnsupportedEncodingException {
        List<SyncedWrapKey> syncedWrapKeyList = new ArrayList<>();
        // Arguments go in KEK-then-ciphertext order. A nonzero ret or null value aborts before any
        // synced copy is built.
        KEKResultBean keKresultBean = kekEncDecPepository.getWrapKey(appID, kekByte, wrapkeyENCbyKEK);
        if (keKresultBean.ret != 0 || keKresultBean.value == null) {
            Log.i("wrapKey", "add force norm WrapKey err : " + keKresultBean.ret);
            throw OkBusinessException.buildException("create_sync_wrapkey_null_ERROR",
                    "\u751f\u6210\u540c\u6b65\u4fdd\u62a4\u7684wrapkey\u5931\u8d25");
        }
        for (ChipInfos chipInfos : addDeviceForciblyRequest.getCellGroup().getChipInfos()) {
            // The own chip is matched by identity SN, so a chip listed twice with this SN is
            // skipped both times.
            if (appAuthCache.getChipSN4Identity().equals(chipInfos.getSn())) {
                continue;//不给自己生成同步保护密钥
            } else {
                SyncedWrapKey syncedWrapKey = new SyncedWrapKey();
                byte[] skPubByte = Base64.decode(chipInfos.getSkPub().getBytes());
                // The suite is fetched again for each chip rather than passed in; each lookup uses
                // the same appID.
                final CipherSuitSuper currentCipherSuit = CipherSuitManager.getCipherSuit(context,appID);
                byte[] wrapKeyCBCEnc = syncWrapKey(appID, currentCipherSuit, skPubByte, (byte[]) keKresultBean.value);
                // A null result from public-key encryption aborts the whole list, so no partial
                // set of synced copies is returned.
                if (wrapKeyCBCEnc == null) {
                    throw OkBusinessException.buildException("create_sync_wrapkey_null_ERROR",
                            "\u751f\u6210\u540c\u6b65\u4fdd\u62a4\u7684wrapkey\u5931\u8d25");
                }
                syncedWrapKey.setCgID(addDeviceForciblyRequest.getCellGroup().getCgID());
                syncedWrapKey.setSkID(chipInfos.getSkID());
                syncedWrapKey.setSkAlg(addDeviceForciblyRequest.getCellGroup().getSkAlg());
                syncedWrapKey.setSyncedWrapKey(new String(Base64.encode(wrapKeyCBCEnc)));
                syncedWrapKey.setVer("2.0");
                syncedWrapKey.setWkAlg(wrapKey.getWkAlg());
                syncedWrapKey.setWkVer(wrapKey.getWkVer());
                syncedWrapKeyList.add(syncedWrapKey);
            }
        }
        return syncedWrapKeyList;
    }

    /**
     * Like createWrapKeyBean but for the forced-add request. The version is getNewVerson() as a
     * string, and wkAlg is taken from the KekWrapKey set earlier instead of from the suite.
     */
    private WrapKey CreateWrapKey4AddDevForcily(String appID, AddDeviceForciblyRequest addForcibly, CipherSuitSuper currentCipherSuit, byte[] wrapkeyENCbyKEK) throws OkBusinessException {
        WrapKey wrapKey = new WrapKey();
        wrapKey.setAppID(appID);
        wrapKey.setCgID(addForcibly.getCellGroup().getCgID());
        wrapKey.setCreatorCID(appAuthCache.getChipId());// 标识该Entity的Wrap Key的创建者的CID
        wrapKey.setWkVer(String.valueOf(addForcibly.getNewVerson()));
        wrapKey.setSn(appAuthCache.getChipSN4Identity());
        byte[] kekByte = addForcibly.getEncKek();
        String wrapKeyHashStr = getWrapKeyHashStr(appID, wrapkeyENCbyKEK, kekByte);
        if (TextUtils.isEmpty(wrapKeyHashStr)) {
            throw OkBusinessException.buildException("wrapkey_hash_faild",
                    "\u53d6\u5c01\u88c5\u5bc6\u94a5\u6458\u8981\u5931\u8d25");
        }
        // wkAlg comes from the KekWrapKey built in genKekWrapKey4AddDevForcibly, while hashAlg
        // comes from the suite passed in.
        wrapKey.setWkAlg(addForcibly.getKekWrapKey().getWkAlg());
        wrapKey.setWkHash(wrapKeyHashStr);
        wrapKey.setHashAlg(currentCipherSuit.getDigestAlgCode());
        wrapKey.setCt(String.valueOf(System.currentTimeMillis()));
        return wrapKey;
    }


    /**
     * Asks the KEK repository to create a new wrap key under the request's KEK for this cell
     * group. It stores both the Base64 KekWrapKey bean and the raw ciphertext on the request. A
     * nonzero ret gives an error Observable.
     */
    private Observable<AddDeviceForciblyRequest> genKekWrapKey4AddDevForcibly(final String appId, AddDeviceForciblyRequest addDeviceForciblyRequest, CipherSuitSuper currentCipherSuit) throws OkVerifySignFailedException {
        KekWrapKey kekWrapKey = new KekWrapKey();
        kekWrapKey.setVer("2.0");
        kekWrapKey.setCgID(addDeviceForciblyRequest.getCellGroup().getCgID());
        kekWrapKey.setWkVer(String.valueOf(addDeviceForciblyRequest.getNewVerson()));
        kekWrapKey.setWkAlg(currentCipherSuit.getSymKeyTypeCode());
        kekWrapKey.setKekID(addDeviceForciblyRequest.getKek().getKekID());
        kekWrapKey.setKekAlg(currentCipherSuit.getSymKeyTypeCode());
        try {
            // Used as raw bytes, unlike createKekWrapKey4CreateEntity which Base64-decodes encKEK;
            // getEncKek on this request is expected to hold decoded bytes already.
            byte[] normalKeyByte = addDeviceForciblyRequest.getEncKek();// 经过pga加密的KEK
            KEKResultBean wrapKeyEncByKEK = kekEncDecPepository.genEncWrapKey(appId, normalKeyByte, addDeviceForciblyRequest.getCellGroup().getCgID());
            if (wrapKeyEncByKEK.ret != 0) {
                return ObservableLog.error(OkEncDecException.buildException("gen_kek_wrapkey_failed_error", OkEncDecException.BErrorDef.GEN_KEK_WRAPKEY_MSG));
            } else {
                kekWrapKey.setKekWrapKey(new String(Base64.encode((byte[]) wrapKeyEncByKEK.value), "UTF-8"));
                addDeviceForciblyRequest.setKekWrapKeyBtye((byte[]) wrapKeyEncByKEK.value);
                addDeviceForciblyRequest.setKekWrapKey(kekWrapKey);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Observable.just(addDeviceForciblyRequest);
    }

    /**
     * Signs the WrapKey with key material carried by the request: private key, public key, the
     * skID of its sync public key and the encrypted KEK. Both failure kinds map to a
     * wrapkey_sign_faild error.
     */
    private Observable<AddDeviceForciblyRequest> SignatureWrapkey(String appID, AddDeviceForciblyRequest request) {
        Signature signature = null;
        try {
            WrapKey wrapKey = request.getWrapKey();
            byte[] priByte = request.getPriKey();
            byte[] pubByte = request.getPubKey();
            String skID = request.getSkPubKey().getSkID();
            byte[] ENCbyte = request.getEncKek();
            signature = signatureImp.getSignature(appID, wrapKey, priByte, pubByte, skID, ENCbyte);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return ObservableLog.error(OkBusinessException.buildException("wrapkey_sign_faild",
                    "\u5c01\u88c5\u5bc6\u94a5\u7b7e\u540d\u5931\u8d25"));
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return ObservableLog.error(OkBusinessException.buildException("wrapkey_sign_faild",
                    "\u5c01\u88c5\u5bc6\u94a5\u7b7e\u540d\u5931\u8d25"));
        }
        request.setSignatureWrapKey(signature);
        return Observable.just(request);
    }

    /**
     * Returns one more than the highest numeric wkVer in the list. For versions "2", "5" and "3"
     * it returns 6, and for an empty list it returns 1. A non-numeric version throws
     * NumberFormatException.
     */
    private int getNewWrapKeyVer2(List<WrapKey> warpKeyList) {
        int newWrapKeyVer = 0;
        for (WrapKey wrapKey : warpKeyList) {
            int wrapVer = Integer.valueOf(wrapKey.getWkVer());
            newWrapKeyVer = newWrapKeyVer > wrapVer ? newWrapKeyVer : wrapVer;
        }
        newWrapKeyVer++;
        return newWrapKeyVer;
    }


    /**
     * Local store first, by app, version and cell group; only when no row exists is the cloud
     * asked, and that path verifies, hash-checks and saves the key.
     */
    @Override
    public WrapKeyInfo getWrapKeySync(String appId, String wkVer, String cellGroupId) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        DB_WrapKey wrapKey = wrapKeyDataStore.getWrapKeyByVer(appId, wkVer, cellGroupId);
        if (wrapKey == null) {// 如果本地密钥不存在，则从云端获取
            return getWrapKeyFromCloud(appId, wkVer, cellGroupId);
        }
        return BeanUtils.converDb2WrapKeyInfo(wrapKey);
    }

    /**
     * Same local-then-cloud order for a device given by EntityDevSecInfo, matched by entity id and
     * chip SN. The cloud fallback does not save what it fetches.
     */
    @Override
    public WrapKeyInfo getWrapKeySync(EntityDevSecInfo entityDevSecInfo, String wkVer) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        String appId = entityDevSecInfo.getAppId();
        String entityId = entityDevSecInfo.getEntityId();
        String chipSn = entityDevSecInfo.getChipSn();
        DB_WrapKey wrapKey = wrapKeyDataStore.getWrapKeyByVer(appId, wkVer, entityId, chipSn);
        if (wrapKey == null) {// 如果本地密钥不存在，则从云端获取
            return getWrapKeyFromCloudSoc(entityDevSecInfo, wkVer);
        }
        return BeanUtils.converDb2WrapKeyInfo(wrapKey);
    }

    /**
     * Returns the KEK-wrapped key under "wrapkey" and the KEK under "kek", both Base64-decoded.
     * The key comes from getWrapKeySync, so it may be fetched from the cloud. A missing key, kekID
     * or KEK throws a business exception.
     */
    @Override
    public HashMap<String, byte[]> getKekAndWrapKeyByteArray(String appId, String cellGroupId, String wkVer) throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        HashMap<String, byte[]> byteMap = new HashMap<>();
        WrapKeyInfo wrapKeyInfo = getWrapKeySync(appId, wkVer, cellGroupId);// 得到密钥实例
        if (wrapKeyInfo == null || TextUtils.isEmpty(wrapKeyInfo.getKekID()) || TextUtils.isEmpty(wrapKeyInfo.getKekWrapKey())) {
            throw OkBusinessException.buildException("sync_pgk_fail",
                    "\u540c\u6b65\u516c\u94a5\u5c01\u88c5PGK\u5931\u8d25");
        }
        String wrapKey = wrapKeyInfo.getKekWrapKey();// 得到的是pgk加密后的wrapKey
        byteMap.put("wrapkey", Base64.decode(wrapKey.getBytes("UTF-8")));
        // The KEK is found by the id recorded in the wrap key, so the pair returned always
        // matches, even when the current KEK has moved on.
        Kek kek = getKekRepository.getKekByIdSync(wrapKeyInfo.getKekID(), appId);// 密钥实例
        if (kek == null || TextUtils.isEmpty(kek.getEncKEK())) {
            throw OkBusinessException.buildException("get_kek_fail", "\u83b7\u53d6kek\u5931\u8d25");
        }
        byteMap.put("kek", Base64.decode(kek.getEncKEK().getBytes("UTF-8")));
        return byteMap;
    }
    /*
    校验 kek用来hash的密钥 和 封装密钥的hash
     */

    @Override
    public boolean isCompareHashWpk2HashKekWpk(String appId, WrapKey wrapKey, KekWrapKey kekWrapKey, Kek kek) {

        // Recomputes the hash of the KEK-wrapped ciphertext keyed by the KEK and compares its
        // Base64 form with the signed wkHash as strings. Any difference, including another Base64
        // encoding of equal bytes, returns false.
        byte[] kekWrapKeyBytes = Base64.decode(kekWrapKey.getKekWrapKey().getBytes());
        byte[] kekBytes = Base64.decode(kek.getEncKEK().getBytes());
        KEKResultBean wrapKeyHashResult = kekEncDecPepository.hashWrapKeyEncByKEK(appId, kekWrapKeyBytes, kekBytes);
        String hashKekWrapKey = new String(Base64.encode((byte[]) wrapKeyHashResult.value));
        if (!hashKekWrapKey.equals(wrapKey.getWkHash())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isCompareHashWpk2HashKekWpk(EntityDevSecInfo entityDevSecInfo, WrapKey wrapKey, KekWrapKey kekWrapKey) {
        // The same comparison for an EntityDevSecInfo, with its raw KEK bytes and the backup
        // repository.
        byte[] kekWrapKeyBytes = Base64.decode(kekWrapKey.getKekWrapKey().getBytes());
        byte[] kekBytes = entityDevSecInfo.getKekArray();
        String appId = entityDevSecInfo.getAppId();
        KEKResultBean wrapKeyHashResult = kekBackupRepository.hashWrapKeyEncByKEK(appId, kekWrapKeyBytes, kekBytes);
        String hashKekWrapKey = new String(Base64.encode((byte[]) wrapKeyHashResult.value));
        if (!hashKekWrapKey.equals(wrapKey.getWkHash())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isCompareHashWpk2HashSyncWpk(String appId, WrapKey wrapKey, SyncedWrapKey syncedWrapKey, SyncKeys syncKeys, Kek kek) {
        // The hash is computed from the sync-wrapped ciphertext. The repository is given the sync
        // private key and the KEK, so the same wkHash made from the KEK-wrapped form can be
        // checked without first converting to KEK wrapping.
        byte[] syncedWrapKeyBytes = Base64.decode(syncedWrapKey.getSyncedWrapKey().getBytes());//加密的wk
        byte[] kekbytes = Base64.decode(kek.getEncKEK().getBytes());
        byte[] syncPri = Base64.decode(syncKeys.getEncSyncPri().getBytes());//得到同步私钥
        KEKResultBean wrapKeyHashResult = kekEncDecPepository.hashKeyEncBySync(appId, syncedWrapKeyBytes, syncPri, kekbytes);
        if (new String(Base64.encode((byte[]) wrapKeyHashResult.value)).equals(wrapKey.getWkHash())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCompareHashWpk2HashSyncWpk(EntityDevSecInfo entityDevSecInfo, WrapKey wrapKey, SyncedWrapKey syncedWrapKey) {

        // Backup-repository form of the synced hash check. It reads the KEK and sync private key
        // from entityDevSecInfo, so both must be set before the call.
        byte[] syncedWrapKeyBytes = Base64.decode(syncedWrapKey.getSyncedWrapKey().getBytes());//加密的wk
        String appId=entityDevSecInfo.getAppId();
        byte[] normalKEK = entityDevSecInfo.getKekArray();
        byte[] syncPri = entityDevSecInfo.getSyncPrikey();//得到同步私钥
        KEKResultBean wrapKeyHashResult = kekBackupRepository.hashKeyEncBySync(appId, syncedWrapKeyBytes, syncPri, normalKEK);
        if (new String(Base64.encode((byte[]) wrapKeyHashResult.value)).equals(wrapKey.getWkHash())) {
            return true;
        }
        return false;
    }


    /**
     * 处理保护密钥
     */
    @Override
    public PostScheduleItemResponse handleTODO4GetLastWrapkey(String appId, String todo, ScheduleItemResponse
            scheduleItemResponse, ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        Log.d("Schedule_tag", "handleTODO4GetLastWrapkey start: " + System.currentTimeMillis());
        // Verification happens first: convert2ExtSyncWrapkey throws if the signature, sync key,
        // KEK or hash check fails, and nothing is saved or reported in that case.
        ExtSyncWrapKey wrapKeyExt = convert2ExtSyncWrapkey(appId, scheduleItemResponse, signatureRepository);
        Log.d("Schedule_tag", "convert2ExtSyncWrapkey after: " + System.currentTimeMillis());
        KekWrapKey kekWrapkey = getKekWrapkey(appId, wrapKeyExt.getSyncedWrapKey(), wrapKeyExt.getWrapKey());
        Log.d("Schedule_tag", "getKekWrapkey after: " + System.currentTimeMillis());
        ScheduleKekWrapKeyRequest kekWrapKeyRequest = new ScheduleKekWrapKeyRequest();
        kekWrapKeyRequest.setMid(scheduleItemResponse.getMid());
        ArrayList<KekWrapKey> arrayList = new ArrayList<>(1);
        arrayList.add(kekWrapkey);
        kekWrapKeyRequest.setKekWrapKey(arrayList);
        List<ScheduleKekWrapKeyRequest> KekWrapKeyList = new ArrayList<>(1);
        KekWrapKeyList.add(kekWrapKeyRequest);
        ArrayList<String> handFineMidList = new ArrayList<>(1);
        handFineMidList.add(scheduleItemResponse.getMid());
        // Saved with save rather than updateAfterDel, tagged with this device's chip id and SN and
        // with no synced-wrap field.
        DB_WrapKey db_wrapKey = BeanUtils.convert2DBBean(appId, appAuthCache.getChipId(),
                appAuthCache.getChipSN4Identity(), wrapKeyExt.getWrapKey(), null, kekWrapkey);
        wrapKeyDataStore.save(db_wrapKey);
        Log.d("Schedule_tag", "wrapKeyDataStore.save after: " + System.currentTimeMillis());
        // Only the mid of the handled item is reported as done; the cloud's response is returned
        // to the caller unchanged.
        return scheduleItemCloudStore.notifyScheduleDone(appId, todo, handFineMidList);
    }

    /**
     * 同步保护密钥 得到pgk加密的wrapkey
     */
    private KekWrapKey getKekWrapkey(String appId, SyncedWrapKey syncedWrapKey, WrapKey wrapKey) throws UnsupportedEncodingException, OkBusinessException, OkVerifySignFailedException, OkEncDecException {
        // Converts a sync-wrapped key into KEK wrapping. The sync private key is chosen by cgID,
        // this device's SN and the entry's skID, and the KEK comes from getKekRepository2.
        // decSyncEncWrapKey returns the KEK-wrapped ciphertext, which is Base64-encoded into a new
        // KekWrapKey.
        String syncedKekWrapKey=syncedWrapKey.getSyncedWrapKey();
        byte[] syncedKekWrapKeyBytes = Base64.decode(syncedKekWrapKey.getBytes("UTF-8"));
        SyncKeys syncKeys = syncKeyRepository.getDevSyncPriKeySync(appId,wrapKey.getCgID(),
                appAuthCache.getChipSN4Identity(), syncedWrapKey.getSkID());
        // Both identity and encSyncPri must be non-empty; either one missing raises
        // get_syncpair_null before any decryption.
        if (syncKeys == null || TextUtils.isEmpty(syncKeys.getIdentity()) || TextUtils.isEmpty(syncKeys.getEncSyncPri())) {
            throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
        }
        String synKeySkpri = syncKeys.getEncSyncPri();
        byte[] normalKeyWrapByte = Base64.decode(synKeySkpri.getBytes("UTF-8"));
        // getKekRepository2 supplies the KEK used for the new wrapping, and its id is recorded in
        // the result so later lookups by kekID find it.
        Kek kek = getKekRepository.getKekRepository2(appId);
        if (kek == null || TextUtils.isEmpty(kek.getEncKEK())) {
            throw OkBusinessException.buildException("get_kek_fail", "\u83b7\u53d6kek\u5931\u8d25");
        }
        String kekStr = kek.getEncKEK();
        byte[] kekBytes = Base64.decode(kekStr.getBytes("UTF-8"));
        KEKResultBean wrapKeyDecBySync = kekEncDecPepository.decSyncEncWrapKey(appId, syncedKekWrapKeyBytes, normalKeyWrapByte, kekBytes);
        if(wrapKeyDecBySync==null || wrapKeyDecBySync.ret != 0 || wrapKeyDecBySync.value==null ){
            throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",
                    OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        }
        KekWrapKey kekWrapKey=new KekWrapKey();
        kekWrapKey.setVer("2.0");
        kekWrapKey.setCgID(wrapKey.getCgID());
        kekWrapKey.setWkVer(wrapKey.getWkVer());
        kekWrapKey.setWkAlg(wrapKey.getWkAlg());
        kekWrapKey.setKekID(kek.getKekID());
        // kekAlg comes from the KEK's encAlg here, whereas the genWrapKey methods use the suite's
        // symmetric key type code.
        kekWrapKey.setKekAlg(kek.getEncAlg());
        kekWrapKey.setKekWrapKey(new String(Base64.encode((byte[]) wrapKeyDecBySync.value),"UTF-8"));
        return kekWrapKey;
    }

    /**
     * 同步保护密钥 得到pgk加密的wrapkey
     */
    private KekWrapKey getKekWrapkey(String appId, ExtBackupSyncWrapKey extBackupSyncWrapKey) throws UnsupportedEncodingException, OkBusinessException, OkVerifySignFailedException, OkEncDecException {
        // Backup variant: the sync private key and the KEK that decrypts it come from the schedule
        // item through ExtBackupSyncWrapKey, not from local sync-key storage. The output is
        // wrapped under the KEK from getKekRepository2.
        WrapKey wrapKey=extBackupSyncWrapKey.getWrapKey();
        String syncedKekWrapKey=extBackupSyncWrapKey.getSyncedWrapKey().getSyncedWrapKey();
        byte[] syncedKekWrapKeyBytes = Base64.decode(syncedKekWrapKey.getBytes("UTF-8"));
        SkPriKey  skPriKey = extBackupSyncWrapKey.getSkPriKey();
        if (skPriKey == null || TextUtils.isEmpty(skPriKey.getEncSyncPri())) {
            throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
        }
        String synKeySkpri = skPriKey.getEncSyncPri();
        byte[] normalKeyWrapByte = Base64.decode(synKeySkpri.getBytes("UTF-8"));
        byte[] currentKEK=extBackupSyncWrapKey.getNormalKekArray();
        Kek kek = getKekRepository.getKekRepository2(appId);
        if (kek == null || TextUtils.isEmpty(kek.getEncKEK())) {
            throw OkBusinessException.buildException("get_kek_fail", "\u83b7\u53d6kek\u5931\u8d25");
        }
        String kekStr = kek.getEncKEK();
        byte[] kekBytes = Base64.decode(kekStr.getBytes("UTF-8"));
        // Takes the wrap key's own appID and the caller's appId as separate arguments, along with
        // the synced ciphertext, sync private key, the item's KEK bytes and the current KEK bytes.
        KEKResultBean wrapKeyDecBySync = kekBackupRepository.convertWrapKeyBySync(wrapKey.getAppID(),appId, syncedKekWrapKeyBytes, normalKeyWrapByte,currentKEK, kekBytes);
        if(wrapKeyDecBySync==null || wrapKeyDecBySync.ret != 0 || wrapKeyDecBySync.value==null ){
            throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",
                    OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        }
        KekWrapKey kekWrapKey=new KekWrapKey();
        kekWrapKey.setVer("2.0");
        kekWrapKey.setCgID(wrapKey.getCgID());
        kekWrapKey.setWkVer(wrapKey.getWkVer());
        kekWrapKey.setWkAlg(wrapKey.getWkAlg());
        kekWrapKey.setKekID(kek.getKekID());
        kekWrapKey.setKekAlg(kek.getEncAlg());
        kekWrapKey.setKekWrapKey(new String(Base64.encode((byte[]) wrapKeyDecBySync.value),"UTF-8"));
        return kekWrapKey;
    }

    /**
     * EntityDevSecInfo variant: the sync private key, KEK bytes, kekID and kekAlg all come from
     * entityDevSecInfo. The sync private key must already be set, as getWrapKeyFromCloudSoc and
     * convert2ExtSyncWrapkey(entityDevSecInfo, ...) do.
     */
    private KekWrapKey getKekWrapkey(EntityDevSecInfo entityDevSecInfo, SyncedWrapKey syncedWrapKey, WrapKey wrapKey) throws UnsupportedEncodingException, OkBusinessException, OkVerifySignFailedException, OkEncDecException {
        String syncedKekWrapKey=syncedWrapKey.getSyncedWrapKey();
        byte[] syncedKekWrapKeyBytes = Base64.decode(syncedKekWrapKey.getBytes("UTF-8"));
        byte[] syncKeybytes= entityDevSecInfo.getSyncPrikey();
        byte[] kekByte= entityDevSecInfo.getKekArray();
        String appId=entityDevSecInfo.getAppId();
        KEKResultBean wrapKeyDecBySync = kekBackupRepository.decSyncEncWrapKey(appId, syncedKekWrapKeyBytes, syncKeybytes, kekByte);
        // A null bean, nonzero ret or null value all raise wrapkey_enc_pgkey_error, so the caller
        // never receives a KekWrapKey with an empty key.
        if(wrapKeyDecBySync==null || wrapKeyDecBySync.ret != 0 || wrapKeyDecBySync.value==null ){
            throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",
                    OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        }
        KekWrapKey kekWrapKey=new KekWrapKey();
        kekWrapKey.setVer("2.0");
        kekWrapKey.setCgID(wrapKey.getCgID());
        kekWrapKey.setWkVer(wrapKey.getWkVer());
        kekWrapKey.setWkAlg(wrapKey.getWkAlg());
        kekWrapKey.setKekID(entityDevSecInfo.getKekId());
        kekWrapKey.setKekAlg(entityDevSecInfo.getKekAlg());
        kekWrapKey.setKekWrapKey(new String(Base64.encode((byte[]) wrapKeyDecBySync.value),"UTF-8"));
        return kekWrapKey;
    }

    /**
     * Reads the "syncedWrapKey" and "wrapKey" JSON strings from the item's data map, verifies the
     * WrapKey signature, and finds the matching sync key pair and KEK. The item is accepted only
     * if the synced hash matches. A missing map key fails with NullPointerException at toString.
     */
    private ExtSyncWrapKey convert2ExtSyncWrapkey(String appId, ScheduleItemResponse scheduleItemResponse, ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException {
        HashMap hashMap = scheduleItemResponse.getData();
        SyncedWrapKey syncedWrapKey = JSON.parseObject(hashMap.get("syncedWrapKey").toString(), SyncedWrapKey.class);
        Signature wrapKeySignature = JSON.parseObject(hashMap.get("wrapKey").toString(), Signature.class);
        WrapKey wrapKey = signatureRepository.getDataFromSignature(wrapKeySignature, WrapKey.class, appId, false);
        SyncKeys syncKeys = syncKeyRepository.getDevSyncPriKeySync(appId, wrapKey.getCgID(), appAuthCache.getChipSN4Identity(), syncedWrapKey.getSkID());
        if (syncKeys == null) {
            throw OkBusinessException.buildException("get_syncpair_null", "get_syncpair_null");
        }
        // The sync key's identity serves as the KEK id, as in getWrapKeyFromCloud, so the KEK is
        // the one paired with that sync key.
        Kek kek = getKekRepository.getKekByIdSync(syncKeys.getIdentity(), appId);
        if (kek == null || TextUtils.isEmpty(kek.getEncKEK())) {
            throw OkBusinessException.buildException("get_kek_fail", "\u83b7\u53d6kek\u5931\u8d25");
        }
        if (!isCompareHashWpk2HashSyncWpk(appId, wrapKey, syncedWrapKey, syncKeys, kek)) {
            throw OkBusinessException.buildException("check_wrap_wrapkey_hash_fail",
                    "\u6821\u9a8c\u5c01\u88c5\u5bc6\u94a5hash\u5931\u8d25");
        }
        ExtSyncWrapKey extSyncWrapKey = new ExtSyncWrapKey();
        extSyncWrapKey.setWrapKey(wrapKey);
        extSyncWrapKey.setSyncedWrapKey(syncedWrapKey);
        return extSyncWrapKey;
    }

    /**
     * Builds everything a backup conversion needs from the item's data map: synced wrap key,
     * signed WrapKey, signed sync private key, encKek and encKekId. The encKek is decrypted with
     * the KEK named by encKekId, then the synced hash is checked before anything is returned.
     */
    private ExtBackupSyncWrapKey convert2ExtBackupSyncWrapKey(String appId, ScheduleItemResponse scheduleItemResponse, ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, OkEncDecException {
        HashMap dataMap = scheduleItemResponse.getData();
        SyncedWrapKey syncedWrapKey = JSON.parseObject(dataMap.get("syncedWrapKey").toString(), SyncedWrapKey.class);
        Signature wrapKeySignature = JSON.parseObject(dataMap.get("wrapKey").toString(), Signature.class);
        WrapKey wrapKey = signatureRepository.getDataFromSignature(wrapKeySignature, WrapKey.class, appId, false);
        Signature syncPriKeySignature = JSON.parseObject(dataMap.get("syncPriKey").toString(), Signature.class);
        SkPriKey skPriKey = signatureRepository.getDataFromSignature(syncPriKeySignature, SkPriKey.class, appId, false);
        String encKek = dataMap.get("encKek").toString();
        String encKekId = dataMap.get("encKekId").toString();
        Kek kek = getKekRepository.getKekByIdSync(encKekId, appId);
        if (kek == null || TextUtils.isEmpty(kek.getEncKEK())) {
            throw OkBusinessException.buildException("get_kek_fail", "\u83b7\u53d6kek\u5931\u8d25");
        }
        // The item's encKek is decrypted with the local KEK it names, and the result is the KEK
        // used for hashing here and for re-wrapping in getKekWrapkey(appId, extBackupSyncWrapKey).
        byte[] NomanKEK=getKekRepository.kekDecKek(appId,appId,encKek,kek.getEncKEK());

        // A temporary EntityDevSecInfo with only appId, KEK bytes and sync private key is enough
        // for isCompareHashWpk2HashSyncWpk, which reads no other field.
        EntityDevSecInfo entityDevSecInfo=new EntityDevSecInfo();
        entityDevSecInfo.setAppId(appId);
        entityDevSecInfo.setKekArray(NomanKEK);
        entityDevSecInfo.setSyncPrikey(Base64.decode(skPriKey.getEncSyncPri().getBytes()));

        if (!isCompareHashWpk2HashSyncWpk(entityDevSecInfo, wrapKey, syncedWrapKey)) {
            throw OkBusinessException.buildException("check_wrap_wrapkey_hash_fail",
                    "\u6821\u9a8c\u5c01\u88c5\u5bc6\u94a5hash\u5931\u8d25");
        }
        ExtBackupSyncWrapKey extSyncWrapKey = new ExtBackupSyncWrapKey();
        extSyncWrapKey.setWrapKey(wrapKey);
        extSyncWrapKey.setSyncedWrapKey(syncedWrapKey);
        extSyncWrapKey.setSkPriKey(skPriKey);
        extSyncWrapKey.setEncKek(encKek);
        extSyncWrapKey.setNormalKekArray(NomanKEK);
        extSyncWrapKey.setEncKekId(encKekId);
        return extSyncWrapKey;
    }


    /**
     * EntityDevSecInfo form of convert2ExtSyncWrapkey. It verifies the signature with
     * getDataFromSignature4Soc and finds the sync pair by cgID and the given chip SN. As a side
     * effect it writes the sync private key into the caller's entityDevSecInfo, which later steps
     * read.
     */
    private ExtSyncWrapKey convert2ExtSyncWrapkey(EntityDevSecInfo entityDevSecInfo, ScheduleItemResponse scheduleItemResponse, ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, OkEncDecException {
        String appId = entityDevSecInfo.getAppId();
        HashMap hashMap = scheduleItemResponse.getData();
        SyncedWrapKey syncedWrapKey = JSON.parseObject(hashMap.get("syncedWrapKey").toString(), SyncedWrapKey.class);
        Signature wrapKeySignature = JSON.parseObject(hashMap.get("wrapKey").toString(), Signature.class);
        WrapKey wrapKey = signatureRepository.getDataFromSignature4Soc(wrapKeySignature, WrapKey.class, appId, false);
        SyncKeys syncKeys = syncKeyRepository.getDevSyncPairSync4Soc(appId, wrapKey.getCgID(), entityDevSecInfo.getChipSn(), syncedWrapKey.getSkID());
        if (syncKeys == null || TextUtils.isEmpty(syncKeys.getIdentity()) || TextUtils.isEmpty(syncKeys.getEncSyncPri())) {
            throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
        }
        entityDevSecInfo.setSyncPrikey(Base64.decode(syncKeys.getEncSyncPri().getBytes()));
        byte[] kekByte=entityDevSecInfo.getKekArray();
        // The KEK must already be present in entityDevSecInfo; a null or empty array raises
        // get_kek_fail before the hash check.
        if (kekByte==null || kekByte.length<=0) {
            throw OkBusinessException.buildException("get_kek_fail", "\u83b7\u53d6kek\u5931\u8d25");
        }
        if (!isCompareHashWpk2HashSyncWpk(entityDevSecInfo, wrapKey, syncedWrapKey)) {
            throw OkBusinessException.buildException("check_wrap_wrapkey_hash_fail",
                    "\u6821\u9a8c\u5c01\u88c5\u5bc6\u94a5hash\u5931\u8d25");
        }
        ExtSyncWrapKey extSyncWrapKey = new ExtSyncWrapKey();
        extSyncWrapKey.setWrapKey(wrapKey);
        extSyncWrapKey.setSyncedWrapKey(syncedWrapKey);
        return extSyncWrapKey;
    }


    /**
     * 将同步公钥封装的保护密钥转为KEK封装并提交调度结果
     */
    @Override
    public PostScheduleItemResponse handleTODO4KEKWrapKey(String appId, String todo, ScheduleItemResponse scheduleItemResponse, ISignatureRepository signatureRepository)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        Log.d("Schedule_tag", "handleTODO4KEKWrapKey start: " + System.currentTimeMillis());
        // Verified conversion first, then re-wrapping under the KEK; postKekWrapKeySchedule
        // reports the result and saves it locally only when the cloud answers code 0.
        ExtSyncWrapKey wrapKeyExt = convert2ExtSyncWrapkey(appId, scheduleItemResponse, signatureRepository);
        Log.d("Schedule_tag", "convert2ExtSyncWrapkey after: " + System.currentTimeMillis());
        KekWrapKey kekWrapkey = getKekWrapkey(appId, wrapKeyExt.getSyncedWrapKey(), wrapKeyExt.getWrapKey());
        Log.d("Schedule_tag", "getKekWrapkey after: " + System.currentTimeMillis());
        return postKekWrapKeySchedule(appId, todo, scheduleItemResponse, wrapKeyExt.getWrapKey(), kekWrapkey);
    }

    /**
     * 处理密钥更新调度，生成新的保护密钥并提交，返回结果中带有新的保护密钥版本
     */
    @Override
    public ExtPostScheduleItemResponse<String> handleTODO4UpdateWrapKey(String appId, String todo, ScheduleItemResponse
            scheduleItemResponse, ISignatureRepository signatureRepository)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        Log.d("Schedule_tag", "handleTODO4UpdateWrapKey start: " + System.currentTimeMillis());
        ExtPostScheduleItemResponse<String> extPostScheduleItemResponse = new ExtPostScheduleItemResponse<>();
        // Makes a new wrap key version for the cell group signed in the item and posts it with
        // synced copies for the other chips. The cell group's wkVer goes into obj on code 0 or 1
        // so handleUpdateWrapkey4Entity can tell which version was handled.
        final CipherSuitSuper currentCipherSuit = CipherSuitManager.getCipherSuit(context,appId);
        Signature cellGroupSignature = JSON.parseObject(scheduleItemResponse.getData().get("cellGroup").toString(), Signature.class);
        // The cell group is read from its signed form, and its wkVer becomes the new key's version
        // unchanged.
        CellGroup cellGroup = signatureRepository.getDataFromSignature(cellGroupSignature, CellGroup.class, appId, true);
        Kek kek = getKekRepository.getKekRepository2(appId);
        KekWrapKey kekWrapKey = genWrapKey(appId, cellGroup.getWkVer(), cellGroup.getCgID(), currentCipherSuit, kek);
        WrapKey wrapKey = createWrapKeyBean(appId, cellGroup.getCgID(), kekWrapKey, kek, currentCipherSuit);
        // Signed with this device's sync key for the cell group. The signature is made before the
        // synced copies, but it does not depend on them.
        Signature wrapKeySignature = signatureRepository.getSignatureBySyncKey(appId, cellGroup.getCgID(), wrapKey, syncKeyRepository, getKekRepository);
        List<SyncedWrapKey> syncedWrapKeyList = getSyncedWrapKey(appId, cellGroup, wrapKey, kekWrapKey, kek, currentCipherSuit);
        ScheduleUpdateWrapKeyRequest updateWrapKeyRequest = new ScheduleUpdateWrapKeyRequest();
        updateWrapKeyRequest.setMid(scheduleItemResponse.getMid());
        updateWrapKeyRequest.setWrapKey(wrapKeySignature);
        updateWrapKeyRequest.setKekWrapKey(kekWrapKey);
        updateWrapKeyRequest.setSyncedWrapKey(syncedWrapKeyList);
        List<ScheduleUpdateWrapKeyRequest> KekWrapKeyList = new ArrayList<>(1);
        KekWrapKeyList.add(updateWrapKeyRequest);
        PostScheduleItemResponse postUpdateWrapKey = scheduleItemCloudStore.postUpdateWrapKeyScheduleItemSync(appId, todo, KekWrapKeyList);
        Log.d("Schedule_tag", "postUpdateWrapKeyScheduleItemSync after: " + System.currentTimeMillis());
        // Only code 0 saves the new key locally. Code 1 returns the version without saving, and
        // any other code or a null response leaves obj unset.
        if (postUpdateWrapKey != null && postUpdateWrapKey.getCode() == 0) {
            DB_WrapKey db_wrapKey = BeanUtils.convert2DBBean(appId, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity(), wrapKey, null, kekWrapKey);
            wrapKeyDataStore.save(db_wrapKey);
            extPostScheduleItemResponse.setObj(cellGroup.getWkVer());
        }
        if (postUpdateWrapKey != null && postUpdateWrapKey.getCode() == 1) {
            extPostScheduleItemResponse.setObj(cellGroup.getWkVer());
        }
        Log.d("Schedule_tag", "handleTODO4UpdateWrapKey end: " + System.currentTimeMillis());
        extPostScheduleItemResponse.setPostScheduleItemResponse(postUpdateWrapKey);
        return extPostScheduleItemResponse;
    }

    @Override
    public PostScheduleItemResponse handleTODO4BackupKEKWrapKey(String appId, String todo, ScheduleItemResponse
            scheduleItemResponse, ISignatureRepository signatureRepository) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        Log.d("Schedule_tag", "handleTODO4BackupKEKWrapKey start: " + System.currentTimeMillis());
        // The item supplies its own sync private key and KEK, so this path works without local
        // sync keys; the result is re-wrapped under getKekRepository2's KEK before posting.
        ExtBackupSyncWrapKey extBackupSyncWrapKey= convert2ExtBackupSyncWrapKey(appId, scheduleItemResponse, signatureRepository);
        KekWrapKey kekWrapkey =getKekWrapkey(appId,extBackupSyncWrapKey);
        PostScheduleItemResponse postScheduleItemResponse=postKekWrapKeySchedule( appId,todo,  scheduleItemResponse, extBackupSyncWrapKey.getWrapKey(), kekWrapkey);
        Log.d("Schedule_tag", "handleTODO4BackupKEKWrapKey last: " + System.currentTimeMillis());
        return postScheduleItemResponse;
    }

    /**
     * Wraps the single KekWrapKey in one request keyed by the item's mid. The key is saved locally
     * only when the cloud returns code 0, so a rejected submission leaves no row behind.
     */
    private PostScheduleItemResponse postKekWrapKeySchedule(String appId, String todo, ScheduleItemResponse scheduleItemResponse,
             WrapKey wrapKey, KekWrapKey kekWrapkey){
        ScheduleKekWrapKeyRequest kekWrapKeyRequest = new ScheduleKekWrapKeyRequest();
        kekWrapKeyRequest.setMid(scheduleItemResponse.getMid());
        ArrayList<KekWrapKey> arrayList = new ArrayList<>(1);
        arrayList.add(kekWrapkey);
        kekWrapKeyRequest.setKekWrapKey(arrayList);
        List<ScheduleKekWrapKeyRequest> KekWrapKeyList = new ArrayList<>(1);
        KekWrapKeyList.add(kekWrapKeyRequest);
        PostScheduleItemResponse postScheduleItemResponse = scheduleItemCloudStore.postKekWrapKeyScheduleItemSync(appId, todo, KekWrapKeyList);
        if (postScheduleItemResponse != null && postScheduleItemResponse.getCode() == 0) {
            DB_WrapKey db_wrapKey = BeanUtils.convert2DBBean(appId, appAuthCache.getChipId(),
                    appAuthCache.getChipSN4Identity(), wrapKey , null, kekWrapkey);
            wrapKeyDataStore.save(db_wrapKey);
        }
        return postScheduleItemResponse;
    }

    /**
     * 生成由KEK加密的新保护密钥 KekWrapKey
     */
    private KekWrapKey genWrapKey(String appId, String kekVer, String cgID, CipherSuitSuper currentCipherSuit, Kek kek) throws OkEncDecException {
        KekWrapKey kekWrapKey = new KekWrapKey();
        kekWrapKey.setVer("2.0");
        kekWrapKey.setCgID(cgID);
        // The version is whatever the caller passes, here the cell group's wkVer. No increment
        // happens in this method.
        kekWrapKey.setWkVer(kekVer);
        kekWrapKey.setWkAlg(currentCipherSuit.getSymKeyTypeCode());
        kekWrapKey.setKekID(kek.getKekID());
        kekWrapKey.setKekAlg(currentCipherSuit.getSymKeyTypeCode());
        byte[] normalKeyByte = Base64.decode(kek.getEncKEK().getBytes());// 经过pga加密的KEK
        // Unlike createKekWrapKey4CreateEntity, a null value also fails here, and failure is
        // thrown rather than wrapped in an Observable.
        KEKResultBean wrapKeyEncByKEK = kekEncDecPepository.genEncWrapKey(appId, normalKeyByte, cgID);
        if (wrapKeyEncByKEK.ret != 0 || wrapKeyEncByKEK.value == null) {
            throw OkEncDecException.buildException("gen_kek_wrapkey_failed_error", OkEncDecException.BErrorDef.GEN_KEK_WRAPKEY_MSG);
        } else {
            try {
                kekWrapKey.setKekWrapKey(new String(Base64.encode((byte[]) wrapKeyEncByKEK.value), "UTF-8"));
                return kekWrapKey;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw OkEncDecException.buildException("gen_kek_wrapkey__BASE64_ENCODE_error", OkEncDecException.BErrorDef.GEN_KEK_WRAPKEY_BASE64_ENCODE_MSG);
            }
        }
    }

    /**
     * 使用备份设备的KEK生成新保护密钥 KekWrapKey
     */
    private KekWrapKey genWrapKey(EntityDevSecInfo entityDevSecInfo, String currentWraperVer, CipherSuitSuper currentCipherSuit) throws OkEncDecException {
        KekWrapKey kekWrapKey = new KekWrapKey();
        String appId=entityDevSecInfo.getAppId();
        kekWrapKey.setVer("2.0");
        // For the backup path the entity id stands in for the cgID. handleBackupTODO4UpdateWrapKey
        // sets it from the cell group just before calling.
        kekWrapKey.setCgID(entityDevSecInfo.getEntityId());
        kekWrapKey.setWkVer(currentWraperVer);
        kekWrapKey.setWkAlg(currentCipherSuit.getSymKeyTypeCode());
        kekWrapKey.setKekID(entityDevSecInfo.getKekId());
        kekWrapKey.setKekAlg(currentCipherSuit.getSymKeyTypeCode());
        byte[] normalKeyByte = entityDevSecInfo.getKekArray();
        // The backup repository generates the key from the raw KEK bytes alone; unlike the main
        // call, no cgID is passed.
        KEKResultBean wrapKeyEncByKEK = kekBackupRepository.genEncWrapKey(appId, normalKeyByte);
        if (wrapKeyEncByKEK.ret != 0 || wrapKeyEncByKEK.value == null) {
            throw OkEncDecException.buildException("gen_kek_wrapkey_failed_error", OkEncDecException.BErrorDef.GEN_KEK_WRAPKEY_MSG);
        } else {
            try {
                kekWrapKey.setKekWrapKey(new String(Base64.encode((byte[]) wrapKeyEncByKEK.value), "UTF-8"));
                return kekWrapKey;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw OkEncDecException.buildException("gen_kek_wrapkey__BASE64_ENCODE_error", OkEncDecException.BErrorDef.GEN_KEK_WRAPKEY_BASE64_ENCODE_MSG);
            }
        }
    }

    /**
     * Describes the new KEK-wrapped key: creator chip id and SN from appAuthCache, version and
     * wkAlg copied from kekWrapKey, hash of its decoded ciphertext under the Kek's decoded encKEK,
     * hashAlg from the suite and the current time.
     */
    private WrapKey createWrapKeyBean(String appId, String cgId, KekWrapKey kekWrapKey, Kek kek, CipherSuitSuper currentCipherSuit) throws OkBusinessException {
        WrapKey wrapKey = new WrapKey();
        wrapKey.setAppID(appId);
        wrapKey.setCgID(cgId);
        wrapKey.setCreatorCID(appAuthCache.getChipId());// 标识该Entity的Wrap Key的创建者的CID
        wrapKey.setWkVer(kekWrapKey.getWkVer());
        wrapKey.setSn(appAuthCache.getChipSN4Identity());
        byte[] kekByte = Base64.decode(kek.getEncKEK().getBytes());// 经过pga加密的KEK
        String wrapKeyHashStr = getWrapKeyHashStr(appId, Base64.decode(kekWrapKey.getKekWrapKey().getBytes()), kekByte);
        if (TextUtils.isEmpty(wrapKeyHashStr)) {
            throw OkBusinessException.buildException("wrapkey_hash_faild",
                    "\u53d6\u5c01\u88c5\u5bc6\u94a5\u6458\u8981\u5931\u8d25");
        }
        wrapKey.setWkAlg(kekWrapKey.getWkAlg());
        wrapKey.setWkHash(wrapKeyHashStr);
        wrapKey.setHashAlg(currentCipherSuit.getDigestAlgCode());
        wrapKey.setCt(String.valueOf(System.currentTimeMillis()));
        return wrapKey;
    }

    /**
     * Backup counterpart: creator chip id, SN and cgID come from entityDevSecInfo, and the hash is
     * computed through the backup repository with its raw KEK bytes.
     */
    private WrapKey createWrapKeyBean(EntityDevSecInfo entityDevSecInfo, KekWrapKey kekWrapKey, CipherSuitSuper currentCipherSuit) throws OkBusinessException {
        WrapKey wrapKey = new WrapKey();
        String appId=entityDevSecInfo.getAppId();
        wrapKey.setAppID(appId);
        wrapKey.setCgID(entityDevSecInfo.getEntityId());
        wrapKey.setCreatorCID(entityDevSecInfo.getChipId());// 标识该Entity的Wrap Key的创建者的CID
        wrapKey.setWkVer(kekWrapKey.getWkVer());
        wrapKey.setSn(entityDevSecInfo.getChipSn());
        byte[] kekByte=entityDevSecInfo.getKekArray();
        byte[] kekWrapkeyByte=Base64.decode(kekWrapKey.getKekWrapKey().getBytes());
        String wrapKeyHashStr = getWrapKeyHashStrWithNormalKek(appId, kekWrapkeyByte, kekByte);
        if (TextUtils.isEmpty(wrapKeyHashStr)) {
            throw OkBusinessException.buildException("wrapkey_hash_faild",
                    "\u53d6\u5c01\u88c5\u5bc6\u94a5\u6458\u8981\u5931\u8d25");
        }
        wrapKey.setWkAlg(kekWrapKey.getWkAlg());
        wrapKey.setWkHash(wrapKeyHashStr);
        wrapKey.setHashAlg(currentCipherSuit.getDigestAlgCode());
        wrapKey.setCt(String.valueOf(System.currentTimeMillis()));
        return wrapKey;
    }



    /**
     * Decrypts the new wrap key once with the KEK, then encrypts it to the sync public key of
     * every chip in the cell group except this device. A group of three chips that includes this
     * one gives two entries, each tagged with that chip's skID.
     */
    private List<SyncedWrapKey> getSyncedWrapKey(String appId, CellGroup cellGroup, WrapKey wrapKey, KekWrapKey kekWrapKey, Kek kek, CipherSuitSuper currentCipherSuit) throws OkBusinessException, UnsupportedEncodingException {
        List<SyncedWrapKey> syncedWrapKeyList = new ArrayList<>();
        String currentChipSn = appAuthCache.getChipSN4Identity();
        byte[] kekWkByte = Base64.decode(kekWrapKey.getKekWrapKey().getBytes());
        byte[] kekBytes = Base64.decode(kek.getEncKEK().getBytes());
        /*
        得到非PGK加密的密钥。
         */
        KEKResultBean normalWrapKeyBean = kekEncDecPepository.getWrapKey(appId, kekBytes, kekWkByte);
        // Failure to decrypt aborts before the loop, so no synced copies exist without a usable
        // key.
        if (normalWrapKeyBean.ret != 0 || normalWrapKeyBean.value == null) {
            Log.i("wrapKey", "normalWrapKeyBean err : " + normalWrapKeyBean.ret);
            throw OkBusinessException.buildException("wrapkey_sync_faild",
                    "\u540c\u6b65\u516c\u94a5\u52a0\u5bc6\u5c01\u88c5\u5bc6\u94a5\u5931\u8d25");
        }
        for (ChipInfos chipInfos : cellGroup.getChipInfos()) {
            if (currentChipSn.equals(chipInfos.getSn())) {
                continue;//不给自己生成同步保护密钥
            } else {
                SyncedWrapKey syncedWrapKey = new SyncedWrapKey();
                syncedWrapKey.setVer("2.0");
                syncedWrapKey.setCgID(cellGroup.getCgID());
                syncedWrapKey.setWkVer(wrapKey.getWkVer());
                syncedWrapKey.setWkAlg(wrapKey.getWkAlg());
                syncedWrapKey.setSkID(chipInfos.getSkID());
                syncedWrapKey.setSkAlg(cellGroup.getSkAlg());
                // Each copy uses the chip's Base64-decoded sync public key and the same decrypted
                // wrap key; the ciphertext is stored as Base64.
                byte[] wrapKeyCBCEnc = syncWrapKey(appId, currentCipherSuit,
                        Base64.decode(chipInfos.getSkPub().getBytes()), (byte[]) normalWrapKeyBean.value);
                syncedWrapKey.setSyncedWrapKey(new String(Base64.encode(wrapKeyCBCEnc)));
                syncedWrapKeyList.add(syncedWrapKey);
            }
        }
        return syncedWrapKeyList;
    }

    /**
     * Backup counterpart of getSyncedWrapKey. The own chip is identified by entityDevSecInfo's SN,
     * and decryption goes through the cipher suite with its raw KEK bytes instead of the KEK
     * repository.
     */
    private List<SyncedWrapKey> getSyncedWrapKey(EntityDevSecInfo entityDevSecInfo, CellGroup cellGroup, WrapKey wrapKey, KekWrapKey kekWrapKey, CipherSuitSuper currentCipherSuit) throws OkBusinessException, UnsupportedEncodingException {
        List<SyncedWrapKey> syncedWrapKeyList = new ArrayList<>();
        String currentChipSn = entityDevSecInfo.getChipSn();
        byte[] kekWkByte = Base64.decode(kekWrapKey.getKekWrapKey().getBytes());
        /*
        得到非PGK加密的密钥。
         */
        byte[] kekBytes=entityDevSecInfo.getKekArray();
        String appId=entityDevSecInfo.getAppId();
        // A null result means the suite's decKey reported a nonzero status, and the method throws
        // wrapkey_sync_faild before building any copy.
        byte[] normalWrapKeyBean = getNormWrapKeyForNormalKek(appId, currentCipherSuit, kekWkByte,kekBytes);
        if (normalWrapKeyBean == null) {
            Log.i("wrapKey", "normalWrapKeyBean null ");
            throw OkBusinessException.buildException("wrapkey_sync_faild",
                    "\u540c\u6b65\u516c\u94a5\u52a0\u5bc6\u5c01\u88c5\u5bc6\u94a5\u5931\u8d25");
        }
        for (ChipInfos chipInfos : cellGroup.getChipInfos()) {
            if (currentChipSn.equals(chipInfos.getSn())) {
                continue;//不给自己生成同步保护密钥
            } else {
                SyncedWrapKey syncedWrapKey = new SyncedWrapKey();
                syncedWrapKey.setVer("2.0");
                syncedWrapKey.setCgID(cellGroup.getCgID());
                syncedWrapKey.setWkVer(wrapKey.getWkVer());
                syncedWrapKey.setWkAlg(wrapKey.getWkAlg());
                syncedWrapKey.setSkID(chipInfos.getSkID());
                syncedWrapKey.setSkAlg(cellGroup.getSkAlg());
                byte[] wrapKeyCBCEnc = syncWrapKey(appId, currentCipherSuit,Base64.decode(chipInfos.getSkPub().getBytes()), normalWrapKeyBean);
                syncedWrapKey.setSyncedWrapKey(new String(Base64.encode(wrapKeyCBCEnc)));
                syncedWrapKeyList.add(syncedWrapKey);
            }
        }
        return syncedWrapKeyList;
    }

    /**
     * Uses the cipher suite's symmetric decKey with the KEK bytes and no third argument. The
     * Pair's first element is an Integer status, where 0 means success, and the second holds the
     * decrypted bytes; any other status gives null.
     */
    private byte[] getNormWrapKeyForNormalKek(String appId, CipherSuitSuper currentCipherSuit, byte[] kekWkByte, byte[] kekBytes) {
        Pair normalWrapKeyBean= currentCipherSuit.decKey(kekWkByte, kekBytes, null);
        if(((Integer) normalWrapKeyBean.first).intValue()!=0){
            Log.d("WrapKey", "getNormWrapKeyForNormalKek-wrapKeyPair: " +normalWrapKeyBean.first);
            return null;
        }
        return (byte[]) normalWrapKeyBean.second;
    }

    /**
     * 用同步公钥加密保护密钥，生成同步保护密钥
     */
    private byte[] syncWrapKey(String appId, CipherSuitSuper currentCipherSuit, byte[] skPubByte, byte[] wrapKey) throws UnsupportedEncodingException {
        Pair syncPubEncData = null;
        // The public key is set on the AsymKeyBase the suite returns, then that object is passed
        // back for encryption. Concurrent calls sharing one suite could see each other's key if
        // getAsymKeyBase returns a shared object.
        AsymKeyBase asymKeyBase = currentCipherSuit.getAsymKeyBase();
        asymKeyBase.setPubKey(skPubByte);
        syncPubEncData = currentCipherSuit.syncPubEncData(asymKeyBase, wrapKey);
        // A null Pair or a nonzero status returns null, and callers decide whether that aborts.
        if (syncPubEncData != null && ((Integer) syncPubEncData.first).intValue() == 0) {
            return (byte[]) syncPubEncData.second;
        }
        return null;
    }

    /**
     * 处理备份设备的密钥更新调度，生成新的保护密钥并提交，返回结果中带有新的保护密钥版本
     */
    @Override
    public ExtPostScheduleItemResponse<String> handleBackupTODO4UpdateWrapKey(BackupHandleScheduleInfo backupHandleScheduleInfo, String todo, ScheduleItemResponse
            scheduleItemResponse, ISignatureRepository signatureRepository)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        // The EntityDevSecInfo built from the schedule info supplies the KEK and chip identity for
        // every step. The cell group is read with the SoC signature check.
        EntityDevSecInfo entityDevSecInfo = EntityDevSecInfo.getEntityDevSecInfo(backupHandleScheduleInfo);
        String appId=backupHandleScheduleInfo.getAppId();
        ExtPostScheduleItemResponse<String> extPostScheduleItemResponse = new ExtPostScheduleItemResponse<>();
        final CipherSuitSuper currentCipherSuit = CipherSuitManager.getCipherSuit(context,appId);
        Signature cellGroupSignature = JSON.parseObject(scheduleItemResponse.getData().get("cellGroup").toString(), Signature.class);
        CellGroup cellGroup = signatureRepository.getDataFromSignature4Soc(cellGroupSignature, CellGroup.class, appId, true);
        // Must be set before genWrapKey and createWrapKeyBean, because both take the cgID from the
        // entity id.
        entityDevSecInfo.setEntityId(cellGroup.getCgID());
        KekWrapKey kekWrapKey = genWrapKey(entityDevSecInfo, cellGroup.getWkVer(), currentCipherSuit);
        WrapKey wrapKey = createWrapKeyBean(entityDevSecInfo, kekWrapKey, currentCipherSuit);
        // Signed with the sync key for this cell group and the backup chip's SN, using the raw KEK
        // bytes from entityDevSecInfo.
        Signature wrapKeySignature = signatureRepository.getSignatureBySyncKeySoc(appId, cellGroup.getCgID(),entityDevSecInfo.getChipSn(), wrapKey, syncKeyRepository,  entityDevSecInfo.getKekArray());
        List<SyncedWrapKey> syncedWrapKeyList = getSyncedWrapKey(entityDevSecInfo, cellGroup, wrapKey, kekWrapKey,  currentCipherSuit);
        ScheduleUpdateWrapKeyRequest updateWrapKeyRequest = new ScheduleUpdateWrapKeyRequest();
        updateWrapKeyRequest.setMid(scheduleItemResponse.getMid());
        updateWrapKeyRequest.setWrapKey(wrapKeySignature);
        updateWrapKeyRequest.setKekWrapKey(kekWrapKey);
        updateWrapKeyRequest.setSyncedWrapKey(syncedWrapKeyList);
        List<ScheduleUpdateWrapKeyRequest> KekWrapKeyList = new ArrayList<>(1);
        KekWrapKeyList.add(updateWrapKeyRequest);
        // Posted under the backup chip SN. Codes 0 and 1 both put the version in obj, and unlike
        // the main handler neither code saves anything locally.
        PostScheduleItemResponse postUpdateWrapKey = backupScheduleItemCloudStore.postUpdateWrapKeyScheduleItemSync(backupHandleScheduleInfo.getBackupChipSn(), todo, KekWrapKeyList);
        Log.d("Schedule_tag", "postUpdateWrapKeyScheduleItemSync after: " + System.currentTimeMillis());
        if (postUpdateWrapKey != null && postUpdateWrapKey.getCode() == 0) {
            extPostScheduleItemResponse.setObj(cellGroup.getWkVer());
        }
        if (postUpdateWrapKey != null && postUpdateWrapKey.getCode() == 1) {
            extPostScheduleItemResponse.setObj(cellGroup.getWkVer());
        }
        Log.d("Schedule_tag", "handleTODO4UpdateWrapKey end: " + System.currentTimeMillis());
        extPostScheduleItemResponse.setPostScheduleItemResponse(postUpdateWrapKey);
        return extPostScheduleItemResponse;
    }

    /**
     * 处理保护密钥
     */
    @Override
    public PostScheduleItemResponse handleBackupTODO4GetLastWrapkey(BackupHandleScheduleInfo backupHandleScheduleInfo,
                                                                    String todo, ScheduleItemResponse
                                                                      scheduleItemResponse, ISignatureRepository signatureRepository)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        EntityDevSecInfo entityDevSecInfo = EntityDevSecInfo.getEntityDevSecInfo(backupHandleScheduleInfo);
        String appId = entityDevSecInfo.getAppId();
        // Used only to verify the item. The conversion throws on a bad signature, missing sync
        // key, empty KEK or hash mismatch, so completion is reported only for keys that pass.
        convert2ExtSyncWrapkey(entityDevSecInfo, scheduleItemResponse, signatureRepository);
        //此处不需保存 到数据库
        ArrayList<String> handFineMidList = new ArrayList<>(1);
        handFineMidList.add(scheduleItemResponse.getMid());
        return backupScheduleItemCloudStore.notifyScheduleDone(appId, entityDevSecInfo.getChipSn(), todo, handFineMidList);
    }


    /**
     * 将同步公钥封装的保护密钥转为KEK封装并提交调度结果
     */
    @Override
    public PostScheduleItemResponse handleBackupTODO4KEKWrapKey(BackupHandleScheduleInfo backupHandleScheduleInfo, String todo,
                                                                ScheduleItemResponse scheduleItemResponse, ISignatureRepository signatureRepository)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        EntityDevSecInfo entityDevSecInfo = EntityDevSecInfo.getEntityDevSecInfo(backupHandleScheduleInfo);
        String appId = entityDevSecInfo.getAppId();
        ExtSyncWrapKey wrapKeyExt = convert2ExtSyncWrapkey(entityDevSecInfo, scheduleItemResponse, signatureRepository);
        // convert2ExtSyncWrapkey normally sets this already. The branch fetches the sync pair
        // again only when it is still null or empty, using the same lookup arguments.
        byte[] syncPrikey = entityDevSecInfo.getSyncPrikey();
        if (syncPrikey == null || syncPrikey.length <= 0) {
            SyncKeys syncKeys = syncKeyRepository.getDevSyncPairSync4Soc(appId, wrapKeyExt.getWrapKey().getCgID(), entityDevSecInfo.getChipSn(), wrapKeyExt.getSyncedWrapKey().getSkID());
            if (syncKeys == null || TextUtils.isEmpty(syncKeys.getIdentity()) || TextUtils.isEmpty(syncKeys.getEncSyncPri())) {
                throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
            }
            entityDevSecInfo.setSyncPrikey(Base64.decode(syncKeys.getEncSyncPri().getBytes()));
        }
        // The result is wrapped under entityDevSecInfo's KEK and posted for the chip SN; nothing
        // is saved locally on this path.
        KekWrapKey kekWrapkey = getKekWrapkey(entityDevSecInfo, wrapKeyExt.getSyncedWrapKey(), wrapKeyExt.getWrapKey());
        ScheduleKekWrapKeyRequest kekWrapKeyRequest = new ScheduleKekWrapKeyRequest();
        kekWrapKeyRequest.setMid(scheduleItemResponse.getMid());
        ArrayList<KekWrapKey> arrayList = new ArrayList<>(1);
        arrayList.add(kekWrapkey);
        kekWrapKeyRequest.setKekWrapKey(arrayList);
        List<ScheduleKekWrapKeyRequest> KekWrapKeyList = new ArrayList<>(1);
        KekWrapKeyList.add(kekWrapKeyRequest);
        return backupScheduleItemCloudStore.postKekWrapKeyScheduleItemSync(appId, entityDevSecInfo.getChipSn(), todo, KekWrapKeyList);
    }

    /**
     * Re-wraps a KEK-wrapped key from the KEK in entityDevSecInfo to newKek. It returns a new
     * KekWrapKey carrying newWrapKey's cgID, version and algorithm with newKek's id and encAlg;
     * the input bean is left unchanged.
     */
    @Override
    public KekWrapKey convert2CurrentKekWrapkey4Soc(EntityDevSecInfo entityDevSecInfo, KekWrapKey kekWrapKey, WrapKey newWrapKey, Kek newKek) throws UnsupportedEncodingException,
            OkBusinessException, OkVerifySignFailedException, OkEncDecException{
        byte[] kekWrapKeyBytes=Base64.decode(kekWrapKey.getKekWrapKey().getBytes("UTF-8"));
        byte[] kekByte=entityDevSecInfo.getKekArray();
        String appId=entityDevSecInfo.getAppId();
        byte[] currentKekByte=Base64.decode(newKek.getEncKEK().getBytes("UTF-8"));
        // The old KEK is raw bytes and the new one is Base64-decoded from newKek. The same appId
        // is passed for both the source and the target application.
        KEKResultBean convertWrapKeyResult = kekBackupRepository.convertWrapKeyByKEK(appId,appId, kekWrapKeyBytes, kekByte, currentKekByte);
        if (convertWrapKeyResult == null || convertWrapKeyResult.ret != 0 || convertWrapKeyResult.value == null) {
            throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",
                    OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        }
        KekWrapKey kekWrapKeyNew=new KekWrapKey();
        kekWrapKeyNew.setVer("2.0");
        kekWrapKeyNew.setCgID(newWrapKey.getCgID());
        kekWrapKeyNew.setWkVer(newWrapKey.getWkVer());
        kekWrapKeyNew.setWkAlg(newWrapKey.getWkAlg());
        kekWrapKeyNew.setKekID(newKek.getKekID());
        kekWrapKeyNew.setKekAlg(newKek.getEncAlg());
        kekWrapKeyNew.setKekWrapKey(new String(Base64.encode((byte[]) convertWrapKeyResult.value), "UTF-8"));
        return kekWrapKeyNew;
    }
 /**
  * Reads the "socAPPID" entry from the configuration map that configCache returns; no other config
  * key is read.
  */
 private String getSocAppId(){
     return configCache.get().get("socAPPID");
 }

}
