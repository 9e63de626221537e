/*
 * Resolves session keys through three tiers, keyed by app, chip serial, user, session and version:
 * an in-memory plaintext cache, database rows encrypted under a local key-encryption key, and a
 * cloud key service. Reads try the cache first, then the database, which is decrypted with the kek
 * the row names and back-fills the cache. getSessionKey reaches the cloud only when neither holds
 * the key. Cloud replies are decrypted with the user key, checked against the hash they carry,
 * re-encrypted under a local kek, saved on an IO thread and cached. A cached per-session
 * newest-version pointer lets version -1 lookups skip the database, and cloud code -1 triggers one
 * user-key refresh and retry.
 */
package com.ralvalor.kdc.domain.repository;

import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.data.dao.DB_SessionKey_kdc;
import com.ralvalor.kdc.data.model.request.KdcGetAllSessionKeyReq;
import com.ralvalor.kdc.data.model.request.KdcGetSessionKeyReq;
import com.ralvalor.kdc.data.model.request.KdcObtainSessionKeyReq;
import com.ralvalor.kdc.data.model.response.KdcGetAllSessionKeyResp;
import com.ralvalor.kdc.data.model.response.KdcGetSessionKeyResp;
import com.ralvalor.kdc.data.respository.cloud.KdcCloudKeyStore;
import com.ralvalor.kdc.data.respository.local.KdcSessionKeyStore;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.domain.encdec.local.ForServerUseEncDec;
import com.ralvalor.kdc.domain.encdec.local.LocalStoreBaseSuit;
import com.ralvalor.kdc.domain.encdec.local.LocalStoreUseEncDec;
import com.ralvalor.kdc.domain.error.DomainErrCode;
import com.ralvalor.kdc.domain.error.DomainSessionKeyErrManager;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.model.KdcDomainLocalKek;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.model.KdcDomainUserKey;
import com.ralvalor.kdc.domain.utils.KdcRandomUtils;
import com.ralvalor.kdc.utils.KdcLogUtils;
import com.ralvalor.kdc.utils.KdcObjectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton. Its only fields are the instance holder and collaborator singletons
 * captured once when the instance is built, so it keeps no per-request state of its own.
 */
public class KdcGetSessionKeyRepository {

    /**
     * Lazily created by getInstance and never reset.
     */
    private static KdcGetSessionKeyRepository instance;
    /**
     * Source of the plaintext session-key cache, the per-session newest-version pointers and the
     * current chip id and serial.
     */
    private KdcAppAuthCache kdcAppAuthCache = KdcAppAuthCache.getInstance();
    /**
     * Database of session-key rows, each encrypted under a local kek.
     */
    private KdcSessionKeyStore kdcSessionKeyStore = KdcSessionKeyStore.getInstance();
    private KdcLocalKekRepository kdcLocalKekRepository = KdcLocalKekRepository.getInstance();
    private KdcUserKeyRepository kdcUserKeyRepository = KdcUserKeyRepository.getInstance();
    private KdcCloudKeyStore kdcCloudKeyStore = KdcCloudKeyStore.getInstance();
    private KdcInitRepository kdcInitRepository = KdcInitRepository.getInstance();
    private LocalStoreUseEncDec localStoreUseEncDec = LocalStoreUseEncDec.getInstance();

    private KdcGetSessionKeyRepository() {
    }

    /**
     * Double-checked lazy creation. The unlocked null test avoids locking once the instance
     * exists, and the second test inside the lock stops two racing first callers from both
     * constructing. The lock object is the request class's Class object.
     */
    public static KdcGetSessionKeyRepository getInstance() {

        if (instance == null) {
            synchronized (KdcGetSessionKeyReq.class) {

                if (instance == null) {
                    instance = new KdcGetSessionKeyRepository();
                }
            }
        }

        return instance;
    }


    /**
     * Entry point for one session key. sessionKeyVer -1 means newest and takes the pointer path;
     * any other value is looked up as that exact version. Only Err_key_not_find_in_local falls
     * through to the cloud. Code 0 and every other local failure, such as a kek or decryption
     * error, are returned unchanged, so an unreadable local row is not replaced from the cloud
     * here. The requested version, including -1, is forwarded to the cloud as is.
     */
    public Pair<Integer, KdcDomainSessionKey> getSessionKey(String userId, String appId, String sessionId, int sessionKeyVer) {

        Pair<Integer, KdcDomainSessionKey> getSessionKeyPair;
        if (sessionKeyVer == -1) {
            //get newest sessionKey
            getSessionKeyPair = getNewestSessionKeyFromLocal(userId, appId, sessionId);
        } else {
            //get special version sessionKey
            getSessionKeyPair = getSessionKeyFromLocal(userId, appId, sessionId, sessionKeyVer);
        }

        if (getSessionKeyPair == null) {
            return Pair.create(-1, null);
        }

        if (getSessionKeyPair.first == 0) {
            return getSessionKeyPair;
        }

        if (getSessionKeyPair.first == DomainErrCode.Err_key_not_find_in_local) {
            return getSessionKeyFromCloud(userId, appId, sessionId, sessionKeyVer);
        }

        return getSessionKeyPair;
    }

    /**
     * Exact-version lookup that never contacts the cloud. A missing key becomes
     * KdcBusinessException -30001 instead of an error code. Other local failures, such as a kek
     * lookup or decryption error, still come back as a non-zero pair. With -1 the cache is probed
     * under a literal -1 version key, and the store receives -1, the same value
     * getNewestSessionKeyFromLocal passes to ask for the newest row.
     */
    public Pair<Integer, KdcDomainSessionKey> getSessionKeyOffline(String userId, String appId, String sessionId, int sessionKeyVersion) throws KdcBusinessException {

        Pair<Integer, KdcDomainSessionKey> getSessionKeyPair;
        //get special version sessionKey
        getSessionKeyPair = getSessionKeyFromLocal(userId, appId, sessionId, sessionKeyVersion);

        if (getSessionKeyPair.first == DomainErrCode.Err_key_not_find_in_local) {
            throw KdcBusinessException.create(-30001,
                    "sessionKey not found in local");
        }

        return getSessionKeyPair;
    }

