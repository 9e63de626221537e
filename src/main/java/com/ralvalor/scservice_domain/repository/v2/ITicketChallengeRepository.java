/*
 * Declares storage for tickets and challenges: each is saved with a timestamp, looked up and
 * deleted. A challenge is tied to a ticketId and an algOfSync value. handleTicketValidError reacts
 * to an OkException raised for a ticket.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkException;
import com.ralvalor.scservice_domain.modules.ChallengeInfo_v2;
import com.ralvalor.scservice_domain.modules.TicketInfo_v2;

public interface ITicketChallengeRepository {
    TicketInfo_v2 getTicketInfo(String ticket);
    void saveTicket(String ticket, String entityId, long timeStamp);
    void delTicket(String ticket);
    void saveChallenge(String challengeId, String ticketId,String algOfSync, long timeStamp);
    ChallengeInfo_v2 getChallengeInfo(String ticket);
    void delChallenge(String challengeId);

    void handleTicketValidError(OkException e, String ticket);
}
