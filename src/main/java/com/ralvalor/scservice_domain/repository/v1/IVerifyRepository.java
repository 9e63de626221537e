/*
 * Declares the steps of challenge, ticket and access-token handling for an appId, mostly as
 * Observables. Only createChallenge and createAccessToken are synchronous; createAccessToken takes
 * a TicketInfo and a ClientToken and returns an AccessToken. Challenges are saved and verified
 * locally or at the cloud, tickets are saved, refreshed and released, and each update method takes
 * a long time value for a ticket, an access token or a challenge.
 */
package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.TicketInfo;

import rx.Observable;

/**
 * @brief 验证相关--领域层接口
 */

public interface IVerifyRepository {

    Observable<String> getCurrentDeivceCGIds(String appId);

    Observable<Boolean> unRegistTicket(String appId);

    String createChallenge();

    Observable<String> saveChallenge(String appId, String challenge);

    Observable<Boolean> verifyChallengeAtLocal(String appId);

    /**
     * Emits a TicketInfo, the type that saveTicke accepts along with the appId.
     */
    Observable<TicketInfo> verifyChallengeAtCloud(String appId, String challenge,
                                                  String vendorDevId, String vendorERT);

    AccessToken createAccessToken(TicketInfo ticket, ClientToken clientToken);

    Observable<AccessToken> saveAccessToken(AccessToken accessToken, String appId);

    Observable<String> refreshTicket(String appId);

    Observable<TicketInfo> saveTicke(TicketInfo ticketInfo, String appId);

    Observable<Boolean> realseTicketAndLocalResource(final String appId);

    Observable<Boolean> updateLatestTicket(String appId, long update2LatestTime);

    Observable<Boolean> updateLatestAccessToken(String appId, long update2LatestTime);

    Observable<Boolean> updateLatestChallenge(String appId, long update2LatestTime);

    Observable<Boolean> verifyTokenSignatureAtLocal(final String szAuthData,
                                                    final String token,
                                                    final String szSign);

    Observable<Boolean> verifyAccessToken(String appId);
}
