/*
 * Resolves the plaintext user key for one (appId, chipId, chipSn, userId) combination by checking
 * three places in turn: the in-memory KdcAppAuthCache, the local KdcUserKeyStore, and
 * KdcCloudKeyStore. Every key, whether it comes from the cloud or from the database, passes
 * through checkUserKeyHashValid. That method Base64-decodes the stored value, decrypts it with
 * ForServerUseEncDec and verifies its hash before any plaintext is handed out. The store keeps the
 * server's encoded value, while the cache keeps the decrypted KdcDomainUserKey. Results are Pairs
 * whose first element is 0 on success; on failure it is an error code and the second element is
 * null.
 */
package com.ralvalor.kdc.domain.repository;

import android.util.Base64;
import android.util.Pair;

import com.ralvalor.kdc.data.dao.DB_UserKey_kdc;
import com.ralvalor.kdc.data.model.request.KdcGetUserKeyReq;
import com.ralvalor.kdc.data.model.response.KdcGetUserKeyResp;
import com.ralvalor.kdc.data.respository.cloud.KdcCloudKeyStore;
import com.ralvalor.kdc.data.respository.local.KdcUserKeyStore;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.domain.encdec.local.ForServerUseEncDec;
import com.ralvalor.kdc.domain.error.DomainErrCode;
import com.ralvalor.kdc.domain.model.KdcDomainUserKey;
import com.ralvalor.kdc.utils.KdcLogUtils;

/**
 * Singleton; the cache, local store and cloud store are taken from their own singletons when the
 * single instance is built.
 */
