/*
 * Contract for ticket and challenge operations and for local checks of token signatures. Challenge
 * verification and the three ticket-keyed calls return RxJava Observables. The int-returning
 * signature check and createAccessToken return their results directly.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.TicketInfo_v2;
import com.ralvalor.scservice_domain.modules.v2.request.VerifyChanllengeRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetChanllengeRespone;
import com.ralvalor.scservice_domain.modules.v2.response.RefreshTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyChanllengeResponse;

import rx.Observable;

public interface IVerifyRepository {   
	
	public Observable<VerifyChanllengeResponse> verifyChanllenge(String userId,VerifyChanllengeRequest request);
	
	public Observable<Boolean> unRegistTicket(String ticketId);
	
	public Observable<RefreshTicketReponseBean> refreshTicket(String ticketId);
	
	public Observable<GetChanllengeRespone> getChanllenge(String ticketId);
	public Observable<Boolean> verifyTokenSignatureAtLocal(String token,String signature,String publicKey);
    /**
     * This overload takes numeric algorithm and key-spec codes plus a ClientToken and returns an
     * int code at once. The overload above emits a Boolean from three strings.
     */
    public int verifyTokenSignatureAtLocal(String appToken, int signatureAlgorithmCode, int signatureKeySpecCode, ClientToken clientToken);
    public AccessToken createAccessToken(TicketInfo_v2 ticketInfo, ClientToken clientToken) ;

}
