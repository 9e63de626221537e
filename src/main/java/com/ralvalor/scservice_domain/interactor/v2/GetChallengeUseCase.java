/*
 * Fetches a challenge for the app named in a client token, saves it locally and emits its string.
 * get stores the token and copies the token's app id into the inherited appId field.
 * buildObservable then checks the token's signature locally and, only when that check returns 0,
 * asks the verify repository for a challenge. Each response is saved to the ticket-challenge
 * repository with its index and period before the challenge string is emitted. A check result of
 * -1 and any other non-zero result each give a distinct business error, and no challenge request
 * is made.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetChallenge;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.v2.response.GetChanllengeRespone;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.AppUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class GetChallengeUseCase extends ScsUseCase<String> implements IGetChallenge {
    private IVerifyRepository verifyRepository;
    private ClientToken clientToken;
    private ITicketChallengeRepository ticketChallengeRepository;

    @Inject
    public GetChallengeUseCase(IThreadExecutor threadExecutor,
                               IPostExecutionThread postExecutionThread,
                               IVerifyRepository verifyRepository,
                               IVerifyPkgSignRepository verifyPkgSignRepository,
                               ITicketChallengeRepository ticketChallengeRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository);
        this.verifyRepository = verifyRepository;
        this.ticketChallengeRepository = ticketChallengeRepository;
    }

    @Override
    public IGetChallenge get(ClientToken clientToken) {
        this.clientToken = clientToken;
        // When the token or its data is null, appId keeps its previous value; buildObservable
        // fails early only when the token itself is null.
        if (this.clientToken != null && this.clientToken.getToken_data() != null) {
            appId = this.clientToken.getToken_data().getAppId();
        }
        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        if (clientToken == null) {
            return ObservableLog.error(OkClientException.buildParamErroException(AppUtils.getString(com.ralvalor.scservice_domain.R.string.client_token_is_null)));
        }
        // The token's app id is what getObservable receives as its token argument.
        return getObservable(appId)
                .map(new Func1<GetChanllengeRespone, String>() {
                    @Override
                    public String call(GetChanllengeRespone respone) {
                        // 保存challenge
                        long period = Long.parseLong(respone.getPeriod());
                        // The period is parsed before anything is saved, so a non-numeric period
                        // throws inside map, reaches subscribers as an error and leaves nothing
                        // saved.
                        ticketChallengeRepository.saveChallenge(appId, respone.getChallengeStr(), respone.getIndex(), period);
                        return respone.getChallengeStr();
                    }
                });
    }

    private Observable<GetChanllengeRespone> getObservable(String token) {
        // Runs synchronously while the observable is being built, using uid and pid from the base
        // class; 0 leads to the challenge request, -1 to cipher_suit_not_support, and any other
        // value to verify_token_faild.
        int tokenRet = verifyRepository.verifyTokenSignatureAtLocal(token, uid, pid, clientToken);
        Observable<GetChanllengeRespone> chanllenge = null;
        if (tokenRet == 0) {
            chanllenge = verifyRepository.getChanllenge(token);
        } else {
            if (tokenRet == -1) {
                chanllenge = ObservableLog.error(OkBusinessException.buildException("cipher_suit_not_support", "该加密套件暂时不支持"));
            } else {
                chanllenge = ObservableLog.error(OkBusinessException.buildException("verify_token_faild", "Token文件验证失败"));
            }
        }
        return chanllenge;
    }
}
