/*
 * Signs domain objects and verifies signed payloads. Signing serialises an object to JSON, signs
 * its UTF-8 bytes through the encryption repository with either a supplied sync key or the app's
 * own key, and wraps the Base64 signature, the app's signing algorithm, a key ID and the JSON text
 * in a Signature. Verification runs the other way: it gets a public key from a certificate or a
 * sync public key found by the signature's key ID, checks the signature over the embedded JSON,
 * and only then parses that JSON into the requested type. Sync public keys are read from local
 * storage first; on a miss they are fetched from the cloud as a certificate-signed record,
 * checked, and saved.
 */
package com.ralvalor.scservie_data.utils;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.CipherSuitV1;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncPubKeys;
import com.ralvalor.scservice_domain.modules.v1.http.ISignable;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.repository.v1.ICertRepository;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.utils.JsonUtils;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_SyncKey;
import com.ralvalor.scservie_data.dao.DB_SyncPubKey;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 数据签名
 */

public class SignatureImp implements ISignatureRepository {
    private IAppAuthCache appAuthCache;
    private IDataEncDecRepository dataEncDecRepository;
    private ISyncKeyDataStore syncKeyDataStore;
    /**
     * Supplies the certificate text both for certificate-based verification and for checking
     * public-key records fetched from the cloud.
     */
    private ICertRepository certRepository;
    private ISyncKeyCloudStore syncKeyCloudStore;
    /**
     * Local store of sync public keys keyed by key ID; getSyncPubKeySync reads it first and writes
     * verified cloud results back to it.
     */
    private ISyncPubKeyDataStore syncPubKeyDataStore;

    @Inject
    public SignatureImp(IAppAuthCache appAuthCache,
                        IDataEncDecRepository dataEncDecRepository,
                        ISyncKeyDataStore syncKeyDataStore,
                        ICertRepository certRepository,
                        ISyncKeyCloudStore syncKeyCloudStore,
                        ISyncPubKeyDataStore syncPubKeyDataStore) {
        this.appAuthCache = appAuthCache;
        this.dataEncDecRepository = dataEncDecRepository;
        this.syncKeyDataStore = syncKeyDataStore;
        this.certRepository = certRepository;
        this.syncKeyCloudStore = syncKeyCloudStore;
        this.syncPubKeyDataStore = syncPubKeyDataStore;
    }

    /**
     * @param keyBase64 base64编码的同步密钥
     * @return signature对象
     */
    @Override
    public <T extends ISignable> Signature getSignature(String appId, T signInfo, String keyBase64,
                                                        String keyParamBase64, String keySn)
            throws UnsupportedEncodingException, OkEncDecException {
        Signature signature = null;
        if (signInfo == null) {
            return signature;
        }
        //同步密钥base64解码，数据签名
        byte[] key = Base64.decode(keyBase64.getBytes("UTF-8"));
        byte[] keyParam = Base64.decode(keyParamBase64.getBytes("UTF-8"));
        signature = getSignature(appId, signInfo, key, keyParam, keySn);
        return signature;
    }

    @Override
    public <T extends ISignable> Signature getSignature(String appId, T signInfo) throws
            UnsupportedEncodingException, OkEncDecException {
        Signature signature = null;
        if (signInfo == null) {
            return signature;
        }
        // Delegates with empty key material and an empty serial; the empty serial makes the
        // byte-array overload use the serial from getCertSN(2) as the key ID.
        signature = getSignature(appId, signInfo, "", "", "");
        return signature;
    }

    @Override
    public <T extends ISignable> Signature getSignature(String appId, T signInfo, byte[] key, byte[]
            keyParam, String keySn)
            throws UnsupportedEncodingException, OkEncDecException {


        Signature signature = null;
        if (signInfo == null) {
            return signature;
        }
        // 将signatureInfo，转换成json串，并作数据签名
        String json = JsonUtils.getUtils().object2Json(signInfo);
        byte[] encryInfo = null;
        // A non-empty key selects signing with the supplied sync key and its parameter; a null or
        // zero-length key uses signDataBySafeKey instead, and keyParam is then ignored.
        if (key != null && key.length > 0) {
            encryInfo = this.dataEncDecRepository.signData(appId, json.getBytes("UTF-8"), keyParam,
                    key);
        } else {
            encryInfo = this.dataEncDecRepository.signDataBySafeKey(appId, json.getBytes("UTF-8"));
        }
        //依照同步密钥的加密算法
        if (encryInfo == null) {
            // A signing call that returns null makes this method return null rather than throw.
            return null;
        }
        String keyID = null;
        String sAlg = null;
        // The algorithm label recorded in the Signature comes from the cipher suite chosen by
        // appId; the public-key verification path later passes this label back to signVerify.
        CipherSuitV1 cipherSuitV1 = CipherSuitV1.obtainByAppId(appId);
        sAlg = cipherSuitV1.getSignAlg();
        //同步密钥ID
        keyID = keySn;
        //如果不存在,则使用本地证书的SN
        if (TextUtils.isEmpty(keyID)) {
            keyID = dataEncDecRepository.getCertSN(2);
        }
        // Signature
        signature = Signature.build(new String(Base64.encode(encryInfo), "UTF-8"), sAlg, keyID, json);
        return signature;
    }