    /**
     * Cloud fallback for getSessionKey. The checks run in order. First, a token with kdc data must
     * be cached for appId, or Err_app_token_cache_null is returned. Second, a token of the
     * need-auth type throws -30002, because this path makes the cloud call without an auth code.
     * The plaintext user key for the current chip is then fetched, and its failure code is passed
     * through.
     */
    private Pair<Integer, KdcDomainSessionKey> getSessionKeyFromCloud(String userId, String appId, String sessionId, int sessionKeyVer) {

        ClientToken appToken = kdcInitRepository.getAppTokenInCache(appId);
        if (appToken == null || appToken.getKdc_data() == null) {
            KdcLogUtils.getUtils().d("app token cache null");
            return Pair.create(DomainErrCode.Err_app_token_cache_null, null);
        }

        if (appToken.getKdc_data().getAuthType() == KdcDomainConstance.kdc_app_token_type_need_Auth) {
            KdcLogUtils.getUtils().d("app token type auth ");
            throw KdcBusinessException.create(-30002,
                    "sessionKey not found in local,please authorize sessionkey");
        }

        // chipId and chipSn come from the auth cache, so they describe the current device rather
        // than anything the caller supplies.
        String chipId = kdcAppAuthCache.getChipId();
        String chipSn = kdcAppAuthCache.getChipSN4Identity();
        Pair<Integer, KdcDomainUserKey> getUserKeyPair = kdcUserKeyRepository.getUserKeyPlain(appId, chipId, chipSn, userId);
        if (getUserKeyPair.first != 0) {
            KdcLogUtils.getUtils().d("getUserKey error: " + getUserKeyPair.first);
            return Pair.create(getUserKeyPair.first, null);
        }

        KdcDomainUserKey userKey = getUserKeyPair.second;
        // first reports local failures such as user-code generation; the cloud's own verdict sits
        // in the response's code and is handled next.
        Pair<Integer, KdcGetSessionKeyResp> getSessionKeyRespPair = getSessionKeyFromCloudHelper(appId, sessionId, userId, sessionKeyVer, userKey);

        if (getSessionKeyRespPair.first != 0) {
            KdcLogUtils.getUtils().d("getSessionKeyFromCloudHelper error: " + getSessionKeyRespPair.first);
            return Pair.create(getSessionKeyRespPair.first, null);
        }
        KdcGetSessionKeyResp sessionKeyResp = getSessionKeyRespPair.second;

        int sessionKeyRespCode = sessionKeyResp.getCode();
        // A non-zero cloud code goes to handleGetSessionKeyRet, which either throws or retries
        // once. Zero proceeds with the user key that built the request, so handleSessionResp can
        // compare its id with the reply's key index.
        if (sessionKeyRespCode != 0) {
            KdcLogUtils.getUtils().d("sessionKeyFromCloud error: " + sessionKeyRespCode);

            return handleGetSessionKeyRet(appId, chipId, chipSn, sessionId, userId, sessionKeyVer, sessionKeyRespCode);
        }

        return handleSessionResp(userId, appId, sessionId, sessionKeyVer, sessionKeyResp.getUserKeyIndex(), chipId, chipSn, userKey, sessionKeyResp);
    }

    /**
     * Only code -1 is retried: the user key is refreshed from the cloud and the request is
     * repeated once with a fresh random. Any other code, for example 5, is converted by
     * DomainSessionKeyErrManager and thrown. The retried reply's code is not tested here.
     * handleSessionResp turns a non-zero one into Err_get_sessionKey_fail, so no second retry
     * happens.
     */
    private Pair<Integer, KdcDomainSessionKey> handleGetSessionKeyRet(String appId, String chipId, String chipSn, String sessionId, String userId, int sessionKeyVer, int sessionKeyRespCode) {

        if (sessionKeyRespCode != -1) {//其他错误码
            Pair<Integer, String> convertErr = DomainSessionKeyErrManager.convertSessionKeyCloudErr(sessionKeyRespCode);
            throw KdcBusinessException.create(convertErr.first, convertErr.second);
        }

        //强制更新userKey
        Pair<Integer, KdcDomainUserKey> getUserKeyFromCloudPair = kdcUserKeyRepository.updateUserKeyFromCloud(appId, chipId, chipSn, userId);
        if (getUserKeyFromCloudPair.first != 0) {
            KdcLogUtils.getUtils().d("updateUserKeyFromCloud error: " + getUserKeyFromCloudPair.first);
            return Pair.create(getUserKeyFromCloudPair.first, null);
        }

        KdcDomainUserKey userKeyInCloud = getUserKeyFromCloudPair.second;

        Pair<Integer, KdcGetSessionKeyResp> getSessionKeyRespPair = getSessionKeyFromCloudHelper(appId, sessionId, userId, sessionKeyVer, userKeyInCloud);

        if (getSessionKeyRespPair.first != 0) {
            KdcLogUtils.getUtils().d("getSessionKeyFromCloudHelper error: " + getSessionKeyRespPair.first);
            return Pair.create(getSessionKeyRespPair.first, null);
        }

        return handleSessionResp(userId, appId, sessionId, sessionKeyVer, getSessionKeyRespPair.second.getUserKeyIndex(), chipId, chipSn, userKeyInCloud, getSessionKeyRespPair.second);
    }

