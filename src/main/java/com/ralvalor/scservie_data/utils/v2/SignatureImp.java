/*
 * Signs ISignable objects and verifies signed payloads for the signature repository. To sign, the
 * object is serialized to JSON and its UTF-8 bytes are signed in one of two ways: on the CKMS
 * chip's safe key when no sync private key is given, or through a KEK-backed repository using an
 * encrypted sync key pair. The signature is then Base64-wrapped in a Signature together with the
 * suite's algorithm code and a key id. To verify, the Base64 signature is checked over the
 * Signature's info text with a public key taken from a certificate or a sync public key, and info
 * is then parsed as JSON into the requested class. Sync public keys are read from a local store
 * first; on a miss they come from the cloud, and each is checked against a certificate before it
 * is stored.
 */
package com.ralvalor.scservie_data.utils.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.http.ISignable;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ICertRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservice_domain.utils.JsonUtils;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_SyncPubKey;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Its fields are only injected collaborators and the application context, so its methods share no
 * mutable state of their own.
 */
public class SignatureImp implements ISignatureRepository {
    /**
     * User type codes. The methods below pass and compare the same values as literals: "1" selects
     * the plain certificate and cloud calls, and "2" selects the Soc variants.
     */
    private final String usertype_ckms = "1";
    private final String usertype_soc = "2";
    private IDataEncDecRepository dataEncDecRepository;
    private ICertRepository certRepository;
    private ISyncKeyCloudStore syncKeyCloudStore;
    private IKEKEncDecRepository kekEncDecRepository;
    private IKEKBackupRepository kekBackupRepository;
    private ISyncPubKeyDataStore syncPubKeyDataStore;
    private IAppAuthCache appAuthCache;
    /**
     * Application-scoped context, passed to CipherSuitManager to resolve a cipher suite by id or
     * the default one.
     */
    private Context context;

    @Inject
    public SignatureImp(IDataEncDecRepository dataEncDecRepository,
                        ICertRepository certRepository,
                        ISyncKeyCloudStore syncKeyCloudStore,
                        IKEKEncDecRepository kekEncDecRepository,
                        IKEKBackupRepository kekBackupRepository,
                        ISyncPubKeyDataStore syncPubKeyDataStore,
                        IAppAuthCache appAuthCache,
                        @Scoped("application") Context context
    ) {
        this.dataEncDecRepository = dataEncDecRepository;
        this.certRepository = certRepository;
        this.syncKeyCloudStore = syncKeyCloudStore;
        this.kekEncDecRepository = kekEncDecRepository;
        this.kekBackupRepository = kekBackupRepository;
        this.syncPubKeyDataStore = syncPubKeyDataStore;
        this.appAuthCache = appAuthCache;
        this.context = context;
    }

    /**
     * Signs with this device's sync key pair. The encrypted private key is found by cipher suite,
     * app feature and the chip SN from the auth cache. Its identity then selects the encrypted
     * KEK, and both are Base64-decoded and handed to the byte-array getSignature. Missing key
     * fields or a missing KEK throw OkEncDecException. A null result from the delegate, which
     * happens for null data or null signature bytes, becomes OkBusinessException.
     */
    @Override
    public <T extends ISignable> Signature getSignatureBySyncKey(String cipherSuitId, String appFeature, T data,
                                                                 ISyncKeyRepository syncKeyRepository,
                                                                 IGetKekRepository getKekRepository) throws OkEncDecException, OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException {
        //获取当前设备的私钥
        SyncKeys syncKeys = syncKeyRepository.getCurrentDevSyncPriKeySync(cipherSuitId, appFeature, appAuthCache.getChipSN4Identity());
        // errorCode is reassigned before each check, so each exception carries the code for the
        // step that failed.
        String errorCode = "sync_prikey_null_ERROR";
        if (syncKeys == null
                || TextUtils.isEmpty(syncKeys.getEncSyncPri())
                || TextUtils.isEmpty(syncKeys.getIdentity())
                || TextUtils.isEmpty(syncKeys.getKeyId())) {
            throw OkEncDecException.buildException(errorCode, OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG);
        }
        Kek kekBean = getKekRepository.getKekByIdSync(syncKeys.getIdentity(), cipherSuitId);
        errorCode = "kek_null_error";
        if (kekBean == null
                || TextUtils.isEmpty(kekBean.getEncKEK())) {
            throw OkEncDecException.buildException(errorCode, OkEncDecException.BErrorDef.KEK_NULL_MSG);
        }
        // The sync key's id is passed on, so the Signature names the sync key rather than falling
        // back to the certificate serial number.
        Signature sign = getSignature(cipherSuitId, data,
                Base64.decode(syncKeys.getEncSyncPri().getBytes()),
                Base64.decode(syncKeys.getEncSyncPub().getBytes()),
                syncKeys.getKeyId(), Base64.decode(kekBean.getEncKEK().getBytes()));
        if (sign == null) {
            throw OkBusinessException.buildException("signature_failed_code", "签名失败");
        }
        return sign;
    }

