/*
 * Supplies the plaintext local key-encryption key (KEK) for an app on a chip, returning each
 * result as a Pair of a status code (0 on success) and the domain model. A stored record is
 * decrypted with the suite named by its stored version, and the plaintext is checked against the
 * stored hash. If no record exists, a 16-byte random key is generated, encrypted with the default
 * suite, hashed and saved. getLocalKekPlain reads through an in-memory cache in KdcAppAuthCache
 * and caches only successful decrypts, while getOrGenLocalKekPlain always goes to the store.
 */
package com.ralvalor.kdc.domain.repository;

import android.util.Base64;
import android.util.Pair;

import com.ralvalor.kdc.data.dao.DB_localKek_kdc;
import com.ralvalor.kdc.data.respository.local.KdcLocalKekStore;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.domain.encdec.local.LocalStoreBaseSuit;
import com.ralvalor.kdc.domain.encdec.local.LocalStoreUseEncDec;
import com.ralvalor.kdc.domain.error.DomainErrCode;
import com.ralvalor.kdc.domain.model.KdcDomainLocalKek;
import com.ralvalor.kdc.domain.utils.KdcRandomUtils;
import com.ralvalor.kdc.utils.KdcLogUtils;

/**
 * 获取localKek的Repository
 */
public class KdcLocalKekRepository {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile KdcLocalKekRepository instance = null;

    private KdcAppAuthCache kdcAppAuthCache = KdcAppAuthCache.getInstance();
    private KdcLocalKekStore kdcLocalKekStore = KdcLocalKekStore.getInstance();
    private KdcLocalKekRepository(){

    }


    /**
     * Lazy singleton: the unlocked null check skips synchronization after the first call, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static KdcLocalKekRepository getInstance() {
        if (instance == null) {
            synchronized (KdcLocalKekRepository.class) {
                if (instance == null) {
                    instance = new KdcLocalKekRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Loads by app id, chip id and chip SN (a different lookup from the four-argument one in
     * getLocalKekPlain), and never reads or fills the cache. A missing record leads to generating
     * and persisting a new key. An existing one is decrypted and hash-checked.
     */
    Pair<Integer, KdcDomainLocalKek> getOrGenLocalKekPlain(String appId, String chipId, String chipSN) {
        DB_localKek_kdc db_localKek_kdc = kdcLocalKekStore.getLocalKek(appId, chipId, chipSN);
        if (db_localKek_kdc == null) {
            // 生成kek 并保存
            return genAndSaveLocalKek(appId, chipId, chipSN);
        } else {
            return decLocalKek(db_localKek_kdc);
        }
    }

    /**
     * 生成kek 并保存
     * @param appId
     * @param chipId
     * @param chipSN
     * @return
     */
    private Pair<Integer, KdcDomainLocalKek> genAndSaveLocalKek(String appId, String chipId, String chipSN){
        // Generation is only done for the SM4 KEK version. Any other configured version yields
        // status -1 with a null model, and nothing is stored.
        if (KdcDomainConstance.kek_version_type != KdcDomainConstance.kek_version_type_sm4) {
            return Pair.create(-1, null);
        }
        // Sixteen random bytes make a 128-bit key, the key size SM4 uses.
        byte[] localKek = KdcRandomUtils.genRandom(16);
        LocalStoreUseEncDec useEncDec = LocalStoreUseEncDec.getInstance();
        // Any non-zero status from createSuit is reported as Err_Suit_Not_Support, so the suite's
        // own error code is lost.
        Pair<Integer, LocalStoreBaseSuit> suitPair = useEncDec.createSuit(useEncDec.getDefaultSuitVersion());
        if (suitPair.first != 0) {
            return Pair.create(DomainErrCode.Err_Suit_Not_Support, null);
        }
        // Encryption failures keep the suite's own status code, and nothing is saved.
        Pair<Integer, byte[]> encKekPair = encLocalKek(suitPair.second, appId, chipId, chipSN, localKek);
        if (encKekPair.first != 0) {
            KdcLogUtils.getUtils().d("ecn localKek err: " + encKekPair.first);
            return Pair.create(encKekPair.first, null);
        }

        // The id is the chip SN, an underscore and the current time in milliseconds, e.g. chipSN
        // "SN1" at 1000 ms gives "SN1_1000".
        String localKekId = chipSN + "_" + System.currentTimeMillis();
        // The hash of the plaintext key is stored next to the ciphertext so that decLocalKek can
        // check a decryption result against it.
        Pair<Integer, byte[]> hashPair = useEncDec.hash(useEncDec.getDefaultHashAlg(), localKek);
        if (hashPair.first != 0) {
            KdcLogUtils.getUtils().d("has localKek err: " + hashPair.first);
            return Pair.create(hashPair.first, null);
        }
        byte[] hash = hashPair.second;
        // 保存 localKek 数据到 local
        DB_localKek_kdc db_local_kek_kdc = new DB_localKek_kdc();
        db_local_kek_kdc.setAppId(appId);
        db_local_kek_kdc.setChipId(chipId);
        db_local_kek_kdc.setChipSn(chipSN);
        db_local_kek_kdc.setLocalKekId(localKekId);
        // NO_WRAP keeps the Base64 text on one line, and decLocalKek decodes it with the same
        // flag.
        db_local_kek_kdc.setKekEnc(Base64.encodeToString(encKekPair.second,Base64.NO_WRAP));
        // The suite version used for encryption is recorded, so decLocalKek can build the same
        // suite even if the default changes later.
        db_local_kek_kdc.setKekVer(useEncDec.getDefaultSuitVersion());
        db_local_kek_kdc.setKekHash(Base64.encodeToString(hash, Base64.NO_WRAP));
        // The outcome of the save is not checked. The plaintext key is returned to the caller
        // whether or not the record was written.
        kdcLocalKekStore.saveLocalKek(db_local_kek_kdc);
        KdcDomainLocalKek kdcDomainLocalKek = new KdcDomainLocalKek();
        kdcDomainLocalKek.appId = appId;
        kdcDomainLocalKek.localKekId = localKekId;
        kdcDomainLocalKek.localKekPlain = localKek;
        kdcDomainLocalKek.kekVersion = KdcDomainConstance.kek_version_type_sm4;
        return Pair.create(0, kdcDomainLocalKek);
    }