    //保存并缓存sessionKey
    //更新latest版本号
    //返回该sessionKey
    private Pair<Integer, KdcDomainSessionKey> handleSessionResp(String userId, String appId, String sessionId, int sessionKeyVer, String userKeyId, String chipId, String chipSn, KdcDomainUserKey userKey, KdcGetSessionKeyResp sessionKeyResp) {

        // Shared success path for single-key replies from the plain, retried and auth-code flows.
        // It rejects a non-zero code. It then requires the reply's userKeyIndex to equal the id of
        // the user key passed in, since checkAndSaveSessionKey decrypts the blob with that key.
        int getSessionKeyCode = sessionKeyResp.getCode();

        if (getSessionKeyCode != 0) {
            KdcLogUtils.getUtils().d("GetSessionKey resp code error: " + sessionKeyResp.getCode());
            return Pair.create(DomainErrCode.Err_get_sessionKey_fail, null);
        }

        if (!userKey.userKeyId.equals(userKeyId)) {
            KdcLogUtils.getUtils().d("GetSessionKey userKey id not match");
            return Pair.create(DomainErrCode.Err_session_check_userId_not_match, null);
        }

        // originSessionKeyVer is reused as a mode flag for updateNewestSessionKeyVer: 2 for a
        // newest request, 1 for a specific one. For a newest request the real version comes from
        // the reply. Asked for -1 and answered with version 5, the key is saved and cached as
        // version 5 and the pointer becomes 5. A specific request for 3 keeps 3.
        int originSessionKeyVer = sessionKeyVer;

        //sessionKey-version为-1表示是获取最新版本请求
        if (sessionKeyVer == -1) {
            KdcLogUtils.getUtils().d("sessionKeyVer -1 ");
            sessionKeyVer = sessionKeyResp.getVersion();
            originSessionKeyVer = 2;
        } else {//获取指定版本
            originSessionKeyVer = 1;//1 表示是获取指定版本的sessionKey
        }

        // Decrypts, verifies and schedules the save. If a newest request's reply also carries
        // version -1, it is rejected there with Err_get_sessionKey_version_invalid.
        Pair<Integer, KdcDomainSessionKey> checkAndSaveSessionKey = checkAndSaveSessionKey(appId, chipId, chipSn, sessionId, sessionKeyVer, sessionKeyResp, userKey);
        if (checkAndSaveSessionKey.first != 0) {
            KdcLogUtils.getUtils().d("checkAndSaveSessionKey error: " + checkAndSaveSessionKey.first);
            return Pair.create(checkAndSaveSessionKey.first, null);
        }

        // Caching happens only after a successful check, so the plaintext cache never holds a key
        // whose hash failed. The pointer is moved after the key is cached, so a newest lookup that
        // follows the pointer finds the entry.
        String cacheSessionKeyKey = getSessionKeyCacheKey(appId, chipId, chipSn, userId, sessionId, sessionKeyVer + "");

        //缓存sessionKey
        kdcAppAuthCache.cacheSessionKey(cacheSessionKeyKey, checkAndSaveSessionKey.second);
        //更新最新版本号
        updateNewestSessionKeyVer(originSessionKeyVer, userId, appId, sessionId, sessionKeyVer, chipId, chipSn);

        return checkAndSaveSessionKey;
    }

    /**
     * @param sessionKeyVer 1-指定版本请求 2-最新版本请求 3-全部版本请求
     */
    private void updateNewestSessionKeyVer(int sessionKeyVer, String userId, String appId,
                                           String sessionId, int newestSessionKeyVer, String chipId, String chipSn) {

        // The first parameter does not affect the key. A specific-version request never creates
        // the pointer; the cache only moves an existing one forward.
        String latestCacheKey = getSessionKeyVerCacheKeyId(appId, chipId, chipSn, userId, sessionId);
        // Modes 2 (newest) and 3 (all versions) always write the pointer. Mode 3 comes from
        // handleAllSessionKeyResp with the highest version in the batch.
        if (sessionKeyVer == 1 && kdcAppAuthCache.getNewestSessionKeyVerInCache(latestCacheKey) == null) {
            return;
        }

        kdcAppAuthCache.updateNewestSessionKeyVer(latestCacheKey, newestSessionKeyVer);
    }

    /**
     * 从云端获取sessionKey
     */
    private Pair<Integer, KdcGetSessionKeyResp> getSessionKeyFromCloudHelper(String appId, String sessionId,
                                                                             String userId, int sessionKeyVer,
                                                                             KdcDomainUserKey userKey) {

        //生成随机种子
        byte[] randomBytes = KdcRandomUtils.genRandom(16);
        // A fresh 16-byte random per call, Base64 without line breaks. It is passed into the user
        // code and also sent in the request, so the cloud receives the same random the code was
        // computed with.
        String random = Base64.encodeToString(randomBytes, android.util.Base64.NO_WRAP);
        //生成userCode
        Pair<Integer, String> userCodePair = getUserCode(sessionId, userId, userKey.userKeyPlain, random);

        if (userCodePair.first != 0) {
            KdcLogUtils.getUtils().d("getUserCode error: " + userCodePair.first);
            return Pair.create(userCodePair.first, null);
        }
        String userCode = userCodePair.second;
        //request cloud
        KdcGetSessionKeyReq reqEntity = new KdcGetSessionKeyReq();
        // index names the user key the request was built with; handleSessionResp later compares it
        // with the reply's userKeyIndex. A version of -1 asks for the newest, whose concrete
        // number is read back from the reply.
        reqEntity.setUserId(userId);
        reqEntity.setIndex(userKey.userKeyId);
        reqEntity.setUserCode(userCode);
        reqEntity.setVersion(sessionKeyVer);
        reqEntity.setRandom(random);

        // The response is returned directly and wrapped with code 0 even when its own code is
        // non-zero, leaving that verdict to the caller.
        KdcGetSessionKeyResp sessionKeyResp =
                kdcCloudKeyStore.getSessionKeyWithoutAuth(appId, reqEntity);

        return Pair.create(0, sessionKeyResp);
    }

    /**
     * 获取本地最新版本SessionKey
     the SessionKeyCache is like this:
     (appId,chipSn,userId,sessionId,version)-->SessionKey(plain)
     (appId,chipSn,userId,sessionId,version)-->SessionKey(plain)
     (appId,chipSn,userId,sessionId,version)-->SessionKey(plain)
     ......

     the SessionKeyVerCache is like this:
     (appId,chipSn,userId,sessionId)-->version
     (appId,chipSn,userId,sessionId)-->version
     (appId,chipSn,userId,sessionId)-->version
     ......
     */
    public Pair<Integer, KdcDomainSessionKey> getNewestSessionKeyFromLocal(String userId, String appId, String sessionId) {

        String chipId = kdcAppAuthCache.getChipId();
        String chipSn = kdcAppAuthCache.getChipSN4Identity();

        // Two-step lookup: the version cache maps the session tuple to a version, and that version
        // then keys the plaintext cache. For example, pointer 4 leads to the key
        // appId|chipSn|userId|sessionId|4.
        String cacheKeyId = getSessionKeyVerCacheKeyId(appId, chipId, chipSn, userId, sessionId);

        Integer sessionKeyNewestVerInCache = kdcAppAuthCache.getNewestSessionKeyVerInCache(cacheKeyId);
        Log.d("kdc_tag","sessionKeyNewestVerInCache : " +sessionKeyNewestVerInCache);
        if (sessionKeyNewestVerInCache != null) {//最新sessionKey版本有缓存 从sessionKeyCache中直接获取
            String cacheSessionKeyKey = getSessionKeyCacheKey(appId, chipId, chipSn, userId, sessionId, String.valueOf(sessionKeyNewestVerInCache));
            KdcDomainSessionKey sessionKeyInCache = kdcAppAuthCache.getSessionKeyInCache(cacheSessionKeyKey);
            // A pointer whose key entry is missing falls through to the database rather than
            // failing.
            if (sessionKeyInCache != null) {
                return Pair.create(0, sessionKeyInCache);
            }
        }

        //最新sessionKey版本无缓存 需要存db中拿出来解密sessionKey
        //sessionKeyVer=-1表示要拿最新
        DB_SessionKey_kdc sessionKeyInDB = kdcSessionKeyStore.getSessionKey(appId, userId, chipId, chipSn, sessionId, -1);

        // The store is asked for version -1, the newest stored row. An absent row is the only
        // outcome here that lets getSessionKey go to the cloud.
        if (sessionKeyInDB == null) {
            return Pair.create(DomainErrCode.Err_key_not_find_in_local, null);
        }

        //sessionKey在本地缓存中的key
        //new-Cache格式：appId + | + chipSn + | + userId + |  + sessionId + | + version
        Pair<Integer, KdcDomainSessionKey> getSessionKeyPairForDBBean = getSessionKeyPairForDBBean(appId, chipId, chipSn, sessionKeyInDB);

        //如果本地获取sessionKey成功 顺带缓存latest-sessionKey-version
        if (getSessionKeyPairForDBBean.first == 0) {
            // The pointer is set from the row's own version only after decryption succeeded, so it
            // never names a key that could not be cached.
            kdcAppAuthCache.updateNewestSessionKeyVer(cacheKeyId, sessionKeyInDB.getSessionKeyVer());
        }

        return getSessionKeyPairForDBBean;
    }