    /**
     * Same flow as getSignatureBySyncKey but for the Soc path. The key pair is found by an
     * explicit keyId instead of the chip SN, the KEK comes from the caller as raw bytes rather
     * than from a KEK repository, and signing goes through getSignatureSoc.
     */
    @Override
    public <T extends ISignable> Signature getSignatureBySyncKeySoc(String cipherSuitId,
                                                                    String appFeature,
                                                                    String keyId, T data,
                                                                    ISyncKeyRepository syncKeyRepository,
                                                                    byte[] kek) throws OkEncDecException, OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException {
        //获取当前设备的私钥
        SyncKeys syncKeys = syncKeyRepository.getDevSyncPriKeySyncSoc(cipherSuitId, appFeature, keyId);
        String errorCode = "sync_prikey_null_ERROR";
        if (syncKeys == null
                || TextUtils.isEmpty(syncKeys.getEncSyncPri())
                || TextUtils.isEmpty(syncKeys.getIdentity())
                || TextUtils.isEmpty(syncKeys.getKeyId())) {
            throw OkEncDecException.buildException(errorCode, OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG);
        }
        errorCode = "kek_null_error";
        // A null or zero-length KEK is rejected here, before the chip check or any signing is
        // attempted.
        if (kek == null || kek.length <= 0) {
            throw OkEncDecException.buildException(errorCode, OkEncDecException.BErrorDef.KEK_NULL_MSG);
        }
        Signature sign = getSignatureSoc(cipherSuitId, data,
                Base64.decode(syncKeys.getEncSyncPri().getBytes()),
                Base64.decode(syncKeys.getEncSyncPub().getBytes()),
                syncKeys.getKeyId(), kek);
        if (sign == null) {
            throw OkBusinessException.buildException("signature_failed_code", "签名失败");
        }
        return sign;
    }

    /**
     * Overload for keys held as Base64 text. The null-data check comes first, so a null payload
     * returns null without the key strings being read.
     */
    @Override
    public <T extends ISignable> Signature getSignature(String cipherSuitId, T data, String syncPriKey,
                                                        String syncPubKey, String keyId,
                                                        byte[] kek) throws UnsupportedEncodingException, OkEncDecException {
        if (data == null) {
            return null;
        }
        return getSignature(cipherSuitId, data, Base64.decode(syncPriKey.getBytes("UTF-8")),
                Base64.decode(syncPubKey.getBytes("UTF-8")), keyId, kek);
    }

    @Override
    public <T extends ISignable> Signature getSignature(String cipherSuitId, T data) throws UnsupportedEncodingException, OkEncDecException {
        if (data == null) {
            return null;
        }
        // Passes empty key strings, an empty key id and a null KEK. Because the key id is empty,
        // the resulting Signature carries getCertSN(2) as its key id.
        return getSignature(cipherSuitId, data, "", "", "", null);
    }

