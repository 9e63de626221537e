/*
 * Declares reactive persistence for challenges, access tokens and tickets: each save emits a
 * Boolean through an rx Observable, and a challenge saved with its uuid is later looked up by the
 * challenge string.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.TicketInfo;
import com.ralvalor.scservie_data.dao.DB_Challenges;

import rx.Observable;

public interface IDiskDataStore {

    Observable<Boolean> saveChallenge2Db(String uuid, String challenge);

    Observable<DB_Challenges> getPeriodByChallenge(String challenge);

    Observable<Boolean> saveAccessToken2Db(AccessToken token);

    Observable<Boolean> saveTicket2Db(TicketInfo ticketInfo);

}
