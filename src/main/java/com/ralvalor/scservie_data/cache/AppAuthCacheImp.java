/*
 * Keeps per-app authentication state in concurrent maps keyed by app id or key id: challenges,
 * tickets, access tokens, sync keys and party-group keys, plus the chip id and chip certificate
 * serial read from the CKMS chip. A ticket missing from memory is looked up in TicketStoreImp by
 * app id, chip id and chip serial. The chip listener registered in the constructor clears most
 * memory caches and both chip identifiers whenever the chip changes. delCacheData4TF additionally
 * deletes stored tickets and challenges.
 */
package com.ralvalor.scservie_data.cache;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.ckms.chip.CkmsChipChangeListener;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservie_data.dao.v2.DB_PartyGroupKey;
import com.ralvalor.scservie_data.dao.v2.DB_SyncKey;
import com.ralvalor.scservie_data.dao.v2.DB_Ticket;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.TicketStoreImp;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class AppAuthCacheImp implements IAppAuthCache {

    private ChallengeStoreImp challengeStoreImp;
    private TicketStoreImp ticketStoreImp;

    private Map<String,String> challengesCache;
    private Map<String,TicketCache> ticketsCache;
    private Map<String,AccessToken> accessTokensCache;
    private Map<String,DB_SyncKey> syncKeyCache;
    private Map<String,DB_PartyGroupKey> partyGroupKeyCache;

    /**
     * Empty means not yet read; getChipId fills it lazily from the chip, and the clear methods
     * reset it to empty.
     */
    private String chipId = "";

    private String pin;
    /**
     * Static, so one serial is shared by every instance of this class; getChipSN4Identity fills it
     * lazily and the clear methods reset it.
     */
    private static String chipCerSN;


    /**
     * Runs on a chip state change and drops the memory caches; stored tickets and challenges, and
     * the access-token map, are left as they are.
     */
    private CkmsChipChangeListener ckmsChipChangeListener = new CkmsChipChangeListener() {
        @Override
        public void change(int oldState, String sn) {
            Log.w("CKMS","CkmsChipChangeListener change：" + oldState);
            delMemoryCacheOnly();
        }
    };

    @Inject
    public AppAuthCacheImp(TicketStoreImp ticketStoreImp, ChallengeStoreImp challengeStoreImp){
        this.ticketStoreImp = ticketStoreImp;
        this.challengeStoreImp = challengeStoreImp;
        challengesCache = new ConcurrentHashMap<>();
        ticketsCache = new ConcurrentHashMap<>();
        accessTokensCache = new ConcurrentHashMap<>();
        syncKeyCache = new ConcurrentHashMap<>();
        partyGroupKeyCache = new ConcurrentHashMap<>();
        // The chip singleton holds this listener, and through it this instance, from construction
        // on.
        CKMSChip.getInstance().registerListener(ckmsChipChangeListener);
    }

    @Override
    public String getChallenge(String appid) {
        return challengesCache.get(appid);
    }

    @Override
    public void updateOrPutChallenge(String appid, String challenge) {
        challengesCache.put(appid,challenge);
    }

    @Override
    public void delAllChallengeCache() {
        challengesCache.clear();
    }


    @Override
    public void delChallengeCacheByAppID(String appid) {
        challengesCache.remove(appid);
    }


    @Override
    public TicketCache getTicketCache(String appid) {
        TicketCache ticketCache = ticketsCache.get(appid);
        // A cached entry with an empty ticket counts as a miss. A disk hit is returned but not put
        // into ticketsCache, so each miss reads the store again; if the store has nothing usable,
        // the original cached value, possibly null, is returned.
        if(ticketCache == null || TextUtils.isEmpty(ticketCache.getTicket())){
            DB_Ticket dbTicket = ticketStoreImp.getTicketByAppId(appid,getChipId(),getChipSN4Identity());
            if(dbTicket != null && !TextUtils.isEmpty(dbTicket.getTicket())){
                ticketCache =  new TicketCache();
                ticketCache.setTicket(dbTicket.getTicket());
                ticketCache.setTicketPeriod(dbTicket.getValidPeriod());
            }
        }
        return ticketCache;
    }

    @Override
    public void delTicketCache(String appid) {
        ticketsCache.remove(appid);
    }

    @Override
    public void delAllTicketCache() {
        ticketsCache.clear();
    }

    @Override
    public void updateOrPutTicketCache(String appid, TicketCache ticketCache) {
        ticketsCache.put(appid,ticketCache);
    }

    @Override
    public AccessToken getAccessToken(String appid) {
        return accessTokensCache.get(appid);
    }

    @Override
    public void updateOrPutAccessToken(String appid, AccessToken accessToken) {
        accessTokensCache.put(appid,accessToken);
    }

    @Override
    public String getChipId() {
        if(!TextUtils.isEmpty(chipId)){
            // The id is upper-cased on every return, while the field keeps whatever case it was
            // read or cached in.
            return chipId.toUpperCase();
        }
        // The chip is queried only when no id is cached; a non-zero status leaves chipId empty, so
        // an empty string is returned and the next call queries again.
        Pair<Integer,String> getSafeRet =  CKMSChip.getInstance().getSafeCardID();
        Log.w("GetAll", "CKMSChip getSafeCardID ret: " + getSafeRet.first);
        if(getSafeRet.first == 0) {
            chipId = getSafeRet.second;
        }
        return chipId.toUpperCase();
    }


    @Override
    public void cacheChipId(String chipId) {
        // A null or empty value here makes the next getChipId query the chip, because
        // TextUtils.isEmpty treats both as missing.
        this.chipId = chipId;
    }


    @Override
    public String getChipSN4Identity() {
        if(!TextUtils.isEmpty(chipCerSN)){
            return chipCerSN;
        }
        // On a non-zero status chipCerSN keeps its old value, so the result can be null before any
        // successful read or empty after a clear; a successful read is stored lower-cased, unlike
        // the chip id.
        Pair<Integer,String> sn = CKMSChip.getInstance().getSafeCardSn(6,2);
        if(sn.first == 0) {
            chipCerSN = sn.second.toLowerCase();
        }
        return chipCerSN;
    }


    @Override
    public void delSyncKey() {
        syncKeyCache.clear();
    }

    @Override
    public void delSyncKeyByKeyId(String keyId) {
        syncKeyCache.remove(keyId);
    }

    private void delSyncKey(String appID){
        if((!syncKeyCache.isEmpty()) && !TextUtils.isEmpty(appID)) {
            // ConcurrentHashMap key sets are weakly consistent, so removing entries while
            // iterating does not throw ConcurrentModificationException.
            Set<String> keys = syncKeyCache.keySet();
            for (String key : keys) {
                // This is a plain prefix test, so app id "app1" also removes keys that begin with
                // "app12".
                if(key.startsWith(appID)){
                    syncKeyCache.remove(key);
                }
            }
        }
    }

    @Override
    public DB_SyncKey getSyncKey(String keyId) {
        return syncKeyCache.get(keyId);
    }

    @Override
    public void updateOrPutSyncKey(String keyId, DB_SyncKey db_syncKey) {
        syncKeyCache.put(keyId,db_syncKey);
    }


    @Override
    public DB_PartyGroupKey getPartyGroupKey(String keyId) {
        return partyGroupKeyCache.get(keyId);
    }

    @Override
    public void updateOrPutPartyGroupKey(String keyId, DB_PartyGroupKey db_partyGroupKey) {
        DB_PartyGroupKey  cache = partyGroupKeyCache.get(keyId);
        // Only a strictly higher key version replaces an existing entry: with version 3 cached, an
        // offered version 3 or 2 is ignored and 4 is stored.
        if(cache == null || db_partyGroupKey.getKeyVersion() > cache.getKeyVersion()){
            partyGroupKeyCache.put(keyId, db_partyGroupKey);
            Log.i("PGK", "updateOrPutPartyGroupKey");
            if(cache != null) {
                // These logs show the versions of the entry that was just replaced.
                Log.i("PGK", "cache_pgk version：" + cache.getKeyVersion());
                Log.i("PGK", "cache_pgk wkversion：" + cache.getWrapedKeyVersion());
            }

        }
    }

    @Override
    public void delPartyGroupKey() {
        partyGroupKeyCache.clear();
    }


    @Override
    public void delPgKeyByCellGroupId(String appId, String cellGroupId) {
        if((!partyGroupKeyCache.isEmpty()) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cellGroupId)) {
            // Matches keys that begin with appId, a pipe and cellGroupId; app "a1" and cell group
            // "c9" give the prefix "a1|c9".
            String secKeyPrefix = String.format("%s|%s",appId,cellGroupId);
            Set<String> keys = partyGroupKeyCache.keySet();
            for (String key : keys) {
                if(key.startsWith(secKeyPrefix)){
                    partyGroupKeyCache.remove(key);
                }
            }
        }
    }

    @Override
    public void delPgKeyByPartyGroupId(String appId, String partyGroupId) {
        if((!partyGroupKeyCache.isEmpty()) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(partyGroupId)) {
            Set<String> keys = partyGroupKeyCache.keySet();
            for (String key : keys) {
                // A key qualifies when it starts with appId and ends with partyGroupId; nothing
                // checks what lies between them.
                if(key.startsWith(appId) && key.endsWith(partyGroupId)){
                    partyGroupKeyCache.remove(key);
                }
            }
        }
    }

    @Override
    public void delPgKeyBykeyId(String keyId) {
        // The TextUtils.isEmpty check also keeps a null keyId away from ConcurrentHashMap.remove,
        // which rejects null keys.
        if((!partyGroupKeyCache.isEmpty()) && !TextUtils.isEmpty(keyId)) {
            partyGroupKeyCache.remove(keyId);
        }
    }

    private void delPartyGroupKey(String appID){
        if((!partyGroupKeyCache.isEmpty()) && !TextUtils.isEmpty(appID)) {
            Set<String> keys = partyGroupKeyCache.keySet();
            for (String key : keys) {
                if(key.startsWith(appID)){
                    partyGroupKeyCache.remove(key);
                }
            }
        }
    }



    @Override
    public void delMemoryCacheOnly() {
        // Clears sync keys, challenges, tickets and party-group keys but not access tokens, and
        // resets both chip identifiers so the next use reads them from the chip again.
        delSyncKey();
        delAllChallengeCache();
        delAllTicketCache();
        delPartyGroupKey();
        chipId = "";
        chipCerSN = "";
    }

    /**
     * 删除内存缓存信息 通过appid
     * @param appId 应用id
     */
    @Override
    public void delMemoryCacheOnly(String appId) {
        // Clears only sync keys and party-group keys whose ids start with appId; challenges,
        // tickets and access tokens remain, yet the chip identifiers are reset for every app.
        delSyncKey(appId);
        delPartyGroupKey(appId);
        chipId = "";
        chipCerSN = "";
    }

    /**
     * 删除缓存数据，包括内存及存储中的票据和挑战值
     */
    @Override
    public void delCacheData4TF() {
        delMemoryCacheOnly();
        // After memory is cleared, the stored tickets and challenges are deleted too, so
        // getTicketCache has nothing on disk to fall back to.
        ticketStoreImp.delAllTicket();
        challengeStoreImp.delAllChallenge();
    }
}