    /**
     * Always signs on the chip's safe key. The algorithm code comes from the default cipher suite
     * rather than from a lookup by id, and the key id is always getCertSN(2).
     */
    @Override
    public <T extends ISignable> Signature getSignatureBySafekeyNotForCiphersuit(String cipherSuitId, T data) throws UnsupportedEncodingException, OkEncDecException {
        if (data == null) {
            return null;
        }

        // Runs before serialization and signing, so a chip that no longer matches the cache fails
        // before the chip is asked for a PIN.
        checkChipInfoValid();

        String info = JsonUtils.getUtils().object2Json(data);

        KEKResultBean<byte[]> res = signDataBySafeKey(info.getBytes("UTF-8"));
        // getSignatureException never returns normally; the return only lets the compiler accept
        // this branch.
        if (res.ret != 0) {
            return getSignatureException(res);
        }

        byte[] signByte = res.value;
        CipherSuitSuper cipherSuit = CipherSuitManager.getDefultCipherSuit(context);
        return Signature.build(new String(Base64.encode(signByte), "UTF-8"), cipherSuit.getSignAlgCode(), dataEncDecRepository.getCertSN(2), info);
    }

    /**
     * Core signing routine. A null or empty private key selects the chip's safe key; otherwise the
     * KEK repository signs with the given KEK and key pair. The Signature's key id is keyId when
     * it is non-empty, else getCertSN(2). For example, keyId "k1" yields "k1", while "" or null
     * yields the certificate serial number.
     */
    @Override
    public <T extends ISignable> Signature getSignature(String cipherSuitId, T data, byte[] syncPriKey,
                                                        byte[] syncPubKey, String keyId,
                                                        byte[] kek) throws UnsupportedEncodingException, OkEncDecException {
        if (data == null) {
            return null;
        }

        checkChipInfoValid();

        String info = JsonUtils.getUtils().object2Json(data);
        byte[] signByte;
        // This test alone decides the signing route; the public key and KEK are not checked here
        // and are passed to the repository as given.
        if (syncPriKey == null || syncPriKey.length <= 0) {
            KEKResultBean<byte[]> res = signDataBySafeKey(info.getBytes("UTF-8"));
            if (res.ret != 0) {
                return getSignatureException(res);
            }
            signByte = res.value;
        } else {
            // signData returns a raw KEKResultBean, hence the cast of value to byte[] below.
            KEKResultBean res = kekEncDecRepository.signData(cipherSuitId, kek,
                    syncPubKey, syncPriKey, info.getBytes("UTF-8"));
            if (res.ret != 0) {
                return getSignatureException(res);
            }
            signByte = (byte[]) res.value;
        }
        // Unlike getSignatureSoc, a missing signature here yields null, and callers such as
        // getSignatureBySyncKey turn that into an exception.
        if (signByte == null) {
            return null;
        }
        // The suite is looked up by the caller's id, so its sign algorithm code matches the
        // repository that produced the signature.
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitId);
        return Signature.build(new String(Base64.encode(signByte), "UTF-8"), cipherSuit.getSignAlgCode(),
                TextUtils.isEmpty(keyId) ? dataEncDecRepository.getCertSN(2) : keyId, info);
    }

    /**
     * Soc variant of the core routine. It signs through kekBackupRepository instead of
     * kekEncDecRepository, and it throws instead of returning null when no signature bytes come
     * back.
     */
    @Override
    public <T extends ISignable> Signature getSignatureSoc(String cipherSuitId, T data,
                                                           byte[] syncPriKey,
                                                           byte[] syncPubKey, String keyId,
                                                           byte[] kek) throws UnsupportedEncodingException, OkEncDecException {
        if (data == null) {
            return null;
        }

        checkChipInfoValid();

        String info = JsonUtils.getUtils().object2Json(data);
        byte[] signByte;
        if (syncPriKey == null || syncPriKey.length <= 0) {
            KEKResultBean<byte[]> res = signDataBySafeKey(info.getBytes("UTF-8"));
            if (res.ret != 0) {
                return getSignatureException(res);
            }
            signByte = res.value;
        } else {
            KEKResultBean res = kekBackupRepository.signData(cipherSuitId, kek,
                    syncPubKey, syncPriKey, info.getBytes("UTF-8"));
            if (res.ret != 0) {
                return getSignatureException(res);
            }
            signByte = (byte[]) res.value;
        }
        // Null signature bytes throw sign_data_error here, so this method returns null only for
        // null data.
        if (signByte == null) {
            throw OkEncDecException.buildException("sign_data_error",
                    OkEncDecException.BErrorDef.SIGN_DATA_ERROR_MSG);
        }
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitId);
        return Signature.build(new String(Base64.encode(signByte), "UTF-8"),
                cipherSuit.getSignAlgCode(),
                TextUtils.isEmpty(keyId) ? dataEncDecRepository.getCertSN(2) : keyId, info);
    }

    /**
     * 判断卡和缓存中卡ID是否一致
     * 若不一致，删除缓存中数据
     *
     * @throws OkEncDecException
     */
    private void checkChipInfoValid() throws OkEncDecException {
        // The check is skipped when there is no cache or no cached chip id. Otherwise the cached
        // id must equal the second element of the pair returned by getSafeCardID.
        if (appAuthCache != null
                && !TextUtils.isEmpty(appAuthCache.getChipId())
                && !appAuthCache.getChipId().equals(CKMSChip.getInstance().getSafeCardID().second)) {
            Log.w("GetAll", "chipID in cache not equals CKMSChip chipId");
            // The memory cache is cleared before the exception is thrown, so it is cleared even
            // though the caller gets no signature.
            appAuthCache.delMemoryCacheOnly();
            // The bean only carries the result code that is appended to the exception message.
            KEKResultBean resultBean = new KEKResultBean();
            resultBean.ret = -10718;
            throw OkEncDecException.buildException("sign_data_error",
                    OkEncDecException.BErrorDef.SIGN_DATA_ERROR_MSG + ": " + resultBean.ret);
        }
    }

    /**
     * Always throws. The Signature return type only lets callers write return
     * getSignatureException(res). A code of -20006 maps to pin_is_null; any other code becomes
     * sign_data_error with the code appended, for example a ret of -5 gives a message ending ":
     * -5".
     */
    private Signature getSignatureException(KEKResultBean<byte[]> res) throws OkEncDecException {
        if (res.ret == -20006) {
            throw OkEncDecException.buildException("pin_is_null", OkEncDecException.BErrorDef.PIN_IS_NULL_MSG);
        }
        throw OkEncDecException.buildException("sign_data_error",
                OkEncDecException.BErrorDef.SIGN_DATA_ERROR_MSG + ": " + res.ret);
    }

    /**
     * Verifies one Signature and returns its info parsed into clazz. Any verification failure, and
     * any encoding, crypto or business exception raised along the way, surfaces as
     * OkVerifySignFailedException with code verify_Sign_faild.
     */
    @Override
    public <T> T getDataFromSignature(Signature signature, Class<T> clazz, String serviceID, boolean isUseCert)
            throws OkVerifySignFailedException {

        try {
            boolean result = false;
            if (isUseCert) {
                // When isUseCert is true, verification uses the certificate for the signer's key id and
                // algorithm. Otherwise it uses the sync public key fetched with user type "1".
                String cert = certRepository.getCert(signature.getSkeyID(), signature.getSalg(), serviceID);
                // A missing certificate fails at once, and the message includes the signer's key
                // id.
                if (cert == null) {
                    throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败:查询不到" + signature.getSkeyID() +
                            "对应的证书信息");
                }
                result = verifyByCert(serviceID, dataEncDecRepository, cert, signature);
            } else {
                // If no sync public key can be obtained, result stays false and the method throws
                // the generic verification failure below.
                SyncPubKey pubKey = getSyncPubKeySync("1", serviceID, signature.getSkeyID());
                if (pubKey != null) {
                    result = verfyByPubKey(serviceID, pubKey.getSkPub(), signature);
                }
            }
            // info is parsed only after verification succeeds, so unverified data is never
            // returned.
            if (result) {
                return JsonUtils.getUtils().getObjectFrimJson(signature.getInfo(), clazz);
            } else {
                throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        } catch (OkEncDecException e1) {
            e1.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        } catch (OkBusinessException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        }
    }

    /**
     * Verifies with the certificate found by the non-Soc getCert, then checks through
     * priGetDataFromSignature against the default cipher suite.
     */
    @Override
    public <T> T getDataFromSignatureBySafekeyNotForCiphersuit(Signature signature, Class<T> clazz, String serviceID)
            throws OkVerifySignFailedException {
        String cert = certRepository.getCert(signature.getSkeyID(), signature.getSalg(), serviceID);
        if (cert == null) {
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败:查询不到" + signature.getSkeyID() +
                    "对应的证书信息");
        }
        return priGetDataFromSignature(signature, clazz, serviceID, cert);
    }

    /**
     * Verifies against a caller-supplied Base64 sync public key. When that key is null or empty,
     * nothing is verified and null is returned, not an exception.
     */
    @Override
    public <T> T getDataFromSignature(String cipherSuitId, Signature signature, Class<T> clazz, String syncPubKey)
            throws OkVerifySignFailedException {

        try {
            if (!TextUtils.isEmpty(syncPubKey)) {
                if (verfyByPubKey(cipherSuitId, syncPubKey, signature)) {
                    return JsonUtils.getUtils().getObjectFrimJson(signature.getInfo(), clazz);
                } else {
                    throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        } catch (OkEncDecException e1) {
            e1.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        }
        return null;
    }

    /**
     * Returns the sync public key for skID, reading the local store first. On a miss it fetches
     * signed key records from the cloud for the user type and verifies the first one against its
     * certificate. It then converts the record's JSON info into a stored row and saves it, so
     * later calls are served locally. It throws when the cloud returns nothing or verification
     * fails, and returns null when the conversion yields nothing.
     */
    public SyncPubKey getSyncPubKeySync(String userType, String serviceID, String skID) throws UnsupportedEncodingException, OkEncDecException, OkVerifySignFailedException, OkBusinessException {
        DB_SyncPubKey syncPubKey = syncPubKeyDataStore.getSyncPubKey(skID);
        if (syncPubKey == null) {
            Map<String, Signature> retermap = getSyncPubFromService(userType, serviceID, skID);
            if (ObjectUtils.isMapEmpty(retermap)) {
                // A null or empty cloud result means the key is unknown to both stores.
                throw OkBusinessException.buildException("ERROR_PUBKEY_MISSING_CODE", "找不到同步公钥");
            }
            // Only the first value in the map's iteration order is used, because a single id was
            // requested.
            Signature sigschool = new ArrayList<>(retermap.values()).get(0);
            String cert = getCertFromService(userType, serviceID, sigschool);
            if (!verifyByCert(serviceID, dataEncDecRepository, cert, sigschool)) {
                throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
            }
            // The signed info text is JSON for an SkPubKey, and it is converted to a row only
            // after the signature over that same text has been verified.
            DB_SyncPubKey dbKey = BeanUtils.converHttpBean2DB(JsonUtils.getUtils().getObjectFrimJson(sigschool.getInfo(), SkPubKey.class));
            if (dbKey != null) {
                syncPubKeyDataStore.saveOrUpdate(dbKey);
                return convert2SyncPubKey(dbKey);
            }
            return null;
        } else {
            return convert2SyncPubKey(syncPubKey);
        }
    }

    /**
     * Picks the certificate lookup for the user type: "1" uses getCert and "2" uses getCert4Soc.
     * Any other value yields null.
     */
    private String getCertFromService(String userType, String serviceID, Signature sigschool) {
        if ("1".equals(userType)) {
            return certRepository.getCert(sigschool.getSkeyID(), sigschool.getSalg(), serviceID);
        }

        if ("2".equals(userType)) {
            return certRepository.getCert4Soc(sigschool.getSkeyID(), sigschool.getSalg(), serviceID);
        }
        return null;
    }

    /**
     * Varargs form used for single-id lookups. It returns null for user types other than "1" and
     * "2".
     */
    private Map<String, Signature> getSyncPubFromService(String userType, String serviceID, String... skIDs) {
        if ("1".equals(userType)) {
            return syncKeyCloudStore.getSyncPubKeyByIdsSync(serviceID, skIDs);
        }

        if ("2".equals(userType)) {
            return syncKeyCloudStore.getSyncPubKeyByIdsSync4Soc(serviceID, skIDs);
        }
        return null;
    }

    /**
     * List form used for batch lookups. It has the same user-type routing and the same null result
     * for unknown types.
     */
    private Map<String, Signature> getSyncPubFromService(String userType, String serviceID, List<String> skIDs) {
        if ("1".equals(userType)) {
            return syncKeyCloudStore.getSyncPubKeyByIdsSync(serviceID, skIDs);
        }

        if ("2".equals(userType)) {
            return syncKeyCloudStore.getSyncPubKeyByIdsSync4Soc(serviceID, skIDs);
        }
        return null;
    }

    /**
     * Copies the six stored fields into the domain SyncPubKey; the stored public key becomes skPub
     * as Base64 text.
     */
    private SyncPubKey convert2SyncPubKey(DB_SyncPubKey syncPubKey) {
        SyncPubKey tempSyncPubKey = new SyncPubKey();
        tempSyncPubKey.setCgID(syncPubKey.getCellGroupID());
        tempSyncPubKey.setAppID(syncPubKey.getAppId());
        tempSyncPubKey.setCiD(syncPubKey.getChipId());
        tempSyncPubKey.setSkID(syncPubKey.getSkid());
        tempSyncPubKey.setSkAlg(syncPubKey.getSkAlg());
        tempSyncPubKey.setSkPub(syncPubKey.getPubKey());
        return tempSyncPubKey;
    }

    /**
     * Extracts the public key from the certificate, Base64-decodes the signature sd, and verifies
     * it over the UTF-8 bytes of info. The cipher suite chosen by the given id does the check.
     * Only the boolean second element of signVerify's result is returned.
     */
    public boolean verifyByCert(String cipherSuitId, IDataEncDecRepository dataEncDecRepository, String cert, Signature signature) throws OkEncDecException, UnsupportedEncodingException {
        byte[] pubKeyByCet = dataEncDecRepository.getPubKeyFromCert(cert);
        byte[] signature_b = Base64.decode(signature.getSd().getBytes("UTF-8"));
        byte[] txt = signature.getInfo().getBytes("UTF-8");
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitId);
        return cipherSuit.signVerify(pubKeyByCet, txt, signature_b).second;
    }

    /**
     * Same steps as verifyByCert, but it always uses the default cipher suite, which matches how
     * getSignatureBySafekeyNotForCiphersuit labels its signatures.
     */
    public boolean verifyByCertNotForCiphersuit(String cipherSuitId, IDataEncDecRepository dataEncDecRepository, String cert, Signature signature) throws OkEncDecException, UnsupportedEncodingException {
        byte[] pubKeyByCet = dataEncDecRepository.getPubKeyFromCert(cert);
        byte[] signature_b = Base64.decode(signature.getSd().getBytes("UTF-8"));
        byte[] txt = signature.getInfo().getBytes("UTF-8");
        CipherSuitSuper cipherSuit = CipherSuitManager.getDefultCipherSuit(context);
        return cipherSuit.signVerify(pubKeyByCet, txt, signature_b).second;
    }

    /**
     * The public key arrives as Base64 text and is decoded before the suite selected by
     * cipherSuitId checks sd over info.
     */
    private boolean verfyByPubKey(String cipherSuitId, String syncPubKey, Signature signature) throws UnsupportedEncodingException, OkEncDecException {
        byte[] pubkey_b = Base64.decode(syncPubKey.getBytes("UTF-8"));
        byte[] signature_b = Base64.decode(signature.getSd().getBytes("UTF-8"));
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitId);
        return cipherSuit.signVerify(pubkey_b, signature.getInfo().getBytes("UTF-8"), signature_b).second;
    }

    /**
     * Batch form. The key is chosen once from the first Signature's key id and algorithm and then
     * reused for every entry, so the list must be non-empty and all entries are expected to share
     * a signer. The first failed entry throws, and no partial list is returned. On the sync-key
     * path, a missing public key returns null rather than throwing.
     */
    @Override
    public <T> List<T> getDataFromSignature(List<Signature> list, Class<T> clazz, String serviceID, boolean isUseCert)
            throws OkVerifySignFailedException, OkEncDecException {
        List<T> listT = new ArrayList<>();
        try {
            Signature first = list.get(0);
            boolean result = false;
            if (isUseCert) {
                String cert = certRepository.getCert(first.getSkeyID(), first.getSalg(), serviceID);
                if (cert == null) {
                    throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败:查询不到" + first.getSkeyID() +
                            "对应的证书信息");
                }
                // Items are added in list order, so the result lines up index by index with the
                // input.
                for (Signature signature : list) {
                    if (verifyByCert(serviceID, dataEncDecRepository, cert, signature)) {
                        T data = JsonUtils.getUtils().getObjectFrimJson(signature.getInfo(), clazz);
                        listT.add(data);
                    } else {
                        throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
                    }
                }
                return listT;
            } else {
                SyncPubKey pubKey = getSyncPubKeySync("1", serviceID, first.getSkeyID());
                if (pubKey != null) {
                    for (Signature signature : list) {
                        result = verfyByPubKey(serviceID, pubKey.getSkPub(), signature);
                        if (result) {
                            T data = JsonUtils.getUtils().getObjectFrimJson(signature.getInfo(), clazz);
                            listT.add(data);
                        } else {
                            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
                        }
                    }
                    return listT;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        } catch (OkEncDecException e1) {
            e1.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        } catch (OkBusinessException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        }
        return null;
    }

    /**
     * Soc form of single verification. It uses getCert4Soc for the certificate path and user type
     * "2" for sync public key lookups; otherwise it matches getDataFromSignature.
     */
    @Override
    public <T> T getDataFromSignature4Soc(Signature signature, Class<T> clazz, String serviceID, boolean isUseCert)
            throws OkVerifySignFailedException {
        try {
            boolean result = false;
            if (isUseCert) {
                String cert = certRepository.getCert4Soc(signature.getSkeyID(), signature.getSalg(), serviceID);
                if (cert == null) {
                    throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败:查询不到" + signature.getSkeyID() +
                            "对应的证书信息");
                }
                result = verifyByCert(serviceID, dataEncDecRepository, cert, signature);
            } else {
                SyncPubKey pubKey = getSyncPubKeySync("2", serviceID, signature.getSkeyID());
                if (pubKey != null) {
                    result = verfyByPubKey(serviceID, pubKey.getSkPub(), signature);
                }
            }
            if (result) {
                return JsonUtils.getUtils().getObjectFrimJson(signature.getInfo(), clazz);
            } else {
                throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
            }
        } catch (UnsupportedEncodingException | OkEncDecException | OkBusinessException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        }
    }

    /**
     * Soc form of the safe-key verification: the certificate comes from getCert4Soc, and the check
     * runs against the default cipher suite.
     */
    @Override
    public <T> T getDataFromSignature4SocBySafekeyNotForCiphersuit(Signature signature, Class<T> clazz, String serviceID)
            throws OkVerifySignFailedException {
        String cert = certRepository.getCert4Soc(signature.getSkeyID(), signature.getSalg(), serviceID);
        if (cert == null) {
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败:查询不到" + signature.getSkeyID() +
                    "对应的证书信息");
        }
        return priGetDataFromSignature(signature, clazz, serviceID, cert);
    }

    /**
     * Signs raw bytes on the CKMS chip. It first obtains the PIN into pin[0]; a nonzero code from
     * that step is returned as ret with a null value. Otherwise SM2Sign writes into value, and its
     * return code becomes ret. Callers must check ret before using value.
     */
    private KEKResultBean<byte[]> signDataBySafeKey(byte[] data) {
        KEKResultBean<byte[]> signatureData = new KEKResultBean<>();

        String[] pin = new String[2];
        int ret = CKMSChip.getInstance().uniteGetPin(17, pin);
        if (ret != 0) {
            signatureData.ret = ret;
            return signatureData;
        }

        // The output buffer is fixed at 64 bytes before signing, and this array is what callers
        // Base64-encode as the signature.
        signatureData.value = new byte[64];
        int[] outlen = new int[2];
        ret = CKMSChip.getInstance().SM2Sign(17,
                pin[0], 6, 2, 1, data,
                data.length, signatureData.value, outlen);
        signatureData.ret = ret;

        return signatureData;
    }

    /**
     * Shared tail of the safe-key verification methods. The certificate has already been resolved,
     * so only default-suite verification and JSON parsing remain. Both checked exceptions are
     * reported as verify_Sign_faild.
     */
    private <T> T priGetDataFromSignature(Signature signature, Class<T> clazz,
                                          String serviceID, String cert)
            throws OkVerifySignFailedException {
        try {
            boolean result = false;
            result = verifyByCertNotForCiphersuit(serviceID, dataEncDecRepository, cert, signature);
            if (result) {
                return JsonUtils.getUtils().getObjectFrimJson(signature.getInfo(), clazz);
            } else {
                throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
            }
        } catch (OkEncDecException ede) {
            ede.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
        }
    }

    /**
     * Collects each Signature's key id and algorithm and hands them to certRepository.checkCert
     * for the app. An empty or null list does nothing.
     */
    @Override
    public void getAllSignCert4CellGroup(String appId, List<Signature> signatures) {
        if (ObjectUtils.isListEmpty(signatures)) {
            return;
        }

        // Keyed by key id, so repeated ids collapse to one entry, and the last algorithm seen for
        // that id wins.
        HashMap<String, String> signMap = new HashMap<>(signatures.size());
        for (Signature sig : signatures) {
            signMap.put(sig.getSkeyID(), sig.getSalg());
        }

        certRepository.checkCert(appId, signMap);
    }

    /**
     * Gathers every Signature's key id, duplicates included, and caches the sync public keys under
     * user type "1".
     */
    @Override
    public void getAllSyncPubKey(String appId, List<Signature> signatures) {
        if (ObjectUtils.isListEmpty(signatures)) {
            return;
        }

        ArrayList<String> syncKeyIds = new ArrayList<>(signatures.size());
        for (Signature sig : signatures) {
            syncKeyIds.add(sig.getSkeyID());
        }

        saveAllSyncPubKey("1", appId, syncKeyIds);
    }

    /**
     * Fetches and stores only the sync public keys not already saved locally. For example, with
     * ids [a, b, c] and b already stored, only [a, c] are requested from the cloud. Each returned
     * record is checked against its certificate, and only records that verify are saved, in one
     * batch.
     */
    private void saveAllSyncPubKey(String userType, String serviceID, List<String> syncKeyIds) {
        List<String> syncKeyId_noSave = new ArrayList<>();

        List<DB_SyncPubKey> savedSyncPubKeyList = syncPubKeyDataStore.getSyncPubKeyList(syncKeyIds);
        // When nothing is stored locally, every requested id counts as missing, and no set is
        // built.
        if (ObjectUtils.isListEmpty(savedSyncPubKeyList)) {
            syncKeyId_noSave.addAll(syncKeyIds);
        } else {
            HashSet<String> savedSyncKeyIdSet = new HashSet<>();
            for (DB_SyncPubKey db : savedSyncPubKeyList) {
                savedSyncKeyIdSet.add(db.getSkid());
            }

            for (String keyId : syncKeyIds) {
                if (!savedSyncKeyIdSet.contains(keyId)) {
                    syncKeyId_noSave.add(keyId);
                }
            }
        }

        Log.d("Certs", "syncKeyId_noSave size before: " + syncKeyId_noSave.size());

        if (ObjectUtils.isListEmpty(syncKeyId_noSave)) {
            return;
        }

        Map<String, Signature> syncRet = getSyncPubFromService(userType,
                serviceID, syncKeyId_noSave);

        // An empty or failed cloud lookup ends the method without touching certificates or the
        // store.
        if (syncRet == null || syncRet.isEmpty()) {
            return;
        }

        HashMap<String, String> signMap = new HashMap<>(syncRet.size());
        ArrayList<Signature> signatures = new ArrayList<>(syncRet.size());
        for (Signature signature : syncRet.values()) {
            signMap.put(signature.getSkeyID(), signature.getSalg());
            signatures.add(signature);
        }

        // Certificates for all returned signers are checked in one call before the per-signature
        // lookups below.
        certRepository.checkCert(serviceID, signMap);

        List<DB_SyncPubKey> willSave_syncPubKeys = new ArrayList<>(signatures.size());
        for (Signature signature : signatures) {
            String cert = getCertFromService(userType, serviceID, signature);

            // A record that fails verification or throws is skipped, so one bad record does not
            // stop the others from being saved.
            try {
                boolean valid = verifyByCert(serviceID, dataEncDecRepository, cert, signature);
                if (!valid) {
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            DB_SyncPubKey dbKey = BeanUtils.converHttpBean2DB(JsonUtils.getUtils()
                    .getObjectFrimJson(signature.getInfo(), SkPubKey.class));
            if (dbKey != null) {
                willSave_syncPubKeys.add(dbKey);
            }
        }//end for

        // Saves all verified records together; the list may be empty if none verified.
        syncPubKeyDataStore.saveOrUpdate(willSave_syncPubKeys);
    }//end method of saveAllSyncPubKey
}