    /**
     * Decrypts one stored row. The kek is fetched by the id saved in the row, not the current kek,
     * so rows written under an earlier kek are read with that kek whenever it can still be
     * returned. On success the plaintext is cached under the row's own userId, sessionId and
     * version.
     */
    private Pair<Integer, KdcDomainSessionKey> getSessionKeyPairForDBBean(String appId, String chipId, String chipSn, DB_SessionKey_kdc sessionKeyInDB) {

        Pair<Integer, KdcDomainLocalKek> getLocalKekPlain =
                kdcLocalKekRepository.getLocalKekPlain(appId, chipId, chipSn, sessionKeyInDB.getLocalKekId());

        if (getLocalKekPlain.first != 0) {
            return Pair.create(getLocalKekPlain.first, null);
        }

        Pair<Integer, KdcDomainSessionKey> retSessionKey = decSessionKey(sessionKeyInDB, getLocalKekPlain.second);
        //update sessionKey in cache
        //sessionKey cacheKey格式同 >[appId | chipSn | userId | sessionId | version]
        if (retSessionKey.first == 0) {
            String cacheKey = getSessionKeyCacheKey(appId, chipId, chipSn, sessionKeyInDB.getUserId(), sessionKeyInDB.getSessionId(), String.valueOf(sessionKeyInDB.getSessionKeyVer()));
            kdcAppAuthCache.cacheSessionKey(cacheKey, retSessionKey.second);
        }

        return retSessionKey;
    }

    /**
     * Exact-version lookup: plaintext cache first, then the row for that version. On a database
     * hit the pointer is moved to this row's version only if a pointer already exists. It is never
     * created here, so a later newest lookup without one still consults the database.
     */
    public Pair<Integer, KdcDomainSessionKey> getSessionKeyFromLocal(String userId, String appId, String sessionId, int sessionKeyVer) {
        //get sessionKey from cache
        //cache-key同> [appId | chipSn | userId | sessionId | version]
        String chipId = kdcAppAuthCache.getChipId();
        String chipSn = kdcAppAuthCache.getChipSN4Identity();
        String cacheSessionKeyKey = getSessionKeyCacheKey(appId, chipId, chipSn, userId, sessionId, String.valueOf(sessionKeyVer));
        KdcDomainSessionKey sessionKey = kdcAppAuthCache.getSessionKeyInCache(cacheSessionKeyKey);

        if (sessionKey != null) {
            return Pair.create(0, sessionKey);
        }
        //sessionKey is not in cache,get it from db
        DB_SessionKey_kdc sessionKeyInDB = kdcSessionKeyStore.getSessionKey(appId, userId, chipId, chipSn, sessionId, sessionKeyVer);
        if (sessionKeyInDB == null) {
            return Pair.create(DomainErrCode.Err_key_not_find_in_local, null);
        }

        //get the kek for the sessionId
        Pair<Integer, KdcDomainSessionKey> pair = getSessionKeyPairForDBBean(appId, chipId, chipSn, sessionKeyInDB);

        if (pair.first == 0) {
            //update sessionKey latest version
            String cacheKey = getSessionKeyVerCacheKeyId(appId, chipId, chipSn, userId, sessionId);
            if (kdcAppAuthCache.getNewestSessionKeyVerInCache(cacheKey) != null) {
                kdcAppAuthCache.updateNewestSessionKeyVer(cacheKey, sessionKeyInDB.getSessionKeyVer());
            }
        }

        return pair;
    }

    /**
     * Fetches every version of a session in one cloud call, using a request built by the caller.
     * Code -1 leads to a user-key refresh and one retry that reuses the caller's authCode and
     * random. Other non-zero codes are thrown. On success the newest version is returned, and all
     * versions are scheduled for saving.
     */
    public Pair<Integer, KdcDomainSessionKey> getAllSessionKeyFromCloud(String appId, String chipId, String chipSn, String sessionId,
                                                                        KdcDomainUserKey userKey, KdcGetAllSessionKeyReq reqEntity) {

        KdcGetAllSessionKeyResp allSessionKeyResp =
                kdcCloudKeyStore.getAllSessionKey(appId, reqEntity);
        int retCode = allSessionKeyResp.getCode();
        if (retCode != 0) {
            KdcLogUtils.getUtils().d("get all sessionKeyFromCloud error: " + retCode);

            // The retry takes the user id from userKey, while the success path below takes it from
            // the request.
            return handleGetAllSessionKeyRet(appId, chipId, chipSn, sessionId, userKey.userId, retCode, reqEntity.getAuthCode(), reqEntity.getRandom());
        }

        return handleAllSessionKeyResp(reqEntity.getUserId(), appId, sessionId, chipId, chipSn, userKey, allSessionKeyResp);
    }

