/*
 * Persists, reads and deletes each app's challenge and ticket records. The records are scoped to
 * the chip id in KdcAppAuthCache, and tickets also to the chip SN. Saves write the store first and
 * then the in-memory cache. Reads return domain models or null when no record exists. A ticket is
 * deleted when an OkException carries code 28673. getSignStr builds a delimited string from the
 * chip SN, a time and the request's index and signature, and signs it with SM2.
 */
package com.ralvalor.kdc.domain.repository;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.ralvalor.kdc.data.dao.DB_Challenge_kdc;
import com.ralvalor.kdc.data.dao.DB_Ticket_kdc;
import com.ralvalor.kdc.data.model.request.KdcVerifyChallengeReq;
import com.ralvalor.kdc.data.respository.local.KdcChallengeStore;
import com.ralvalor.kdc.data.respository.local.KdcTicketStore;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcTicketCache;
import com.ralvalor.kdc.domain.encdec.local.ForServerUseEncDec;
import com.ralvalor.kdc.domain.error.OkException;
import com.ralvalor.kdc.domain.model.KdcChallengeInfo;
import com.ralvalor.kdc.domain.model.KdcTicketInfo;

public class KdcTicketChallengeRepository {

    private static KdcTicketChallengeRepository instance = null;
    private KdcTicketStore ticketStore = new KdcTicketStore();
    private KdcChallengeStore challengeStore = new KdcChallengeStore();
    private KdcAppAuthCache appAuthCache = KdcAppAuthCache.getInstance();

    public static KdcTicketChallengeRepository getInstance() {
        if (instance == null) {
            synchronized (KdcTicketChallengeRepository.class) {
                if (instance == null) {
                    instance = new KdcTicketChallengeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * kdcSing is stored as the record's index and cliSingTime as its valid period, and the create
     * time is the current time. The cache keeps only the challenge string.
     */
    public void saveChallenge(String appID, String challenge, String kdcSing, long cliSingTime) {
        DB_Challenge_kdc challenge_kdc = new DB_Challenge_kdc();
        challenge_kdc.setAppId(appID);
        challenge_kdc.setChallenge(challenge);
        challenge_kdc.setIndex(kdcSing);
        challenge_kdc.setValidPeriod(cliSingTime);
        challenge_kdc.setCreateTime(System.currentTimeMillis());
        challenge_kdc.setChipId(appAuthCache.getChipId());
        challengeStore.saveChallengeStore(challenge_kdc);
        appAuthCache.updateOrPutChallenge(appID, challenge);
    }

    /**
     * ticketTimeStamp becomes both the record's valid period and the cached ticket period.
     */
    public void saveTicket(String appID, String useId, String tick, long ticketTimeStamp) {
        DB_Ticket_kdc ticket_kdc = new DB_Ticket_kdc();
        ticket_kdc.setAppId(appID);
        ticket_kdc.setUserId(useId);
        ticket_kdc.setTicket(tick);
        ticket_kdc.setValidPeriod(ticketTimeStamp);
        ticket_kdc.setCreateTime(System.currentTimeMillis());
        ticket_kdc.setChipId(appAuthCache.getChipId());
        ticket_kdc.setChipSn(appAuthCache.getChipSN4Identity());
        ticketStore.saveTicketStore(ticket_kdc);
        KdcTicketCache kdcTicketCache = new KdcTicketCache();
        kdcTicketCache.setTicket(tick);
        kdcTicketCache.setTicketPeriod(ticketTimeStamp);
        appAuthCache.updateOrPutTicketCache(appID, kdcTicketCache);
    }

    public void delTicket(String appID) {
        ticketStore.delTicketStore(appID, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity());
        appAuthCache.delTicketCache(appID);
    }

    /**
     * Only the stored record is removed. The challenge that saveChallenge put in the cache is not
     * touched here.
     */
    public void delChallenge(String appID) {
        challengeStore.delChallengeStoreByAppId(appID, appAuthCache.getChipId());
    }

    /**
     * Looks up by app id plus the current chip id and SN. Returns null when no record matches.
     */
    public KdcTicketInfo getTicketInfo(String appID) {
        DB_Ticket_kdc ticket_kdc = ticketStore.getTicketByAppId(appID, appAuthCache.getChipId(), appAuthCache.getChipSN4Identity());
        if (ticket_kdc == null) {
            return null;
        }
        KdcTicketInfo ticketInfo = new KdcTicketInfo();
        ticketInfo.setAppId(ticket_kdc.getAppId());
        ticketInfo.setUserId(ticket_kdc.getUserId());
        ticketInfo.setTicket(ticket_kdc.getTicket());
        ticketInfo.setCreateTime(ticket_kdc.getCreateTime());
        ticketInfo.setValidPeriod(ticket_kdc.getValidPeriod());
        return ticketInfo;
    }

    public KdcChallengeInfo getChallengeInfo(String appID) {
        DB_Challenge_kdc challenge_kdc = challengeStore.getChallengeStoreByAppId(appID, appAuthCache.getChipId());
        if (challenge_kdc == null) {
            return null;
        }
        KdcChallengeInfo kdcChallengeInfo = new KdcChallengeInfo();
        kdcChallengeInfo.setAppId(challenge_kdc.getAppId());
        kdcChallengeInfo.setIndex(challenge_kdc.getIndex());
        kdcChallengeInfo.setValidPeriod(challenge_kdc.getValidPeriod());
        kdcChallengeInfo.setCreateTime(challenge_kdc.getCreateTime());
        kdcChallengeInfo.setChallenge(challenge_kdc.getChallenge());
        return kdcChallengeInfo;
    }


    /**
     * The OkCode string is compared with "28673". On a match with a non-empty app id, the ticket
     * is removed from store and cache. Any other code leaves the ticket in place.
     */
    public void handleTicketValidError(OkException e, String appId) {
        String ticketValidError = String.valueOf(28673L);
        if (ticketValidError.equals(e.getOkCode()) || ticketValidError.equals(e.getOkCode())) {
            // ticket 失效
            if (!TextUtils.isEmpty(appId)) {
                delTicket(appId);
            }
        }
    }

    /**
     * The string is chip SN, time, request index and request signature joined by "||", e.g.
     * "SN1||1000||7||abc". It is turned into bytes with the platform default charset and signed
     * with SM2. A non-zero signing status is returned with an empty string. On success the status
     * is 0 with the signature Base64-encoded without wrapping.
     */
    public Pair<Integer, String> getSignStr(long time, KdcVerifyChallengeReq req){
        String singStr = appAuthCache.getChipSN4Identity() + "||" + time + "||" + req.getIndex() + "||" + req.getSignature();
        ForServerUseEncDec encDec = ForServerUseEncDec.getInstance();
        Pair<Integer, byte[]> sign = encDec.sm2Sign(singStr.getBytes());
        if (sign.first != 0){
            return Pair.create(sign.first, "");
        }
        String signStr = Base64.encodeToString(sign.second, Base64.NO_WRAP);
        return Pair.create(0, signStr);
    }

}
