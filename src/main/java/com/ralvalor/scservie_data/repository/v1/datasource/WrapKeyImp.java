/*
 * Creates, fetches and re-encrypts the symmetric wrap keys of cell groups. A new key is produced
 * by the disk store, hashed with the app's cipher suite, described in WrapKey metadata and
 * encrypted under sync public keys. It is also signed when a group is created. Reads of the newest
 * key check the local store first; on a miss they fetch from the cloud, verify the signed
 * metadata, store a DB_WrapKey record and convert or decrypt it. Re-encryption decrypts keys with
 * this device's sync private key and encrypts them for another public key. Failures become
 * Observable errors, except in createNewWrapkey4Devs, which returns null.
 */
package com.ralvalor.scservie_data.repository.v1.datasource;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.CipherSuitV1;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtCellGroupInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncWrapKeys;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtWrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v1.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.response.GetWrapKeyResonse;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_WrapKey;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.BeanUtils;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservie_data.utils.SignatureImp;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class WrapKeyImp implements IWrapKeyRepository {

    // 缓存的数据
    private IAppAuthCache appAuthCache;

    // 本地数据
    private IWrapKeyDataStore wrapKeyDataStore;

    // 网络数据
    private IWarpKeyCloudStore warpKeyCloudDataStore;

    // 数据加解密数据源
    private IDataEncDecRepository dataEncDecRepository;

    /**
     * Signs wrap key metadata when a group is created, and verifies signed metadata fetched from
     * the cloud.
     */
    private SignatureImp signatureImp;

    /**
     * Supplies the current device's encrypted sync private key, which the methods decrypt before
     * using it on wrap keys.
     */
    private ISyncKeyRepository syncKeyRepository;

    @Inject
    public WrapKeyImp(IAppAuthCache appAuthCache,
               IWrapKeyDataStore wrapKeyDataStore,
               IWarpKeyCloudStore warpKeyCloudDataStore,
               IDataEncDecRepository dataEncDecRepository,
               SignatureImp signatureImp, ISyncKeyRepository syncKeyRepository) {
        this.appAuthCache = appAuthCache;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.warpKeyCloudDataStore = warpKeyCloudDataStore;
        this.dataEncDecRepository = dataEncDecRepository;
        this.signatureImp = signatureImp;
        this.syncKeyRepository = syncKeyRepository;
    }

    /**
     * Fills and returns the same request object: it sets WrapKey, WrapKeySign, WrapKeyByte and
     * SyncedWrapKey. The request's CellGroup, SkPriKey and SkPubKey are dereferenced without
     * checks, so they must be present. The appId parameter selects the cipher suite, while the
     * metadata takes its app ID from the request.
     */
    @Override
    public Observable<CreateCellGroupRequest> genWrapKeyForCreateCellGroup(String appId, CreateCellGroupRequest createCellGroupRequest) {
        // 创建wrapKey基本信息
        WrapKey wrapKey = new WrapKey();
        wrapKey.setAppID(createCellGroupRequest.getAppID());
        wrapKey.setCgID(createCellGroupRequest.getCellGroup().getCgID());
        wrapKey.setCreatorCID(appAuthCache.getChipId());
        // The first key of a group is version 0, so the first rotation in createNewWrapkey4Devs
        // yields version 1.
        wrapKey.setWkVer("0");

        // 取密钥信息
        CipherSuitV1 cipherSuitV1 = CipherSuitV1.obtainByAppId(appId);
        byte[] wrapKeyBytes = wrapKeyDataStore.genWrapKey();
        // 取摘要
        String digestStr = getWrapKeyHashStr(wrapKeyBytes, cipherSuitV1);
        // getWrapKeyHashStr returns null when hashing fails, so an empty value means no digest was
        // made.
        if (TextUtils.isEmpty(digestStr)) {
            return Observable.error(OkBusinessException.buildException("wrapkey_hash_faild", "取封装密钥摘要失败"));
        }

        wrapKey.setWkAlg(cipherSuitV1.getSymKeyType());
        wrapKey.setWkHash(digestStr);
        wrapKey.setHashAlg(cipherSuitV1.getDigestAlg());
        // Each timestamp is read separately, so cT and uT can differ by a millisecond.
        wrapKey.setcT(String.valueOf(System.currentTimeMillis()));
        wrapKey.setuT(String.valueOf(System.currentTimeMillis()));
        createCellGroupRequest.setWrapKey(wrapKey);

        // This runs after every wrapKey field is set, so the signer gets the complete metadata.
        try {
            // 解密同步私钥并对wrapKey签名
            SkPriKey skPriKey = createCellGroupRequest.getSkPriKey();
            SkPubKey skPubKey = createCellGroupRequest.getSkPubKey();
            // The stored private key is Base64 text of an encrypted blob; decSyncKeyPriKey turns
            // the decoded blob into raw key bytes.
            byte[] priKeyBytes = dataEncDecRepository.decSyncKeyPriKey(Base64.decode(skPriKey.getEncSyncPri().getBytes("UTF-8")));
            byte[] pubKeyByte = Base64.decode(skPubKey.getSkPub().getBytes("UTF-8"));
            Signature signWrapkey = signatureImp.getSignature(createCellGroupRequest.getAppID(), wrapKey, priKeyBytes, pubKeyByte, skPubKey.getSkID());
            createCellGroupRequest.setWrapKeySign(signWrapkey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Observable.error(OkBusinessException.buildException("wrapkey_sign_faild", "封装密钥签名失败"));
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(OkBusinessException.buildException("wrapkey_sign_faild", "封装密钥签名失败"));
        }

        // 用同步公钥加密封装密钥
        SyncedWrapKey syncedWrapKey = new SyncedWrapKey();
        syncedWrapKey.setVer("1");
        syncedWrapKey.setCgID(createCellGroupRequest.getCellGroup().getCgID());
        syncedWrapKey.setWkVer(wrapKey.getWkVer());
        syncedWrapKey.setWkAlg(wrapKey.getWkAlg());
        SkPubKey skPubKey = createCellGroupRequest.getSkPubKey();
        syncedWrapKey.setSkID(skPubKey.getSkID());
        syncedWrapKey.setSkAlg(skPubKey.getSkAlg());
        byte[] skPubKeyByte = Base64.decode(skPubKey.getSkPub().getBytes());
        // The encryption algorithm comes from the cipher suite's asymmetric key type, not from the
        // public key's skAlg.
        String algStr = cipherSuitV1.getAsymKeyType();
        try {
            byte[] encWrapKey = dataEncDecRepository.syncKeyEncData(skPubKeyByte, wrapKeyBytes, algStr);
            syncedWrapKey.setSyncedWrapKey(new String(Base64.encode(encWrapKey)));
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(OkBusinessException.buildException("wrapkey_sync_faild", "同步公钥加密封装密钥失败"));
        }
        // The plain key bytes go into the request together with the encrypted copy.
        createCellGroupRequest.setWrapKeyByte(wrapKeyBytes);
        createCellGroupRequest.setSyncedWrapKey(syncedWrapKey);
        return Observable.just(createCellGroupRequest);
    }

    /**
     * Hashes the key with the suite's digest algorithm and Base64-encodes the result. It returns
     * null if the hashing throws OkEncDecException, and callers test for that with
     * TextUtils.isEmpty.
     */
    private String getWrapKeyHashStr(byte[] wrapKeyBytes, CipherSuitV1 cipherSuitV1) {
        byte[] hashBytes;
        String hashStr = null;
        try {
            hashBytes = Base64.encode(dataEncDecRepository.digestData(wrapKeyBytes, cipherSuitV1.getDigestAlg()));
            hashStr = new String(hashBytes);
        } catch (OkEncDecException e) {
            e.printStackTrace();
        }
        return hashStr;
    }


    /**
     * Returns the local record when one exists; otherwise it fetches from the cloud, verifies,
     * stores and converts. Verification, encoding and business exceptions pass straight to the
     * caller. cT, uT and wkVer must be decimal strings, because Long.valueOf throws
     * NumberFormatException otherwise.
     */
    @Override
    public WrapKeyInfo getNewestWrapKeySync(String appId, String cellGroupId)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException{

        // 先读本地，本地没有在读云端
        DB_WrapKey wrapKey = wrapKeyDataStore.getNewestWrapKey(appId, cellGroupId);
        if (wrapKey == null) {
            GetWrapKeyResonse getWrapKeyResonse = warpKeyCloudDataStore.getWrapKey(appId, "-2", cellGroupId);
            // Only the first entry of the cloud response is used.
            GetWrapKeyResonse.WrapKeyInfos wrapKeyInfos = getWrapKeyResonse.getWrapKeyInfos().get(0);

            //验签获取wrapKey的基本信息
            WrapKey wrapKeyInfo = signatureImp.getDataFromSignature(wrapKeyInfos.getWrapKey(), WrapKey.class, appId, false);
            SyncedWrapKey syncedWrapKey = wrapKeyInfos.getSyncedWrapKey();

            // 存库
            DB_WrapKey dbWrapKey = new DB_WrapKey();
            dbWrapKey.setAlg(wrapKeyInfo.getWkAlg());
            dbWrapKey.setAppId(appId);
            // The cell group ID comes from the synced key and the chip ID from the local cache,
            // not from the metadata's creator.
            dbWrapKey.setCellGroupID(syncedWrapKey.getCgID());
            dbWrapKey.setChipId(appAuthCache.getChipId());
            dbWrapKey.setCreateTime(Long.valueOf(wrapKeyInfo.getcT()));
            dbWrapKey.setUpdateTime(Long.valueOf(wrapKeyInfo.getuT()));
            dbWrapKey.setEncKeyId(syncedWrapKey.getSkID());
            dbWrapKey.setEncKeyIdAlg(syncedWrapKey.getSkAlg());
            dbWrapKey.setEncWrapKey(syncedWrapKey.getSyncedWrapKey());
            dbWrapKey.setHash(wrapKeyInfo.getWkHash());
            dbWrapKey.setHashAlg(wrapKeyInfo.getHashAlg());
            dbWrapKey.setVersion(Long.valueOf(wrapKeyInfo.getWkVer()));

            // 存库
            wrapKeyDataStore.updateAfterDel(dbWrapKey);
            // On the cloud path the result is built from the verified metadata and the encrypted
            // key string, not from the stored record.
            return BeanUtils.converDb2WrapKeyInfo(wrapKeyInfo, syncedWrapKey.getSyncedWrapKey());
        } else {
            return BeanUtils.converDb2WrapKeyInfo(wrapKey);
        }
    }

    /**
     * Observable.just evaluates the local lookup right away at call time, not at subscription.
     * RxJava 1 lets a null record pass into the flatMap, where it triggers the cloud fallback. The
     * stream emits the decrypted wrap key bytes.
     */
    @Override
    public Observable<byte[]> getNewestWrapKey(final String appid, final String cellGroupId)
            throws OkBusinessException {
        return Observable.just(wrapKeyDataStore.getNewestWrapKey(appid, cellGroupId))
                .flatMap(new Func1<DB_WrapKey, Observable<byte[]> >() {
                    @Override
                    public Observable<byte[]>  call(DB_WrapKey wrapKey) {
                        // 先读本地，本地没有在读云端
                        if (wrapKey == null) {
                            GetWrapKeyResonse getWrapKeyResonse = warpKeyCloudDataStore.getWrapKey(appid, "-2", cellGroupId);
                            GetWrapKeyResonse.WrapKeyInfos wrapKeyInfos = getWrapKeyResonse.getWrapKeyInfos().get(0);

                            //验签获取wrapKey的基本信息
                            WrapKey wrapKeyInfo = null;
                            try {
                                wrapKeyInfo = signatureImp.getDataFromSignature(wrapKeyInfos.getWrapKey(), WrapKey.class, appid, false);
                            } catch (OkVerifySignFailedException e) {
                                // A failed signature check ends the stream with that exception
                                // before anything is stored.
                                return Observable.error(e);
                            }
                            SyncedWrapKey syncedWrapKey = wrapKeyInfos.getSyncedWrapKey();

                            // 存库
                            DB_WrapKey dbWrapKey = new DB_WrapKey();
                            dbWrapKey.setAlg(wrapKeyInfo.getWkAlg());
                            dbWrapKey.setAppId(appid);
                            dbWrapKey.setCellGroupID(syncedWrapKey.getCgID());
                            dbWrapKey.setChipId(appAuthCache.getChipId());
                            dbWrapKey.setCreateTime(Long.valueOf(wrapKeyInfo.getcT()));
                            dbWrapKey.setUpdateTime(Long.valueOf(wrapKeyInfo.getuT()));
                            dbWrapKey.setEncKeyId(syncedWrapKey.getSkID());
                            dbWrapKey.setEncKeyIdAlg(syncedWrapKey.getSkAlg());
                            dbWrapKey.setEncWrapKey(syncedWrapKey.getSyncedWrapKey());
                            dbWrapKey.setHash(wrapKeyInfo.getWkHash());
                            dbWrapKey.setHashAlg(wrapKeyInfo.getHashAlg());
                            dbWrapKey.setVersion(Long.valueOf(wrapKeyInfo.getWkVer()));

                            // 存库
                            wrapKeyDataStore.updateAfterDel(dbWrapKey);
                            // Reassigning the variable lets the decryption step below use the
                            // record just stored.
                            wrapKey = dbWrapKey;
                        }

                        // Decryption has two steps. First this device's sync private key is
                        // decrypted, then it decrypts the record's Base64 encrypted wrap key. Each
                        // caught checked exception ends the stream as an error.
                        return Observable.just(wrapKey).flatMap(new Func1<DB_WrapKey, Observable<byte[]>>() {
                            @Override
                            public Observable<byte[]> call(DB_WrapKey wrapKey) {
                                try {
                                    // 获取私钥解密同步密钥
                                    SyncKeys syncPriKey = syncKeyRepository.getCurrentDevSyncPriKeySync(appid);
                                    byte[] priSyncKey = dataEncDecRepository.decSyncKeyPriKey(Base64.decode(syncPriKey.getEncSyncPri().getBytes("UTF-8")));

                                    // 同步密钥解密同步wrapKey
                                    return Observable.just(dataEncDecRepository.syncKeyDecData(priSyncKey, Base64.decode(wrapKey.getEncWrapKey().getBytes("UTF-8")), "SM2"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    return Observable.error(e);
                                } catch (OkEncDecException e) {
                                    e.printStackTrace();
                                    return Observable.error(e);
                                } catch (OkBusinessException e) {
                                    e.printStackTrace();
                                    return Observable.error(e);
                                } catch (OkVerifySignFailedException e) {
                                    e.printStackTrace();
                                    return Observable.error(e);
                                }

                            }
                        });
                    }
        });
    }

    /**
     * Re-encrypts each given wrap key for one target device. It decrypts this device's sync
     * private key once, decrypts each synced key with it, then encrypts the result under skPubKey
     * using skPubKey's algorithm. The first failure ends the whole call with an error. An empty
     * input list still needs a usable sync key and then yields an empty list.
     */
    @Override
    public Observable<List<SyncedWrapKey>> syncedWrapKeyForSingelDev(String appId, List<ExtWrapKeyInfo> wrapKeyInfos, SkPubKey skPubKey) {
        List<SyncedWrapKey> wrapKeys = new ArrayList<>();

        // 获取同步密钥对
        SyncKeys syncKeys = null;
        // Lookup exceptions are only logged and leave syncKeys null; the check below turns that
        // into an error.
        try {
            syncKeys = syncKeyRepository.getCurrentDevSyncPriKeySync(appId);
        } catch (OkBusinessException e) {
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        }

        // A missing key record, an empty encrypted key or an empty key algorithm all give the same
        // error.
        if (syncKeys == null || TextUtils.isEmpty(syncKeys.getEncSyncPri()) || TextUtils.isEmpty(syncKeys.getKeyAlg())) {
            return Observable.error(OkEncDecException.buildException("sync_prikey_null_ERROR", OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG));
        }

        // 第一步： 私钥解封装syncprikey
        byte[] priSyncKeyBytes = null;
        try {
            priSyncKeyBytes = dataEncDecRepository.decSyncKeyPriKey(Base64.decode(syncKeys.getEncSyncPri().getBytes()));
        } catch (OkEncDecException e) {
            e.printStackTrace();
            // A decryption failure is reported with the same code as a missing key.
            return Observable.error(OkEncDecException.buildException("sync_prikey_null_ERROR", OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG));
        }

        // Output order matches input order, one SyncedWrapKey per input entry.
        for (ExtWrapKeyInfo wrapKeyInfo : wrapKeyInfos) {
            SyncedWrapKey syncedWrapKey = new SyncedWrapKey();
            syncedWrapKey.setVer("1.0");
            syncedWrapKey.setCgID(wrapKeyInfo.getWrapKey().getCgID());
            syncedWrapKey.setWkVer(wrapKeyInfo.getWrapKey().getWkVer());
            syncedWrapKey.setWkAlg(wrapKeyInfo.getWrapKey().getWkAlg());
            // The key ID and algorithm describe the target public key, while the cell group,
            // version and algorithm fields come from the source wrap key.
            syncedWrapKey.setSkID(skPubKey.getSkID());
            syncedWrapKey.setSkAlg(skPubKey.getSkAlg());

            // 第二步 同步私钥解密同步wrapkey
            byte[] wrapKeyskPubSyncWrapKey = Base64.decode(wrapKeyInfo.getSyncedWrapKey().getSyncedWrapKey().getBytes());
            byte[] wrakKeyBytes = null;
            try {
                // Decryption uses this device's own key algorithm, which may differ from the
                // target's skAlg used below.
                wrakKeyBytes = dataEncDecRepository.syncKeyDecData(priSyncKeyBytes, wrapKeyskPubSyncWrapKey, syncKeys.getKeyAlg());
            } catch (OkEncDecException e) {
                e.printStackTrace();
                return Observable.error(OkEncDecException.buildException("synckey_dec_wrapkey_error", OkEncDecException.BErrorDef.SYNCKEY_DEC_WRAPKEY_ERROR_MSG));
            }

            // 第三步skPub加密wrapKey
            byte[] skPubBytes = Base64.decode(skPubKey.getSkPub().getBytes());
            try {
                byte[] skPubWrapKey = dataEncDecRepository.syncKeyEncData(skPubBytes, wrakKeyBytes, skPubKey.getSkAlg());
                syncedWrapKey.setSyncedWrapKey(new String(Base64.encode(skPubWrapKey)));
            } catch (OkEncDecException e) {
                e.printStackTrace();
                return Observable.error(OkEncDecException.buildException("synckey_enc_wrapkey_error", OkEncDecException.BErrorDef.SYNCKEY_ENC_WRAPKEY_ERROR_MSG));
            }
            wrapKeys.add(syncedWrapKey);
        }
        return Observable.just(wrapKeys);
    }

    // 重新为改群组的所有成员更新wrapkey
    @Override
    public ExtSyncWrapKeys createNewWrapkey4Devs(String appId, CellGroup cellGroup, ExtCellGroupInfo cellGroupInfo) {
        ExtSyncWrapKeys extSyncWrapKeys = new ExtSyncWrapKeys();
        // The version comes from the existing keys in cellGroupInfo; for example versions 0, 2 and
        // 1 give 3.
        int newVer = getNewWrapKeyVer(cellGroupInfo.getWrapKeyInfos());
        // 创建wrapKey基本信息
        WrapKey wrapKey = new WrapKey();
        wrapKey.setAppID(cellGroup.getAppID());
        wrapKey.setCgID(cellGroup.getCgID());
        wrapKey.setCreatorCID(appAuthCache.getChipId());
        wrapKey.setWkVer(String.valueOf(newVer));

        // 取密钥信息
        CipherSuitV1 cipherSuitV1 = CipherSuitV1.obtainByAppId(appId);
        byte[] wrapKeyBytes = wrapKeyDataStore.genWrapKey();
        // 取摘要
        String digestStr = getWrapKeyHashStr(wrapKeyBytes, cipherSuitV1);
        if (TextUtils.isEmpty(digestStr)) {
            return null;
        }

        wrapKey.setWkAlg(cipherSuitV1.getSymKeyType());
        wrapKey.setWkHash(digestStr);
        wrapKey.setHashAlg(cipherSuitV1.getDigestAlg());
        wrapKey.setcT(String.valueOf(System.currentTimeMillis()));
        wrapKey.setuT(String.valueOf(System.currentTimeMillis()));

        List<SyncedWrapKey> syncedWrapKeys = new ArrayList<>();
        // 用每个成员的同步公钥加密封装密钥
        for (ChipInfos chipInfos : cellGroup.getChipInfos()) {
            SyncedWrapKey syncedWrapKey = new SyncedWrapKey();
            syncedWrapKey.setVer("1.0");
            syncedWrapKey.setCgID(cellGroup.getCgID());
            syncedWrapKey.setWkVer(wrapKey.getWkVer());
            syncedWrapKey.setWkAlg(wrapKey.getWkAlg());
            syncedWrapKey.setSkID(chipInfos.getSkID());
            // The recorded skAlg comes from the cell group, but the encryption below uses the
            // cipher suite's asymmetric type.
            syncedWrapKey.setSkAlg(cellGroup.getSkAlg());
            byte[] skPubKeyByte = Base64.decode(chipInfos.getSkPub().getBytes());
            String algStr = cipherSuitV1.getAsymKeyType();
            try {
                byte[] encWrapKey = dataEncDecRepository.syncKeyEncData(skPubKeyByte, wrapKeyBytes, algStr);
                syncedWrapKey.setSyncedWrapKey(new String(Base64.encode(encWrapKey)));
            } catch (OkEncDecException e) {
                e.printStackTrace();
                return null;
            }
            syncedWrapKeys.add(syncedWrapKey);
        }
        extSyncWrapKeys.setWrapKey(wrapKey);
        extSyncWrapKeys.setSyncedWrapKeyList(syncedWrapKeys);
        return extSyncWrapKeys;
    }

    /**
     * 获取最新的warpKeyVer
     */
    private int getNewWrapKeyVer(List<ExtWrapKeyInfo> wrapKeyInfos) {
        // Finds the highest existing version, starting from 0. Each version must be a decimal
        // string, because Integer.valueOf throws NumberFormatException otherwise.
        int newVer = 0;
        for (ExtWrapKeyInfo info : wrapKeyInfos) {
            int wkVer = Integer.valueOf(info.getWrapKey().getWkVer());
            if (newVer <= wkVer) {
                newVer = wkVer;
            }
        }
        // Returns the highest version plus one. An empty list gives 1, and versions 0 and 3 give
        // 4.
        return ++newVer;
    }
}