    /**
     * Same -1 retry policy as handleGetSessionKeyRet, for the all-versions call. The authCode and
     * random from the first request are reused, so the retried user code combines the same random
     * with the refreshed user key.
     */
    private Pair<Integer, KdcDomainSessionKey> handleGetAllSessionKeyRet(String appId, String chipId, String chipSn, String sessionId, String userId, int retCode, String authCode, String random) {
        if (retCode != -1) {//其他错误码
            Pair<Integer, String> convertErr = DomainSessionKeyErrManager.convertSessionKeyCloudErr(retCode);
            throw KdcBusinessException.create(convertErr.first, convertErr.second);
        }

        //强制更新userKey
        Pair<Integer, KdcDomainUserKey> getUserKeyFromCloudPair = kdcUserKeyRepository.updateUserKeyFromCloud(appId, chipId, chipSn, userId);
        if (getUserKeyFromCloudPair.first != 0) {
            KdcLogUtils.getUtils().d("updateUserKeyFromCloud error: " + getUserKeyFromCloudPair.first);
            return Pair.create(getUserKeyFromCloudPair.first, null);
        }
        KdcDomainUserKey userKeyInCloud = getUserKeyFromCloudPair.second;
        Pair<Integer, KdcGetAllSessionKeyResp> allSessionKeyFromCloudHelper = getAllSessionKeyFromCloudHelper(appId, sessionId, userId, userKeyInCloud, authCode, random);

        if (allSessionKeyFromCloudHelper.first != 0) {
            KdcLogUtils.getUtils().d("getSessionKeyFromCloudHelper error: " + allSessionKeyFromCloudHelper.first);
            return Pair.create(allSessionKeyFromCloudHelper.first, null);
        }

        return handleAllSessionKeyResp(userId, appId, sessionId, chipId, chipSn, userKeyInCloud, allSessionKeyFromCloudHelper.second);
    }

    /**
     * Builds a new all-versions request from the refreshed user key. Unlike the single-key helper
     * it generates no random; the one passed in goes into both the user code and the request.
     */
    private Pair<Integer, KdcGetAllSessionKeyResp> getAllSessionKeyFromCloudHelper(String appId, String sessionId, String userId, KdcDomainUserKey userKey, String authCode, String random) {
        //生成userCode
        Pair<Integer, String> userCodePair = getUserCode(sessionId, userId, userKey.userKeyPlain, random);

        if (userCodePair.first != 0) {
            KdcLogUtils.getUtils().d("getUserCode error: " + userCodePair.first);
            return Pair.create(userCodePair.first, null);
        }

        String userCode = userCodePair.second;
        //request cloud
        KdcGetAllSessionKeyReq reqEntity = new KdcGetAllSessionKeyReq();
        reqEntity.setUserId(userId);
        reqEntity.setIndex(userKey.userKeyId);
        reqEntity.setUserCode(userCode);
        reqEntity.setAuthCode(authCode);
        reqEntity.setRandom(random);

        KdcGetAllSessionKeyResp allSessionKeyResp =
                kdcCloudKeyStore.getAllSessionKey(appId, reqEntity);

        return Pair.create(0, allSessionKeyResp);
    }

    /**
     * Success path for the all-versions reply. -10017 is returned for a non-zero reply code, and
     * also when no saved version exceeds -1. -10016 is returned for an empty key list. A user-key
     * index mismatch gives Err_session_check_userId_not_match.
     */
    private Pair<Integer, KdcDomainSessionKey> handleAllSessionKeyResp(String userId, String appId, String sessionId, String chipId, String chipSn, KdcDomainUserKey userKey, KdcGetAllSessionKeyResp allSessionKeyResp) {

        int getSessionKeyCode = allSessionKeyResp.getCode();

        if (getSessionKeyCode != 0) {
            KdcLogUtils.getUtils().d("GetSessionKey resp code error: " + allSessionKeyResp.getCode());
            return Pair.create(-10017, null);
        }

        if (!userKey.userKeyId.equals(allSessionKeyResp.getUserKeyIndex())) {
            KdcLogUtils.getUtils().d("GetSessionKey userKey id not match");
            return Pair.create(DomainErrCode.Err_session_check_userId_not_match, null);
        }
        //下面主要处理sessionKeys 来自于allSessionResp

        if (KdcObjectUtils.isListEmpty(allSessionKeyResp.getKeys())) {
            KdcLogUtils.getUtils().d( "sessionId keys null list");
            return Pair.create(-10016, null);
        }

        // Each bean is turned into a single-key reply, so checkAndSaveSessionKey can be reused for
        // every version.
        List<KdcGetSessionKeyResp> sessionResps = convert2KdcGetSessionKeyResp(allSessionKeyResp);

        // The sentinel -1 pair survives the loop only when no version in the list is greater than
        // -1, and it then ends as -10017.
        Pair<Integer, KdcDomainSessionKey> defaultCheckAndSavePair = Pair.create(-1, null);
        Pair<Integer, KdcDomainSessionKey> checkAndSavePair = defaultCheckAndSavePair;

        int tempNewestSKV = -1;

        // Every version is checked and saved in list order. The first failure aborts with its
        // code, and versions processed before it stay scheduled for saving but are not cached. The
        // strict comparison keeps the first entry when versions are equal. Example: versions 2, 5,
        // 3 leave tempNewestSKV at 5 and return the version-5 key.
        for (KdcGetSessionKeyResp resp : sessionResps) {

            int sessionKeyVer = resp.getVersion();
            Pair<Integer, KdcDomainSessionKey> oneCheckAndSavePair = checkAndSaveSessionKey(appId, chipId, chipSn, sessionId, sessionKeyVer, resp, userKey);

            if (oneCheckAndSavePair.first != 0) {
                KdcLogUtils.getUtils().d("checkAndSaveSessionKey error: " + oneCheckAndSavePair.first);
                return Pair.create(oneCheckAndSavePair.first, null);
            }

            //find newest sessionKey
            if (tempNewestSKV < resp.getVersion()) {
                //set temp
                tempNewestSKV = resp.getVersion();
                checkAndSavePair = oneCheckAndSavePair;
            }

        }

        // Only the newest version goes into the plaintext cache; the others are reachable through
        // the database. Mode 3 always moves the pointer to that version.
        if (checkAndSavePair.first == 0) {
            String cacheSessionKeyKey = getSessionKeyCacheKey(appId, chipId, chipSn, userId, sessionId, tempNewestSKV + "");
            //缓存sessionKey
            kdcAppAuthCache.cacheSessionKey(cacheSessionKeyKey, checkAndSavePair.second);
            //更新最新版本号
            updateNewestSessionKeyVer(3, userId , appId, sessionId, tempNewestSKV, chipId, chipSn);
            return Pair.create(0, checkAndSavePair.second);
        }

        return Pair.create(-10017, null);
    }


