/*
 * Holds one process-wide set of in-memory caches for KDC app authentication, most keyed by app ID:
 * online and offline tickets, challenges, session keys with their newest versions, local KEKs and
 * per-user domain keys. It also keeps the chip ID and chip SN read from CKMSChip. Online tickets
 * fall back to KdcTicketStore when memory has none. The chip ID and SN are read from the chip once
 * and reused until a clear resets them. The clear methods differ in scope: the per-app one drops
 * only session-key data and the chip values, the full memory clear also drops tickets, challenges
 * and user keys, and delCacheData4TF also deletes stored tickets.
 */
package com.ralvalor.kdc.data.respository.local.cache;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.kdc.data.dao.DB_Ticket_kdc;
import com.ralvalor.kdc.data.respository.local.KdcTicketStore;
import com.ralvalor.kdc.domain.model.KdcDomainLocalKek;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.model.KdcDomainUserKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * KDC 应用鉴权缓存类
 */
public class KdcAppAuthCache {

    /**
     * Lazily created single instance; volatile so that the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile KdcAppAuthCache kdcAppAuthCache;
    /**
     * key:应用ID --> kdcTicket
     */
    private Map<String, KdcTicketCache> ticketsCache;

    /**
     * key:应用ID --> kdcOfflineTicket
     */
    private Map<String, KdcOfflineTicketCache> offlineTicketsCache;
    /**
     * key:identity（应用ID） --> challenge
     */
    private Map<String, String> challengesCache;

    /**
     * 会话密钥缓存，key以应用ID开头
     */
    private Map<String, KdcDomainSessionKey> sessionKeyCache;

    /**
     * Filled only by cacheLocalKey, and no clear method in this class empties it, so entries stay
     * for the life of the process.
     */
    private Map<String, KdcDomainLocalKek> localKeyCache;

    /**
     * Keyed by user ID rather than app ID, unlike the other maps.
     */
    private Map<String, KdcDomainUserKey> domainUserKeyCache;

    /**
     * 当前key的最新version
     */
    private Map<String, Integer> sessionKeyNewestVerCache;

    /**
     * 缓存的芯片id
     */
    private String chipId = "";

    private KdcTicketStore ticketStoreImp;

    /**
     * Static and starts as null, so getChipSN4Identity returns null if the first chip read fails
     * before any clear has set it to an empty string.
     */
    private static String chipCerSN;

    private String pin;

    /**
     * All maps are ConcurrentHashMap, so single get, put and remove calls can come from several
     * threads, and the key loops in the delete methods can remove entries while iterating without
     * a ConcurrentModificationException.
     */
    private KdcAppAuthCache() {
        this.ticketStoreImp = new KdcTicketStore();
        this.challengesCache = new ConcurrentHashMap<>();
        this.ticketsCache = new ConcurrentHashMap<>();
        this.offlineTicketsCache = new ConcurrentHashMap<>();

        this.sessionKeyCache = new ConcurrentHashMap<>();
        this.localKeyCache = new ConcurrentHashMap<>();
        this.domainUserKeyCache = new ConcurrentHashMap<>();
        this.sessionKeyNewestVerCache = new ConcurrentHashMap<>();
    }

    public static KdcAppAuthCache getInstance() {
        if (kdcAppAuthCache == null) {
            synchronized (KdcContextCache.class) {
                if (kdcAppAuthCache == null) {
                    kdcAppAuthCache = new KdcAppAuthCache();
                }
            }
        }
        return kdcAppAuthCache;
    }


    // ---------------- 在线数认证相关操作start-----------------------

    public KdcTicketCache getTicketCache(String appId) {
        KdcTicketCache _kdcTicketCache = ticketsCache.get(appId);
        if (_kdcTicketCache == null
                || TextUtils.isEmpty(_kdcTicketCache.getTicket())) {
            // On a memory miss or an empty ticket, reads the stored ticket for this app, chip ID
            // and chip SN, which may query the chip. A ticket built from the store is returned but
            // not put into ticketsCache, so the next miss reads the store again.
            DB_Ticket_kdc _dbKdcTicket = ticketStoreImp.getTicketByAppId(appId, getChipId(), getChipSN4Identity());
            if (_dbKdcTicket != null && !TextUtils.isEmpty(_dbKdcTicket.getTicket())) {
                _kdcTicketCache = new KdcTicketCache();
                _kdcTicketCache.setTicket(_dbKdcTicket.getTicket());
                _kdcTicketCache.setTicketPeriod(_dbKdcTicket.getValidPeriod());
            }

        }

        // Null only when memory held nothing and the store had no usable ticket. If memory held an
        // entry with an empty ticket and the store has none, that empty entry is returned.
        return _kdcTicketCache;
    }

    public void delTicketCache(String appId) {
        ticketsCache.remove(appId);
    }

    public void delAllTicketCache() {
        ticketsCache.clear();
    }

    public void updateOrPutTicketCache(String appId, KdcTicketCache cache) {
        // Replaces any entry for appId; this is the only place the online ticket map gets filled.
        ticketsCache.put(appId, cache);
    }

    // ---------------- 在线数认证相关操作end-----------------------

    // ---------------- 离线数认证相关操作start--------------------

    public void delOfflineTicketCache(String appId) {
        offlineTicketsCache.remove(appId);
    }

    public void delOfflineAllTicketCache() {
        offlineTicketsCache.clear();
    }

    public void updateOrPutOfflineTicketCache(String appId, KdcOfflineTicketCache cache) {
        offlineTicketsCache.put(appId, cache);
    }

    /**
     * 获取 challenge
     */
    public String getChallenge(String appId) {
        return challengesCache.get(appId);
    }

