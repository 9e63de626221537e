/*
 * Process-wide singleton that wipes the locally held credentials of one app and user in a single
 * call. It delegates to the ticket, user-key and session-key repositories, taking each from its
 * own singleton when first built.
 */
package com.ralvalor.kdc.domain.repository;

public class KdcCacheRepository {
    private static volatile KdcCacheRepository instance = null;

    private KdcGetSessionKeyRepository kdcGetSessionKeyRepository = KdcGetSessionKeyRepository.getInstance();
    private KdcTicketChallengeRepository kdcTicketChallengeRepository = KdcTicketChallengeRepository.getInstance();
    private KdcUserKeyRepository kdcUserKeyRepository = KdcUserKeyRepository.getInstance();

    private KdcCacheRepository() {
    }

    public static KdcCacheRepository getInstance() {
        if (instance == null) {
            synchronized (KdcCacheRepository.class) {
                if (instance == null) {
                    instance = new KdcCacheRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the app's ticket first, then the user key matched by app, user, chip and serial,
     * then the session key; it returns 0 whatever those calls do.
     */
    public int clearLocalCache(String appId, String userId, String chipId, String sn, String sessionId){
        kdcTicketChallengeRepository.delTicket(appId);
        kdcUserKeyRepository.delUserKey(appId, userId, chipId, sn);
        kdcGetSessionKeyRepository.clearLocalSessionKey(appId, userId, chipId, sn, sessionId);
        return 0;
    }
}
