/*
 * Builds device sync key pairs for a cell group and looks them up again. The creation paths get a
 * KEK, have kekEncDecRepository generate an SM2 pair from the Base64-decoded encrypted KEK, and
 * wrap the two halves in SkPriKey and SkPubKey beans. Both halves are then signed and placed into
 * a CreateEntityRequest or AddDeviceForciblyRequest along with a freshly signed CellGroup. The
 * lookup paths read the local ISyncKeyDataStore first and fall back to the cloud store. Cloud
 * results have their signed public and private halves verified, are cached with saveOrReplace and
 * are mapped to SyncKeys. Reactive methods report failures as error Observables, while the Sync
 * variants throw OkBusinessException.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.scservice_domain.encrypt.AsymKeySM2;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.request.AddDeviceForciblyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.CreateEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetSyncKeyResponse;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_Kek;
import com.ralvalor.scservie_data.dao.v2.DB_SyncKey;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.utils.v2.BeanUtils;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class SyncKeyRepositoryImp implements ISyncKeyRepository {
    private IDataEncDecRepository dataEncDecRepository;
    private ISyncKeyDataStore syncKeyDataStore;
    private ISyncKeyCloudStore syncKeyCloudStore;
    private IAppAuthCache appAuthCache;
    private ISignatureRepository signatureRepository;
    private IKEKEncDecRepository kekEncDecRepository;
    private IGetKekRepository getKekRepository;
    /**
     * Application-scoped context, used only to resolve the app's cipher suite through
     * CipherSuitManager.
     */
    private Context context;

    @Inject
    public SyncKeyRepositoryImp(final IDataEncDecRepository dataEncDecRepository, final IAppAuthCache appAuthCache, ISyncKeyDataStore syncKeyDataStore,
                                ISyncKeyCloudStore syncKeyCloudStore,
                                ISignatureRepository signatureRepository,
                                IKEKEncDecRepository kekEncDecRepository,
                                IGetKekRepository getKekRepository,@Scoped("application") Context context) {
        this.dataEncDecRepository = dataEncDecRepository;
        this.appAuthCache = appAuthCache;
        this.syncKeyDataStore = syncKeyDataStore;
        this.syncKeyCloudStore = syncKeyCloudStore;
        this.signatureRepository = signatureRepository;
        this.kekEncDecRepository = kekEncDecRepository;
        this.getKekRepository = getKekRepository;
        this.context = context;
    }

    /**
     * Builds the request for a brand-new entity: the cell group starts at cgVer, wkVer and agID
     * "0", and this chip is recorded as its creator. The caller's signatureImp signs both the key
     * halves (through createSyncKey) and the finished cell group; the injected signatureRepository
     * is not used on this path.
     */
    @Override
    public Observable<CreateEntityRequest> genSyncKey4CreateEntity(final String appId, String cellGroupId, final String operSignature, final ISignatureRepository signatureImp) {
        final CreateEntityRequest createEntityRequest = new CreateEntityRequest();
        final CellGroup cellGroup = new CellGroup();
        cellGroup.setCgID(cellGroupId);
        cellGroup.setAppID(appId);
        cellGroup.setCgVer("0");
        cellGroup.setCreatorCID(appAuthCache.getChipId());
        cellGroup.setAgID("0");
        cellGroup.setWkVer("0");
        return createSyncKey(appId, cellGroupId, signatureImp)
                .flatMap(new Func1<ExtSyncKey, Observable<CreateEntityRequest>>() {
                    @Override
                    public Observable<CreateEntityRequest> call(ExtSyncKey syncKey) {
                        // A null key is turned into a create_syncKey_ERROR error rather than being
                        // dereferenced below.
                        if (syncKey == null){
                            return ObservableLog.error(OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败"));
                        }
                        // skAlg is copied from the public key bean, which createSM2SyncKey filled
                        // from the cipher suite's asymmetric key type code.
                        cellGroup.setSkAlg(syncKey.getSkPubKey().getSkAlg());
                        // A new entity has exactly one chip entry, the creating device.
                        List<ChipInfos> chipInfos = new ArrayList<>();
                        chipInfos.add(getChipInfo4CreateEntity(syncKey));
                        cellGroup.setChipInfos(chipInfos);
                        cellGroup.setSn(appAuthCache.getChipSN4Identity());
                        // ct and ut each read the clock separately, so they can differ by a
                        // millisecond.
                        cellGroup.setCt(String.valueOf(System.currentTimeMillis()));
                        cellGroup.setUt(String.valueOf(System.currentTimeMillis()));
                        Signature sigCellGroup;
                        try {
                            // The signature is taken only after every cell group field is set, so
                            // it covers the chip list, serial and timestamps; a field changed
                            // after this point would not be covered by sigCellGroup.
                            sigCellGroup = signatureImp.getSignature(appId,cellGroup);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                        // The request carries the signed cell group, both signed key halves, the
                        // operator signature passed in, and the KEK together with its decoded
                        // encrypted bytes.
                        createEntityRequest.setCellGroup(cellGroup);
                        createEntityRequest.setCellGroupSign(sigCellGroup);
                        createEntityRequest.setSkPriKey(syncKey.getSkPriKey());
                        createEntityRequest.setSkPriKeySign(syncKey.getSkPriKeySign());
                        createEntityRequest.setSkPubKey(syncKey.getSkPubKey());
                        createEntityRequest.setSkPubKeySign(syncKey.getSkPubKeySign());
                        createEntityRequest.setOperSignatureStr(operSignature);
                        createEntityRequest.setEncKek(syncKey.getEncKek());
                        createEntityRequest.setKek(syncKey.getKek());
                        return Observable.just(createEntityRequest);
                    }
                });
    }

    /**
     * Creator entry for a new entity: swkver "0" matches the cell group's wkVer "0" and ewkver is
     * "-1". Both sn and cdID receive the identity serial from appAuthCache, and skID and skPub
     * come from the generated public key bean.
     */
    private ChipInfos getChipInfo4CreateEntity(ExtSyncKey syncKey) {
        ChipInfos chipInfos = new ChipInfos();
        chipInfos.setCiD(appAuthCache.getChipId());
        chipInfos.setSn(appAuthCache.getChipSN4Identity());
        chipInfos.setSkID(syncKey.getSkPubKey().getSkID());
        chipInfos.setSkPub(syncKey.getSkPubKey().getSkPub());
        chipInfos.setAtype("0");
        chipInfos.setCdID(appAuthCache.getChipSN4Identity());
        chipInfos.setEwkver("-1");
        chipInfos.setSwkver("0");
        return chipInfos;
    }

    /**
     * Wrapping cellGroupId in just plus flatMap defers the cipher-suite lookup and key generation
     * until subscription instead of running them at call time. Checked signature and crypto
     * exceptions from the SM2 path become create_syncKey_ERROR errors carrying the exception's
     * ok-message.
     */
    @Override
    public Observable<ExtSyncKey> createSyncKey(final String appId, String cellGroupId, final ISignatureRepository signatureImp) {
        return Observable.just(cellGroupId)
                .flatMap(new Func1<String, Observable<ExtSyncKey>>() {
                    @Override
                    public Observable<ExtSyncKey> call(String groupId) {
                        // The suite is chosen per appId, and any asymmetric algorithm string other
                        // than "RSA" takes the SM2 branch.
                        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, appId);
                        if ("RSA".equals(cipherSuit.getAsymAlgStr())) {
                            // RSA sync keys are not supported
                            int keySize = cipherSuit.getAsymAlgLen();
                            dataEncDecRepository.genAsymKeyRSA(keySize).getPriKey();
                            return ObservableLog.error(OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败"));
                        } else {
                            try {
                                //SM2
                                return getSM2SyncKeyObservable(groupId, cipherSuit, appId, signatureImp);
                            } catch (OkVerifySignFailedException e) {
                                e.printStackTrace();
                                return ObservableLog.error(OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败:" + e.getOkMessage()));
                            } catch (OkEncDecException e) {
                                e.printStackTrace();
                                return ObservableLog.error(OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败:" + e.getOkMessage()));
                            }
                        }
                    }
                });

    }

    /**
     * Chains onto the KEK fetch, producing one signed key pair for each Kek emitted. Key creation
     * must happen first because the private-key signature needs the skID assigned in
     * createSM2SyncKey. Each checked failure is turned into an error through createSyncError.
     */
    private Observable<ExtSyncKey> getSM2SyncKeyObservable(final String cellGroupId, final CipherSuitSuper cipherSuit, final String appId,
                                                           final ISignatureRepository signatureImp) throws OkVerifySignFailedException, OkEncDecException {
        return getKekRepository.getKekRepository(appId)
                .flatMap(new Func1<Kek, Observable<ExtSyncKey>>() {

                    @Override
                    public Observable<ExtSyncKey> call(Kek kekFromService) {
                        ExtSyncKey extSyncKey;
                        try {
                            extSyncKey = createSM2SyncKey(appId, cellGroupId, kekFromService, cipherSuit);
                            extSyncKey.setKek(kekFromService);
                            // The private-half signature covers the SkPriKey bean plus the raw
                            // private and public key bytes, the skID and the encrypted KEK. This
                            // binds the private key to its public key and to the KEK.
                            Signature sigSyncPrikey = signatureImp.getSignature(appId, extSyncKey.getSkPriKey(), extSyncKey.getPriKey(), extSyncKey.getPubKey(),
                                    extSyncKey.getSkPubKey().getSkID(), extSyncKey.getEncKek());
                            // The public-half signature covers only the SkPubKey bean.
                            Signature sigSyncPubKey = signatureImp.getSignature(appId, extSyncKey.getSkPubKey());
                            extSyncKey.setSkPriKeySign(sigSyncPrikey);
                            extSyncKey.setSkPubKeySign(sigSyncPubKey);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return createSyncError(e);
                        } catch (OkBusinessException e) {
                            e.printStackTrace();
                            return createSyncError(e);
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            return createSyncError(e);
                        }
                        return Observable.just(extSyncKey);
                    }

                });
    }

    /**
     * The server's encKEK is Base64 text: its bytes are decoded to the binary encrypted KEK, which
     * genEncSyncPair takes. Any non-zero ret aborts, with the code appended to the message; for
     * example, ret 5 gives a message ending in "-code:5". On success the result value is cast to
     * AsymKeySM2.
     */
    private ExtSyncKey createSM2SyncKey(String appId, String cellGroupId,
                                        Kek kekFromService,
                                        CipherSuitSuper cipherSuit) throws UnsupportedEncodingException, OkBusinessException {
        ExtSyncKey extSyncKey = new ExtSyncKey();
        //生成
        byte[] kek = kekFromService.getEncKEK().getBytes();
        byte[] encKek = Base64.decode(kek);
        KEKResultBean kekResultBean = kekEncDecRepository.genEncSyncPair(appId,encKek);
        if (kekResultBean.ret != 0){
            throw OkBusinessException.buildException("create_syncKey_ERROR","生成同步密钥失败-code:"+kekResultBean.ret);
        }
        AsymKeySM2 keySM2 = (AsymKeySM2) kekResultBean.value;
        XDJA_SM2_PRIKEY priKey = keySM2.getPriKey();
        XDJA_SM2_PUBKEY pubKey = keySM2.getPubKey();
        // Both key objects must be present; the byte arrays stored below are then read from the
        // same AsymKeySM2.
        if (priKey == null || pubKey == null){
            throw OkBusinessException.buildException("create_syncKey_ERROR","生成同步密钥失败");
        }
        extSyncKey.setPriKey(keySM2.getPriKeyBytes());
        extSyncKey.setPubKey(keySM2.getPubKeyBytes());
        extSyncKey.setCellgroupID(cellGroupId);
        // The decoded encrypted KEK is kept so the private-key signature and the outgoing requests
        // can carry it.
        extSyncKey.setEncKek(encKek);

        // The private half records the suite's symmetric type code as encAlg, and kekID ties it to
        // the KEK that was passed in. EncSyncPri holds the Base64 text of getPriKeyBytes.
        SkPriKey skPriKey = new SkPriKey();
        skPriKey.setEncAlg(cipherSuit.getSymKeyTypeCode());
        skPriKey.setEncSyncPri(new String(Base64.encode(keySM2.getPriKeyBytes()),"UTF-8"));
        skPriKey.setKekID(kekFromService.getKekID());
        extSyncKey.setSkPriKey(skPriKey);

        SkPubKey skPubKey = new SkPubKey();
        skPubKey.setAppID(appId);
        skPubKey.setSn(appAuthCache.getChipSN4Identity());
        skPubKey.setCgID(cellGroupId);
        skPubKey.setCiD(appAuthCache.getChipId());
        // The key id comes from the local data store per app. It is the value that later lookups
        // by skID, and the skID check in getDevSyncPriKeySync, compare against.
        skPubKey.setSkID(syncKeyDataStore.genKeyId(appId));
        skPubKey.setSkAlg(cipherSuit.getAsymKeyTypeCode());
        skPubKey.setSkPub(new String(Base64.encode(keySM2.getPubKeyBytes()),"UTF-8"));

        extSyncKey.setSkPubKey(skPubKey);
        return extSyncKey;
    }

    /**
     * Returns a raw Observable so it fits the return type of any flatMap in this file; it appends
     * getMessage rather than getOkMessage.
     */
    private Observable createSyncError(Exception e) {
        return ObservableLog.error(OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败:" + e.getMessage()));
    }


    /**
     * Blocking counterpart of createSyncKey in which the caller supplies the KEK, so no KEK fetch
     * happens. Failures are thrown as OkBusinessException instead of being emitted.
     */
    @Override
    public ExtSyncKey createSyncKeySync(final String appId, String cellGroupId, Kek kekFromService, final ISignatureRepository signatureImp) throws OkBusinessException {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, appId);
        if ("RSA".equals(cipherSuit.getAsymAlgStr())) {
            // RSA sync keys are not supported
            int keySize = cipherSuit.getAsymAlgLen();
            dataEncDecRepository.genAsymKeyRSA(keySize).getPriKey();
        } else {
            try {
                //SM2
                return getSM2SyncKey(cellGroupId, cipherSuit, appId, kekFromService, signatureImp);
            } catch (OkVerifySignFailedException | OkEncDecException e) {
                e.printStackTrace();
                throw OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败:" + e.getOkMessage());
            }
        }
        // Reached only on the RSA branch, so callers receive null for an RSA cipher suite.
        return null;
    }

    /**
     * Runs the same steps as the reactive SM2 path. Its own OkBusinessException is also caught and
     * rethrown with the create_syncKey_ERROR prefix, so callers see one error code for every
     * failure here.
     */
    private ExtSyncKey getSM2SyncKey(final String cellGroupId, final CipherSuitSuper cipherSuit, final String appId,
                                     Kek kekFromService,
                                     final ISignatureRepository signatureImp) throws OkVerifySignFailedException, OkEncDecException, OkBusinessException {
        ExtSyncKey extSyncKey;
        try {
            extSyncKey = createSM2SyncKey(appId, cellGroupId, kekFromService, cipherSuit);
            extSyncKey.setKek(kekFromService);
            Signature sigSyncPrikey = signatureImp.getSignature(appId, extSyncKey.getSkPriKey(), extSyncKey.getPriKey(), extSyncKey.getPubKey(),
                    extSyncKey.getSkPubKey().getSkID(), extSyncKey.getEncKek());
            Signature sigSyncPubKey = signatureImp.getSignature(appId, extSyncKey.getSkPubKey());
            extSyncKey.setSkPriKeySign(sigSyncPrikey);
            extSyncKey.setSkPubKeySign(sigSyncPubKey);
        } catch (UnsupportedEncodingException | OkBusinessException | OkEncDecException e) {
            e.printStackTrace();
            throw OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败:" + e.getMessage());
        }
        return extSyncKey;
    }

    /**
     * Local-first lookup of the current sync key row for this chip serial. On a local miss, cloud
     * mode 1 asks for the current device's key, a query that does not send the chip serial. A
     * verified result is cached so the next call is served from disk, and null is returned when
     * the cloud has no usable key.
     */
    @Override
    public SyncKeys getCurrentDevSyncPriKeySync(final String appId, String cellGroupId, String ciphSn) throws OkBusinessException, OkVerifySignFailedException {
        if (TextUtils.isEmpty(cellGroupId)) {
            throw OkBusinessException.buildException("cellgroup_id_null_error", "未查询到cellgroup ID");
        }
        String chipSn = ciphSn;
        DB_SyncKey db_syncKey = syncKeyDataStore.getCurrentEncSyncPri(appId, cellGroupId, chipSn);
        if (db_syncKey == null) {
            db_syncKey = getSyncKeyFromCloud(1, appId, cellGroupId, chipSn);
            if (db_syncKey == null) {
                return null;
            }
            syncKeyDataStore.saveOrReplace(db_syncKey);
        }
        return convert2SyncPriKey(db_syncKey);
    }

    /**
     * Same flow as getCurrentDevSyncPriKeySync but with cloud mode 2, which sends chipSn and
     * verifies the public half with the Soc signature check.
     */
    @Override
    public SyncKeys getDevSyncPriKeySyncSoc(final String appId, String cellGroupId, String chipSn) throws OkBusinessException, OkVerifySignFailedException {
        if (TextUtils.isEmpty(cellGroupId)) {
            throw OkBusinessException.buildException("cellgroup_id_null_error", "未查询到cellgroup ID");
        }
        DB_SyncKey db_syncKey = syncKeyDataStore.getCurrentEncSyncPri(appId, cellGroupId, chipSn);
        if (db_syncKey == null) {
            db_syncKey = getSyncKeyFromCloud(2, appId, cellGroupId, chipSn);
            if (db_syncKey == null) {
                return null;
            }
            syncKeyDataStore.saveOrReplace(db_syncKey);
        }
        return convert2SyncPriKey(db_syncKey);
    }

    /**
     * Local lookup is keyed by skID as well. The cloud fallback only returns the current key, so
     * it is accepted only when its id equals skID: asking for "A" while the cloud's current key is
     * "B" returns null and caches nothing.
     */
    @Override
    public SyncKeys getDevSyncPriKeySync(String appId, String cellGroupId, String ciphSn, String skID) throws OkBusinessException, OkVerifySignFailedException {
        if (TextUtils.isEmpty(cellGroupId)) {
            throw OkBusinessException.buildException("cellgroup_id_null_error", "未查询到cellgroup ID");
        }
        String chipSn = ciphSn;
        DB_SyncKey db_syncKey = syncKeyDataStore.getEncSyncPri(appId, cellGroupId, chipSn, skID);
        if (db_syncKey == null) {
            db_syncKey = getSyncKeyFromCloud(1, appId, cellGroupId, chipSn);
            if (db_syncKey == null || !TextUtils.equals(skID, db_syncKey.getSynckeyId())) {
                return null;
            }
            syncKeyDataStore.saveOrReplace(db_syncKey);
        }
        return convert2SyncPriKey(db_syncKey);
    }

    // soc: 1 = current device sync key, 2 = SOC sync key
    private DB_SyncKey getSyncKeyFromCloud(int soc, String appId, String cellGroupId, String ciphSn) throws OkVerifySignFailedException, OkBusinessException {
        // The public half is verified first because its skPub is needed to verify the private
        // half. For a mode other than 1 or 2, the query returns null, skPubKey stays null and the
        // method returns null.
        GetSyncKeyResponse syncKeyFromService = queryRawSyncKeyFromService(soc, appId, cellGroupId, ciphSn);
        SkPubKey skPubKey = null;
        switch (soc) {
            case 2:
                skPubKey = signatureRepository.getDataFromSignature4Soc(syncKeyFromService.getSyncPubKey(), SkPubKey.class, appId, true);
                break;
            case 1:
                skPubKey = signatureRepository.getDataFromSignature(syncKeyFromService.getSyncPubKey(), SkPubKey.class, appId, true);
                break;
        }
        if (skPubKey == null) {
            return null;
        }
        // The private half is checked against the skPub of the already verified public bean, which
        // ties the two halves together.
        SkPriKey skPriKey = signatureRepository.getDataFromSignature(appId, syncKeyFromService.getSyncPriKey(), SkPriKey.class, skPubKey.getSkPub());
        DB_SyncKey db_syncKey = BeanUtils.converHttpBean2DB(skPriKey, skPubKey);
        // A null from the converter is treated as a missing current private key and thrown,
        // whereas a null public half above only yields null.
        if (db_syncKey == null) {
            throw OkBusinessException.buildException("ERROR_CURRENT_PRIKEY_MISSING_CODE", "找不到当前设备同步私钥");
        }
        return db_syncKey;
    }

    /**
     * Mode 2 queries by chip serial, and mode 1 asks for the current device's key and ignores
     * ciphSn. Any other mode returns null.
     */
    private GetSyncKeyResponse queryRawSyncKeyFromService(int soc, String appId, String cellGroupId, String ciphSn) {
        GetSyncKeyResponse syncKeyFromService = null;
        switch (soc) {
            case 2:
                syncKeyFromService = syncKeyCloudStore.getSyncKeySync4Soc(appId, cellGroupId, ciphSn);
                break;
            case 1:
                syncKeyFromService = syncKeyCloudStore.getCurrentDeviceSyncKeySync(appId, cellGroupId);
                break;
        }
        return syncKeyFromService;
    }


    /**
     * The blocking lookup runs at call time, not at subscription, and a null result is passed
     * straight to just.
     */
    @Override
    public Observable<SyncKeys> getCurrentDevSyncPriKey(final String appId, String cellGroupId, String chipSn) {
        SyncKeys keys;
        try {
            keys = getCurrentDevSyncPriKeySync(appId, cellGroupId, chipSn);
            return Observable.just(keys);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        }
    }

    /**
     * A null row gives an empty SyncKeys, and each field is copied one-for-one. The row's identity
     * is what getKekAndSyncPriKeyByteArray later uses as the KEK id.
     */
    private SyncKeys convert2SyncPriKey(DB_SyncKey db_syncKey) {
        SyncKeys syncKeys = new SyncKeys();
        if (db_syncKey != null) {
            syncKeys.setAppID(db_syncKey.getAppID());
            syncKeys.setCellGroupID(db_syncKey.getCellGroupID());
            syncKeys.setChipsn(db_syncKey.getChipSn());
            syncKeys.setChipid(db_syncKey.getChipid());
            syncKeys.setEncSyncPri(db_syncKey.getEncSyncPri());
            syncKeys.setEncAlg(db_syncKey.getEncSyncPriAlg());
            syncKeys.setIdentity(db_syncKey.getIdentity());
            syncKeys.setEncSyncPub(db_syncKey.getSyncPub());
            syncKeys.setKeyAlg(db_syncKey.getSynckeyAlg());
            syncKeys.setKeyId(db_syncKey.getSynckeyId());
        }
        return syncKeys;
    }

    @Override
    public SyncKeys getDevSyncPairSync4Soc(final String appId, String cellGroupId, String chipSn, String skId) throws OkBusinessException, OkVerifySignFailedException {
        // Fixed to cloud mode 2, the Soc query and verification.
        return getDevSyncPair(2, appId, cellGroupId, chipSn, skId);
    }

    /**
     * Local lookup by skId, then a cloud fallback in the given mode. Unlike getDevSyncPriKeySync,
     * the cloud result is cached and returned without comparing its id to skId.
     */
    private SyncKeys getDevSyncPair(int soc, final String appId, String cellGroupId, String chipSn, String skId) throws OkBusinessException, OkVerifySignFailedException {
        if (TextUtils.isEmpty(cellGroupId)) {
            throw OkBusinessException.buildException("cellgroup_id_null_error", "未查询到cellgroup ID");
        }
        DB_SyncKey db_syncKey = syncKeyDataStore.getEncSyncPri(appId, cellGroupId, chipSn, skId);
        if (db_syncKey == null) {
            db_syncKey = getSyncKeyFromCloud(soc, appId, cellGroupId, chipSn);
            if (db_syncKey == null) {
                return null;
            }
            syncKeyDataStore.saveOrReplace(db_syncKey);
        }
        return convert2SyncPriKey(db_syncKey);
    }

    /**
     * Maps a stored KEK row to the HTTP bean; ct is turned into a string.
     */
    private Kek convert2Kek(DB_Kek kek) {
        Kek result = new Kek();
        result.setSn(kek.getChipSn());
        result.setCiD(kek.getChipId());
        result.setKekID(kek.getKekId());
        result.setEncAlg(kek.getEncAlg());
        result.setEncKEK(kek.getEncKek());
        result.setHash(kek.getHash());
        result.setEncAlg(kek.getEncAlg());
        result.setCt(String.valueOf(kek.getCt()));
        return result;
    }

    private byte[] convert2Byte(Kek kek) {
        byte[] pkByte = new byte[16];
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(kek);
            pkByte = bos.toByteArray();
            bos.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkByte;
    }

    /**
     * Adds this device to an existing entity. It verifies the server-signed cell group and refuses
     * with an error if this device's identity serial is already listed. It then bumps the
     * versions, generates a key, appends a chip entry and re-signs the cell group. For example,
     * wkVer "3" and cgVer "7" become wkVer "4" (also swkver and newVerson 4) and cgVer "8".
     */
    @Override
    public Observable<AddDeviceForciblyRequest> genSyncKey4AddDevForcibly(final String appID, final AddDeviceForciblyRequest addDeviceForciblyRequest) {
        final CellGroup finalCellGroup;
        final List<ChipInfos> chipInfosList;
        try {
            finalCellGroup = signatureRepository.getDataFromSignature(addDeviceForciblyRequest.getSigCellGroup(), CellGroup.class, appID, true);
            chipInfosList = finalCellGroup.getChipInfos();
            for (ChipInfos chipInfos : chipInfosList) {
                // Matching is done on sn against the identity serial, the same value written into
                // new chip entries.
                if (chipInfos.getSn().equals(appAuthCache.getChipSN4Identity())) {
                    return ObservableLog.error(OkBusinessException.buildException("device_already_binding_current_entity", "该设备已经绑定当前entity"));
                }
            }
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return ObservableLog.error(OkBusinessException.buildException("signature_cellgroup_failed_code", "签名Entity结构体失败"));
        }
        //version
        final String newWkVer = versionAddOne(finalCellGroup.getWkVer());
        final ChipInfos chipInfos = new ChipInfos();
        chipInfos.setSn(appAuthCache.getChipSN4Identity());
        chipInfos.setCdID(appAuthCache.getChipSN4Identity());
        chipInfos.setCiD(appAuthCache.getChipId());
        // The new entry uses atype "1", while the creator entry built in getChipInfo4CreateEntity
        // uses "0".
        chipInfos.setAtype("1");
        chipInfos.setSwkver(newWkVer);
        chipInfos.setEwkver("-1");
        addDeviceForciblyRequest.setNewVerson(Long.valueOf(newWkVer));
        finalCellGroup.setCgVer(versionAddOne(finalCellGroup.getCgVer()));
        finalCellGroup.setWkVer(newWkVer);
        finalCellGroup.setUt(String.valueOf(System.currentTimeMillis()));
        // Key signatures here come from the injected signatureRepository, whereas
        // genSyncKey4CreateEntity uses the caller's signer.
        return createSyncKey(appID, finalCellGroup.getCgID(), signatureRepository)
                .flatMap(new Func1<ExtSyncKey, Observable<AddDeviceForciblyRequest>>() {
                    @Override
                    public Observable<AddDeviceForciblyRequest> call(ExtSyncKey cellGroupSyncKey) {

                        // The key id and public key exist only after generation, so the entry is
                        // completed and appended here. The list it is appended to is the one taken
                        // from the verified cell group.
                        chipInfos.setSkPub(cellGroupSyncKey.getSkPubKey().getSkPub());
                        chipInfos.setSkID(cellGroupSyncKey.getSkPubKey().getSkID());
                        chipInfosList.add(chipInfos);
                        finalCellGroup.setChipInfos(chipInfosList);
                        try {
                            // The cell group is re-signed after the append and the version bumps
                            // so the new signature covers them. The request's old sigCellGroup is
                            // replaced with it.
                            Signature signature = signatureRepository.getSignature(appID, finalCellGroup);
                            addDeviceForciblyRequest.setCellGroup(finalCellGroup);
                            addDeviceForciblyRequest.setSigCellGroup(signature);
                            addDeviceForciblyRequest.setSkPriKey(cellGroupSyncKey.getSkPriKey());
                            addDeviceForciblyRequest.setSkPubKey(cellGroupSyncKey.getSkPubKey());
                            addDeviceForciblyRequest.setSigsyncPriKey(cellGroupSyncKey.getSkPriKeySign());
                            addDeviceForciblyRequest.setSigsyncPubKey(cellGroupSyncKey.getSkPubKeySign());
                            addDeviceForciblyRequest.setPubKey(cellGroupSyncKey.getPubKey());
                            addDeviceForciblyRequest.setPriKey(cellGroupSyncKey.getPriKey());
                            addDeviceForciblyRequest.setEncKek(cellGroupSyncKey.getEncKek());
                            addDeviceForciblyRequest.setKek(cellGroupSyncKey.getKek());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                        return Observable.just(addDeviceForciblyRequest);
                    }
                });

    }

    /**
     * Finds this device's sync key row by the skID of the synced package key, then the KEK whose
     * id is that row's identity. Both Base64 texts are decoded into the map under "syncPrikey" and
     * "kek". A missing row, identity, private key or KEK throws before the map is returned.
     */
    @Override
    public HashMap<String, byte[]> getKekAndSyncPriKeyByteArray(String appId, String cellGroupID,
                                                                SyncedPgKey syncedPgkFromLocal) throws OkBusinessException, OkVerifySignFailedException,
            UnsupportedEncodingException {
        HashMap<String, byte[]> hashMap = new HashMap<>();
        SyncKeys devSyncPriKeySync = getDevSyncPriKeySync(appId, cellGroupID, appAuthCache.getChipSN4Identity(),
                syncedPgkFromLocal.getSkID());
        if (devSyncPriKeySync == null || TextUtils.isEmpty(devSyncPriKeySync.getIdentity())
                || TextUtils.isEmpty(devSyncPriKeySync.getEncSyncPri())){
            throw OkBusinessException.buildException("sync_pgk_fail","同步公钥封装PGK失败");
        }
        hashMap.put("syncPrikey",Base64.decode(devSyncPriKeySync.getEncSyncPri().getBytes("UTF-8")));
        Kek kekByIdSync = getKekRepository.getKekByIdSync(devSyncPriKeySync.getIdentity(), appId);
        if (kekByIdSync == null || TextUtils.isEmpty(kekByIdSync.getEncKEK())){
            throw OkBusinessException.buildException("get_kek_fail","获取kek失败");
        }
        hashMap.put("kek",Base64.decode(kekByIdSync.getEncKEK().getBytes("UTF-8")));
        return hashMap;
    }


    /**
     * Decimal increment on a string, so "0" becomes "1". Null or non-numeric input throws
     * NumberFormatException, and Long.MAX_VALUE wraps to Long.MIN_VALUE.
     */
    private String versionAddOne(String version) {
        return String.valueOf(Long.parseLong(version) + 1);
    }

}