    public void updateOrPutChallenge(String appId, String challenge) {
        challengesCache.put(appId, challenge);
    }

    public void delAllChallengeCache() {
        challengesCache.clear();
    }

    public void delChallengeCacheByAppID(String appId) {
        challengesCache.remove(appId);
    }

    // ------------------离线数认证相关操作end--------------------

    /**
     * 从缓存获取chipID
     */
    public String getChipId() {
        if (!TextUtils.isEmpty(chipId)) {
            // The value is stored as the chip or cacheChipId gave it and is uppercased on every
            // read.
            return chipId.toUpperCase();
        }
        Pair<Integer, String> idResult = CKMSChip.getInstance().getSafeCardID();
        Log.w("GetAll","CKMSChip getSafeCardID ret: " + idResult.first);
        // The first element is a status, and only 0 stores the ID. On any other status chipId
        // stays empty and an empty string is returned, which KdcUseCase treats as a missing chip,
        // and the next call asks the chip again.
        if (idResult.first == 0) {
            chipId = idResult.second;
        }
        return chipId.toUpperCase();
    }

    /**
     * Stored as given; passing an empty string makes the next getChipId query the chip.
     */
    public void cacheChipId(String chipId) {
        this.chipId = chipId;
    }


    /**
     * 获取SN号，用于标识认证过的芯片/TF卡
     */
    public String getChipSN4Identity() {
        Pair<Integer, String> sn = null;
        if (!TextUtils.isEmpty(chipCerSN)) {
            return chipCerSN;
        }
        sn = CKMSChip.getInstance().getSafeCardSn(6, 2);
        if (sn.first == 0) {
            chipCerSN = sn.second;
            // Lowercased on store, while the chip ID is uppercased on read; on a non-zero status
            // nothing is stored and the next call asks the chip again.
            chipCerSN = chipCerSN.toLowerCase();
        }

        return chipCerSN;
    }


    public KdcDomainSessionKey getSessionKeyInCache(String appId) {
        return sessionKeyCache.get(appId);
    }

    public void cacheSessionKey(String appId, KdcDomainSessionKey sessionKey) {
        sessionKeyCache.put(appId, sessionKey);
    }

    public void delSessionKeyByAppId(String appId) {
        if (sessionKeyCache.isEmpty() || TextUtils.isEmpty(appId)) {
            return;
        }
        // Prefix match: for appId "A", keys "A" and "A_v2" are both removed. An empty appId or an
        // empty map returns early.
        for (String key : sessionKeyCache.keySet()){
            if(key.startsWith(appId)){
                sessionKeyCache.remove(key);
            }
        }
    }

    public Integer getNewestSessionKeyVerInCache(String appId) {
        return sessionKeyNewestVerCache.get(appId);
    }

    public synchronized void updateNewestSessionKeyVer(String appId, int version) {
        Integer ver = sessionKeyNewestVerCache.get(appId);
        // Keeps the highest version seen: with 3 stored, an update to 2 is ignored and an update
        // to 5 replaces it. Synchronized so that the read and the put are not interleaved with
        // another update.
        if (ver == null || version > ver) {
            sessionKeyNewestVerCache.put(appId, version);
        }
    }

    public void delSessionKeyNewestVerByAppId(String appId) {
        if (sessionKeyNewestVerCache.isEmpty() || TextUtils.isEmpty(appId)) {
            return;
        }
        // Same prefix rule as delSessionKeyByAppId.
        for (String key : sessionKeyNewestVerCache.keySet()){
            if(key.startsWith(appId)){
                sessionKeyNewestVerCache.remove(key);
            }
        }
    }

    public KdcDomainLocalKek getLocalKekCache(String appId) {
        return localKeyCache.get(appId);
    }

    public void cacheLocalKey(String appId, KdcDomainLocalKek kdcLocalKekCache) {
        localKeyCache.put(appId, kdcLocalKekCache);
    }

    public void cacheKdcDomainUserKey(String userId, KdcDomainUserKey kdcDomainUserKey) {
        domainUserKeyCache.put(userId, kdcDomainUserKey);
    }

    public KdcDomainUserKey getKdcDomainUserKey(String userId) {
        KdcDomainUserKey cache = domainUserKeyCache.get(userId);
        // Hands out what KdcDomainUserKey.copy makes of the stored entry rather than the stored
        // object itself; null when the user has no entry.
        return cache == null ? null : KdcDomainUserKey.copy(cache);
    }

    public void delKdcDomainUserKey(String userId) {
        domainUserKeyCache.remove(userId);
    }

    /**
     * 此方法会删除Ticket及kdc缓存相关数据
     */
    public void delCacheData4TF() {
        delMemoryCacheOnly();
        // Besides the memory clear, deletes every stored ticket, so getTicketCache finds nothing
        // until new tickets are cached.
        ticketStoreImp.delAllTicket();
        sessionKeyCache.clear();
        domainUserKeyCache.clear();
    }

    /**
     * Leaves localKeyCache and sessionKeyNewestVerCache untouched. Resetting chipId and chipCerSN
     * to empty forces the next getChipId and getChipSN4Identity calls to query the chip.
     */
    public void delMemoryCacheOnly() {
        delAllTicketCache();
        delAllChallengeCache();
        delOfflineAllTicketCache();
        sessionKeyCache.clear();
        domainUserKeyCache.clear();
        chipId = "";
        chipCerSN = "";
    }

    /**
     * Leaves tickets, challenges and user keys in place, but still resets the chip ID and SN for
     * every app.
     */
    public void delMemoryCacheOnly(String appId) {
        delSessionKeyByAppId(appId);
        delSessionKeyNewestVerByAppId(appId);
        chipId = "";
        chipCerSN = "";
    }
}