    @Override
    public <T> T getDataFromSignature(Signature signatureInfo, Class<T> clazz, String
            appId, boolean isUseCert) throws OkVerifySignFailedException {
        boolean isVerify = false;

        try {
            // With isUseCert the key ID names a certificate; otherwise it names a sync public key,
            // resolved locally or from the cloud by getSyncPubKeySync.
            if (isUseCert) {
                String cert = this.certRepository.getCert(signatureInfo.getsKeyID(),
                        signatureInfo.getsAlg(), appId);
                if (cert == null) {
                    throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                            "数据签名验证失败:查询不到" + signatureInfo.getsKeyID() + "对应的证书信息");
                }
                isVerify = verifyByCert(appId, this.dataEncDecRepository, cert, signatureInfo);
            } else {
                SyncPubKeys keys = getSyncPubKeySync(appId, signatureInfo.getsKeyID());
                // A null key set leaves isVerify false, so the check below reports a failed
                // signature instead of returning unchecked data.
                if (keys != null) {
                    isVerify = verfyByPubKey(keys.getEncSyncPub(), signatureInfo);
                }
            }

            if (!isVerify) {
                throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                        "数据签名验证失败");
            }
            // The payload is parsed only after the signature has been verified.
            return JsonUtils.getUtils().getObjectFrimJson(signatureInfo.getInfo(), clazz);
        } catch (UnsupportedEncodingException
                | OkBusinessException | OkEncDecException e) {
            // Encoding, lookup and crypto errors are all reported to the caller as the same
            // verification failure.
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                    "数据签名验证失败");
        }
    }
    @Override
    public <T> T getDataFromSignature(Signature signatureInfo, Class<T> clazz, String
            skPub) throws OkVerifySignFailedException {

        try {
            // A null or empty skPub skips verification entirely and the method returns null; a
            // non-empty value is treated as a Base64-encoded public key.
            if(!TextUtils.isEmpty(skPub)){
                if (!verfyByPubKey(skPub, signatureInfo)) {
                    throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                            "数据签名验证失败");
                }
                return JsonUtils.getUtils().getObjectFrimJson(signatureInfo.getInfo(), clazz);
            }

        } catch (UnsupportedEncodingException  e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                    "数据签名验证失败");
        } catch (OkEncDecException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                    "数据签名验证失败");
        }
        return null;
    }

    //获取同步公钥
    @Override
    public SyncPubKeys getSyncPubKeySync(String appId, String SK_ID) throws UnsupportedEncodingException, OkEncDecException,
            OkVerifySignFailedException, OkBusinessException {
        // 先本地查找公钥
        DB_SyncPubKey db_syncPubKey = syncPubKeyDataStore
                .getSyncPubKey(SK_ID);
        // A local hit is returned directly; only a miss triggers the cloud request, the
        // certificate check and the save.
        if (db_syncPubKey == null) {
            // 云端获取
            Map<String, Signature> ret = syncKeyCloudStore.getSyncPubKeyByIdsSync(appId, SK_ID);

            if (ObjectUtils.isMapEmpty(ret)) {
                //找不到公钥
                throw OkBusinessException.buildException("ERROR_PUBKEY_MISSING_CODE", "找不到同步公钥");
            }
            // 对数据做验签

            Signature signature = new ArrayList<Signature>(ret.values()).get(0);
            // The cloud record is itself a Signature whose key ID names the certificate that
            // signed it, so the public key is accepted only after that check passes.
            String cert = certRepository.getCert(signature.getsKeyID(), signature.getsAlg(), appId);
            if (!verifyByCert(appId, dataEncDecRepository, cert, signature)) {
                throw OkVerifySignFailedException.buildException("verify_Sign_faild", "数据签名验证失败");
            }
            // 解析签名中的公钥信息
            SkPubKey skPubKey = JsonUtils.getUtils().getObjectFrimJson(signature.getInfo(), SkPubKey.class);
            // If conversion yields null, nothing is saved and the method falls through to return
            // null.
            db_syncPubKey = BeanUtils.converHttpBean2DB(skPubKey);

            // 将公钥保存
            if (db_syncPubKey != null) {
                // Saving lets the next call for the same key ID be served from local storage.
                syncPubKeyDataStore.saveOrUpdate(db_syncPubKey);
                // 转化为syncPubKeys
                return convert2SyncPubKey(db_syncPubKey);
            }

        } else {
            return convert2SyncPubKey(db_syncPubKey);
        }

        return null;
    }

    /**
     * 实体转换
     */
    private SyncPubKeys convert2SyncPubKey(DB_SyncKey synckey) {
        SyncPubKeys syncPubKeys = new SyncPubKeys();
        syncPubKeys.setCellGroupID(synckey.getCellGroupID());
        syncPubKeys.setAppID(synckey.getAppID());
        syncPubKeys.setChipid(synckey.getChipid());
        syncPubKeys.setKeyId(synckey.getSynckeyId());
        syncPubKeys.setEncSyncPub(synckey.getSyncPub());
        return syncPubKeys;
    }

    /**
     * Maps a stored public-key record to SyncPubKeys; getEncSyncPub then yields the Base64 text
     * that verfyByPubKey decodes.
     */
    private SyncPubKeys convert2SyncPubKey(DB_SyncPubKey synckey) {
        SyncPubKeys syncPubKeys = new SyncPubKeys();

        syncPubKeys.setCellGroupID(synckey.getCellGroupID());
        syncPubKeys.setAppID(synckey.getAppId());
        syncPubKeys.setChipid(synckey.getChipId());
        syncPubKeys.setEncSyncPub(synckey.getPubKey());
        syncPubKeys.setKeyId(synckey.getSkid());
        syncPubKeys.setCellGroupID(synckey.getCellGroupID());
        return syncPubKeys;
    }

    /**
     * 根据证书验签
     */
    public static boolean verifyByCert(String appId, IDataEncDecRepository dataEncDecRepository, String cert, Signature signature)
            throws OkEncDecException, UnsupportedEncodingException {
        // Extracts the public key from the certificate text, Base64-decodes the signature, and
        // checks it over the UTF-8 bytes of the info string with the appId overload of signVerify,
        // which takes no explicit algorithm.
        byte pubkey[] = dataEncDecRepository.getPubKeyFromCert(cert);
        byte[] sign = Base64.decode(signature.getsD().getBytes("UTF-8"));
        boolean valid = dataEncDecRepository.signVerify(
                appId,
                signature.getInfo().getBytes("UTF-8"),
                sign,
                pubkey);
        return valid;
    }

    /**
     * Unlike verifyByCert, the public key arrives as Base64 text and the algorithm comes from the
     * signature's own sAlg rather than from the app ID.
     */
    private boolean verfyByPubKey(String skPubEncode, Signature signature) throws UnsupportedEncodingException, OkEncDecException {
        byte pubkey[] = Base64.decode(skPubEncode.getBytes("UTF-8"));
        boolean valid = dataEncDecRepository.signVerify(
                signature.getInfo().getBytes("UTF-8"),
                Base64.decode(signature.getsD().getBytes("UTF-8")),
                pubkey, signature.getsAlg());
        return valid;
    }

    @Override
    public <T> List<T> getDataFromSignature(List<Signature> signatures, Class<T> clazz, String appId, boolean isUseCert) throws OkVerifySignFailedException, OkEncDecException {
        boolean isVerify = false;
        String cert;
        List<T> tList = new ArrayList<T>();
        try {
            // The certificate or sync public key is resolved once from the first signature's key
            // ID and then applied to every signature in the list.
            Signature signature = signatures.get(0);
            // 1、拿到cert
            if (isUseCert) {
                cert = this.certRepository.getCert(signature.getsKeyID(), signature.getsAlg(), appId);
                if (cert == null) {
                    throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                            "数据签名验证失败:查询不到" + signature.getsKeyID() + "对应的证书信息");
                }
                //验签数据签名，获取结果
                for (Signature signature1 : signatures) {
                    isVerify = verifyByCert(appId, this.dataEncDecRepository, cert, signature1);
                    // Checking stops at the first bad signature and throws, so the caller never
                    // receives a partly verified list.
                    if (!isVerify) {
                        throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                                "数据签名验证失败");
                    }
                    tList.add(JsonUtils.getUtils().getObjectFrimJson(signature1.getInfo(), clazz));
                }


            } else {
                SyncPubKeys keys = getSyncPubKeySync(appId, signature.getsKeyID());
                // If no sync public key comes back, the loop is skipped and an empty list is
                // returned.
                if (keys != null) {
                    // 2、验签
                    for (Signature signature1 : signatures) {
                        isVerify = verfyByPubKey(keys.getEncSyncPub(), signature1);
                        if (!isVerify) {
                            throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                                    "数据签名验证失败");
                        }
                        tList.add(JsonUtils.getUtils().getObjectFrimJson(signature1.getInfo(), clazz));

                    }

                }
            }
            return tList;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                    "数据签名验证失败");
        } catch (OkEncDecException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                    "数据签名验证失败");
        } catch (OkBusinessException e) {
            e.printStackTrace();
            throw OkVerifySignFailedException.buildException("verify_Sign_faild",
                    "数据签名验证失败");
        }
    }


}
