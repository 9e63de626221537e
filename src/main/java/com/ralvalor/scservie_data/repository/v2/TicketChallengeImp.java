/*
 * Keeps tickets and challenges per app ID in two disk stores and mirrors part of each into the app
 * auth cache. Saved records are stamped with the current time and the cache's chip ID, and tickets
 * also get the chip serial number. Reads and deletes pass the app ID together with the cache's
 * current chip ID and serial number to the stores. A ticket validation error carrying either of
 * two specific codes deletes that app's ticket from disk and cache.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkException;
import com.ralvalor.scservice_domain.modules.ChallengeInfo_v2;
import com.ralvalor.scservice_domain.modules.TicketInfo_v2;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.TicketCache;
import com.ralvalor.scservie_data.dao.v2.DB_Challenge;
import com.ralvalor.scservie_data.dao.v2.DB_Ticket;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IChallengeStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ITicketStore;

import javax.inject.Inject;

public class TicketChallengeImp implements ITicketChallengeRepository {

    private ITicketStore ticketStore;

    private IChallengeStore challengeStore;

    private IAppAuthCache appAuthCache;

    @Inject
    public TicketChallengeImp(ITicketStore ticketStore, IChallengeStore challengeStore, IAppAuthCache appAuthCache) {
        this.ticketStore = ticketStore;
        this.challengeStore = challengeStore;
        this.appAuthCache = appAuthCache;
    }

    @Override
    public void saveChallenge(String appId, String challenge, String index, long validPeriod) {

        // Creation time comes from the wall clock at save, and the validPeriod argument is stored
        // next to it unchanged.
        DB_Challenge challengeDB = new DB_Challenge();
        challengeDB.setAppId(appId);
        challengeDB.setChallenge(challenge);
        challengeDB.setIndex(index);
        challengeDB.setValidPeriod(validPeriod);
        challengeDB.setCreateTime(System.currentTimeMillis());
        challengeDB.setChipId(appAuthCache.getChipId());

        // The disk write runs before the cache update. If the store throws, the cache keeps its
        // previous challenge for this app.
        challengeStore.saveChallengeStore(challengeDB);

        // Only the challenge string reaches the cache; the index, period and creation time stay on
        // disk alone.
        appAuthCache.updateOrPutChallenge(appId, challenge);


    }

    @Override
    public void saveTicket(String appId, String ticket, long validPeriod) {

        DB_Ticket ticketDB = new DB_Ticket();
        ticketDB.setAppId(appId);
        ticketDB.setTicket(ticket);
        ticketDB.setValidPeriod(validPeriod);
        ticketDB.setCreateTime(System.currentTimeMillis());
        ticketDB.setChipId(appAuthCache.getChipId());
        ticketDB.setChipSn(appAuthCache.getChipSN4Identity());

        // As with challenges, the disk write comes first, so a failing store leaves the cached
        // ticket untouched.
        ticketStore.saveTicketStore(ticketDB);


        // The cached entry holds only the ticket and its period, not the creation time or chip
        // fields written to disk.
        TicketCache ticketCache = new TicketCache();
        ticketCache.setTicket(ticket);
        ticketCache.setTicketPeriod(validPeriod);

        appAuthCache.updateOrPutTicketCache(appId, ticketCache);

    }

    @Override
    public void delTicket(String appId) {

        // Removes the disk record first and then the cache entry, so both copies of the ticket are
        // cleared.
        ticketStore.delTicketStore(appId, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity());
        appAuthCache.delTicketCache(appId);


    }

    @Override
    public void delChallenge(String appId) {
        // Only the disk record is removed here. The challenge placed in the app auth cache by
        // saveChallenge is not touched by this method.
        challengeStore.delChallengeStoreByAppId(appId, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity());
    }

    @Override
    public TicketInfo_v2 getTicketInfo(String appId) {

        DB_Ticket ticketByAppId = ticketStore.getTicketByAppId(appId, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity());

        // A missing ticket gives null rather than an empty TicketInfo_v2, so callers must check
        // for null.
        if (ticketByAppId == null) {
            return null;
        }

        // Copies app ID, ticket, creation time and valid period. The chip ID and serial number
        // stored with the record are not carried over.
        TicketInfo_v2 ticketInfo = new TicketInfo_v2();
        ticketInfo.setAppId(ticketByAppId.getAppId());
        ticketInfo.setTicket(ticketByAppId.getTicket());
        ticketInfo.setCreateTime(ticketByAppId.getCreateTime());
        ticketInfo.setValidPeriod(ticketByAppId.getValidPeriod());

        return ticketInfo;
    }

    @Override
    public ChallengeInfo_v2 getChallengeInfo(String appId) {

        DB_Challenge challengeStoreByAppId = challengeStore.getChallengeStoreByAppId(appId, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity());

        // As with tickets, no stored challenge means a null result.
        if (challengeStoreByAppId == null) {
            return null;
        }

        ChallengeInfo_v2 challengeInfo = new ChallengeInfo_v2();
        challengeInfo.setAppId(challengeStoreByAppId.getAppId());
        challengeInfo.setIndex(challengeStoreByAppId.getIndex());
        challengeInfo.setValidPeriod(challengeStoreByAppId.getValidPeriod());
        challengeInfo.setCreateTime(challengeStoreByAppId.getCreateTime());
        challengeInfo.setChallenge(challengeStoreByAppId.getChallenge());

        return challengeInfo;
    }

    @Override
    public void handleTicketValidError(OkException tr, String appId) {

        // Both codes are compared as decimal strings. For example, an OkException whose
        // getOkCode() returns "36871" matches, while a null code simply fails both equals checks.
        // A null or empty appId skips the deletion, so delTicket never runs without an app ID.
        if ((String.valueOf(36871L).equals(tr.getOkCode()) || String.valueOf(36870L).equals(tr.getOkCode()))
                && (!TextUtils.isEmpty(appId))) {
            delTicket(appId);
        }

    }


}