    /**
     * Auth-code variant of the single-key fetch, with a request built by the caller. The userKey
     * passed in must carry the id the cloud reply names, because handleSessionResp compares them.
     * random is used only on the -1 retry path.
     */
    public Pair<Integer, KdcDomainSessionKey> getSessionKeyFromCloudWithAuthCode(String appId, String chipId,
                                                                                 String chipSn, String sessionId,
                                                                                 int sessionKeyVer,
                                                                                 KdcDomainUserKey userKey,
                                                                                 KdcObtainSessionKeyReq reqEntity,
                                                                                 String random) {



        // Synchronous auth call. Its code decides between the retry handler and handleSessionResp.
        KdcGetSessionKeyResp sessionKeyResp = kdcCloudKeyStore.getSessionKeyWithAuthSync(appId, reqEntity);


        int getSessionKeyCode = sessionKeyResp.getCode();

        if (getSessionKeyCode != 0) {
            KdcLogUtils.getUtils().d("sessionKeyFromCloud error: " + getSessionKeyCode);

            return handleGetSessionKeyRetWithAuth(appId, chipId, chipSn, sessionId, reqEntity.getUserId(), sessionKeyVer, getSessionKeyCode, reqEntity.getAuthCode(), random);
        }

        return handleSessionResp(reqEntity.getUserId(), appId, sessionId, sessionKeyVer, sessionKeyResp.getUserKeyIndex(), chipId, chipSn, userKey, sessionKeyResp);
    }

    /**
     * Same -1 policy as handleGetSessionKeyRet, using the auth-code call. The original authCode
     * and random are reused for the single retry.
     */
    private Pair<Integer, KdcDomainSessionKey> handleGetSessionKeyRetWithAuth(String appId, String chipId, String chipSn, String sessionId, String userId, int sessionKeyVer, int getSessionKeyCode, String authCode, String random) {
        if (getSessionKeyCode != -1) {//其他错误码
            Pair<Integer, String> convertErr = DomainSessionKeyErrManager.convertSessionKeyCloudErr(getSessionKeyCode);
            throw KdcBusinessException.create(convertErr.first, convertErr.second);
        }

        //强制更新userKey
        Pair<Integer, KdcDomainUserKey> getUserKeyFromCloudPair = kdcUserKeyRepository.updateUserKeyFromCloud(appId, chipId, chipSn, userId);
        KdcDomainUserKey userKeyInCloud = getUserKeyFromCloudPair.second;
        Pair<Integer, KdcGetSessionKeyResp> getSessionKeyRespPair = getSessionKeyWithAuthFromCloudHelper(appId, sessionId, userId, sessionKeyVer, userKeyInCloud, authCode, random);
        if (getSessionKeyRespPair.first != 0) {
            KdcLogUtils.getUtils().d("getSessionKeyFromCloudHelper error: " + getSessionKeyRespPair.first);
            return Pair.create(getSessionKeyRespPair.first, null);
        }

        return handleSessionResp(userId, appId, sessionId, sessionKeyVer, getSessionKeyRespPair.second.getUserKeyIndex(), chipId, chipSn, userKeyInCloud, getSessionKeyRespPair.second);
    }

    /**
     * Rebuilds the auth request from the refreshed user key. random goes into the user code only,
     * since no random field is set on this request here.
     */
    private Pair<Integer, KdcGetSessionKeyResp> getSessionKeyWithAuthFromCloudHelper(String appId, String sessionId, String userId, int sessionKeyVer, KdcDomainUserKey userKey, String authCode, String random) {
        //生成userCode
        Pair<Integer, String> userCodePair = getUserCode(sessionId, userId, userKey.userKeyPlain, random);

        if (userCodePair.first != 0) {
            KdcLogUtils.getUtils().d("getUserCode error: " + userCodePair.first);
            return Pair.create(userCodePair.first, null);
        }
        String userCode = userCodePair.second;
        //request cloud
        KdcObtainSessionKeyReq reqEntity = new KdcObtainSessionKeyReq();
        reqEntity.setUserId(userId);
        reqEntity.setIndex(userKey.userKeyId);
        reqEntity.setUserCode(userCode);
        reqEntity.setAuthCode(authCode);
        reqEntity.setVersion(sessionKeyVer);

        KdcGetSessionKeyResp sessionKeyResp =
                kdcCloudKeyStore.getSessionKeyWithAuthSync(appId, reqEntity);

        return Pair.create(0, sessionKeyResp);

    }

    /**
     * Wraps the asynchronous form of the auth call and returns it without subscribing to it.
     */
    private Observable<KdcGetSessionKeyResp> getSessionKeyRepositoryWithAuthObservable(String appId, KdcObtainSessionKeyReq reqEntity) {

        //request cloud
        return kdcCloudKeyStore.getSessionKeyWithAuth(appId, reqEntity);
    }

    /**
     * dec sessionKey-enc by localKek
     */
    private Pair<Integer, KdcDomainSessionKey> decSessionKey(DB_SessionKey_kdc sessionKeyInDB, KdcDomainLocalKek localKek) {

        // The suite is chosen by the kek's version, so a kek version without a suite yields
        // Err_Suit_Not_Support before any decryption. The stored value is Base64 without wrapping,
        // matching how saveSessionKeyByLocalKek writes it.
        KdcDomainSessionKey sessionKey = new KdcDomainSessionKey();

        Pair<Integer, LocalStoreBaseSuit> getSuitPair = localStoreUseEncDec.createSuit(localKek.kekVersion);

        if (getSuitPair.first != 0) {
            return Pair.create(DomainErrCode.Err_Suit_Not_Support, null);
        }
        Pair<Integer, byte[]> decSessionKeyByKek =
                getSuitPair.second.decSessionKeyByKek(localKek.localKekPlain,
                        Base64.decode(sessionKeyInDB.getSessionKey(), android.util.Base64.NO_WRAP));

        if (decSessionKeyByKek.first != 0) {
            KdcLogUtils.getUtils().d("dec sessionKey localKek error: " + decSessionKeyByKek.first);
            return Pair.create(decSessionKeyByKek.first, null);
        }

        sessionKey.appId = sessionKeyInDB.getAppId();
        sessionKey.sessionId = sessionKeyInDB.getSessionId();
        // appId, sessionId and version are copied from the row. A key found through a -1 lookup
        // therefore reports its concrete stored version.
        sessionKey.sessionKeyVersion = sessionKeyInDB.getSessionKeyVer();
        sessionKey.sessionKeyPlain = decSessionKeyByKek.second;
        return Pair.create(0, sessionKey);
    }

