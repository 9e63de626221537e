/*
 * Resolves this device's KEK: it looks the KEK up in local storage by the chip SN from the auth
 * cache, and otherwise fetches a signed copy from the cloud, verifies and unpacks it through
 * SignatureImp, and caches it locally. When the cloud returns no signature, a new KEK is made,
 * either by the open-platform manager when the config names a private project or locally from the
 * enc/dec repository. That new KEK is then signed and uploaded, and it is cached only after the
 * upload succeeds. An int type is passed through the cloud calls to choose between the regular and
 * the Soc variants of fetch, verify and upload. The class also looks KEKs up by id and decrypts
 * backup KEK data through the backup repository.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetKekCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IGetKekDataStore;
import com.ralvalor.scservie_data.repository.v2.kekOpen.KekOpenManager;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class GetKekRepositoryImp implements IGetKekRepository {

    private IGetKekDataStore  getKekDataStore;  // 本地Kek存储
    private IGetKekCloudStore getKekCloudStore; // 云端
    private IKEKEncDecRepository ikekEncDecRepository; // 加密解密Kek
    /**
     * Used only by kekDecKek, which passes this device's KEK id and the decoded ciphertexts to
     * kekDecKEK.
     */
    private IKEKBackupRepository kekBackupRepository;
    private IAppAuthCache appAuthCache;         // 获取设备id,chip sn
    /**
     * Unpacks and verifies Kek objects from cloud Signature envelopes using safeKey, and wraps a
     * generated Kek into a Signature for upload.
     */
    private SignatureImp signatureImp;
    private IConfigCache configCache;           // 获取项目名称
    /**
     * Application-scoped context, handed to CipherSuitManager for the default cipher suit and to
     * the KekOpenManager builder.
     */
    private Context      context;

    @Inject
    public GetKekRepositoryImp(@Scoped("application") Context context,
                               IGetKekDataStore getKekDataStore,
                               IGetKekCloudStore getKekCloudStore,
                               IKEKEncDecRepository ikekEncDecRepository,
                               IKEKBackupRepository kekBackupRepository,
                               IAppAuthCache appAuthCache,
                               SignatureImp signatureImp,
                               IConfigCache configCache
    ) {
        this.getKekCloudStore = getKekCloudStore;
        this.getKekDataStore = getKekDataStore;
        this.ikekEncDecRepository = ikekEncDecRepository;
        this.kekBackupRepository = kekBackupRepository;
        this.appAuthCache = appAuthCache;
        this.signatureImp = signatureImp;
        this.configCache = configCache;
        this.context = context;
    }

    /**
     * 1、先查询本地kek，如果查询不到下一步
     * 2、从云端获取kek，
     * 如果云端查询不到kek，需要重新生成
     * 没有从服务器获取到kek进行生成自己的KEK，
     * 3、上传自己生成的kek
     * 4、将kek保存到本地
     *
     * @throws OkVerifySignFailedException
     * @throws OkEncDecException
     */
    @Override
    public Observable<Kek> getKekRepository(String safeKey) throws OkVerifySignFailedException , OkEncDecException {
        // Observable.just takes a value that is already computed, so getKekRepository2 runs at
        // call time on the caller's thread. Its exceptions are thrown from this call instead of
        // being emitted as onError.
        return Observable.just(getKekRepository2(safeKey));
    }

    @Override
    public Kek getKekRepository2(String safeKey) throws OkVerifySignFailedException, OkEncDecException {
        // The lookup key is the chip SN for identity, the same value genKekWithSignature writes as
        // the Kek's sn and as the prefix of its kekID.
        Kek kek = getKekDataStore.searchLocalKek2(appAuthCache.getChipSN4Identity());

        if (kek == null) {
            // Type 1 selects the regular cloud fetch, signature check and upload calls.
            kek = getKekFromCloud(1, safeKey); // 云端获取或生成kek
        }
        return kek;
    }

    @Override
    public Kek getKekRepositorySoc(String safeKey) throws OkVerifySignFailedException, OkEncDecException {
        Kek kek = getKekDataStore.searchLocalKek2(appAuthCache.getChipSN4Identity());

        if (kek == null) {
            // Same local lookup as getKekRepository2; only the cloud path differs, with type 2
            // selecting the Soc fetch, verify and upload calls.
            kek = getKekFromCloud(2, safeKey);
        }
        return kek;
    }

    // type 1: 普通方式, type 2: Soc方式
    private Kek getKekFromCloud(int type, String safekey) throws OkVerifySignFailedException, OkEncDecException {
        Signature signature = null;
        // A type other than 1 or 2 leaves signature null and falls into the generate branch below.
        // It then fails at upload, because uploadKek2Cloud returns false for that type.
        switch (type) {
            case 1:
                signature = getKekCloudStore.getKekfromServer2(safekey);
                break;
            case 2:
                signature = getKekCloudStore.getKekfromServerSyncSoc(safekey); // 同步方法
                break;
        }

        Kek kek = null;
        // A non-null signature means the server already holds a KEK. It is verified and decoded
        // with safekey, and if that check throws, nothing is saved locally.
        if (signature != null) {
            switch (type) {
                case 1:
                    kek = signatureImp.getDataFromSignatureBySafekeyNotForCiphersuit(signature, Kek.class, safekey);
                    getKekDataStore.saveKek2Local(kek); // 存储本地cache
                    break;
                case 2:
                    kek = signatureImp.getDataFromSignature4SocBySafekeyNotForCiphersuit(signature, Kek.class, safekey);
                    getKekDataStore.saveKek2Local(kek); // 存储本地cache
                    break;
            }
        } else {
            // No KEK came from the cloud, so one must be created here; a null config map aborts at
            // once with gen_kek_failed_error.
            Map<String, String> configs = configCache.get(); // 获取本地所有配置信息
            if (configs == null) {
                throw OkEncDecException.buildException("gen_kek_failed_error",
                        OkEncDecException.BErrorDef.GEN_KEK_MSG);
            }
            // 客户项目处理
            String projectName = configs.get("privateProjectName");
            // A non-empty privateProjectName sends generation to the open-platform manager, built
            // fresh on each call; a null or empty name falls back to local generation.
            if (!TextUtils.isEmpty(projectName)) {
                // 调用开放平台生成KEK
                KekOpenManager kekOpenManager = new KekOpenManager.Builder().build(context);
                kek = kekOpenManager.getKekFromOpenCloud(safekey);
            } else {
                // 本地生成
                kek = genKekWithSignature(safekey);
            }
            if (kek != null) {
                // The new KEK is cached only after the server accepts it. A failed upload
                // therefore leaves no local copy, and the next call finds nothing locally and goes
                // back to the cloud.
                boolean uploadKek = uploadKek(type, safekey, kek); // 向服务器上传生成的kek
                if (!uploadKek) {
                    throw OkEncDecException.buildException("gen_kek_failed_error",
                            OkEncDecException.BErrorDef.GEN_KEK_MSG);
                } else {
                    getKekDataStore.saveKek2Local(kek); // 存储本地cache
                }
            } else {
                // Either generator returning null also ends in gen_kek_failed_error, so this
                // method never caches a generated null.
                throw OkEncDecException.buildException("gen_kek_failed_error",
                        OkEncDecException.BErrorDef.GEN_KEK_MSG);
            }

        }
        return kek;
    }

    /**
     * 上传生成的kek到服务器
     *
     * @param kek     自己生成的kek
     */

    private boolean uploadKek(int type, String safeKey, Kek kek) {
        boolean isSuccess = false;

        Signature sign = null;
        try {
            sign = signatureImp.getSignatureBySafekeyNotForCiphersuit(safeKey, kek);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (OkEncDecException e) {
            e.printStackTrace();
        }
        // Both signing exceptions are printed and swallowed, so a signing failure reaches
        // getKekFromCloud only as a plain false.
        if (sign == null) {
            return isSuccess;
        }

        isSuccess = uploadKek2Cloud(type, safeKey, sign);
        return isSuccess;
    }

    /**
     * 上传kek到云端
     */

    private boolean uploadKek2Cloud(int type, String safeKey, Signature sign) {

        // Type 2 uploads through the Soc sync call and type 1 through upLoadKek2; any other type
        // returns false without contacting the cloud.
        switch (type) {
            case 2:
                return getKekCloudStore.upLoadKekSyncSoc(safeKey, sign);
            case 1:
                return getKekCloudStore.upLoadKek2(safeKey, sign);
        }
        return false;
    }

    /**
     * Builds a Kek that is not yet saved. Returns null if genKEK or hashKEK reports a non-zero ret
     * or the Base64 hash comes out empty.
     */
    private Kek genKekWithSignature(String safeKey) {
        // The default cipher suit supplies the encryption and digest algorithm codes recorded on
        // the new Kek.
        CipherSuitSuper defultCipherSuit = CipherSuitManager.getDefultCipherSuit(context);

        // A ret of 0 is treated as success, with the raw key bytes carried in value.
        KEKResultBean kekBean = ikekEncDecRepository.genKEK();
        if (kekBean.ret != 0) {
            return null;
        }

        // The hash is computed from safeKey together with the raw key bytes, then Base64-encoded
        // into the hash field.
        KEKResultBean hashBean = ikekEncDecRepository.hashKEK(safeKey, (byte[]) kekBean.value);
        if (hashBean.ret != 0) return null;
        String md5SignNew = new String(Base64.encode((byte[]) hashBean.value));
        if (TextUtils.isEmpty(md5SignNew)) return null;

        Kek kekNew = new Kek();
        // ct holds epoch milliseconds as a decimal string.
        kekNew.setCt(String.valueOf(System.currentTimeMillis())); // kek 创建时间
        String encKEKNew = null;
        kekNew.setEncAlg(defultCipherSuit.getSymKeyTypeCode()); // 加密算法
        kekNew.setHash(md5SignNew);
        try {
            // encKEK is the Base64 of the key bytes exactly as genKEK returned them.
            encKEKNew = new String(Base64.encode((byte[]) kekBean.value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        kekNew.setEncKEK(encKEKNew);
        kekNew.setCiD(appAuthCache.getChipId());
        kekNew.setHashAlg(defultCipherSuit.getDigestAlgCode());
        kekNew.setSn(appAuthCache.getChipSN4Identity());
        // kekID joins the chip SN to a second currentTimeMillis read; for example, SN A1 at time
        // 12345 gives A1_12345. This read can differ from ct by a few milliseconds.
        kekNew.setKekID(appAuthCache.getChipSN4Identity() + "_" + System.currentTimeMillis());

        return kekNew;
    }

    @Override
    public Kek getKekByIdSync(String KekId, String appId) {
        // KekId is used only for the local lookup; the regular cloud fetch takes just appId. A
        // failed signature check is logged and yields null, and only a verified KEK is cached.
        Kek kek = getKekDataStore.searchLocalKekByKekIdSync(KekId);
        if (kek == null) {
            Signature kekfromServer2 = getKekCloudStore.getKekfromServer2(appId);
            if (kekfromServer2 == null) return null;
            try {
                kek = signatureImp.getDataFromSignatureBySafekeyNotForCiphersuit(kekfromServer2, Kek.class, appId);
            } catch (OkVerifySignFailedException e) {
                e.printStackTrace();
            }
            if (kek == null) return null;
            getKekDataStore.saveKek2Local(kek);
        }
        return kek;
    }

    /**
     * 获取kek
     */
    private Kek getKekByIdSync(int type, String KekId, String appId) {
        // Like the public overload, but type picks the regular or the Soc fetch and verify. Any
        // other type leaves the server signature null, so the method returns null.
        Kek kek = getKekDataStore.searchLocalKekByKekIdSync(KekId);
        if (kek == null) {
            Signature kekfromServer2 = null;
            switch (type) {
                case 1:
                    kekfromServer2 = getKekCloudStore.getKekfromServer2(appId);
                    break;
                case 2:
                    kekfromServer2 = getKekCloudStore.getKekfromServerSyncSoc(appId);
                    break;
            }
            if (kekfromServer2 == null) return null;

            try {
                switch (type) {
                    case 1:
                        kek = signatureImp.getDataFromSignatureBySafekeyNotForCiphersuit(kekfromServer2, Kek.class, appId);
                        break;
                    case 2:
                        kek = signatureImp.getDataFromSignature4SocBySafekeyNotForCiphersuit(kekfromServer2, Kek.class, appId);
                        break;
                }
            } catch (OkVerifySignFailedException e) {
                e.printStackTrace();
            }
            if (kek == null) return null;
            getKekDataStore.saveKek2Local(kek);
        }
        return kek;
    }

    @Override
    public byte[] kekDecKek(String kekId, String safeKey, String encKek, String encData) throws OkBusinessException {
        // encKek and encData arrive as Base64 text and are decoded from their default-charset
        // bytes; a null argument throws NullPointerException here.
        byte[] decodeEncKek = Base64.decode(encKek.getBytes());
        byte[] decodeEncData = Base64.decode(encData.getBytes());
        KEKResultBean kekResultBean = kekBackupRepository.kekDecKEK(kekId, safeKey, decodeEncKek, decodeEncData);
        // A non-zero ret or a null value both become OkBusinessException
        // dec_backkek_by_kek_fail_code, so callers never receive a null array.
        if (kekResultBean.ret != 0 || kekResultBean.value == null) {
            throw OkBusinessException.buildException("dec_backkek_by_kek_fail_code", "当前设备kek解密备份设备kek失败");
        }
        return (byte[]) kekResultBean.value;
    }

}
