/*
 * Fetches, verifies, creates and stores party-group keys for a cell group. Lookups try the local
 * DB by exact version, or the memory cache in appAuthCache for the newest key, before going to the
 * cloud. Cloud key material arrives either wrapped under a local wrap key or encrypted to a chip's
 * sync public key. Synced material is re-wrapped locally, and received material is hash-checked
 * against the signed PartyGroupKey before it is stored through saveOrReplace and the memory cache.
 * When a request for the newest key finds no usable key in the cloud, a new version is generated,
 * signed, encrypted for the other cell groups and uploaded. The schedule-item handlers do the same
 * work for pending cloud tasks: a normal flavor uses locally stored KEKs, and a backup flavor uses
 * an EntityDevSecInfo whose KEK array is passed in.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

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
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtBackupSyncedPGkeyInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtPGKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtPartyGroupInfo4RemoveEntity;
import com.ralvalor.scservice_domain.modules.v2.bussiness.Info4UpdatePGKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveEntityFromPartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.ExtSyncPGKeyWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.ExtWrapedPGKeyWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.UpdatePGKeyResponse;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_PartyGroupKey;
import com.ralvalor.scservie_data.dao.v2.PartyGroupKeyDao;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.quantum.QuantumKey;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.IBackupScheduleItemCloudStore;
import com.ralvalor.scservie_data.utils.v2.BeanUtils;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class PartyGroupKeyDataStoreImp implements IPartyGroupKeyDataStore {
    /**
     * Repositories injected through the constructor. They supply wrap keys, KEKs, sync key pairs
     * and the key encryption operations. kekEncDecRepository serves the local-chip paths, and
     * kekBackupRepository serves the backup and EntityDevSecInfo paths, where the KEK bytes come
     * from the entity or the schedule item.
     */
    private ISyncKeyRepository syncKeyRepository;
    private IGetKekRepository getKekRepository;
    private IKEKBackupRepository kekBackupRepository;
    private IPartyGroupCloudStore partyGroupCloudStore;
    private IBackupScheduleItemCloudStore backupScheduleItemCloudStore;
    /**
     * dbUtil provides the DAO session, which each DB method fetches fresh on every call.
     * appAuthCache holds the in-memory PGKey map and supplies the local chip id and serial number
     * that converPartyGroupResponse2DB writes into rows. context is used for CipherSuitManager and
     * QuantumKey lookups.
     */
    private final DbUtil dbUtil;
    private final Context context;
    private final IAppAuthCache appAuthCache;
    private IKEKEncDecRepository kekEncDecRepository;
    private IWrapKeyRepository wrapKeyRepository;

    /**
     * Receives every collaborator through injection and stores it unchanged. The Context parameter
     * is the application-scoped one, so keeping it in a field does not hold on to a short-lived
     * Android component.
     */
    @Inject
    public PartyGroupKeyDataStoreImp(IAppAuthCache appAuthCache, DbUtil dbUtil
            , ISyncKeyRepository syncKeyRepository
            , IGetKekRepository getKekRepository
            , IKEKEncDecRepository kekEncDecRepository
            , IKEKBackupRepository kekBackupRepository
            , IWrapKeyRepository wrapKeyRepository
            , IPartyGroupCloudStore partyGroupCloudStore
            , IBackupScheduleItemCloudStore backupScheduleItemCloudStore,
                                     @Scoped("application") Context context) {
        this.appAuthCache = appAuthCache;
        this.dbUtil = dbUtil;
        this.syncKeyRepository = syncKeyRepository;
        this.getKekRepository = getKekRepository;
        this.kekEncDecRepository = kekEncDecRepository;
        this.kekBackupRepository = kekBackupRepository;
        this.wrapKeyRepository = wrapKeyRepository;
        this.partyGroupCloudStore = partyGroupCloudStore;
        this.backupScheduleItemCloudStore = backupScheduleItemCloudStore;
        this.context = context;
    }

    /**
     * 根据版本号，获取精确的平台密钥
     * 先查询本地DB，如果本地DB有，则返回；如果本地DB没有，则从云端查询最新版本的平台密钥，
     * 如果云端返回的版本与要查询的版本不一致，则再按版本从云端查询。
     *
     * @param partyGroupId
     * @param version:要查询的平台密钥版本
     * @param cgID:密网编号
     * @return
     */
    @Override
    public Observable<DB_PartyGroupKey> getPartyGroupKey(String appId,
                                                         String partyGroupId,
                                                         String version,
                                                         String cgID,
                                                         IPartyGroupKeyCloudStore pgkCloudStore,
                                                         ISignatureRepository signatureRepo,
                                                         ISyncKeyRepository syncKeyImp,
                                                         IWrapKeyRepository wrapKeyImp,
                                                         IDataEncDecRepository dataDecRepoImp)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        //先尝试从本地数据库里面进行查询PartyGroupKey
        DB_PartyGroupKey partyGroupKey = getPartyGroupKeyByVer_local(cgID, appId, partyGroupId, version);
        // A local row with exactly the requested cell group, app, party group and version is
        // returned at once. This path does not touch the memory cache or the cloud.
        if (null != partyGroupKey) {
            return Observable.just(partyGroupKey);
        }
        //本地没查到，先从云端查询最新版本
        Observable<DB_PartyGroupKey> result = getPartyGroupKeyFromCloud(appId, partyGroupId, "-2", cgID, pgkCloudStore, signatureRepo);
        // The first cloud request runs synchronously inside this method rather than on
        // subscription. Its checked exceptions therefore propagate to the caller, and so does the
        // DB write done by toPGKeyObservable. A null result means the cloud returned neither a
        // wrapped nor a synced key, and the creation branch did not apply, so the lookup fails
        // immediately.
        if (null == result) {
            throw OkBusinessException.buildException("get_pgk_null_error",
                    "未查询到PGKey");
        }
        // Runs once the newest (or freshly created) key is available. The key is put in the memory
        // cache whether or not it matches the requested version. Func1.call cannot throw checked
        // exceptions, so failures of the follow-up request are turned into error Observables
        // instead of being thrown.
        return result.flatMap(new Func1<DB_PartyGroupKey, Observable<DB_PartyGroupKey>>() {
            @Override
            public Observable<DB_PartyGroupKey> call(DB_PartyGroupKey partyGroupKey) {
                //先将partyGroupKey存入内存缓存
                savePGKey2MemoryCache(partyGroupKey);

                // Example: the caller asks for version "3" and the cloud's newest is 5.
                // String.valueOf(5) is "5", which differs from "3", so control falls through to a
                // second cloud request for exactly version "3". If the cloud's newest is already
                // 3, that key is emitted directly.
                if (partyGroupId.equals(partyGroupKey.getPartyGroupId())
                        && version.equals(String.valueOf(partyGroupKey.getKeyVersion()))) {
                    return Observable.just(partyGroupKey);
                }
                //版本不相等的时候，继续调用从云端获取pgkey
                Observable<DB_PartyGroupKey> resultObservable = null;
                try {
                    // The version passed here is the caller's own value, so the creation branch in
                    // getPartyGroupKeyFromCloud can only trigger if the caller itself passed "-2".
                    // A key found here is written to the DB by toPGKeyObservable but is not put in
                    // the memory cache, unlike the first result.
                    resultObservable = getPartyGroupKeyFromCloud(appId, partyGroupId, version, cgID, pgkCloudStore, signatureRepo);
                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                } catch (OkBusinessException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                } catch (OkEncDecException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                }
                if (null != resultObservable) {
                    return resultObservable;
                }
                return ObservableLog.error(OkBusinessException.buildException("get_pgk_null_error",
                        "未查询到PGKey"));
            }
        });
    }

    /**
     * Performs one synchronous cloud query and turns its answer into a stored DB_PartyGroupKey. It
     * prefers wrapped keys, then synced keys, and otherwise creates a new key when the caller
     * asked with "-2" and the cloud reported a current version. It returns null when none of these
     * apply. Signature or hash failures are thrown rather than emitted.
     */
    private Observable<DB_PartyGroupKey> getPartyGroupKeyFromCloud(final String appId
            , final String partyGroupId
            , final String version
            , String cgID
            , IPartyGroupKeyCloudStore pGkeyCloudStore
            , ISignatureRepository signatureRepo)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        // Blocking network call on the caller's thread. The response may carry lists of wrapped
        // keys and synced keys together with the cloud's latest version string.
        GetPartyGroupKeyResponse response = pGkeyCloudStore.getPartyGroupKeySync(appId
                , partyGroupId, cgID, version);
        List<ExtWrapedPGKeyWithSignature> wrapedPgKeyWithSignatureList = response.getWrapedPgKeys();
        List<ExtSyncPGKeyWithSignature> extSyncPGKeyWithSignatureList = response.getSyncPgKeys();
        String versionFromCloud = response.getPgkVer();
        // A wrapped key is already usable by this device, so it is checked first. A synced key
        // needs the extra re-wrap step in convertSyncPGKey2WrapedPGKey.
        if (!ObjectUtils.isListEmpty(wrapedPgKeyWithSignatureList)) {
            // Only the first entry of the list is used. Any further wrapped keys in the response
            // are ignored.
            ExtWrapedPGKeyWithSignature wrapedPGKeyWithSignature = wrapedPgKeyWithSignatureList.get(0);
            WrapedPgKey wrapedPgKey = wrapedPGKeyWithSignature.getWrapedPgKey();
            // The signed PartyGroupKey carries the hash that the wrapped key must reproduce.
            // Verifying the signature first means the hash being compared against comes from
            // signed data.
            PartyGroupKey partyGroupKey = signatureRepo.getDataFromSignature(wrapedPGKeyWithSignature.getPartyGroupKey(),
                    PartyGroupKey.class, appId, false);
            // Throws OkBusinessException if the unwrapped key's hash differs from the signed hash.
            // In that case nothing is stored.
            checkWrapedPGKeyHash(appId, cgID, wrapedPgKey, partyGroupKey);
            return toPGKeyObservable(appId, partyGroupId, partyGroupKey, wrapedPgKey);
        } else if (!ObjectUtils.isListEmpty(extSyncPGKeyWithSignatureList)) {
            ExtSyncPGKeyWithSignature extSyncPGKeyWithSignature = extSyncPGKeyWithSignatureList.get(0);
            SyncedPgKey syncedPgKey = extSyncPGKeyWithSignature.getSyncedPgKey();
            PartyGroupKey partyGroupKey = signatureRepo.getDataFromSignature(extSyncPGKeyWithSignature.getPartyGroupKey(),
                    PartyGroupKey.class, appId, false);
            // The synced key is hash-checked before it is re-wrapped. convertSyncPGKey2WrapedPGKey
            // then checks the re-wrapped result a second time.
            checkSyncedPGKeyHash(appId, cgID, syncedPgKey, partyGroupKey);
            WrapedPgKey wrapedPgKey = convertSyncPGKey2WrapedPGKey(appId, cgID, syncedPgKey, partyGroupKey);
            return toPGKeyObservable(appId, partyGroupId,
                    partyGroupKey, wrapedPgKey);
        } else if (!TextUtils.isEmpty(versionFromCloud) && version.equals("-2")) {
            //云端没有可用的平台密钥，走创建平台密钥流程，新版本号为云端最新版本号加一
            String pgkVerAddOne = versionAddOne(versionFromCloud);
            // Example: the cloud reports version "5" but returns no key material, so a new key
            // with version "6" is generated and uploaded. The Observable returned is lazy and only
            // contacts the cloud once it is subscribed.
            return getPGKey4VerByCreate(appId, partyGroupId
                    , pgkVerAddOne
                    , cgID
                    , signatureRepo);
        }

        // Also reached when the version differs from "-2" and the cloud sent no keys.
        // getPartyGroupKey and getNewestPartyGroupKey both map this null to the
        // "get_pgk_null_error" failure.
        return null;
    }


    /**
     * Re-wraps a key that was encrypted to this chip's sync public key under the local wrap key
     * whose version the synced key names. The inputs are the wrap key (by wkVer), the KEK
     * protecting that wrap key, and this chip's sync private key (by skID); all stay in encrypted
     * form and go to kekEncDecRepository. The result is hash-checked against partyGroupKey before
     * it is returned.
     */
    private WrapedPgKey convertSyncPGKey2WrapedPGKey(String appId
            , String cgID
            , SyncedPgKey syncedPgKey
            , PartyGroupKey partyGroupKey)
            throws OkBusinessException, UnsupportedEncodingException, OkEncDecException, OkVerifySignFailedException {
        //获取包装平台密钥对，kek
        WrapKeyInfo wrapKeySync = wrapKeyRepository.getWrapKeySync(appId,
                syncedPgKey.getWkVer(), cgID);

        //向软加密库发送同步平台密钥请求，得到软加密库返回的包装过的平台密钥
        if (wrapKeySync == null
                || TextUtils.isEmpty(wrapKeySync.getKekID())
                || TextUtils.isEmpty(wrapKeySync.getKekWrapKey())
                ) {
            // The wrap key must have both a KEK id and the encrypted wrap key. Without the KEK id
            // the KEK lookup below cannot be made, and without the encrypted wrap key there is
            // nothing to decode.
            throw OkEncDecException.buildException("wrapkey_null_ERROR",
                    OkEncDecException.BErrorDef.WRAPKEY_NULL_MSG);
        }

        //获取包装密钥对
        byte[] encWrapKey = Base64.decode(wrapKeySync.getKekWrapKey().getBytes("UTF-8"));
        // Looks up the KEK by the id recorded on the wrap key, so the KEK used is the one that
        // encrypted this particular wrap key.
        Kek kekById = getKekRepository.getKekByIdSync(wrapKeySync.getKekID(), appId);

        if (kekById == null || TextUtils.isEmpty(kekById.getEncKEK())) {
            throw OkBusinessException.buildException("get_kek_fail",
                    "获取kek失败");
        }
        //获取kek
        byte[] encKek = Base64.decode(kekById.getEncKEK().getBytes("UTF-8"));

        // Looks up the sync key pair for this device's chip serial number and for the skID
        // recorded on the synced key. The skID identifies which sync public key the sender used.
        SyncKeys syncKeyPair = syncKeyRepository.getDevSyncPriKeySync(appId, cgID, appAuthCache.getChipSN4Identity(),
                syncedPgKey.getSkID());

        //获取同步密钥
        if (syncKeyPair == null || TextUtils.isEmpty(syncKeyPair.getIdentity())
                || TextUtils.isEmpty(syncKeyPair.getEncSyncPri())) {
            throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
        }
        // The stored sync private key is still encrypted and is passed to the repository in that
        // form, together with the encrypted KEK.
        byte[] devSyncPrikey = Base64.decode(syncKeyPair.getEncSyncPri().getBytes("UTF-8"));
        //同步平台密钥
        byte[] syncedPgKeyBytes = Base64.decode(syncedPgKey.getSyncedPgKey().getBytes("UTF-8"));

        //调用量子API获取指定长度的量子密钥
        QuantumKey.getInstance(context).genKeyByQuantum(appId, encWrapKey.length,
                syncedPgKey.getPgID(), syncedPgKey.getPgkVer());

        // The QuantumKey call just above runs before this decryption, with the wrap key's byte
        // length and the synced key's party-group id and version. decSyncEncPGKey takes the synced
        // bytes, the encrypted sync private key, the wrap key and the KEK, and its value becomes
        // the wrapped key bytes stored below.
        KEKResultBean bean = kekEncDecRepository.decSyncEncPGKey(appId, syncedPgKeyBytes
                , devSyncPrikey, encWrapKey, encKek);
        // A non-zero ret, or a missing value, is treated as failure even when the bean object
        // exists.
        if (bean == null || bean.ret != 0 || bean.value == null) {
            throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",
                    OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        }

        // Builds a format "2.0" record. The party group, cell group, key version and key algorithm
        // are copied from the synced key. The wrap key version and algorithm come from
        // wrapKeySync, the key that now wraps the bytes.
        WrapedPgKey wrapedPgKey = new WrapedPgKey();
        wrapedPgKey.setVer("2.0");
        wrapedPgKey.setPgID(syncedPgKey.getPgID());
        wrapedPgKey.setCgID(syncedPgKey.getCgID());
        wrapedPgKey.setPgkVer(syncedPgKey.getPgkVer());
        wrapedPgKey.setPgkAlg(syncedPgKey.getPgkAlg());
        wrapedPgKey.setWkVer(wrapKeySync.getWkVer());
        wrapedPgKey.setWkAlg(wrapKeySync.getWkAlg());
        String wrapedPgkey = new String(Base64.encode((byte[]) bean.value), "UTF-8");
        wrapedPgKey.setWrapedPgKey(wrapedPgkey);

        //验证包装过平台密钥HASH，使用相同的平台密钥、kek进行解包装，得到的plainText数据信息，进行hash计算，
        //和前面的hash值比较
        checkWrapedPGKeyHash(appId, cgID, wrapedPgKey, partyGroupKey);

        return wrapedPgKey;
    }

    /**
     * Backup-item variant of the re-wrap. The sync private key comes signed inside the schedule
     * item, and the item's decrypted KEK (normalKekArray) is passed alongside the locally stored
     * encrypted KEK to kekBackupRepository.convertPGKeyBySync. Unlike the first overload, this
     * variant makes no QuantumKey call and does not hash-check its output. The caller has already
     * hash-checked the input in convert2ExtBackupSyncedPGkeyInfo.
     */
    private WrapedPgKey convertSyncPGKey2WrapedPGKey(String appId
            , String cgID
            , ExtBackupSyncedPGkeyInfo extBackupSyncedPGkeyInfo)
            throws OkBusinessException, UnsupportedEncodingException, OkEncDecException, OkVerifySignFailedException {

        SyncedPgKey syncedPgKey = extBackupSyncedPGkeyInfo.getSyncedPgKey();

        //获取包装平台密钥对
        WrapKeyInfo wrapKeySync = wrapKeyRepository.getWrapKeySync(appId,
                syncedPgKey.getWkVer(), cgID);

        //向软加密库发送同步平台密钥请求，得到软加密库返回的包装过的平台密钥
        if (wrapKeySync == null
                || TextUtils.isEmpty(wrapKeySync.getKekID())
                || TextUtils.isEmpty(wrapKeySync.getKekWrapKey())) {
            throw OkEncDecException.buildException("wrapkey_null_ERROR",
                    OkEncDecException.BErrorDef.WRAPKEY_NULL_MSG);
        }

        //获取包装密钥对
        byte[] encWrapKey = Base64.decode(wrapKeySync.getKekWrapKey().getBytes("UTF-8"));
        //获取kek
        Kek kekById = getKekRepository.getKekByIdSync(wrapKeySync.getKekID(), appId);

        if (kekById == null || TextUtils.isEmpty(kekById.getEncKEK())) {
            throw OkBusinessException.buildException("get_kek_fail",
                    "获取kek失败");
        }
        byte[] encKek = Base64.decode(kekById.getEncKEK().getBytes("UTF-8"));

        //获取同步密钥
        SkPriKey skPriKey = extBackupSyncedPGkeyInfo.getSkPriKey();

        // The item's SkPriKey replaces the syncKeyRepository lookup used in the other overloads.
        // Its encrypted private key must be present.
        if (skPriKey == null || TextUtils.isEmpty(skPriKey.getEncSyncPri())) {
            throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
        }

        // This KEK was decrypted by getKekRepository.kekDecKek in
        // convert2ExtBackupSyncedPGkeyInfo. Here it is passed next to encKek, the KEK loaded by
        // the wrap key's kekId.
        byte[] normalKekArray = extBackupSyncedPGkeyInfo.getNormalKekArray();
        byte[] devSyncPrikey = Base64.decode(skPriKey.getEncSyncPri().getBytes("UTF-8"));
        //同步平台密钥
        byte[] syncedPgKeyBytes = Base64.decode(syncedPgKey.getSyncedPgKey().getBytes("UTF-8"));

        // appId is passed as both of the first two arguments. The remaining arguments follow the
        // order the backup repository expects.
        KEKResultBean bean = kekBackupRepository.convertPGKeyBySync(appId,appId,
                syncedPgKeyBytes, devSyncPrikey, normalKekArray, encWrapKey, encKek);
        if (bean == null || bean.ret != 0 || bean.value == null) {
            throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",
                    OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        }

        // Built the same way as the first overload: identifiers come from the synced key, and the
        // wrap key version and algorithm come from the local wrap key.
        WrapedPgKey wrapedPgKey = new WrapedPgKey();
        wrapedPgKey.setVer("2.0");
        wrapedPgKey.setPgID(syncedPgKey.getPgID());
        wrapedPgKey.setCgID(syncedPgKey.getCgID());
        wrapedPgKey.setPgkVer(syncedPgKey.getPgkVer());
        wrapedPgKey.setPgkAlg(syncedPgKey.getPgkAlg());
        wrapedPgKey.setWkVer(wrapKeySync.getWkVer());
        wrapedPgKey.setWkAlg(wrapKeySync.getWkAlg());
        String wrapedPgkey = new String(Base64.encode((byte[]) bean.value), "UTF-8");
        wrapedPgKey.setWrapedPgKey(wrapedPgkey);

        return wrapedPgKey;
    }


    /**
     * 安全芯片需要提供已备份KEK、同步公钥加密的平台密钥
     * @return
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     * @throws OkEncDecException
     * @throws OkVerifySignFailedException
     */
    private WrapedPgKey convertSyncPGKey2WrapedPGKey(EntityDevSecInfo entityDevSecInfo
            , SyncedPgKey syncedPgKey)
            throws OkBusinessException, UnsupportedEncodingException, OkEncDecException, OkVerifySignFailedException {

        // The entity id stands in for the cell group id, and the chip serial number comes from the
        // entity rather than appAuthCache. This lets the re-wrap run on behalf of another chip.
        // The wrap key is fetched through the EntityDevSecInfo overload of getWrapKeySync.
        String appId = entityDevSecInfo.getAppId();
        String cgID = entityDevSecInfo.getEntityId();
        String chipSn = entityDevSecInfo.getChipSn();
        //获取包装平台密钥对
        WrapKeyInfo wrapKeySync = wrapKeyRepository.getWrapKeySync(entityDevSecInfo,syncedPgKey.getWkVer());

        //向软加密库发送同步平台密钥请求，得到软加密库返回的包装过的平台密钥
        if (wrapKeySync == null
                || TextUtils.isEmpty(wrapKeySync.getKekID())
                || TextUtils.isEmpty(wrapKeySync.getKekWrapKey())) {
            // Same precondition as the other overloads: the wrap key must have a KEK id and an
            // encrypted wrap key.
            throw OkEncDecException.buildException("wrapkey_null_ERROR",
                    OkEncDecException.BErrorDef.WRAPKEY_NULL_MSG);
        }

        //获取包装密钥对
        byte[] encWrapKey = Base64.decode(wrapKeySync.getKekWrapKey().getBytes("UTF-8"));
        //获取kek
        byte[] encKek = entityDevSecInfo.getKekArray();

        //获取同步密钥
        SyncKeys syncKeyPair = syncKeyRepository.getDevSyncPairSync4Soc(appId, cgID, chipSn,
                syncedPgKey.getSkID());

        // The KEK here is the entity's KEK array rather than one fetched by id. The sync pair
        // comes from getDevSyncPairSync4Soc for the entity's app, id and chip serial number. A
        // missing pair or missing fields raises "get_syncpair_null".
        if (syncKeyPair == null || TextUtils.isEmpty(syncKeyPair.getIdentity())
                || TextUtils.isEmpty(syncKeyPair.getEncSyncPri())) {
            throw OkEncDecException.buildException("get_syncpair_null", "get_syncpair_null");
        }
        byte[] devSyncPrikey = Base64.decode(syncKeyPair.getEncSyncPri().getBytes("UTF-8"));
        //同步平台密钥
        byte[] syncedPgKeyBytes = Base64.decode(syncedPgKey.getSyncedPgKey().getBytes("UTF-8"));

        // Goes through kekBackupRepository instead of kekEncDecRepository because the KEK is
        // supplied as the entity's byte array. No hash check of the output follows in this
        // overload.
        KEKResultBean bean = kekBackupRepository.decSyncEncPGKey(appId, syncedPgKeyBytes
                , devSyncPrikey, encWrapKey, encKek);
        if (bean == null || bean.ret != 0 || bean.value == null) {
            throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",
                    OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        }

        WrapedPgKey wrapedPgKey = new WrapedPgKey();
        wrapedPgKey.setVer("2.0");
        wrapedPgKey.setPgID(syncedPgKey.getPgID());
        wrapedPgKey.setCgID(syncedPgKey.getCgID());
        wrapedPgKey.setPgkVer(syncedPgKey.getPgkVer());
        wrapedPgKey.setPgkAlg(syncedPgKey.getPgkAlg());
        wrapedPgKey.setWkVer(wrapKeySync.getWkVer());
        wrapedPgKey.setWkAlg(wrapKeySync.getWkAlg());
        String wrapedPgkey = new String(Base64.encode((byte[]) bean.value), "UTF-8");
        wrapedPgKey.setWrapedPgKey(wrapedPgkey);

        return wrapedPgKey;
    }


    /**
     * 校验同步平台密钥
     * 1：通过同步密钥解密同步平台密钥：
     * 1.1  先patch同步密钥，或者载入指定版本的KEK，然后解密，得到plainText，此信息为用kek加密的包含iv的平台密钥，
     * 1.2  然后对plainText进行hash运算，hash算法是签名环节协商得到的
     * 1.3  把签名环节得到的hash与plainText的进行hash运算的结果比较，如果不一致，表示两处的kek不一致，
     * 1.4  如果一致，表明是同一kek生成的。
     */
    @Override
    public void checkSyncedPGKeyHash(String appId, String cellGroupId, SyncedPgKey syncedPgKey, PartyGroupKey partyGroupKey)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException {

        //1、根据同步公钥获取对应的同步密钥和kek(这里的密钥都是加密的)
        HashMap<String, byte[]> kekAndSyncPriKeyByteArray =
                syncKeyRepository.getKekAndSyncPriKeyByteArray(appId, cellGroupId, syncedPgKey);
        // The map returned by getKekAndSyncPriKeyByteArray is read under the keys "syncPrikey" and
        // "kek". If an entry is missing, null is passed to the repository as that argument.
        byte[] skPri = kekAndSyncPriKeyByteArray.get("syncPrikey");
        byte[] kek = kekAndSyncPriKeyByteArray.get("kek");

        // The synced key travels as Base64 text encoded with UTF-8. It is decoded to the raw
        // ciphertext before hashing.
        byte[] syncedPgKeyBytes = Base64.decode(syncedPgKey.getSyncedPgKey().getBytes("UTF-8"));

        //② 使用同步私钥和kek，解密出同步平台密钥的明文pgkey，并计算hash值。
        KEKResultBean resultBean = kekEncDecRepository.hashKeyEncBySync(appId, syncedPgKeyBytes, skPri, kek);
        // Success is judged only by a non-null value; ret is not consulted here. The raw hash
        // bytes are Base64-encoded so they can be compared as text with the signed pgKeyHash,
        // which is stored in the same encoding.
        if (resultBean != null && resultBean.value != null) {
            byte[] bytes = (byte[]) resultBean.value;
            String hashFromPGKey = new String(Base64.encode(bytes));

            //③验证hash
            if (!hashFromPGKey.equals(partyGroupKey.getPgKeyHash())) {
                // A mismatch and an empty repository result raise the same code, so callers cannot
                // tell the two cases apart.
                throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                        "校验sGroup的密钥hash失败");
            }
        } else {
            throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                    "校验sGroup的密钥hash失败");
        }
    }


    /**
     * Hash check for backup schedule items. Both the encrypted sync private key and the decrypted
     * KEK come from the EntityDevSecInfo built in convert2ExtBackupSyncedPGkeyInfo, not from local
     * storage. The flow and failure handling otherwise match the local check: Base64 of the hash
     * bytes must equal pgKeyHash.
     */
    private void checkSyncedPGKeyHash4BackupKek(EntityDevSecInfo entityDevSecInfo
            , SyncedPgKey syncedPgKey, PartyGroupKey partyGroupKey)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException {

        String appId = entityDevSecInfo.getAppId();
        //1、获取同步密钥和kek(这里的密钥用传进来的kek加密的)
        byte[] skPri = entityDevSecInfo.getSyncPrikey();
        byte[] kek = entityDevSecInfo.getKekArray();

        byte[] syncedPgKeyBytes = Base64.decode(syncedPgKey.getSyncedPgKey().getBytes("UTF-8"));

        //② 使用同步私钥和kek，解密出同步平台密钥的明文pgkey，并计算hash值。
        KEKResultBean resultBean = kekBackupRepository.hashKeyEncBySync(appId, syncedPgKeyBytes, skPri, kek);
        // As in the local check, a non-null value counts as success regardless of ret. A mismatch
        // and a missing value both raise "check_wrap_pgkey_hash_fail".
        if (resultBean != null && resultBean.value != null) {
            byte[] bytes = (byte[]) resultBean.value;
            String hashFromPGKey = new String(Base64.encode(bytes));

            //③验证hash
            if (!hashFromPGKey.equals(partyGroupKey.getPgKeyHash())) {
                throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                        "校验sGroup的密钥hash失败");
            }
        } else {
            throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                    "校验sGroup的密钥hash失败");
        }
    }


    /**
     * 校验同步平台密钥
     * 1：通过同步密钥解密同步平台密钥：
     * 1.1  先patch同步密钥，解密，得到plainText，此信息为用kek加密的包含iv的平台密钥，
     * 1.2  然后对plainText进行hash运算，hash算法是签名环节协商得到的
     * 1.3  把签名环节得到的hash与plainText的进行hash运算的结果比较，如果不一致，表示两处的kek不一致
     *
     * @param entityDevSecInfo
     */
    @Override
    public void checkSyncedPGKeyHash(EntityDevSecInfo entityDevSecInfo
            , SyncedPgKey syncedPgKey, PartyGroupKey partyGroupKey)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException {

        //1、获取同步密钥和kek(这里的密钥用传进来的kek加密的)
        SyncKeys syncKeys = syncKeyRepository.getDevSyncPairSync4Soc(entityDevSecInfo.getAppId(),
                entityDevSecInfo.getEntityId(),
                entityDevSecInfo.getChipSn(),
                syncedPgKey.getSkID());

        // The sync private key comes from the SOC sync pair for the entity's app, id, chip serial
        // number and the synced key's skID. The KEK is the entity's array. Both go to
        // kekBackupRepository. Callers set the entity id to the synced key's cell group before
        // calling.
        byte[] skPri = Base64.decode(syncKeys.getEncSyncPri().getBytes("UTF-8"));
        byte[] kek = entityDevSecInfo.getKekArray();

        byte[] syncedPgKeyBytes = Base64.decode(syncedPgKey.getSyncedPgKey().getBytes("UTF-8"));

        //② 使用同步私钥和kek，解密出同步平台密钥的明文pgkey，并计算hash值。
        KEKResultBean resultBean = kekBackupRepository.hashKeyEncBySync
                (entityDevSecInfo.getAppId(), syncedPgKeyBytes
                        , skPri, kek);
        if (resultBean != null && resultBean.value != null) {
            byte[] bytes = (byte[]) resultBean.value;
            String hashFromPGKey = new String(Base64.encode(bytes));

            //③验证hash
            if (!hashFromPGKey.equals(partyGroupKey.getPgKeyHash())) {
                throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                        "校验sGroup的密钥hash失败");
            }
        } else {
            throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                    "校验sGroup的密钥hash失败");
        }

    }


    /**
     * 验证包装过平台密钥HASH：
     * 使用包装密钥、kek解密包装过的平台密钥，进行hash计算，和签名信息中的hash值比较
     */
    @Override
    public void checkWrapedPGKeyHash(String appId, String cgID, WrapedPgKey wrapedPgKey, PartyGroupKey partyGroupKey)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        // Loads the KEK and wrap key for the wrapped key's wrap key version. The map is read under
        // "wrapkey" and "kek".
        HashMap<String, byte[]> hashMap =
                wrapKeyRepository.getKekAndWrapKeyByteArray(appId, cgID, wrapedPgKey.getWkVer());

        //① 获取包装过的平台密钥
        byte[] wrapedPGKey = Base64.decode(wrapedPgKey.getWrapedPgKey().getBytes("UTF-8"));

        //② 使用包装密钥和kek，解密出同步平台密钥的明文pgkey，并计算hash值。
        KEKResultBean resultBean = kekEncDecRepository.hashPGKeyEncByWrapKey(appId, wrapedPGKey, hashMap.get("wrapkey"),
                hashMap.get("kek"));
        // The unwrapped key is hashed inside the repository. Its Base64 form must equal the signed
        // pgKeyHash; otherwise the key is rejected.
        if (resultBean != null && resultBean.value != null) {
            byte[] bytes = (byte[]) resultBean.value;
            //③验证hash
            if (!new String(Base64.encode(bytes)).equals(partyGroupKey.getPgKeyHash())) {
                throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                        "校验sGroup的密钥hash失败");
            }
            // Logged only when the hash matches.
            Log.i("PGK", "check wrap pgkey over");
        } else {
            throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                    "校验sGroup的密钥hash失败");
        }
    }


    /**
     * @param entityDevSecInfo
     * @param wrapedPgKey
     */
    @Override
    public void checkWrapedPGKeyHash(EntityDevSecInfo entityDevSecInfo, WrapedPgKey wrapedPgKey, PartyGroupKey partyGroupKey)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        //获取包装平台密钥对
        WrapKeyInfo wrapKeySync = wrapKeyRepository.getWrapKeySync(entityDevSecInfo,
                wrapedPgKey.getWkVer());

        //包装密钥不可用时抛出异常
        if (wrapKeySync == null
                || TextUtils.isEmpty(wrapKeySync.getKekID())
                || TextUtils.isEmpty(wrapKeySync.getKekWrapKey())) {
            // A missing wrap key raises "sync_pgk_fail" here, not the OkEncDecException that the
            // convert methods use for the same condition.
            throw OkBusinessException.buildException("sync_pgk_fail",
                    "同步公钥封装PGK失败");
        }

        //获取包装密钥对
        byte[] encwrapKey = Base64.decode(wrapKeySync.getKekWrapKey().getBytes("UTF-8"));

        //获取包装过的平台密钥
        byte[] wrapedPGKey = Base64.decode(wrapedPgKey.getWrapedPgKey().getBytes("UTF-8"));

        // Uses the entity's KEK array with kekBackupRepository, so the check works for the chip
        // described by entityDevSecInfo rather than the local one.
        KEKResultBean returnBean = kekBackupRepository.hashPGKeyEncByWrapKey(entityDevSecInfo.getAppId()
                , wrapedPGKey, encwrapKey, entityDevSecInfo.getKekArray());
        if (returnBean != null && returnBean.value != null) {
            byte[] bytes = (byte[]) returnBean.value;
            //③验证hash
            if (!new String(Base64.encode(bytes)).equals(partyGroupKey.getPgKeyHash())) {
                throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                        "校验sGroup的密钥hash失败");
            }
        } else {
            throw OkBusinessException.buildException("check_wrap_pgkey_hash_fail",
                    "校验sGroup的密钥hash失败");
        }
    }

    /**
     * Creates a new party-group key wrapped under the newest local wrap key and computes its hash.
     * It returns an ExtPGKeyInfo holding the WrapedPgKey record, a partial PartyGroupKey
     * (algorithm, hash algorithm, hash) and the raw byte arrays needed later for sync encryption.
     * Any missing input or failed repository call returns null. Callers turn that null into
     * "create_pgkey_null".
     */
    @Override
    public ExtPGKeyInfo genWrapkeyEncPGKey(String appId
            , String newPartyGroupKeyVersion, String partyid
            , String cgID, CipherSuitSuper cipherSuit)
            throws UnsupportedEncodingException, OkVerifySignFailedException
            , OkBusinessException, OkEncDecException {
        ExtPGKeyInfo extPGKeyInfo = new ExtPGKeyInfo();

        // Only the newest wrap key for this cell group is used. A new key is therefore wrapped
        // under the latest wrap key version.
        WrapKeyInfo wrapKeyInfo = wrapKeyRepository.getNewestWrapKeySync(appId, cgID);

        if (wrapKeyInfo == null) {
            return null;
        }
        // The KEK is looked up by the kekId of that wrap key. A missing KEK or empty encKEK yields
        // null instead of an exception.
        Kek kekById = getKekRepository.getKekByIdSync(wrapKeyInfo.getKekID(), appId);
        if (kekById == null || TextUtils.isEmpty(kekById.getEncKEK())) {
            return null;
        }

        // Decoded as UTF-8 Base64 text. Both byte arrays remain encrypted and are only handled
        // through the repository.
        byte[] encWrapKey = Base64.decode(wrapKeyInfo.getKekWrapKey().getBytes("UTF-8"));
        byte[] encKek = Base64.decode(kekById.getEncKEK().getBytes("UTF-8"));

        if (encWrapKey == null || encKek == null) {
            return null;
        }

        // genEncPGKey receives the new version and the party-group id and returns the new key
        // already wrapped. Its bytes are hashed immediately below with the same wrap key and KEK,
        // the same operation checkWrapedPGKeyHash uses later. The stored hash therefore matches
        // what later verification recomputes.
        KEKResultBean bean = kekEncDecRepository.genEncPGKey(appId
                , encKek, encWrapKey, newPartyGroupKeyVersion, partyid);

        KEKResultBean hashResultBean;
        if (bean != null && bean.value != null && bean.ret == 0) {
            // Creation requires both steps to succeed with ret 0 and a value. A failure in either
            // step discards the generated key.
            hashResultBean = kekEncDecRepository.hashPGKeyEncByWrapKey(appId
                    , (byte[]) bean.value, encWrapKey, encKek);
            if (hashResultBean == null || hashResultBean.value == null || !(hashResultBean.ret == 0)) {
                return null;
            }
        } else {
            return null;
        }

        // Only the algorithm, hash algorithm and hash are filled in here. genPGKeyInfo later
        // copies these three fields into the full PartyGroupKey.
        PartyGroupKey partyGroupKey = new PartyGroupKey();

        WrapedPgKey wrapedPgKey = new WrapedPgKey();
        wrapedPgKey.setVer("2.0");
        wrapedPgKey.setPgID(partyid);
        wrapedPgKey.setCgID(cgID);
        wrapedPgKey.setWkVer(wrapKeyInfo.getWkVer());
        wrapedPgKey.setWkAlg(wrapKeyInfo.getWkAlg());
        wrapedPgKey.setPgkVer(newPartyGroupKeyVersion);
        // The symmetric key type code of the app's cipher suite is recorded as the key algorithm
        // on both the WrapedPgKey and the PartyGroupKey.
        wrapedPgKey.setPgkAlg(cipherSuit.getSymKeyTypeCode());
        String wrapedPgkey = new String(Base64.encode((byte[]) bean.value), "UTF-8");
        wrapedPgKey.setWrapedPgKey(wrapedPgkey);

        extPGKeyInfo.setWrapedPgKey(wrapedPgKey);

        // The hash algorithm is taken from the cipher suite's signing algorithm code.
        partyGroupKey.setPgkAlg(cipherSuit.getSymKeyTypeCode());
        partyGroupKey.setHashAlg(cipherSuit.getSignAlgCode());
        String pgKeyHash = new String(Base64.encode((byte[]) hashResultBean.value), "UTF-8");
        partyGroupKey.setPgKeyHash(pgKeyHash);
        extPGKeyInfo.setPartyGroupKey(partyGroupKey);


        //缓存加密数据、加解密的kek、encWrapKey信息，供后续生成PGKey和同步平台密钥时使用
        extPGKeyInfo.setWrapedPGKeyByteArray((byte[]) bean.value);
        // These raw arrays are what getNormPgkeyForEncKek later feeds to
        // kekEncDecRepository.getPGkey to recover the plain key for sync encryption. They must
        // stay the exact bytes that were used in this method.
        extPGKeyInfo.setKekEncWrapKeyByteArray(encWrapKey);
        extPGKeyInfo.setEncKekByteArray(encKek);

        return extPGKeyInfo;
    }

    /**
     * Backup variant of genWrapkeyEncPGKey. The wrap key comes from the EntityDevSecInfo overload
     * with "-2" as version, the KEK is the entity's array, and both the generation and the hash go
     * through kekBackupRepository. genEncPGKey receives neither the version nor the party-group id
     * here; the version is only written into the WrapedPgKey record.
     */
    private ExtPGKeyInfo genWrapkeyEncPGKeySoc(EntityDevSecInfo entityDevSecInfo
            , String partyid
            , String newPartyGroupKeyVersion
            , CipherSuitSuper cipherSuit)
            throws UnsupportedEncodingException, OkVerifySignFailedException
            , OkBusinessException, OkEncDecException {
        ExtPGKeyInfo extPGKeyInfo = new ExtPGKeyInfo();

        String appId = entityDevSecInfo.getAppId();
        String cgID = entityDevSecInfo.getEntityId();
        //获取最新的包装密钥
        WrapKeyInfo wrapKeyInfo = wrapKeyRepository.getWrapKeySync(entityDevSecInfo, "-2");

        // A missing wrap key returns null. handleBackupTODO4UpdatePGKey turns that null into
        // "create_pgkey_null".
        if (wrapKeyInfo == null) {
            return null;
        }

        //获取加密后的包装密钥
        byte[] encWrapKey = Base64.decode(wrapKeyInfo.getKekWrapKey().getBytes("UTF-8"));

        // encKekByteArray is set from this array below. For the backup update flow,
        // getNormPgkeyForNormalKek then uses it as a plain KEK.
        byte[] encKek = entityDevSecInfo.getKekArray();

        if (encWrapKey == null || encKek == null) {
            return null;
        }

        KEKResultBean bean = kekBackupRepository.genEncPGKey(appId
                , encKek, encWrapKey);

        KEKResultBean hashResultBean;
        // Same acceptance rule as the local generator: ret 0 and a value for the new key, then the
        // same for its hash.
        if (bean != null && bean.value != null && bean.ret == 0) {
            hashResultBean = kekBackupRepository.hashPGKeyEncByWrapKey(appId
                    , (byte[]) bean.value, encWrapKey, encKek);
            if (hashResultBean == null || hashResultBean.value == null || !(hashResultBean.ret == 0)) {
                return null;
            }
        } else {
            return null;
        }

        PartyGroupKey partyGroupKey = new PartyGroupKey();

        // The WrapedPgKey is assembled exactly as in genWrapkeyEncPGKey. The cell group is the
        // entity id, and the wrap key version comes from the wrap key returned by the entity
        // lookup.
        WrapedPgKey wrapedPgKey = new WrapedPgKey();
        wrapedPgKey.setVer("2.0");
        wrapedPgKey.setPgID(partyid);
        wrapedPgKey.setCgID(cgID);
        wrapedPgKey.setWkVer(wrapKeyInfo.getWkVer());
        wrapedPgKey.setWkAlg(wrapKeyInfo.getWkAlg());
        wrapedPgKey.setPgkVer(newPartyGroupKeyVersion);
        wrapedPgKey.setPgkAlg(cipherSuit.getSymKeyTypeCode());
        String wrapedPgkey = new String(Base64.encode((byte[]) bean.value), "UTF-8");
        wrapedPgKey.setWrapedPgKey(wrapedPgkey);

        extPGKeyInfo.setWrapedPgKey(wrapedPgKey);

        partyGroupKey.setPgkAlg(cipherSuit.getSymKeyTypeCode());
        partyGroupKey.setHashAlg(cipherSuit.getSignAlgCode());
        String pgKeyHash = new String(Base64.encode((byte[]) hashResultBean.value), "UTF-8");
        partyGroupKey.setPgKeyHash(pgKeyHash);
        extPGKeyInfo.setPartyGroupKey(partyGroupKey);


        //缓存加密数据、加解密的kek、encWrapKey信息，供后续生成PGKey和同步平台密钥时使用
        extPGKeyInfo.setWrapedPGKeyByteArray((byte[]) bean.value);
        extPGKeyInfo.setKekEncWrapKeyByteArray(encWrapKey);
        extPGKeyInfo.setEncKekByteArray(encKek);

        return extPGKeyInfo;
    }

    /**
     * Fills in the creator chip id and serial number from appAuthCache, so the new key is
     * attributed to this device. The backup update flow calls the private overload directly with
     * the backup chip's values.
     */
    @Override
    public PartyGroupKey genPGKeyInfo(String appId, String cgID
            , String newPartyGroupKeyVersion
            , String partyid
            , CipherSuitSuper cipherSuit
            , ExtPGKeyInfo extPGKeyInfo) {
        String chipId = appAuthCache.getChipId();
        String chipSn = appAuthCache.getChipSN4Identity();

        return genPGKeyInfo(appId, cgID, newPartyGroupKeyVersion
                , chipId, chipSn
                , partyid, cipherSuit, extPGKeyInfo);
    }

    /**
     * Assembles the full PartyGroupKey that is later signed and uploaded. The algorithm, hash and
     * hash algorithm come from the partial key inside extPGKeyInfo, so
     * extPGKeyInfo.getPartyGroupKey() must be set, as both generators do.
     */
    private PartyGroupKey genPGKeyInfo(String appId, String cgID
            , String newPartyGroupKeyVersion
            , String chipId, String chipSn
            , String partyid
            , CipherSuitSuper cipherSuit
            , ExtPGKeyInfo extPGKeyInfo) {
        PartyGroupKey partyGroupKey = new PartyGroupKey();
        partyGroupKey.setAppID(appId);
        partyGroupKey.setCreatorCgID(cgID);
        partyGroupKey.setPgID(partyid);
        partyGroupKey.setCreatorCID(chipId);
        partyGroupKey.setSn(chipSn);
        partyGroupKey.setPgkVer(newPartyGroupKeyVersion);
        partyGroupKey.setPgkAlg(extPGKeyInfo.getPartyGroupKey().getPgkAlg());
        partyGroupKey.setPgKeyHash(extPGKeyInfo.getPartyGroupKey().getPgKeyHash());
        partyGroupKey.setHashAlg(extPGKeyInfo.getPartyGroupKey().getHashAlg());
        // The creation time is the current wall-clock time in milliseconds, written as a decimal
        // string.
        partyGroupKey.setCt(String.valueOf(System.currentTimeMillis()));
        return partyGroupKey;
    }

    /**
     * Encrypts the new key for the other cell groups using mode 1, where the ExtPGKeyInfo arrays
     * hold an encrypted KEK that kekEncDecRepository can unwrap.
     */
    @Override
    public List<SyncedPgKey> encPGKeyBySyncPubKey(String appId
            , String cgID
            , String partyID
            , List<CellGroup> cellGroups
            , ExtPGKeyInfo extPGKeyInfo
            , PartyGroupKey partyGroupKey
            , CipherSuitSuper cipherSuit)
            throws UnsupportedEncodingException, OkEncDecException {
        return encPGKeyBySyncPubKey(1
                , appId, cgID, partyID, cellGroups, extPGKeyInfo, partyGroupKey, cipherSuit);
    }

    /**
     * Mode 2, where encKekByteArray already holds a plain KEK. This is used by the backup update
     * flow, whose KEK comes from EntityDevSecInfo.
     */
    @Override
    public List<SyncedPgKey> encPGKeyBySyncPubKeyWithNormalKek(String appId
            , String cgId
            , String partyId
            , List<CellGroup> cellGroups
            , ExtPGKeyInfo extPGKeyInfo
            , PartyGroupKey partyGroupKey
            , CipherSuitSuper cipherSuit)
            throws UnsupportedEncodingException, OkEncDecException {
        return encPGKeyBySyncPubKey(2
                , appId, cgId, partyId, cellGroups, extPGKeyInfo, partyGroupKey, cipherSuit);
    }

    /**
     * Recovers the plain party-group key once, then encrypts it to the sync public key of every
     * chip in every cell group other than cgId. Example: cell groups A (the operator), B with 2
     * chips and C with 1 chip produce 3 SyncedPgKey entries. A single encryption failure aborts
     * the whole list with "sync_pgkey_error".
     */
    private List<SyncedPgKey> encPGKeyBySyncPubKey(int encKeyType
            , String appId
            , String cgId
            , String partyId
            , List<CellGroup> cellGroups
            , ExtPGKeyInfo extPGKeyInfo
            , PartyGroupKey partyGroupKey
            , CipherSuitSuper cipherSuit)
            throws UnsupportedEncodingException, OkEncDecException {
        List<SyncedPgKey> syncedPgKeyList = new ArrayList<SyncedPgKey>();

        byte[] normalPgKeyBytes;
        // An unknown mode, or a failed unwrap, leaves normalPgKeyBytes null and aborts before any
        // chip is processed.
        if ((normalPgKeyBytes = getNormalPGKey(encKeyType, appId, extPGKeyInfo, cipherSuit)) == null) {
            Log.i("PGK", "normalPgKey null");
            throw OkEncDecException.buildException("sync_pgkey_error",
                    OkEncDecException.BErrorDef.SYNC_PGKEY_MSG);
        }


        //用各密网芯片的同步公钥加密平台密钥
        for (CellGroup cellGroup : cellGroups) {
            //跳过当前操作的密网
            if (cgId.equals(cellGroup.getCgID())) {
                // The operator's own cell group is skipped. That group reads the key from the
                // WrapedPgKey uploaded alongside the synced keys.
                continue;
            }

            // The list is iterated directly, so each CellGroup that is not skipped is expected to
            // carry a chip list.
            List<ChipInfos> chipInfosList = cellGroup.getChipInfos();

            for (ChipInfos chipInfo : chipInfosList) {
                SyncedPgKey syncedPgKey = new SyncedPgKey();

                //用同步公钥加密
                byte[] bytes = syncPgkey(appId, cipherSuit, chipInfo, normalPgKeyBytes);

                // A chip whose public key encryption fails aborts the whole batch. Entries already
                // built for earlier chips are discarded with the list.
                if (null == bytes) {
                    throw OkEncDecException.buildException("sync_pgkey_error",
                            OkEncDecException.BErrorDef.SYNC_PGKEY_MSG);
                }

                // Version and algorithm come from the signed PartyGroupKey. The wrap key version
                // and sync algorithm come from the target cell group, so the receiver can pick its
                // own wrap key when it converts the key.
                syncedPgKey.setVer("2.0");
                syncedPgKey.setPgID(partyId);
                syncedPgKey.setCgID(cellGroup.getCgID());
                syncedPgKey.setPgkVer(partyGroupKey.getPgkVer());
                syncedPgKey.setWkVer(cellGroup.getWkVer());
                syncedPgKey.setPgkAlg(partyGroupKey.getPgkAlg());
                // The skID tells the receiving chip which sync key pair to use for decryption in
                // convertSyncPGKey2WrapedPGKey.
                syncedPgKey.setSkID(chipInfo.getSkID());
                syncedPgKey.setSkAlg(cellGroup.getSkAlg());
                String syncedPgKeyStr = new String(Base64.encode(bytes), "UTF-8");
                syncedPgKey.setSyncedPgKey(syncedPgKeyStr);
                syncedPgKeyList.add(syncedPgKey);
            }
        }


        return syncedPgKeyList;
    }

    /**
     * Dispatches on the mode set by the two public entry points: 1 unwraps through the repository
     * with an encrypted KEK, 2 unwraps in the cipher suite with a plain KEK. Any other value
     * returns null, which the caller reports as "sync_pgkey_error".
     */
    private byte[] getNormalPGKey(int encKeyType
            , String appId
            , ExtPGKeyInfo extPGKeyInfo
            , CipherSuitSuper cipherSuit) {
        switch (encKeyType) {
            //kek为加密形式
            case 1:
                return getNormPgkeyForEncKek(appId, cipherSuit, extPGKeyInfo);

            //kek为明文形式
            case 2:
                return getNormPgkeyForNormalKek(appId, cipherSuit, extPGKeyInfo);

            default:
                return null;
        }

    }

    /**
     * Passes the encrypted KEK, the encrypted wrap key and the wrapped key to the repository,
     * which returns the plain key. ret 0 with a null value also yields null here.
     */
    private byte[] getNormPgkeyForEncKek(String appId, CipherSuitSuper cipherSuit, ExtPGKeyInfo extPGKeyInfo) {
        KEKResultBean resultBean = kekEncDecRepository.getPGkey(appId
                , extPGKeyInfo.getEncKekByteArray()
                , extPGKeyInfo.getKekEncWrapKeyByteArray()
                , extPGKeyInfo.getWrapedPGKeyByteArray());

        if (resultBean != null && resultBean.ret == 0) {
            return (byte[]) resultBean.value;
        }
        return null;
    }

    /**
     * Two decryptions in the cipher suite. First, kekEncWrapKeyByteArray is decrypted with the
     * encKekByteArray bytes to get the wrap key. Second, the wrapped key is decrypted with that
     * wrap key. A non-zero status in either step returns null.
     */
    private byte[] getNormPgkeyForNormalKek(String appId, CipherSuitSuper cipherSuit, ExtPGKeyInfo extPGKeyInfo) {
        Pair<Integer, byte[]> pair = cipherSuit.decKey(extPGKeyInfo.getKekEncWrapKeyByteArray()
                , extPGKeyInfo.getEncKekByteArray()
                , null);

        // On this path the status code is logged before returning null.
        if (pair.first != 0) {
            Log.d("pgkey", "getNormPgkeyForNormalKek-wrapKeyPair: " + pair.first);
            return null;
        }

        // pair.second from the first step becomes the key for the second step.
        pair = cipherSuit.decKey(extPGKeyInfo.getWrapedPGKeyByteArray()
                , pair.second
                , null);
        if (pair.first == 0) {
            return pair.second;
        }

        return null;
    }


    /**
     * Encrypts plainMsg to the chip's sync public key with the cipher suite's asymmetric
     * primitive. It returns the ciphertext on status 0, and null on a null pair or any other
     * status.
     */
    @Override
    public byte[] syncPgkey(String appId
            , CipherSuitSuper css
            , ChipInfos chipInfo
            , byte[] plainMsg)
            throws UnsupportedEncodingException {
        // The chip's public key is stored as UTF-8 Base64 text.
        byte[] syncPub = Base64.decode(chipInfo.getSkPub().getBytes("UTF-8"));

        // The public key is set on the object returned by getAsymKeyBase, and that object is
        // passed to syncPubEncData.
        AsymKeyBase asymKeyBase = css.getAsymKeyBase();
        asymKeyBase.setPubKey(syncPub);

        //用公钥进行加密
        Pair<Integer, byte[]> pair = css.syncPubEncData(asymKeyBase, plainMsg);
        if (pair != null && pair.first == 0) {
            byte[] bytes = pair.second;

            return bytes;
        }

        return null;
    }

    /**
     * Repository-side alternative to syncPgkey. The wrapped key, the encrypted wrap key, the
     * encrypted KEK and the chip's sync public key go to kekEncDecRepository.encPGKeyBySyncPub,
     * which returns the synced ciphertext when ret is 0.
     */
    private byte[] syncKeyEncPGKey(String appId, ChipInfos chipInfo, ExtPGKeyInfo extPGKeyInfo, PartyGroupKey partyGroupKey)
            throws UnsupportedEncodingException {
        //获取同步公钥
        byte[] syncPub = Base64.decode(chipInfo.getSkPub().getBytes("UTF-8"));

        KEKResultBean resultBean = kekEncDecRepository.encPGKeyBySyncPub(appId
                , extPGKeyInfo.getWrapedPGKeyByteArray()
                , extPGKeyInfo.getKekEncWrapKeyByteArray()
                , extPGKeyInfo.getEncKekByteArray()
                , syncPub);

        if (resultBean != null && resultBean.ret == 0) {
            byte[] bytes = (byte[]) resultBean.value;

            return bytes;
        }

        return null;
    }

    /**
     * Same as syncKeyEncPGKey but through kekBackupRepository, matching the plain-KEK arrays used
     * by the backup flows.
     */
    private byte[] syncKeyEncPGKeyWithNormalKek(String appId
            , ChipInfos chipInfo
            , ExtPGKeyInfo extPGKeyInfo)
            throws UnsupportedEncodingException {
        //获取同步公钥
        byte[] syncPub = Base64.decode(chipInfo.getSkPub().getBytes("UTF-8"));

        KEKResultBean resultBean = kekBackupRepository.encPGKeyBySyncPub(appId
                , extPGKeyInfo.getWrapedPGKeyByteArray()
                , extPGKeyInfo.getKekEncWrapKeyByteArray()
                , extPGKeyInfo.getEncKekByteArray()
                , syncPub);

        if (resultBean != null && resultBean.ret == 0) {
            byte[] bytes = (byte[]) resultBean.value;

            return bytes;
        }

        return null;
    }

    /**
     * Returns the newest key for an app, party group and cell group. A memory-cache hit is checked
     * against the DB version; otherwise the key comes from the cloud with "-2", which may create a
     * new key. Checked exceptions are converted into error Observables instead of being thrown.
     */
    @Override
    public Observable<DB_PartyGroupKey> getNewestPartyGroupKey(String appId
            , String partyGroupId
            , String cgID
            , IPartyGroupKeyCloudStore pgkCloudStore
            , ISignatureRepository signatureRepo
            , ISyncKeyRepository syncKeyImp
            , IWrapKeyRepository wrapKeyImp
            , IDataEncDecRepository dataDecRepoImp) {
        try {
            // Returns a one-element list only on a memory-cache hit. A cache miss returns null
            // even if DB rows exist, so control goes to the cloud.
            List<DB_PartyGroupKey> partyGroupKeys = getNewestPartyGroupKeysFromLocalDB(appId, partyGroupId, cgID);
            if (!ObjectUtils.isListEmpty(partyGroupKeys)) {
                return Observable.just(partyGroupKeys.get(0));
            }

            // Same synchronous cloud request as in getPartyGroupKey. A wrapped or synced key found
            // there is written to the DB before the Observable is returned.
            Observable<DB_PartyGroupKey> result = getPartyGroupKeyFromCloud(appId, partyGroupId, "-2", cgID, pgkCloudStore, signatureRepo);
            if (null == result) {
                return ObservableLog.error(OkBusinessException.buildException("get_pgk_null_error",
                        "未查询到PGKey"));
            }
            Log.i("PGK", "get_pgk_cloud");
            // The cloud result is put in the memory cache on emission. The next call with the same
            // ids then hits the cache in getNewestPartyGroupKeysFromLocalDB.
            return result.flatMap(new Func1<DB_PartyGroupKey, Observable<DB_PartyGroupKey>>() {
                @Override
                public Observable<DB_PartyGroupKey> call(DB_PartyGroupKey partyGroupKey) {
                    //先将partyGroupKey存入内存缓存
                    savePGKey2MemoryCache(partyGroupKey);
                    return Observable.just(partyGroupKey);
                }
            });
        } catch (OkBusinessException e) {
            // Every checked exception from the local or cloud step is handled the same way: it is
            // printed and emitted as an error.
            e.printStackTrace();
            return ObservableLog.error(e);
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        }
    }

    /**
     * 保存pgkey到缓存中
     *
     * @param partyGroupKey
     */
    private void savePGKey2MemoryCache(DB_PartyGroupKey partyGroupKey) {
        // The cache key is built from the row's own app, party-group and cell-group ids. A later
        // row for the same triple replaces the earlier one in the cache.
        String key = getPartyGroupKeyCacheKey(partyGroupKey.getAppId()
                , partyGroupKey.getPartyGroupId(), partyGroupKey.getCgId());
        appAuthCache.updateOrPutPartyGroupKey(key, partyGroupKey);
    }

    /**
     * Treats the memory cache as the entry point. On a hit, the DB is queried for the same triple,
     * and the cache is refreshed if the DB holds a higher version, so a newer stored key wins over
     * a stale cached one.
     */
    private List<DB_PartyGroupKey> getNewestPartyGroupKeysFromLocalDB(
            String appId, String partyGroupId, String entityId) {

        //先查询内存缓存
        DB_PartyGroupKey dbPartyGroupKey = getPartyGroupKeyFromMemoryCache(appId, partyGroupId, entityId);
        // Without a cached entry, null is returned at once and the DB is not consulted for the
        // newest version.
        if (null != dbPartyGroupKey) {
            List<DB_PartyGroupKey> list = null;

            Log.i("PGK", "db_pgk version：" + dbPartyGroupKey.getKeyVersion());
            Log.i("PGK", "db_pgk wkversion：" + dbPartyGroupKey.getWrapedKeyVersion());
            Log.i("PGK", "db_pgk hash：" + dbPartyGroupKey.getHash());


            //缓存不为空时，从数据库检查版本号
            PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
            // Ordered by KeyVersion descending, so element 0 is the highest stored version.
            // Example: the cache holds 3 and the DB holds 3 and 4; row 4 replaces the cached entry
            // and is returned.
            List<DB_PartyGroupKey> pgkeyList = partyGroupKeyDao.queryBuilder()
                    .where(PartyGroupKeyDao.Properties.AppId.eq(appId)
                            , PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupId)
                            , PartyGroupKeyDao.Properties.CgId.eq(entityId))
                    .orderDesc(PartyGroupKeyDao.Properties.KeyVersion).list();

            if (!ObjectUtils.isListEmpty(pgkeyList)) {
                //数据库里的版本号大于缓存的版本号，刷新缓存，以数据库为准
                if (dbPartyGroupKey.getKeyVersion() < pgkeyList.get(0).getKeyVersion()) {
                    dbPartyGroupKey = pgkeyList.get(0);
                    String key = getPartyGroupKeyCacheKey(appId, partyGroupId, entityId);
                    appAuthCache.updateOrPutPartyGroupKey(key, dbPartyGroupKey);
                }
            }

            // Equal or lower DB versions leave the cached entry unchanged, and that entry is
            // returned.
            list = new ArrayList<>(1);
            list.add(dbPartyGroupKey);

            return list;
        }
        return null;
    }

    private DB_PartyGroupKey getPartyGroupKeyFromMemoryCache(String appId, String partyGroupId, String entityId) {
        String key = getPartyGroupKeyCacheKey(appId, partyGroupId, entityId);
        return appAuthCache.getPartyGroupKey(key);
    }

    /**
     * 生成PGKey缓存的key
     *
     * @param appId
     * @param partyGroupId
     * @param keyType
     * @return
     */
    @Override
    public String getPartyGroupKeyCacheKey(String appId, String partyGroupId, String keyType) {
        // The third argument is placed in the middle. Example: ("app1", "pg9", "cg2") gives
        // "app1|cg2|pg9". Callers in this file pass the cell-group or entity id as that third
        // argument.
        return String.format("%s|%s|%s", appId, keyType, partyGroupId);
    }

    @Override
    public void save(DB_PartyGroupKey partyGroupKey) {
        // Plain insert with no prior lookup. saveOrReplace is the variant that clears a matching
        // row first.
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
        partyGroupKeyDao.insert(partyGroupKey);
    }

    @Override
    public void saveList(List<DB_PartyGroupKey> list) {
        // An empty or null list skips the DAO entirely. Otherwise the whole list is written in one
        // transaction, replacing rows with the same key.
        if (!ObjectUtils.isListEmpty(list)) {
            PartyGroupKeyDao dao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
            dao.insertOrReplaceInTx(list);
        }
    }

    @Override
    public void saveOrReplace(DB_PartyGroupKey partyGroupKey) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
        // A match requires equal cell group, app, version, chip serial number and party group.
        // Matching rows are deleted and the new row is inserted, leaving one row per such
        // combination.
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.CgId.eq(
                partyGroupKey.getCgId())
                , PartyGroupKeyDao.Properties.AppId.eq(partyGroupKey.getAppId())
                , PartyGroupKeyDao.Properties.KeyVersion.eq(partyGroupKey.getKeyVersion())
                , PartyGroupKeyDao.Properties.ChipSn.eq(partyGroupKey.getChipSn())
                , PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupKey.getPartyGroupId())).build().list();
        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }
        partyGroupKeyDao.insert(partyGroupKey);
    }

    @Override
    public void delete(DB_PartyGroupKey partyGroupKey) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
        // Deletes every version for the key's cell group, app, chip serial number and party group.
        // The key's version is ignored.
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.CgId.eq(
                partyGroupKey.getCgId())
                , PartyGroupKeyDao.Properties.AppId.eq(partyGroupKey.getAppId())
                , PartyGroupKeyDao.Properties.ChipSn.eq(partyGroupKey.getChipSn())
                , PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupKey.getPartyGroupId())).list();
        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }
    }

    @Override
    public void delete(String partyGroupId, String appId, String chipSn, String cgId) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
        // Same scope as the previous delete, with the four ids given directly.
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.CgId.eq(cgId)
                , PartyGroupKeyDao.Properties.AppId.eq(appId)
                , PartyGroupKeyDao.Properties.ChipSn.eq(chipSn)
                , PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupId)).list();
        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }
    }

    @Override
    public void delete(String appId, String chipSn, String cgId) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
        // Deletes all party groups' keys for one app, cell group and chip serial number.
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.AppId.eq(appId)
                , PartyGroupKeyDao.Properties.CgId.eq(cgId)
                , PartyGroupKeyDao.Properties.ChipSn.eq(chipSn)).list();
        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }

    }

    @Override
    public void delete(String appId, String partyGroupId) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
        // Deletes all key rows for a party group within the app, regardless of cell group or chip.
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.AppId.eq(appId)
                , PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupId)).list();
        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }
    }

    @Override
    public void delete(String appId) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
        // Deletes every key row stored for the app.
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where
                (PartyGroupKeyDao.Properties.AppId.eq(appId)).list();
        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }
    }

    @Override
    public void delete(String appId, Collection<String> cgIds) {
        PartyGroupKeyDao partyGroupKeyDao = dbUtil.getDaoSession().getPartyGroupKeyDao_v2();
        // Deletes rows whose cell group is any of cgIds.
        List<DB_PartyGroupKey> list = partyGroupKeyDao.queryBuilder().where(PartyGroupKeyDao.Properties.AppId.eq(appId)
                , PartyGroupKeyDao.Properties.CgId.in(cgIds)).list();
        if (!ObjectUtils.isListEmpty(list)) {
            partyGroupKeyDao.deleteInTx(list);
        }
    }

    private DB_PartyGroupKey getPartyGroupKeyByVer_local(String cgID, String appId, String partyGroupId, String version) {
        // The version string is matched against the KeyVersion column. When several rows match,
        // the first row returned is used. Nothing here reads or updates the memory cache.
        List<DB_PartyGroupKey> list = dbUtil.getDaoSession().getPartyGroupKeyDao_v2()
                .queryBuilder().where(PartyGroupKeyDao.Properties.CgId.eq(cgID)
                        , PartyGroupKeyDao.Properties.AppId.eq(appId), PartyGroupKeyDao.Properties.PartyGroupId.eq(partyGroupId)
                        , PartyGroupKeyDao.Properties.KeyVersion.eq(version)).list();
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 处理创建平台密钥
     *
     * @param partyGroupId
     * @param pgkVer        平台密钥版本号（版本号加一）
     * @param operatorCG    密网
     * @param signatureImp
     * @return
     */
    private Observable<DB_PartyGroupKey> getPGKey4VerByCreate(
            final String appId, final String partyGroupId, final String pgkVer
            , final String operatorCG, final ISignatureRepository signatureImp) {
        // Cold chain of three steps run on subscription. First, all party-group info from the
        // cloud (called with "0") is fetched and its signatures verified. Second, a new key is
        // generated, signed and encrypted for the other cell groups. Third, the key is uploaded
        // with updatePGKeyNew and the response is turned into a stored DB_PartyGroupKey. A failure
        // in any step ends the chain with an error.
        final CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, appId);
        return partyGroupCloudStore.getPartyGroupAllInfo4RemoveEntity(appId, partyGroupId,
                "0", operatorCG)
                .flatMap(new Func1<PartyGroupAllInfoResponse, Observable<ExtPartyGroupInfo4RemoveEntity>>() {
                    @Override
                    public Observable<ExtPartyGroupInfo4RemoveEntity> call(PartyGroupAllInfoResponse result) {
                        // setPartyGroupKey is first given the cloud's signed current key. The
                        // second step overwrites it with the newly generated key, and
                        // handleUpdatePGKeyRespone relies on that overwritten value.
                        final ExtPartyGroupInfo4RemoveEntity mPartyGroupAllInfo = new ExtPartyGroupInfo4RemoveEntity();

                        try {
                            mPartyGroupAllInfo.setPartyGroupKey(
                                    signatureImp
                                            .getDataFromSignature(result.getPartyGroupKey()
                                                    , PartyGroupKey.class, appId, false));
                            List<CellGroup> cellGroupList = new ArrayList<CellGroup>();
                            // Each cell group's info is signature-verified before use. One failure
                            // aborts the creation. The verified list is the set of recipients for
                            // the synced keys.
                            for (Signature signature : result.getCellGroupInfos()) {
                                cellGroupList.add(
                                        signatureImp.getDataFromSignature(signature, CellGroup.class, appId, true));
                            }
                            mPartyGroupAllInfo.setCellGroupInfos_old(cellGroupList);
                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }

                        return Observable.just(mPartyGroupAllInfo);
                    }
                }).flatMap(new Func1<ExtPartyGroupInfo4RemoveEntity, Observable<ExtPartyGroupInfo4RemoveEntity>>() {
                    @Override
                    public Observable<ExtPartyGroupInfo4RemoveEntity> call(final ExtPartyGroupInfo4RemoveEntity mPartyGroupAllInfo) {
                        RemoveEntityFromPartyGroupRequest removeEntityFromPartyGroupRequest = new RemoveEntityFromPartyGroupRequest();

                        try {
                            // pgkVer is the cloud version plus one, computed by the caller. The
                            // operator cell group acts as cgID, so the newest wrap key is that
                            // group's own.
                            ExtPGKeyInfo extPGKeyInfo = genWrapkeyEncPGKey(appId, pgkVer, partyGroupId
                                    , operatorCG, cipherSuit);
                            if (null == extPGKeyInfo) {
                                return ObservableLog.error(OkBusinessException.buildException("create_pgkey_null",
                                        "创造SGroup加密密钥为空"));
                            }

                            PartyGroupKey partyGroupKey = genPGKeyInfo(appId, operatorCG
                                    , pgkVer, partyGroupId, cipherSuit
                                    , extPGKeyInfo);
                            // The new key is signed with the operator's sync key. getKekRepository
                            // is passed in so the signer can obtain the KEK that protects that
                            // key.
                            Signature partyGroupKeyWithSignature =
                                    signatureImp.getSignatureBySyncKey(appId, operatorCG, partyGroupKey
                                            , syncKeyRepository, getKekRepository);

                            // Mode 1 encryption: every chip of every other cell group in the
                            // verified list gets its own SyncedPgKey.
                            List<SyncedPgKey> syncedPgKeyList = encPGKeyBySyncPubKey(appId, operatorCG, partyGroupId
                                    , mPartyGroupAllInfo.getCellGroupInfos_old(), extPGKeyInfo, partyGroupKey, cipherSuit);

                            removeEntityFromPartyGroupRequest.setPartyGroupKey(
                                    partyGroupKeyWithSignature);
                            removeEntityFromPartyGroupRequest.setSyncedPgKey(syncedPgKeyList);
                            removeEntityFromPartyGroupRequest.setWrapedPgKey(extPGKeyInfo.getWrapedPgKey());

                            removeEntityFromPartyGroupRequest.setOpId(operatorCG);

                            mPartyGroupAllInfo.setPartyGroupKey(partyGroupKey);

                            mPartyGroupAllInfo.setRemoveEntityFromPartyGroupRequest(removeEntityFromPartyGroupRequest);
                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        } catch (OkBusinessException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                        return Observable.just(mPartyGroupAllInfo);
                    }
                }).flatMap(new Func1<ExtPartyGroupInfo4RemoveEntity, Observable<DB_PartyGroupKey>>() {
                    @Override
                    public Observable<DB_PartyGroupKey> call(final ExtPartyGroupInfo4RemoveEntity mPartyGroupAllInfo) {
                        // The upload is a one-entry list of maps with the keys "opId",
                        // "partyGroupKey", "wrapedPgKey" and "syncedPgKey". The values come from
                        // the request object built in the previous step.
                        HashMap<String, Object> map = new HashMap<>(1);
                        final RemoveEntityFromPartyGroupRequest removeEntityFromPartyGroupRequest = mPartyGroupAllInfo.getRemoveEntityFromPartyGroupRequest();
                        map.put("opId", operatorCG);
                        map.put("partyGroupKey", removeEntityFromPartyGroupRequest.getPartyGroupKey());
                        map.put("wrapedPgKey", removeEntityFromPartyGroupRequest.getWrapedPgKey());
                        map.put("syncedPgKey", removeEntityFromPartyGroupRequest.getSyncedPgKey());

                        List<HashMap<String, Object>> requests = new ArrayList<HashMap<String, Object>>(1);
                        requests.add(map);
                        return partyGroupCloudStore
                                .updatePGKeyNew(appId, partyGroupId, requests)
                                .flatMap(new Func1<UpdatePGKeyResponse, Observable<DB_PartyGroupKey>>() {
                                    @Override
                                    public Observable<DB_PartyGroupKey> call(UpdatePGKeyResponse updatePGKeyResponse) {
                                        Observable<DB_PartyGroupKey> pgKeyObservable = null;
                                        // A null response and an unhandled flag both end in
                                        // "get_pgk_null_error".
                                        if (updatePGKeyResponse != null) {
                                            pgKeyObservable = handleUpdatePGKeyRespone(updatePGKeyResponse, mPartyGroupAllInfo,
                                                    removeEntityFromPartyGroupRequest, signatureImp, appId, operatorCG, partyGroupId);
                                        }
                                        if (null != pgKeyObservable) {
                                            return pgKeyObservable;
                                        }
                                        return ObservableLog.error(OkBusinessException.buildException("get_pgk_null_error",
                                                "未查询到PGKey"));
                                    }
                                });
                    }
                });
    }

    /**
     * Flag 0: the uploaded key is stored locally as the new version. Flag 1: the key is rebuilt
     * from the key material in the response and verified. Any other flag returns null, which the
     * caller turns into an error. Checked exceptions from the flag 1 path become error
     * Observables.
     */
    public Observable<DB_PartyGroupKey> handleUpdatePGKeyRespone(
            UpdatePGKeyResponse updatePGKeyResponse
            , ExtPartyGroupInfo4RemoveEntity mPartyGroupAllInfo
            , RemoveEntityFromPartyGroupRequest removeEntityFromPartyGroupRequest
            , ISignatureRepository signatureImp
            , String appId, String opId, String partyGroupId) {
        // On this path the local DB row is built by BeanUtils.converHttpBean2DB from the generated
        // key and its WrapedPgKey, not by converPartyGroupResponse2DB.
        if (updatePGKeyResponse.getFlag() == 0) {
            //请求保存成功
            DB_PartyGroupKey partyGroupKey = BeanUtils.converHttpBean2DB(mPartyGroupAllInfo.getPartyGroupKey(),
                    removeEntityFromPartyGroupRequest.getWrapedPgKey(), appAuthCache);
            //保存到本地数据库
            saveOrReplace(partyGroupKey);

            return Observable.just(partyGroupKey);
        } else if (updatePGKeyResponse.getFlag() == 1) {
            //从返回的数据中构造最新的pgkey
            try {
                // opId serves as the cell group for the hash checks and the re-wrap. Only the
                // response's own key material is used here.
                return getDBPGKeyObservableFromUpdateResponse(updatePGKeyResponse, signatureImp, appId, opId, partyGroupId);
            } catch (OkVerifySignFailedException e) {
                e.printStackTrace();
                return ObservableLog.error(e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return ObservableLog.error(e);
            } catch (OkBusinessException e) {
                e.printStackTrace();
                return ObservableLog.error(e);
            } catch (OkEncDecException e) {
                e.printStackTrace();
                return ObservableLog.error(e);
            }
        }
        return null;
    }

    /**
     * 从返回的数据中构造最新的pgkey
     *
     * @param updatePGKeyResponse
     * @param signatureImp
     * @param appId
     * @param opId
     * @param partyGroupId
     * @return
     * @throws OkVerifySignFailedException
     * @throws OkBusinessException
     * @throws UnsupportedEncodingException
     * @throws OkEncDecException
     */
    private Observable<DB_PartyGroupKey> getDBPGKeyObservableFromUpdateResponse(
            UpdatePGKeyResponse updatePGKeyResponse, ISignatureRepository signatureImp
            , String appId, String opId, String partyGroupId)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        // Reads the response the same way getPartyGroupKeyFromCloud reads its lists, wrapped key
        // first and then synced key, but from single objects rather than lists. It returns null if
        // the response carries neither.
        if (null != updatePGKeyResponse.getExtWrapedPgKey()) {
            WrapedPgKey wrapedPgKey = updatePGKeyResponse.getExtWrapedPgKey().getWrapedPgKey();
            PartyGroupKey partyGroupKey = signatureImp.getDataFromSignature(
                    updatePGKeyResponse.getExtWrapedPgKey().getPartyGroupKey()
                    , PartyGroupKey.class, appId, false);

            //验证PGKey Hash
            checkWrapedPGKeyHash(appId, opId, wrapedPgKey, partyGroupKey);
            return toPGKeyObservable(appId, partyGroupId, partyGroupKey, wrapedPgKey);
        } else if (null != updatePGKeyResponse.getExtSyncPgKey()) {
            ExtSyncPGKeyWithSignature syncPGKeyWithSignature = updatePGKeyResponse.getExtSyncPgKey();
            SyncedPgKey syncedPgKey = syncPGKeyWithSignature.getSyncedPgKey();
            PartyGroupKey partyGroupKey = signatureImp
                    .getDataFromSignature(syncPGKeyWithSignature.getPartyGroupKey(), PartyGroupKey.class
                            , appId, false);
            // The synced key is hash-checked and then re-wrapped for the local wrap key. The
            // re-wrap checks the hash once more before the row is stored.
            checkSyncedPGKeyHash(appId, opId, syncedPgKey, partyGroupKey);
            WrapedPgKey wrapedPgKey = convertSyncPGKey2WrapedPGKey(appId, opId, syncedPgKey, partyGroupKey);

            return toPGKeyObservable(appId, partyGroupId,
                    partyGroupKey, wrapedPgKey);
        }

        return null;
    }

    /**
     * Converts and persists through saveOrReplace before emitting, so the row is in the DB once
     * the Observable is returned. The memory cache is not updated here; the calling flatMaps
     * update it.
     */
    private Observable<DB_PartyGroupKey> toPGKeyObservable(String appId, String partyGroupId, PartyGroupKey partyGroupKey, WrapedPgKey wrapedPgKey) {
        DB_PartyGroupKey dbPartyGroupKey = converPartyGroupResponse2DB(appId, partyGroupId, wrapedPgKey, partyGroupKey);
        if (null == dbPartyGroupKey) {
            return ObservableLog.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
        }
        saveOrReplace(dbPartyGroupKey);
        return Observable.just(dbPartyGroupKey);
    }

    /**
     * 将服务器返回的实体类转换成DB实体
     *
     * @param wrapedPgKey
     * @param partyGroupKey
     * @return
     */
    private DB_PartyGroupKey converPartyGroupResponse2DB(String appId, String partyGroupId
            , WrapedPgKey wrapedPgKey, PartyGroupKey partyGroupKey) {
        // A missing app id, party-group id, wrapped key or signed key yields null.
        // toPGKeyObservable maps that to "db_query_empty".
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(partyGroupId)
                || wrapedPgKey == null
                || partyGroupKey == null) {
            return null;
        }
        DB_PartyGroupKey pgkey = new DB_PartyGroupKey();
        // The cell group comes from the wrapped key, while the chip id and serial number always
        // come from this device's appAuthCache. A row built here therefore describes this chip.
        pgkey.setCgId(wrapedPgKey.getCgID());
        pgkey.setAppId(appId);
        pgkey.setChipId(appAuthCache.getChipId());
        pgkey.setChipSn(appAuthCache.getChipSN4Identity());
        pgkey.setPartyGroupId(partyGroupId);
        // The version string must be a decimal long. A non-numeric value throws
        // NumberFormatException from Long.valueOf, which is not one of the declared checked
        // exceptions.
        pgkey.setKeyVersion(Long.valueOf(partyGroupKey.getPgkVer()));
        pgkey.setPgKeyAlg(partyGroupKey.getPgkAlg());
        pgkey.setHash(partyGroupKey.getPgKeyHash());
        pgkey.setHashAlg(partyGroupKey.getHashAlg());
        pgkey.setWrapedPGKey(wrapedPgKey.getWrapedPgKey());
        pgkey.setWrapedKeyVersion(wrapedPgKey.getWkVer());
        pgkey.setWrapedKeyAlg(wrapedPgKey.getWkAlg());
        // Rows built by this converter get type 0.
        pgkey.setType(0);
        return pgkey;
    }

    /**
     * Handles a "get latest key" schedule item. The item is parsed and its key hash verified, a
     * synced key is re-wrapped if present, and the result is saved to the DB and memory cache. The
     * cloud is then told the item with this mid is done. Any failure is thrown before the
     * notification.
     */
    @Override
    public PostScheduleItemResponse handleTODO4GetLastPGKey(String appId
            , String opId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo
            , IHandleScheduleItemRepository scheduleItemRepo)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        Log.d("Schedule_tag", "handleTODO4GetLastPGKey start: " + System.currentTimeMillis());
        ExtPGKeyInfo extPGKeyInfo = convert2ExtSyncedPGkeyInfoy(appId, scheduleItem, signatureRepo);
        Log.d("Schedule_tag", "convert2ExtSyncedPGkeyInfoy after: " + System.currentTimeMillis());

        WrapedPgKey wrapedPgKey;
        // A synced key takes precedence and is re-wrapped for its own cell group. Otherwise a
        // wrapped key is stored as delivered. convert2ExtSyncedPGkeyInfoy has already hash-checked
        // whichever of the two is present.
        if (null != extPGKeyInfo.getSyncedPgKey()) {
            //同步平台密钥需要先转换成包装过的平台密钥
            wrapedPgKey = convertSyncPGKey2WrapedPGKey(appId, extPGKeyInfo.getSyncedPgKey().getCgID()
                    , extPGKeyInfo.getSyncedPgKey(), extPGKeyInfo.getPartyGroupKey());
        } else if (null != extPGKeyInfo.getWrapedPgKey()) {
            wrapedPgKey = extPGKeyInfo.getWrapedPgKey();
        } else {
            throw OkBusinessException.buildException("schedule_get_pgk_null_error",
                    "下载最新PGKey时数据为空");
        }
        Log.d("Schedule_tag", "convertSyncPGKey2WrapedPGKey after: " + System.currentTimeMillis());

        // The key is stored before notifying, so the item is only marked done after the local save
        // succeeded.
        saveWrapPGKey2DB(appId, extPGKeyInfo.getPartyGroupKey(), wrapedPgKey);

        ArrayList<String> mids = new ArrayList<>(1);
        mids.add(scheduleItem.getMid());
        Log.d("Schedule_tag", "saveWrapPGKey2DB after: " + System.currentTimeMillis());
        return scheduleItemRepo.notifyScheduleDone(appId, opId, mids);
    }

    /**
     * 保存包装过的平台密钥到数据库和内存缓存
     */
    private void saveWrapPGKey2DB(String appId, PartyGroupKey partyGroupKey, WrapedPgKey wrapedPgKey)
            throws OkBusinessException {
        // The party-group id comes from the WrapedPgKey itself, because schedule items do not
        // carry a separate id for this step.
        DB_PartyGroupKey dbPartyGroupKey = converPartyGroupResponse2DB(appId, wrapedPgKey.getPgID()
                , wrapedPgKey, partyGroupKey);
        if (null == dbPartyGroupKey) {
            throw OkBusinessException.buildException("db_query_empty", "查询结果为空");
        }
        saveOrReplace(dbPartyGroupKey);
        // The DB row is written first, then the memory cache, so the cache entry matches the
        // stored row.
        savePGKey2MemoryCache(dbPartyGroupKey);
    }

    /**
     * 从待办事项中解析平台密钥信息，并校验平台密钥hash
     */
    private ExtPGKeyInfo convert2ExtSyncedPGkeyInfoy(String appId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo)
            throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException {
        // Verifies the signed PartyGroupKey from the item, then checks the synced or wrapped key's
        // hash for the cell group named inside that key. The verified PartyGroupKey is stored back
        // into the returned ExtPGKeyInfo. An item with neither key raises
        // "schedule_pgk_null_error".
        ExtPGKeyInfo extPGKeyInfo = getInfoFromPGKeyScheduleReponse(scheduleItem);
        PartyGroupKey partyGroupKey = signatureRepo.getDataFromSignature(extPGKeyInfo.getPartyGroupkeyWithSignature()
                , PartyGroupKey.class, appId, false);
        if (null == partyGroupKey) {
            throw OkBusinessException.buildException("schedule_pgk_null_error",
                    "pgkey待办事项，数据为空");
        }

        if (null != extPGKeyInfo.getSyncedPgKey()) {
            checkSyncedPGKeyHash(appId, extPGKeyInfo.getSyncedPgKey().getCgID()
                    , extPGKeyInfo.getSyncedPgKey(), partyGroupKey);
        } else if (null != extPGKeyInfo.getWrapedPgKey()) {
            checkWrapedPGKeyHash(appId, extPGKeyInfo.getWrapedPgKey().getCgID()
                    , extPGKeyInfo.getWrapedPgKey(), partyGroupKey);
        } else {
            throw OkBusinessException.buildException("schedule_pgk_null_error",
                    "pgkey待办事项，数据为空");
        }

        extPGKeyInfo.setPartyGroupKey(partyGroupKey);
        return extPGKeyInfo;
    }

    /**
     * 从备份待办事项中解析同步平台密钥、同步私钥和kek信息，并校验平台密钥hash
     */
    private ExtBackupSyncedPGkeyInfo convert2ExtBackupSyncedPGkeyInfo(String appId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo)
            throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException {
        // For backup wrap items. The item also carries a signed sync private key, an encrypted KEK
        // and the id of the KEK that decrypts it. The KEK is decrypted with the locally stored KEK
        // of that id, and the hash is checked with the decrypted KEK. The item must contain a
        // synced key, since the hash check reads it directly.
        ExtPGKeyInfo extPGKeyInfo = getInfoFromPGKeyScheduleReponse(scheduleItem);
        PartyGroupKey partyGroupKey = signatureRepo.getDataFromSignature(extPGKeyInfo.getPartyGroupkeyWithSignature()
                , PartyGroupKey.class, appId, false);
        if (null == partyGroupKey) {
            throw OkBusinessException.buildException("schedule_pgk_null_error",
                    "pgkey待办事项，数据为空");
        }

        // The "syncPriKey", "encKek" and "encKekId" entries must be present. Calling toString on a
        // missing entry throws NullPointerException.
        HashMap data = scheduleItem.getData();
        SkPriKey skPriKey = signatureRepo.getDataFromSignature(
                JSON.parseObject(data.get("syncPriKey").toString(), Signature.class)
                , SkPriKey.class, appId, false);
        String encKek = data.get("encKek").toString();
        String encKekId = data.get("encKekId").toString();

        Kek kekById = getKekRepository.getKekByIdSync(encKekId, appId);
        if (kekById == null || TextUtils.isEmpty(kekById.getEncKEK())) {
            throw OkBusinessException.buildException("get_kek_fail",
                    "获取kek失败");
        }
        // appId is passed twice. The item's encrypted KEK is decrypted with the local encrypted
        // KEK for encKekId, and the resulting plain KEK is used for the hash check and the later
        // conversion.
        byte[] normalKekArray = getKekRepository.kekDecKek(appId, appId, encKek, kekById.getEncKEK());

        EntityDevSecInfo entityDevSecInfo = new EntityDevSecInfo();
        entityDevSecInfo.setAppId(appId);
        entityDevSecInfo.setKekArray(normalKekArray);
        // getBytes() here uses the platform default charset, unlike the explicit UTF-8 used
        // elsewhere in this class.
        entityDevSecInfo.setSyncPrikey(Base64.decode(skPriKey.getEncSyncPri().getBytes()));
        checkSyncedPGKeyHash4BackupKek(entityDevSecInfo, extPGKeyInfo.getSyncedPgKey(), partyGroupKey);

        ExtBackupSyncedPGkeyInfo backupSyncedPGkeyInfo = new ExtBackupSyncedPGkeyInfo();
        backupSyncedPGkeyInfo.setPartyGroupKey(partyGroupKey);
        backupSyncedPGkeyInfo.setSyncedPgKey(extPGKeyInfo.getSyncedPgKey());
        backupSyncedPGkeyInfo.setSkPriKey(skPriKey);
        backupSyncedPGkeyInfo.setEncKek(encKek);
        backupSyncedPGkeyInfo.setNormalKekArray(normalKekArray);
        backupSyncedPGkeyInfo.setEncKekId(encKekId);
        return backupSyncedPGkeyInfo;
    }

    /**
     * Parses the item's data map: "syncedPgKey" and "wrapedPgKey" are optional JSON objects and
     * become null when absent. "partyGroupKey" is required, so a missing entry throws
     * NullPointerException at toString.
     */
    private ExtPGKeyInfo getInfoFromPGKeyScheduleReponse(ScheduleItemResponse scheduleItem) {
        ExtPGKeyInfo extPGKeyInfo = new ExtPGKeyInfo();
        HashMap data = scheduleItem.getData();

        Object syncedPgKeyObj = data.get("syncedPgKey");
        extPGKeyInfo.setSyncedPgKey(syncedPgKeyObj != null
                ? JSON.parseObject(syncedPgKeyObj.toString(), SyncedPgKey.class) : null);

        Object wrapedPgKeyObj = data.get("wrapedPgKey");
        extPGKeyInfo.setWrapedPgKey(wrapedPgKeyObj != null
                ? JSON.parseObject(wrapedPgKeyObj.toString(), WrapedPgKey.class) : null);

        extPGKeyInfo.setPartyGroupkeyWithSignature(
                JSON.parseObject(data.get("partyGroupKey").toString(), Signature.class));
        return extPGKeyInfo;
    }

    /**
     * Handles a "wrap key" schedule item. The item must carry a synced key, because
     * getSyncedPgKey().getCgID() is called without a null check. The key is re-wrapped for this
     * device, and the result is posted and stored locally only if the post succeeds.
     */
    @Override
    public PostScheduleItemResponse handleTODO4WrapPGKey(String appId
            , String opId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo
            , IHandleScheduleItemRepository scheduleItemRepo)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        Log.d("Schedule_tag", "handleTODO4WrapPGKey start: " + System.currentTimeMillis());
        ExtPGKeyInfo extPGKeyInfo = convert2ExtSyncedPGkeyInfoy(appId, scheduleItem, signatureRepo);
        Log.d("Schedule_tag", "convert2ExtSyncedPGkeyInfoy after: " + System.currentTimeMillis());

        WrapedPgKey wrapedPgKey = convertSyncPGKey2WrapedPGKey(appId, extPGKeyInfo.getSyncedPgKey().getCgID()
                , extPGKeyInfo.getSyncedPgKey(), extPGKeyInfo.getPartyGroupKey());
        Log.d("Schedule_tag", "convertSyncPGKey2WrapedPGKey after: " + System.currentTimeMillis());

        // postWrapPgkeyScheduleItem decides whether to save, based on the response code.
        PostScheduleItemResponse postResponse = postWrapPgkeyScheduleItem(appId, opId, scheduleItem
                , scheduleItemRepo, extPGKeyInfo.getPartyGroupKey(), wrapedPgKey);
        Log.d("Schedule_tag", "saveWrapPGKey2DB after: " + System.currentTimeMillis());
        return postResponse;
    }

    /**
     * 提交包装平台密钥的待办事项，提交成功后保存到本地
     */
    private PostScheduleItemResponse postWrapPgkeyScheduleItem(String appId
            , String opId
            , ScheduleItemResponse scheduleItem
            , IHandleScheduleItemRepository scheduleItemRepo
            , PartyGroupKey partyGroupKey
            , WrapedPgKey wrapedPgKey) throws OkBusinessException {
        // Sends one request holding the item's mid and a single wrapped key. The DB and memory
        // cache are written only when the response code is 0. Any other response is returned
        // without a local save.
        List<WrapedPgKey> wrapedPgKeys = new ArrayList<>(1);
        wrapedPgKeys.add(wrapedPgKey);

        ScheduleWrapPGKeyRequest request = new ScheduleWrapPGKeyRequest();
        request.setMid(scheduleItem.getMid());
        request.setWrapedPgKey(wrapedPgKeys);

        List<ScheduleWrapPGKeyRequest> requests = new ArrayList<>(1);
        requests.add(request);

        PostScheduleItemResponse postResponse = scheduleItemRepo.postWrapPGKeyScheduleDone(appId, opId, requests);
        Log.d("Schedule_tag", "postWrapPGKeyScheduleDone after: " + System.currentTimeMillis());
        if (postResponse != null && postResponse.getCode() == 0) {
            saveWrapPGKey2DB(appId, partyGroupKey, wrapedPgKey);
        }
        return postResponse;
    }

    /**
     * Handles an "update key" schedule item. The old signed key is verified and its version
     * increased by one, and a new key is generated under the entity's newest wrap key. The new key
     * is then signed and encrypted for every other cell group, and the request is posted. The key
     * is saved locally only if the post returns code 0.
     */
    @Override
    public PostScheduleItemResponse handleTODO4UpdatePGKey(String appId
            , String opId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo
            , IHandleScheduleItemRepository scheduleItemRepo)
            throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, appId);
        Info4UpdatePGKey info4UpdatePGKey = convert2Info4UpdatePGKey(1, appId, scheduleItem, signatureRepo);
        // Example: the item's current version "12" yields "13". A non-numeric version throws
        // NumberFormatException.
        String newPgkVer = versionAddOne(info4UpdatePGKey.getPartyGroupKey().getPgkVer());

        // The item's entity id serves as cgID. A null result from generation raises
        // "create_pgkey_null" before anything is signed or sent.
        ExtPGKeyInfo extPGKeyInfo = genWrapkeyEncPGKey(appId, newPgkVer, info4UpdatePGKey.getGroupId()
                , info4UpdatePGKey.getEntityId(), cipherSuit);
        if (null == extPGKeyInfo) {
            throw OkBusinessException.buildException("create_pgkey_null",
                    "创造SGroup加密密钥为空");
        }
        Log.d("Schedule_tag", "genWrapkeyEncPGKey after: " + System.currentTimeMillis());

        PartyGroupKey partyGroupKey = genPGKeyInfo(appId, info4UpdatePGKey.getEntityId(), newPgkVer
                , info4UpdatePGKey.getGroupId(), cipherSuit, extPGKeyInfo);
        // Signing uses the entity's sync key. syncKeyRepository and getKekRepository are handed
        // over so the signer can reach that key and its KEK.
        Signature partyGroupKeyWithSignature = signatureRepo.getSignatureBySyncKey(appId
                , info4UpdatePGKey.getEntityId(), partyGroupKey, syncKeyRepository, getKekRepository);
        // Mode 1 encryption to all chips of the item's cell groups, except the entity's own group.
        List<SyncedPgKey> syncedPgKeyList = encPGKeyBySyncPubKey(appId, info4UpdatePGKey.getEntityId()
                , info4UpdatePGKey.getGroupId(), info4UpdatePGKey.getCellGroups()
                , extPGKeyInfo, partyGroupKey, cipherSuit);
        Log.d("Schedule_tag", "encPGKeyBySyncPubKey after: " + System.currentTimeMillis());

        ScheduleUpdatePGKeyRequest request = new ScheduleUpdatePGKeyRequest();
        request.setMid(scheduleItem.getMid());
        request.setPartyGroupKey(partyGroupKeyWithSignature);
        request.setWrapedPgKey(extPGKeyInfo.getWrapedPgKey());
        request.setSyncedPgKey(syncedPgKeyList);

        List<ScheduleUpdatePGKeyRequest> requests = new ArrayList<>(1);
        requests.add(request);

        PostScheduleItemResponse postResponse = scheduleItemRepo.postUpdatePGKeyScheduleItemSync(appId, opId, requests);
        if (postResponse != null && postResponse.getCode() == 0) {
            saveWrapPGKey2DB(appId, partyGroupKey, extPGKeyInfo.getWrapedPgKey());
        }
        return postResponse;
    }

    /**
     * Backup counterpart of handleTODO4WrapPGKey. convert2ExtBackupSyncedPGkeyInfo verifies the
     * key with the item's decrypted KEK, and the backup overload re-wraps it. The result is then
     * posted and stored locally on success.
     */
    @Override
    public PostScheduleItemResponse handleTODO4BackUpWrapPGKey(String appId
            , String opId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo
            , IHandleScheduleItemRepository scheduleItemRepo)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        Log.d("Schedule_tag", "handleTODO4BackUpWrapPGKey start: " + System.currentTimeMillis());
        ExtBackupSyncedPGkeyInfo backupSyncedPGkeyInfo = convert2ExtBackupSyncedPGkeyInfo(appId, scheduleItem, signatureRepo);
        // The synced key's own cell group is used as cgID for the wrap key and KEK lookups.
        WrapedPgKey wrapedPgKey = convertSyncPGKey2WrapedPGKey(appId
                , backupSyncedPGkeyInfo.getSyncedPgKey().getCgID(), backupSyncedPGkeyInfo);
        PostScheduleItemResponse postResponse = postWrapPgkeyScheduleItem(appId, opId, scheduleItem
                , scheduleItemRepo, backupSyncedPGkeyInfo.getPartyGroupKey(), wrapedPgKey);
        Log.d("Schedule_tag", "handleTODO4BackUpWrapPGKey after: " + System.currentTimeMillis());
        return postResponse;
    }

    /**
     * 从待办事项中解析更新平台密钥需要的信息
     *
     * @param verifyType 1：普通验签；2：安全芯片验签
     */
    private Info4UpdatePGKey convert2Info4UpdatePGKey(int verifyType
            , String appId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo) throws OkVerifySignFailedException {
        // Reads "entityId", "groupId", "partyGroupKey" and "cellGroups" from the item. The
        // signatures are verified with the normal check (type 1) or the SOC check (type 2). Any
        // other type leaves the key null and fills the cell-group list with nulls.
        Info4UpdatePGKey info4UpdatePGKey = new Info4UpdatePGKey();
        HashMap data = scheduleItem.getData();
        info4UpdatePGKey.setEntityId(data.get("entityId").toString());
        info4UpdatePGKey.setGroupId(data.get("groupId").toString());

        Signature partyGroupKeySignature = JSON.parseObject(data.get("partyGroupKey").toString(), Signature.class);
        PartyGroupKey partyGroupKey = null;
        // Only the verify method differs between the two types. The false and true flags are
        // passed as they appear in the other getDataFromSignature calls here.
        if (verifyType == 1) {
            partyGroupKey = signatureRepo.getDataFromSignature(partyGroupKeySignature
                    , PartyGroupKey.class, appId, false);
        } else if (verifyType == 2) {
            partyGroupKey = signatureRepo.getDataFromSignature4Soc(partyGroupKeySignature
                    , PartyGroupKey.class, appId, false);
        }
        info4UpdatePGKey.setPartyGroupKey(partyGroupKey);

        List<Signature> cellGroupSignatures = JSON.parseArray(data.get("cellGroups").toString(), Signature.class);
        List<CellGroup> cellGroups = new ArrayList<>();
        if (verifyType == 1) {
            // For type 1, the signing certificates for all cell-group signatures are requested in
            // one call before each signature is checked individually below.
            signatureRepo.getAllSignCert4CellGroup(appId, cellGroupSignatures);
        }
        for (Signature signature : cellGroupSignatures) {
            CellGroup cellGroup = null;
            if (verifyType == 1) {
                cellGroup = signatureRepo.getDataFromSignature(signature, CellGroup.class, appId, true);
            } else if (verifyType == 2) {
                cellGroup = signatureRepo.getDataFromSignature4Soc(signature, CellGroup.class, appId, true);
            }
            // Each verified cell group is appended in the item's order. The list becomes the
            // recipient set for the synced keys.
            cellGroups.add(cellGroup);
        }
        info4UpdatePGKey.setCellGroups(cellGroups);
        return info4UpdatePGKey;
    }

    /**
     * Parses the version as a long and adds one. Example: "5" gives "6". A non-numeric string
     * throws NumberFormatException, and Long.MAX_VALUE wraps around to Long.MIN_VALUE.
     */
    private String versionAddOne(String version) {
        return String.valueOf(Long.parseLong(version) + 1L);
    }

    /**
     * Backup "get latest key" handling only verifies the item through the SOC hash check and then
     * notifies the backup cloud store under the backup chip's serial number. Nothing is written to
     * the local DB or memory cache.
     */
    @Override
    public PostScheduleItemResponse handleBackupTODO4GetLastPGKey(BackupHandleScheduleInfo backupHandleScheduleInfo
            , String opId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        // The EntityDevSecInfo built from the backup info supplies the app id, chip serial number
        // and KEK array for the SOC hash checks. The entity id is set during the check.
        convert2ExtSyncedPGkeyInfoy(EntityDevSecInfo.getEntityDevSecInfo(backupHandleScheduleInfo)
                , scheduleItem, signatureRepo);
        ArrayList<String> mids = new ArrayList<>(1);
        mids.add(scheduleItem.getMid());
        Log.d("Schedule_tag", "saveWrapPGKey2DB after: " + System.currentTimeMillis());
        return backupScheduleItemCloudStore.notifyScheduleDone(backupHandleScheduleInfo.getAppId()
                , backupHandleScheduleInfo.getBackupChipSn(), opId, mids);
    }

    /**
     * Backup "wrap key" handling: the item is verified with SOC checks and the synced key is
     * re-wrapped for the backup chip. The result is posted to the backup cloud store under the
     * entity's chip serial number, with no local save. The item must carry a synced key.
     */
    @Override
    public PostScheduleItemResponse handleBackupTODO4WrapPGKey(BackupHandleScheduleInfo backupHandleScheduleInfo
            , String opId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo)
            throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        EntityDevSecInfo entityDevSecInfo = EntityDevSecInfo.getEntityDevSecInfo(backupHandleScheduleInfo);
        String appId = backupHandleScheduleInfo.getAppId();
        ExtPGKeyInfo extPGKeyInfo = convert2ExtSyncedPGkeyInfoy(entityDevSecInfo, scheduleItem, signatureRepo);
        // The re-wrap reads the entity id as the cell group. If the id is still empty, it is
        // filled from the synced key.
        if (TextUtils.isEmpty(entityDevSecInfo.getEntityId())) {
            entityDevSecInfo.setEntityId(extPGKeyInfo.getSyncedPgKey().getCgID());
        }
        WrapedPgKey wrapedPgKey = convertSyncPGKey2WrapedPGKey(entityDevSecInfo, extPGKeyInfo.getSyncedPgKey());

        List<WrapedPgKey> wrapedPgKeys = new ArrayList<>(1);
        wrapedPgKeys.add(wrapedPgKey);

        ScheduleWrapPGKeyRequest request = new ScheduleWrapPGKeyRequest();
        request.setMid(scheduleItem.getMid());
        request.setWrapedPgKey(wrapedPgKeys);

        List<ScheduleWrapPGKeyRequest> requests = new ArrayList<>(1);
        requests.add(request);
        // The backup cloud store receives the entity's chip serial number, so the result is
        // attributed to the backup chip and not to this device.
        return backupScheduleItemCloudStore.postWrapPGKeyScheduleDone(appId, entityDevSecInfo.getChipSn(), opId, requests);
    }

    /**
     * Backup "update key" handling. The item is verified with SOC checks, and a new key one
     * version higher is generated under the entity's wrap key and KEK. The key is attributed to
     * the backup chip's id and serial number and signed with the backup chip's sync key and KEK.
     * It is encrypted in mode 2 with the plain KEK and posted to the backup cloud store without a
     * local save.
     */
    @Override
    public PostScheduleItemResponse handleBackupTODO4UpdatePGKey(BackupHandleScheduleInfo backupHandleScheduleInfo
            , String opId
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo)
            throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException {
        EntityDevSecInfo entityDevSecInfo = EntityDevSecInfo.getEntityDevSecInfo(backupHandleScheduleInfo);
        String appId = backupHandleScheduleInfo.getAppId();
        String backupChipID = backupHandleScheduleInfo.getBackupChipID();
        String backupChipSn = backupHandleScheduleInfo.getBackupChipSn();
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, appId);

        // The item's entity id is copied into entityDevSecInfo. The wrap key lookup in
        // genWrapkeyEncPGKeySoc depends on that id.
        Info4UpdatePGKey info4UpdatePGKey = convert2Info4UpdatePGKey(2, appId, scheduleItem, signatureRepo);
        entityDevSecInfo.setEntityId(info4UpdatePGKey.getEntityId());
        String newPgkVer = versionAddOne(info4UpdatePGKey.getPartyGroupKey().getPgkVer());

        // The argument order differs from genWrapkeyEncPGKey: the party-group id comes before the
        // version here.
        ExtPGKeyInfo extPGKeyInfo = genWrapkeyEncPGKeySoc(entityDevSecInfo, info4UpdatePGKey.getGroupId()
                , newPgkVer, cipherSuit);
        if (null == extPGKeyInfo) {
            throw OkBusinessException.buildException("create_pgkey_null",
                    "创造SGroup加密密钥为空");
        }

        // The creator chip id and serial number are the backup chip's values from
        // backupHandleScheduleInfo, not appAuthCache's.
        PartyGroupKey partyGroupKey = genPGKeyInfo(appId, info4UpdatePGKey.getEntityId(), newPgkVer
                , backupChipID, backupChipSn, info4UpdatePGKey.getGroupId(), cipherSuit, extPGKeyInfo);
        // Signed with the SOC signer, using the backup chip serial number and the entity's KEK
        // array, so local KEK storage is not involved.
        Signature partyGroupKeyWithSignature = signatureRepo.getSignatureBySyncKeySoc(appId
                , info4UpdatePGKey.getEntityId(), backupChipSn, partyGroupKey
                , syncKeyRepository, entityDevSecInfo.getKekArray());
        // Mode 2, because extPGKeyInfo's KEK array is the entity's plain KEK.
        List<SyncedPgKey> syncedPgKeyList = encPGKeyBySyncPubKeyWithNormalKek(appId, info4UpdatePGKey.getEntityId()
                , info4UpdatePGKey.getGroupId(), info4UpdatePGKey.getCellGroups()
                , extPGKeyInfo, partyGroupKey, cipherSuit);

        ScheduleUpdatePGKeyRequest request = new ScheduleUpdatePGKeyRequest();
        request.setMid(scheduleItem.getMid());
        request.setPartyGroupKey(partyGroupKeyWithSignature);
        request.setWrapedPgKey(extPGKeyInfo.getWrapedPgKey());
        request.setSyncedPgKey(syncedPgKeyList);

        List<ScheduleUpdatePGKeyRequest> requests = new ArrayList<>(1);
        requests.add(request);
        // This call takes the chip serial number, the operator id and the requests, but no app id.
        return backupScheduleItemCloudStore.postUpdatePGKeyScheduleItemSync(entityDevSecInfo.getChipSn(), opId, requests);
    }

    /**
     * 从备份待办事项中解析平台密钥信息，并使用安全芯片校验平台密钥hash
     */
    private ExtPGKeyInfo convert2ExtSyncedPGkeyInfoy(EntityDevSecInfo entityDevSecInfo
            , ScheduleItemResponse scheduleItem
            , ISignatureRepository signatureRepo)
            throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException {
        // SOC counterpart of the local parser. The entity id is set to the cell group of the
        // synced or wrapped key before the hash check, because the SOC checks look up keys by that
        // id. An item with neither key raises "schedule_pgk_null_error".
        ExtPGKeyInfo extPGKeyInfo = getInfoFromPGKeyScheduleReponse(scheduleItem);
        PartyGroupKey partyGroupKey = signatureRepo.getDataFromSignature4Soc(extPGKeyInfo.getPartyGroupkeyWithSignature()
                , PartyGroupKey.class, entityDevSecInfo.getAppId(), false);
        if (null == partyGroupKey) {
            throw OkBusinessException.buildException("schedule_pgk_null_error",
                    "pgkey待办事项，数据为空");
        }

        if (null != extPGKeyInfo.getSyncedPgKey()) {
            entityDevSecInfo.setEntityId(extPGKeyInfo.getSyncedPgKey().getCgID());
            checkSyncedPGKeyHash(entityDevSecInfo, extPGKeyInfo.getSyncedPgKey(), partyGroupKey);
        } else if (null != extPGKeyInfo.getWrapedPgKey()) {
            entityDevSecInfo.setEntityId(extPGKeyInfo.getWrapedPgKey().getCgID());
            checkWrapedPGKeyHash(entityDevSecInfo, extPGKeyInfo.getWrapedPgKey(), partyGroupKey);
        } else {
            throw OkBusinessException.buildException("schedule_pgk_null_error",
                    "pgkey待办事项，数据为空");
        }

        extPGKeyInfo.setPartyGroupKey(partyGroupKey);
        return extPGKeyInfo;
    }

}