    /**
     * 1、dec enc_sessionKey by userKey
     * 2、check sessionKey hash
     * 3、save sessionKey enc by localKek
     */
    private Pair<Integer, KdcDomainSessionKey> checkAndSaveSessionKey(String appId, String chipId, String chipSn, String sessionId, int sessionKeyNewestVer, KdcGetSessionKeyResp sessionKeyResp, KdcDomainUserKey userKey) {
        //check sessionKey version

        if (sessionKeyNewestVer == -1) {
            // A version still at -1 here means a newest request got no concrete version back, so
            // there is no version to store the key under.
            KdcLogUtils.getUtils().d("sessionKeyVer error: " + -1);
            return Pair.create(DomainErrCode.Err_get_sessionKey_version_invalid, null);
        }
        //dec sessionKey by userKey
        Pair<Integer, byte[]> decSessionKeyByUserKeyPair =
                decSessionKeyByUserKey(Base64.decode(sessionKeyResp.getSessionKey(),
                        android.util.Base64.NO_WRAP), userKey.userKeyPlain);

        if (decSessionKeyByUserKeyPair.first != 0) {
            KdcLogUtils.getUtils().d("dec sessionKey userKey error: " + decSessionKeyByUserKeyPair.first);
            return Pair.create(decSessionKeyByUserKeyPair.first, null);
        }

        //check sessionKey hash
        Pair<Integer, String> checkHashPair =
                checkSessionKeyHash(decSessionKeyByUserKeyPair.second, sessionKeyResp.getHash(),
                        sessionKeyResp.getHashAlg());

        // The hash is checked on the decrypted bytes before anything is stored, so a reply that
        // decrypts to the wrong bytes is rejected and nothing is saved or cached.
        if (checkHashPair.first != 0) {
            KdcLogUtils.getUtils().d("hash check sessionKey error: " + checkHashPair.first);
            return Pair.create(checkHashPair.first, null);
        }

        //save sessionKey
        int errCode =
                saveSessionKeyByLocalKek(appId, userKey.userId, chipId, chipSn, sessionId,
                        sessionKeyNewestVer, sessionKeyResp, decSessionKeyByUserKeyPair.second);

        // errCode is the synchronous return of saveSessionKeyByLocalKek, which is 0 once the save
        // is scheduled. Outcomes inside the background save do not reach this check.
        if (errCode != 0) {
            KdcLogUtils.getUtils().d("saveSessionKeyByLocalKek error: " + errCode);
            return Pair.create(errCode, null);
        }

        // The returned key is built from the freshly decrypted plaintext rather than read back
        // from the database, so it is usable before the background save finishes.
        KdcDomainSessionKey sessionKey = new KdcDomainSessionKey();
        sessionKey.appId = appId;
        sessionKey.sessionId = sessionId;
        sessionKey.sessionKeyPlain = decSessionKeyByUserKeyPair.second;
        sessionKey.sessionKeyVersion = sessionKeyNewestVer;

        return Pair.create(errCode, sessionKey);
    }