public class KdcUserKeyRepository {
    private static  KdcUserKeyRepository instance;
    private KdcAppAuthCache kdcAppAuthCache = KdcAppAuthCache.getInstance();
    private KdcUserKeyStore kdcUserKeyStore = KdcUserKeyStore.getInstance();
    private KdcCloudKeyStore kdcCloudKeyStore = KdcCloudKeyStore.getInstance();
    private KdcUserKeyRepository(){}
    /**
     * The outer check skips the lock once the instance exists; the inner check stops a second
     * thread that also passed the outer check from building another instance.
     */
    public static KdcUserKeyRepository getInstance(){
        if(instance == null){
            synchronized (KdcUserKeyRepository.class){
                if(instance == null){
                    instance = new KdcUserKeyRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 从服务端更新用户密钥。
     */
    public Pair<Integer,KdcDomainUserKey> updateUserKeyFromCloud(String appId,String chipId,String chipSn,String userId){
        // The local record and the cached entry are removed before fetching, so a failed fetch
        // leaves neither behind and the caller only gets the error code.
        String cacheKey = this.getCacheKey(appId,chipId,chipSn,userId);
        this.kdcUserKeyStore.delUserKey(appId,chipId,chipSn,userId);
        this.kdcAppAuthCache.delKdcDomainUserKey(cacheKey);
        Pair<Integer,Pair<DB_UserKey_kdc,byte[]>> getUserKeyFromCloudRet = this.getUserKeyFromCloud(appId,chipId,chipSn,userId);
        if(getUserKeyFromCloudRet.first != 0){
            KdcLogUtils.getUtils().d("getUserKeyFromCloud fail: "+getUserKeyFromCloudRet.first);
            return Pair.create(getUserKeyFromCloudRet.first,null);
        }
        DB_UserKey_kdc DbUserKeyKdc = getUserKeyFromCloudRet.second.first;
        KdcDomainUserKey kdcDomainUserKey = this.convert(DbUserKeyKdc,getUserKeyFromCloudRet.second.second);
        // The store receives the entity still holding the server's encoded key, while the cache
        // receives the decrypted domain object under the same concatenated key used by
        // getUserKeyPlain.
        this.kdcUserKeyStore.delOldAndSaveUserKey(DbUserKeyKdc);
        this.kdcAppAuthCache.cacheKdcDomainUserKey(cacheKey,kdcDomainUserKey);
        return Pair.create(0,kdcDomainUserKey);
    }

    public Pair<Integer,KdcDomainUserKey> getUserKeyPlain(String appId, String chipId, String chipSn, String userId){
        // Lookup order is cache, then database, then cloud; a cache hit returns at once without
        // decrypting.
        String cacheKey = this.getCacheKey(appId,chipId,chipSn,userId);
        KdcDomainUserKey kdcDomainUserKey = this.kdcAppAuthCache.getKdcDomainUserKey(cacheKey);
        if(kdcDomainUserKey != null){
            return Pair.create(0,kdcDomainUserKey);
        }
        DB_UserKey_kdc dbUserKeyKdc  = this.kdcUserKeyStore.getUserKeyInDB(appId, chipId, chipSn, userId);
        if (null == dbUserKeyKdc) {
            //从服务端获取用户密钥，解密校验后存入数据库
            Pair<Integer,Pair<DB_UserKey_kdc,byte[]>> getUserKeyFromCloudRet = this.getUserKeyFromCloud(appId,chipId,chipSn,userId);
            if(getUserKeyFromCloudRet.first != 0){
                KdcLogUtils.getUtils().d("getUserKeyFromCloud fail: "+getUserKeyFromCloudRet.first);
                return Pair.create(getUserKeyFromCloudRet.first,null);
            }
            DB_UserKey_kdc DbUserKeyKdc = getUserKeyFromCloudRet.second.first;
            KdcDomainUserKey kdcDomainUserKeyForReturn = this.convert(DbUserKeyKdc,getUserKeyFromCloudRet.second.second);
            this.kdcUserKeyStore.delOldAndSaveUserKey(DbUserKeyKdc);
            return Pair.create(0,kdcDomainUserKeyForReturn);
        }
        // Each database read is decrypted and hash-checked again; only a successful result is
        // cached, so a failing record is retried on every call.
        Pair<Integer,KdcDomainUserKey> decUserKeyRet = this.decUserKey(dbUserKeyKdc);
        if(decUserKeyRet.first == 0){
            this.kdcAppAuthCache.cacheKdcDomainUserKey(cacheKey,decUserKeyRet.second);
        }
        return decUserKeyRet;
    }


    /**
     * 从服务端获取用户密钥，并解密校验哈希。
     * @param appId
     * @param chipId
     * @param chipSn
     * @param userId
     * @return
     */
    private Pair<Integer,Pair<DB_UserKey_kdc,byte[]>> getUserKeyFromCloud(String appId,String chipId,String chipSn,String userId){
        KdcGetUserKeyReq req = new KdcGetUserKeyReq();
        // Only userId travels in the request, with appId passed alongside; chipId and chipSn are
        // filled into the entity locally from the arguments.
        req.setUserId(userId);
        KdcGetUserKeyResp resp = this.kdcCloudKeyStore.getUserKeySync(appId,req);
        if(resp != null){
            DB_UserKey_kdc entity = new DB_UserKey_kdc();
            entity.setAppId(appId);
            entity.setChipId(chipId);
            entity.setChipSn(chipSn);
            entity.setUserId(userId);
            entity.setUserKey(resp.getValue());
            entity.setUserKeyId(resp.getIndex());
            entity.setVersion(0);
            entity.setHash(resp.getHash());
            entity.setHashAlg(resp.getHashAlg());
            // Decryption and hash check happen before anything is returned or saved, so an entity
            // that fails them never reaches the store.
            Pair<Boolean,byte[]> checkHashRet = this.checkUserKeyHashValid(entity);
            byte[] userKeyPlain = checkHashRet.second;
            if(checkHashRet.first && userKeyPlain != null) {
                return Pair.create(0,Pair.create(entity,userKeyPlain));
            }else{
                return Pair.create(DomainErrCode.Err_user_key_hash_fail,null);
            }
        }
        // A null response from the cloud store is reported with Err_key_not_find_in_local.
        return Pair.create(DomainErrCode.Err_key_not_find_in_local,null);
    }

    /**
     * Decodes the Base64 value, decrypts it, and then compares the plaintext against the entity's
     * hash and hash algorithm; any failing step returns (false, null) after logging its code.
     */
    public Pair<Boolean,byte[]> checkUserKeyHashValid(DB_UserKey_kdc entity){
        byte[] userKeyByteArrayReadFromCloud = Base64.decode(entity.getUserKey(),Base64.NO_WRAP);
        Pair<Integer,byte[]> decRet = ForServerUseEncDec.getInstance().decUserKeyFromServer(userKeyByteArrayReadFromCloud);
        if(decRet.first != 0){
            KdcLogUtils.getUtils().d("dec userKey fail: "+decRet.first);
            return Pair.create(false,null);
        }else{
            byte[] userKeyPlain = decRet.second;
            Pair<Integer,byte[]> checkHashRet = KdcDomainEncDecUtils.checkHash(userKeyPlain,entity.getHash(),entity.getHashAlg());
            if(checkHashRet.first == 0){
                return Pair.create(true,userKeyPlain);
            }else {
                KdcLogUtils.getUtils().d("checkHash userKey fail: "+checkHashRet.first);
                return Pair.create(false,null);
            }
        }
    }


    /**
     * Same check as the cloud path, applied to a stored record; a failure is reported as
     * Err_dec_userKey_fail.
     */
    private Pair<Integer,KdcDomainUserKey> decUserKey(DB_UserKey_kdc entity){
        Pair<Boolean,byte[]> checkHashRet = this.checkUserKeyHashValid(entity);
        if(checkHashRet.first){
            KdcDomainUserKey kdcDomainUserKey = this.convert(entity,checkHashRet.second);
            return Pair.create(0,kdcDomainUserKey);
        }else {
            return Pair.create(DomainErrCode.Err_dec_userKey_fail,null);
        }
    }

    /**
     * Copies the identifying fields, mapping chipSn to sn, and assigns the plaintext array itself
     * rather than a copy.
     */
    public KdcDomainUserKey convert(DB_UserKey_kdc DbUserKeyKdc,byte[] userKeyPlain){
        KdcDomainUserKey kdcDomainUserKey = new KdcDomainUserKey();
        kdcDomainUserKey.appId = DbUserKeyKdc.getAppId();
        kdcDomainUserKey.chipId = DbUserKeyKdc.getChipId();
        kdcDomainUserKey.sn = DbUserKeyKdc.getChipSn();
        kdcDomainUserKey.userId = DbUserKeyKdc.getUserId();
        kdcDomainUserKey.userKeyId = DbUserKeyKdc.getUserKeyId();
        kdcDomainUserKey.userKeyPlain = userKeyPlain;
        return kdcDomainUserKey;
    }

    private String getCacheKey(String appId, String chipId, String chipSn, String userId){
        // Plain concatenation with no separator, e.g. "a", "b", "c", "d" gives "abcd".
        return appId+chipId+chipSn+userId;
    }

    /**
     * Removes only the database record; any cached plaintext for the same key is left in place.
     */
    public void delUserKey(String appId,String chipId,String chipSn,String userId) {
        this.kdcUserKeyStore.delUserKey(appId,chipId,chipSn,userId);
    }
}
