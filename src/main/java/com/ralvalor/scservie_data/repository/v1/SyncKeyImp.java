/*
 * Creates, fetches and unpacks per-device sync key pairs for cell groups. For non-RSA cipher
 * suites, createSyncKey generates an SM2 key pair, encrypts the private half and signs both
 * halves. genSyncKey then wraps that result into a signed CreateCellGroupRequest together with a
 * new default party group. On the read side, getCurrentDevSyncPriKeySync returns the key row from
 * the local sync key store, or else fetches it from the cloud, unpacks both signed key records and
 * persists the result. getCurrentDevSyncPriKey and getSyncPubAndPri build on that lookup, and the
 * latter decrypts the private key into plain bytes.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.text.TextUtils;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.scservice_domain.encrypt.AsymKeySM2;
import com.ralvalor.scservice_domain.encrypt.CipherSuitV1;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v1.bussiness.PlainSyncKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.response.GetSyncKeyResponse;
import com.ralvalor.scservice_domain.repository.v1.ICertRepository;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_SyncKey;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.utils.BeanUtils;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class SyncKeyImp implements ISyncKeyRepository {

    private IAccessTokenDataStore accessTokenDataStore;

    private ISyncKeyDataStore syncKeyDataStore;
    private ISyncPubKeyDataStore syncPubKeyDataStore;

    private ISyncKeyCloudStore syncKeyCloudStore;
    private ICellGroupCloudStore cellGroupCloudStore;

    private IAppAuthCache appAuthCache;
    private IDataEncDecRepository dataEncDecRepository;
    private ICertRepository certRepository;
    private ISignatureRepository signatureRepository;

    @Inject
    public SyncKeyImp(
            IDataEncDecRepository dataEncDecRepository,
            IAppAuthCache appAuthCache,
            ISyncKeyDataStore syncKeyDataStore,
            ISyncKeyCloudStore syncKeyCloudStore,
            ISyncPubKeyDataStore syncPubKeyDataStore,
            ICertRepository certRepository,
            IAccessTokenDataStore accessTokenDataStore,
            ICellGroupCloudStore cellGroupCloudStore,
            ISignatureRepository signatureRepository) {
        this.dataEncDecRepository = dataEncDecRepository;
        this.appAuthCache = appAuthCache;
        this.syncKeyDataStore = syncKeyDataStore;
        this.syncKeyCloudStore = syncKeyCloudStore;
        this.syncPubKeyDataStore = syncPubKeyDataStore;
        this.certRepository = certRepository;
        this.accessTokenDataStore = accessTokenDataStore;
        this.cellGroupCloudStore = cellGroupCloudStore;
        this.signatureRepository = signatureRepository;
    }

    /**
     * Builds the cell group and default party group records eagerly: versions and agID are set to
     * "0", and the creator chip ID comes from the auth cache. The key-dependent fields, timestamps
     * and signature are filled in only after createSyncKey emits. The same cgid names both the
     * cell group and its sync key, and defaultPgid links the cell group to the party group the
     * request carries.
     */
    @Override
    public Observable<CreateCellGroupRequest> genSyncKey(final String appID, String cgid, final String defaultPgid, final ISignatureRepository signatureImp) {
        // These objects are created once per genSyncKey call and mutated inside the callback. Each
        // subscription to the returned Observable overwrites their fields with a newly generated
        // key and emits the same request instance again.
        final CreateCellGroupRequest createCellGroupRequest = new CreateCellGroupRequest();
        createCellGroupRequest.setAppID(appID);

        final CellGroup cellGroup = new CellGroup();
        cellGroup.setCgID(cgid);
        cellGroup.setAppID(appID);
        cellGroup.setCgVer("0");
        cellGroup.setCreatorCID(appAuthCache.getChipId());
        cellGroup.setDefaultPgID(defaultPgid);
        cellGroup.setAgID("0");

        final PartyGroup defaultPartyGroup = new PartyGroup();
        defaultPartyGroup.setAppID(appID);
        defaultPartyGroup.setPgID(defaultPgid);
        defaultPartyGroup.setPgVer("0");
        defaultPartyGroup.setCreatorCID(appAuthCache.getChipId());
        defaultPartyGroup.setAgID("0");

        return createSyncKey(appID, cgid, signatureImp).flatMap(new Func1<ExtSyncKey, Observable<CreateCellGroupRequest>>() {
            @Override
            public Observable<CreateCellGroupRequest> call(ExtSyncKey regCellGroupRequest) {
                // A null ExtSyncKey becomes a create_syncKey_ERROR business error instead of being
                // dereferenced below.
                if (regCellGroupRequest == null) {
                    return Observable.error(OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败"));
                }


                // Despite its local name, this is the public key record. Its algorithm, key ID and
                // public key form the cell group's single ChipInfos entry for this chip.
                SkPubKey priKey = regCellGroupRequest.getSkPubKey();
                cellGroup.setSkAlg(priKey.getSkAlg());

                List<ChipInfos> listChipInfos = new ArrayList<>();
                ChipInfos chipInfos = new ChipInfos();
                chipInfos.setcID(appAuthCache.getChipId());
                chipInfos.setSkID(priKey.getSkID());
                chipInfos.setSkPub(priKey.getSkPub());
                listChipInfos.add(chipInfos);
                cellGroup.setChipInfos(listChipInfos);
                // Creation and update times are the current epoch milliseconds as strings. They
                // come from two separate calls, so they can differ by a millisecond.
                cellGroup.setcT(String.valueOf(System.currentTimeMillis()));
                cellGroup.setuT(String.valueOf(System.currentTimeMillis()));

                Signature cellGroupSig;
                // The signer is handed the cell group only after every field above is set.
                // Encoding and encryption failures are logged and returned as Observable errors
                // rather than thrown.
                try {
                    cellGroupSig = signatureImp.getSignature(appID, cellGroup);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                } catch (OkEncDecException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }

                createCellGroupRequest.setCellGroup(cellGroup);
                createCellGroupRequest.setCellGroupSign(cellGroupSig);


                // The private and public key records are copied along with the signatures
                // createSyncKey made for them, so the request carries both key halves next to the
                // signed cell group.
                createCellGroupRequest.setSkPriKey(regCellGroupRequest.getSkPriKey());
                createCellGroupRequest.setSKPriKeySign(regCellGroupRequest.getSkPriKeySign());

                createCellGroupRequest.setSkPubKey(regCellGroupRequest.getSkPubKey());
                createCellGroupRequest.setSKPubkeySign(regCellGroupRequest.getSkPubKeySign());

                createCellGroupRequest.setPartyGroup(defaultPartyGroup);
                return Observable.just(createCellGroupRequest);
            }
        });
    }

    /**
     * The work runs inside flatMap on a just(cgid) source, so keys are generated at subscription
     * time and each subscription makes a fresh pair. The cipher suite chosen by appID decides the
     * algorithm. The SM2 branch returns a key only when both halves are non-null; otherwise
     * execution falls through to create_syncKey_ERROR.
     */
    @Override
    public Observable<ExtSyncKey> createSyncKey(final String appID, String cgid, final ISignatureRepository signatureImp) {
        return Observable.just(cgid).flatMap(new Func1<String, Observable<ExtSyncKey>>() {

            @Override
            public Observable<ExtSyncKey> call(String cgid) {
                CipherSuitV1 cipherSuitV1 = CipherSuitV1.obtainByAppId(appID);
                String algorithm = cipherSuitV1.getAsymKeyType();
                byte[] priKeyBytes = null;
                byte[] pubKeyBytes = null;
                try {
                    if ("RSA".equals(algorithm)) {
                        int rsaCount = cipherSuitV1.getAsymKeyLen();
                        dataEncDecRepository.genAsymKeyRSA(rsaCount).getPriKey();
                    } else {
                        // SM2 path: both key objects must be non-null before their raw bytes are
                        // read.
                        AsymKeySM2 keySM2 = dataEncDecRepository.genAsymKeySM2();
                        XDJA_SM2_PRIKEY priKey = keySM2.getPriKey();
                        XDJA_SM2_PUBKEY pubKey = keySM2.getPubKey();
                        if (priKey != null && pubKey != null) {
                            ExtSyncKey syncKey = new ExtSyncKey();
                            priKeyBytes = keySM2.getPriKeyBytes();
                            pubKeyBytes = keySM2.getPubKeyBytes();

                            syncKey.setCellgroupID(cgid);
                            // The private key record holds only the output of encSyncKeyPriKey,
                            // Base64-encoded into a UTF-8 string. Its encryption algorithm and
                            // identity fields are set to fixed literals.
                            byte[] encKeyBytes = dataEncDecRepository.encSyncKeyPriKey(priKeyBytes);

                            SkPriKey skPriKey = new SkPriKey();

                            skPriKey.setEncAlg("SM1");
                            skPriKey.setEncSyncPri(new String(Base64.encode(encKeyBytes), "UTF-8"));
                            skPriKey.setIdentity("08");

                            syncKey.setSkPriKey(skPriKey);

                            SkPubKey skPubKey = new SkPubKey();
                            skPubKey.setAppID(appID);
                            skPubKey.setCgID(cgid);
                            skPubKey.setcID(appAuthCache.getChipId());
                            // The key ID is generated by the sync key disk store for this appID.
                            // It is also passed separately to the private key signature below.
                            skPubKey.setSkID(syncKeyDataStore.genKeyId(appID));
                            skPubKey.setSkAlg(algorithm);
                            skPubKey.setSkPub(new String(Base64.encode(pubKeyBytes), "UTF-8"));
                            syncKey.setSkPubKey(skPubKey);
                            // The private key signature receives the raw key bytes and the key ID
                            // besides the record, while the public key signature receives only the
                            // record. Both signatures are attached to the ExtSyncKey before it is
                            // emitted.
                            Signature skPriSig = signatureImp.getSignature(appID, skPriKey, priKeyBytes, pubKeyBytes, skPubKey.getSkID());
                            Signature skPubSig = signatureImp.getSignature(appID, skPubKey);
                            syncKey.setSkPriKeySign(skPriSig);
                            syncKey.setSkPubKeySign(skPubSig);
                            return Observable.just(syncKey);

                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                } catch (OkEncDecException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
                return Observable.error(OkBusinessException.buildException("create_syncKey_ERROR", "生成同步密钥失败"));
            }
        });

    }


    /**
     * Synchronous lookup of this device's sync key for a cell group. A row found in the local
     * store is converted and returned directly. Otherwise the server-side cell group ID is
     * resolved, the signed key pair is fetched and unpacked, and the result is saved before
     * returning. Returns null when unpacking the public key record yields nothing; other failures
     * are thrown as business or verify-sign exceptions.
     */
    @Override
    public SyncKeys getCurrentDevSyncPriKeySync(String cellgroupId) throws OkBusinessException, OkVerifySignFailedException {
        DB_SyncKey syncKey = syncKeyDataStore.getCurrentEncSyncPri(cellgroupId);
        if (syncKey == null) {
            // The server-side cell group ID is looked up first in the access token store and then
            // in the cloud. TextUtils.isEmpty treats null and empty alike, and a value still
            // missing after both lookups raises cellgroup_id_null_error.
            String cellgroupIdHttp = accessTokenDataStore.getLocalCellGroupIdSync(cellgroupId);
            if (TextUtils.isEmpty(cellgroupIdHttp)) {
                cellgroupIdHttp = cellGroupCloudStore.queryCellGroupIdSync(cellgroupId);
            }
            if (TextUtils.isEmpty(cellgroupIdHttp)) {
                throw OkBusinessException.buildException("cellgroup_id_null_error", "未查询到cellgroup ID");
            }
            // The cloud call receives both the given cell group ID and the resolved one.
            GetSyncKeyResponse response = syncKeyCloudStore.getCurrentDeviceSyncKeySync(cellgroupId, cellgroupIdHttp);
            // The public key record is unpacked first because its skPub is passed when unpacking
            // the private key record on the next line. A null public record ends the lookup with
            // null rather than an exception.
            SkPubKey skPubKey = signatureRepository.getDataFromSignature(response.getSyncPubKey(), SkPubKey.class, cellgroupId, true);
            if (skPubKey == null) {
                return null;
            }
            SkPriKey skPriKey = signatureRepository.getDataFromSignature(response.getSyncPriKey(), SkPriKey.class, skPubKey.getSkPub());
            // Both records are merged into one DB_SyncKey, and a null merge raises
            // ERROR_CURRENT_PRIKEY_MISSING_CODE.
            syncKey = BeanUtils.converHttpBean2DB(skPriKey, skPubKey);
            if (syncKey == null) {
                throw OkBusinessException.buildException("ERROR_CURRENT_PRIKEY_MISSING_CODE", "找不到当前设备同步私钥");
            }
            // The fetched key is persisted in the sync key disk store before it is converted and
            // returned.
            syncKeyDataStore.save(syncKey);
            return convert2SyncPriKey(syncKey);
        }
        return convert2SyncPriKey(syncKey);
    }

    /**
     * Runs the synchronous lookup immediately when called, not on subscription, and emits its
     * result as is, including null. Thrown business and verify-sign exceptions become Observable
     * errors.
     */
    @Override
    public Observable<SyncKeys> getCurrentDevSyncPriKey(String cellgroupId) {
        try {
            SyncKeys syncKeys = getCurrentDevSyncPriKeySync(cellgroupId);
            return Observable.just(syncKeys);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return Observable.error(e);
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }


    /**
     * Copies the DB row into a SyncKeys bean, mapping synckeyAlg to keyAlg, synckeyId to keyId and
     * syncPub to encSyncPub. A null row yields an empty SyncKeys, never null.
     */
    private SyncKeys convert2SyncPriKey(DB_SyncKey syncKey) {
        SyncKeys syncKeys = new SyncKeys();
        if (syncKey != null) {
            syncKeys.setEncSyncPri(syncKey.getEncSyncPri());
            syncKeys.setAppID(syncKey.getAppID());
            syncKeys.setCellGroupID(syncKey.getCellGroupID());
            syncKeys.setChipid(syncKey.getChipid());
            syncKeys.setKeyAlg(syncKey.getSynckeyAlg());
            syncKeys.setKeyId(syncKey.getSynckeyId());
            syncKeys.setEncSyncPub(syncKey.getSyncPub());
        }
        return syncKeys;
    }

    /**
     * Returns the current device key pair in plain form, tagged with its key ID. The private key
     * is Base64-decoded and then decrypted by decSyncKeyPriKey; the public key is Base64-decoded
     * from its UTF-8 bytes.
     */
    @Override
    public PlainSyncKeyInfo getSyncPubAndPri(String cellgroupId) throws OkBusinessException, OkVerifySignFailedException {

        SyncKeys syncKeys = getCurrentDevSyncPriKeySync(cellgroupId);
        // Because convert2SyncPriKey never returns null, this case arises only when the lookup
        // found no usable public key record. It is raised as ERROR_CURRENT_PRIKEY_MISSING_CODE.
        if (syncKeys == null) {
            throw OkBusinessException.buildException("ERROR_CURRENT_PRIKEY_MISSING_CODE", "找不到当前设备同步私钥");
        }

        // The encrypted private key string is turned into bytes with the platform default charset,
        // while the public key below uses UTF-8.
        byte[] encSyncPriKeyBytes = Base64.decode(syncKeys.getEncSyncPri().getBytes());
        byte[] priKeyBytes = null;
        try {
            priKeyBytes = dataEncDecRepository.decSyncKeyPriKey(encSyncPriKeyBytes);
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return null;
        }

        byte[] pubKeyBytes = null;
        try {
            pubKeyBytes = Base64.decode(syncKeys.getEncSyncPub().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PlainSyncKeyInfo plainSyncKeyInfo = new PlainSyncKeyInfo();
        plainSyncKeyInfo.setKeyID(syncKeys.getKeyId());
        plainSyncKeyInfo.setPriKey(priKeyBytes);
        plainSyncKeyInfo.setPubKey(pubKeyBytes);
        return plainSyncKeyInfo;
    }



}