    /**
     * save sessionKey to db
     */
    private int saveSessionKeyByLocalKek(final String appId,
                                         final String userId,
                                         final String chipId,
                                         final String chipSn,
                                         final String sessionId,
                                         final int sessionKeyNewestVer,
                                         final KdcGetSessionKeyResp sessionKeyResp,
                                         final byte[] decSessionKeyByUserKey) {
        // The kek lookup, encryption and database write run on an IO scheduler via
        // Observable.just. The method returns 0 once the chain is subscribed, and the Integer the
        // mapping produces goes to a subscriber that does nothing with it.
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String o) {
                // The kek id and version are written into the row, so getSessionKeyPairForDBBean
                // and decSessionKey later select this same kek and suite.
                Pair<Integer, KdcDomainLocalKek> getLocalKekPair =
                        kdcLocalKekRepository.getOrGenLocalKekPlain(appId, chipId, chipSn);
                if (getLocalKekPair.first != 0) {
                    KdcLogUtils.getUtils().d("localKek get error: " + getLocalKekPair.first);
                    return getLocalKekPair.first;
                }
                KdcDomainLocalKek localKek = getLocalKekPair.second;
                Pair<Integer, byte[]> encSessionKeyPair = encSessionKeyByLocalKek
                        (decSessionKeyByUserKey, localKek);
                if (encSessionKeyPair.first != 0) {
                    KdcLogUtils.getUtils().d("localKek enc sessionKey error: " + encSessionKeyPair.first);
                    return encSessionKeyPair.first;
                }

                DB_SessionKey_kdc sessionKeyInfo = new DB_SessionKey_kdc();
                sessionKeyInfo.setAppId(appId);
                sessionKeyInfo.setUserId(userId);
                sessionKeyInfo.setChipId(chipId);
                sessionKeyInfo.setChipSn(chipSn);
                sessionKeyInfo.setSessionId(sessionId);
                // The row id joins chipSn and the current millisecond time with an underscore. The
                // cloud hash and its algorithm name are stored exactly as received.
                sessionKeyInfo.setSessionKeyId(chipSn + "_" + System.currentTimeMillis());
                sessionKeyInfo.setSessionKey(Base64.encodeToString(encSessionKeyPair.second, android.util.Base64.NO_WRAP));
                sessionKeyInfo.setSessionKeyVer(sessionKeyNewestVer);
                sessionKeyInfo.setEncVer(localKek.kekVersion);
                sessionKeyInfo.setLocalKekId(localKek.localKekId);
                sessionKeyInfo.setSessionKeyHash(sessionKeyResp.getHash());
                sessionKeyInfo.setHashAlg(sessionKeyResp.getHashAlg());
                kdcSessionKeyStore.saveSessionKey(sessionKeyInfo);
                return 0;
            }
        }).observeOn(Schedulers.io()).
                subscribeOn(Schedulers.io()).
                subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                    }
                });

        return 0;
    }


    /**
     * Mirror of decSessionKey: the suite for the kek's version encrypts the plaintext. On failure
     * the code is kept and the data dropped, so callers need only check first.
     */
    private Pair<Integer, byte[]> encSessionKeyByLocalKek(byte[] decSessionKeyByUserKey, KdcDomainLocalKek localKek) {

        Pair<Integer, LocalStoreBaseSuit> getSuitPair = localStoreUseEncDec.createSuit(localKek.kekVersion);

        if (getSuitPair.first != 0) {
            return Pair.create(DomainErrCode.Err_Suit_Not_Support, null);
        }
        Pair<Integer, byte[]> encSessionKeyByKeK = getSuitPair.second.encSessionKeyByKek(localKek.localKekPlain, decSessionKeyByUserKey);

        if (encSessionKeyByKeK.first != 0) {
            KdcLogUtils.getUtils().d("session enc error : " + encSessionKeyByKeK.first);
            encSessionKeyByKeK = Pair.create(encSessionKeyByKeK.first, null);
        }

        return encSessionKeyByKeK;
    }


    /**
     * User-key decryption is delegated to the server-facing codec, with the arguments passed in
     * key-first order.
     */
    private Pair<Integer, byte[]> decSessionKeyByUserKey(byte[] encSessionKey, byte[] decUserKeyPlain) {

        return ForServerUseEncDec.getInstance().decSessionKeyByUserKey(decUserKeyPlain, encSessionKey);
    }


    /**
     * Hashes the plaintext with the algorithm the reply names and compares the raw bytes with the
     * Base64-decoded cloud hash. Arrays.equals also fails on differing lengths. Both arrays are
     * logged on mismatch, and success carries code 0 with no string.
     */
    private Pair<Integer, String> checkSessionKeyHash(byte[] sessionKeyPlain, String seesionKeyHash, String hashAlg) {
        Pair<Integer, byte[]> hashValuePair = localStoreUseEncDec.hash(hashAlg, sessionKeyPlain);
        if (hashValuePair.first != 0) {
            KdcLogUtils.getUtils().d("checkSessionKeyHash err :" + hashValuePair.first);
            return Pair.create(hashValuePair.first, null);
        }
        byte[] seesionKeyHashBytes = Base64.decode(seesionKeyHash,
                Base64.NO_WRAP);
        if (!Arrays.equals(hashValuePair.second, seesionKeyHashBytes)) {
            Log.e("kdc_tag", "sessionKey hash from cloud: " + Arrays.toString(seesionKeyHashBytes));
            Log.e("kdc_tag", "sessionKey hash local     : " + Arrays.toString(hashValuePair.second));
            KdcLogUtils.getUtils().d("checkSessionKeyHash hash no equal");
            return Pair.create(DomainErrCode.Err_check_sessionKey_hash_fail, null);
        }
        return Pair.create(0, null);
    }


    /**
     * The user code is whatever genUserCode derives from the plaintext user key, session, user and
     * random, Base64-encoded without line breaks for the request.
     */
    private Pair<Integer, String> getUserCode(String sessionId, String userId, byte[] userKeyPlain, String random) {
        Pair<Integer, byte[]> genUserCodePair =
                ForServerUseEncDec.getInstance().genUserCode(userKeyPlain, sessionId, userId, random);

        if (genUserCodePair.first != 0) {
            KdcLogUtils.getUtils().d("gen userCode err: " + genUserCodePair.first);
            return Pair.create(genUserCodePair.first, null);
        }

        //userCode
        String userCode = Base64.encodeToString(genUserCodePair.second, android.util.Base64.NO_WRAP);

        return Pair.create(0, userCode);
    }

    /**
     * sessionKey缓存key格式为：> [appId | chipSn | userId | sessionId | version]
     */
    private String getSessionKeyCacheKey(String appId, String chipId, String chipSn, String userId, String sessionId, String sessionVersion) {

        // chipId is accepted but not part of the key, so entries are shared across chip ids that
        // have the same chipSn. Example: app A, serial S, user U, session X and version 3 give
        // A|S|U|X|3.
        return appId + "|" + chipSn + "|" + userId + "|" + sessionId + "|" + sessionVersion;
    }

    /**
     * 存在缓存里面的最新sessionKey版本号key格式>> [appId | chipSn | userId | sessionId]
     */
    private String getSessionKeyVerCacheKeyId(String appId, String chipId, String chipSn, String userId, String sessionId) {
        // Same layout as the key cache without the version, so A|S|U|X holds the version that
        // completes the entry key A|S|U|X|version.
        return appId + "|" + chipSn + "|" + userId + "|" + sessionId;
    }

    /**
     * is the sessionKey in the local cache
     */
    public boolean isTheSessionKeyInLocalCache(String appId, String chipId, String chipSn, String userId, String sessionId) {
        // Checks the database for the newest row (version -1), not the in-memory cache. A key that
        // has been cached but whose background save has not yet been written does not count.
        DB_SessionKey_kdc sessionKey = kdcSessionKeyStore.getSessionKey(appId, userId, chipId, chipSn, sessionId, -1);
        return sessionKey != null;
    }

    /**
     * clear the sessionKey in the local cache
     */
    public boolean clearLocalSessionKey(String appId, String chipId, String chipSn, String userId, String sessionId) {

        // Deletes the stored rows for the full tuple, while the memory-cache call is given only
        // appId. The method returns true whatever the store does.
        kdcSessionKeyStore.delSessionKey(appId, userId, chipId, chipSn, sessionId);
        //delete sessionKey cache
        kdcAppAuthCache.delMemoryCacheOnly(appId);

        return true;
    }


    /**
     * Package-private. Expects a non-null key list, which handleAllSessionKeyResp checks for
     * emptiness first. Each bean becomes a single-key reply carrying the envelope's code and
     * userKeyIndex, in the original list order.
     */
    List<KdcGetSessionKeyResp> convert2KdcGetSessionKeyResp(KdcGetAllSessionKeyResp response) {

        List<KdcGetAllSessionKeyResp.SessionKeyBean> keys = response.getKeys();

        List<KdcGetSessionKeyResp> list = new ArrayList<>(keys.size());
        for (KdcGetAllSessionKeyResp.SessionKeyBean key : keys) {

            KdcGetSessionKeyResp sessionKeyResp = new KdcGetSessionKeyResp();
            sessionKeyResp.setCode(response.getCode());
            sessionKeyResp.setUserKeyIndex(response.getUserKeyIndex());

            sessionKeyResp.setSessionKey(key.getValue());
            sessionKeyResp.setHash(key.getHash());
            sessionKeyResp.setHashAlg(key.getHashAlg());
            sessionKeyResp.setVersion(key.getVersion());

            list.add(sessionKeyResp);
        }

        return list;
    }
}