    private Pair<Integer, byte[]> encLocalKek(LocalStoreBaseSuit suit, String appId, String chipId, String chipSN, byte[] localKek) {
        return suit.encKek(localKek);
    }


    /**
     * 获取app在本地存储的localKek
     * @param chipId
     * @param chipSN
     * @param appId
     * @param localKekId
     * @return
     */
    Pair<Integer, KdcDomainLocalKek> getLocalKekPlain(String chipId, String chipSN, String appId, String localKekId) {
        // The cache key is built from chip id, app id and KEK id. The chip SN is passed in but is
        // not part of the key.
        String localKekCacheKey = getLocalKekCacheKeyStr(chipId, chipSN, appId, localKekId);
        KdcDomainLocalKek localKekCache = kdcAppAuthCache.getLocalKekCache(localKekCacheKey);
        // A cache hit returns at once without touching the store.
        if (localKekCache != null) {
            return Pair.create(0, localKekCache);
        }
        DB_localKek_kdc db_localKek = kdcLocalKekStore.getLocalKek(chipId, chipSN, appId, localKekId);
        if (db_localKek == null) {
            // Unlike getOrGenLocalKekPlain, a missing record here is an error and no key is
            // generated.
            return Pair.create(DomainErrCode.Err_key_not_find_in_local, null);
        }
        Pair<Integer, KdcDomainLocalKek> decPair = decLocalKek(db_localKek);
        // Only successful decrypts are cached, so a failed lookup is retried against the store on
        // the next call.
        if (decPair.first == 0) {
            // 加入缓存
            kdcAppAuthCache.cacheLocalKey(localKekCacheKey, decPair.second);
        }
        return decPair;
    }

    private Pair<Integer, KdcDomainLocalKek> decLocalKek(DB_localKek_kdc db_localKek) {
        LocalStoreUseEncDec localStoreUseEncDec = LocalStoreUseEncDec.getInstance();
        // The suite is chosen from the record's stored version rather than the current default, so
        // keys encrypted under an older suite can still be read.
        Pair<Integer, LocalStoreBaseSuit> suitPair = localStoreUseEncDec.createSuit(db_localKek.getKekVer());
        if (suitPair.first != 0) {
            return Pair.create(DomainErrCode.Err_Suit_Not_Support, null);
        }
        LocalStoreBaseSuit suit = suitPair.second;
        byte[] enc = Base64.decode(db_localKek.getKekEnc(), Base64.NO_WRAP);
        Pair<Integer, byte[]> decPair = suit.decKek(enc);
        if (decPair.first != 0) {
            KdcLogUtils.getUtils().d("dec localKek err: " + decPair.first);
            return Pair.create(decPair.first, null);
        }
        // hash 校验
        Pair<Integer, Boolean> hashCmp = KdcDomainEncDecUtils.checkHash(decPair.second, db_localKek.getKekHash(),
                localStoreUseEncDec.getDefaultHashAlg());
        // A non-zero status from checkHash rejects the key, and the plaintext is not returned.
        if (hashCmp.first != 0) {
            KdcLogUtils.getUtils().d("hash check localKek err: " + hashCmp.first);
            return Pair.create(hashCmp.first, null);
        }
        KdcDomainLocalKek kdcDomainLocalKek = new KdcDomainLocalKek();
        kdcDomainLocalKek.appId = db_localKek.getAppId();
        kdcDomainLocalKek.localKekId = db_localKek.getLocalKekId();
        kdcDomainLocalKek.localKekPlain = decPair.second;
        kdcDomainLocalKek.kekVersion = db_localKek.getKekVer();
        return Pair.create(0, kdcDomainLocalKek);
    }

    /**
     * Fields are joined with "|", e.g. chipId "C1", appId "app1", lkekId "SN1_1000" give
     * "C1|app1|SN1_1000".
     */
    private String getLocalKekCacheKeyStr(String chipId, String chipSN, String appId, String lkekId) {
        return chipId + "|" + appId + "|" + lkekId;
    }

}
