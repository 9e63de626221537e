/*
 * Declares caches keyed by app id for challenges, tickets and access tokens, caches keyed by key
 * id for sync keys and party group keys, and the chip id and chip SN. Each kind pairs a getter
 * with an updateOrPut method, plus delete methods for one entry, one app or all entries. Party
 * group keys can also be deleted by cell group id or by party group id within an app.
 * delMemoryCacheOnly and delCacheData4TF are declared with no documented scope, so check the
 * implementing class before calling them.
 */
package com.ralvalor.scservie_data.cache;

import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservie_data.dao.v2.DB_PartyGroupKey;
import com.ralvalor.scservie_data.dao.v2.DB_SyncKey;

/**
 * In-memory cache of the CKMS app authentication: challenges, tickets, access tokens, keys and the
 * chip's id and certificate SN.
 */
public interface IAppAuthCache {

    String getChallenge(String appid);

    void updateOrPutChallenge(String appid, String challenge);

    void delAllChallengeCache();

    void delChallengeCacheByAppID(String appid);

    TicketCache getTicketCache(String appid);

    void delTicketCache(String appid);

    void delAllTicketCache();

    void updateOrPutTicketCache(String appid, TicketCache ticketCache);

    AccessToken getAccessToken(String appid);

    void updateOrPutAccessToken(String appid, AccessToken accessToken);

    String getChipId();

    void cacheChipId(String chipId);

    String getChipSN4Identity();

    void delSyncKey();

    void delSyncKeyByKeyId(String keyId);

    DB_SyncKey getSyncKey(String keyId);

    void updateOrPutSyncKey(String keyId, DB_SyncKey db_syncKey);

    DB_PartyGroupKey getPartyGroupKey(String keyId);

    void updateOrPutPartyGroupKey(String keyId, DB_PartyGroupKey db_partyGroupKey);

    void delPartyGroupKey();

    void delPgKeyByCellGroupId(String appId, String cellGroupId);

    void delPgKeyByPartyGroupId(String appId, String partyGroupId);

    void delPgKeyBykeyId(String keyId);

    void delMemoryCacheOnly();

    void delMemoryCacheOnly(String appId);

    void delCacheData4TF();
}
