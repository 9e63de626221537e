/*
 * Prepares a client session before other calls. It stores a client token and a challenge string,
 * and takes the app id from the token's data. It then builds an Rx chain that activates the secure
 * key first and, only when activation returns 0, checks the token signature locally. prepare must
 * run before buildObservable, because the chain reads the token, challenge and appId that prepare
 * stores; a second prepare call replaces them. Missing parameters or a failed activation end the
 * stream with an error instead of emitting a value.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IPrepareInteractor;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.repository.v2.IActivateSafeKey;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class PrepareUseCase extends ScsUseCase<Boolean> implements IPrepareInteractor {

    private IVerifyRepository verifyRepository;

    private ISafeCardRepository safeCardRepository;

    private ITicketChallengeRepository ticketChallengeRepository;

    private IActivateSafeKey activateSafeKey;

    /**
     * Set only by prepare and null until then; buildObservable rejects a null token with a
     * parameter error.
     */
    private ClientToken clientToken;

    private String challengeStr;


    @Inject
    public PrepareUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                          IVerifyRepository verifyRepository,
                          IVerifyPkgSignRepository verifyPkgSignReposity,
                          IActivateSafeKey activateSafeKey,
                          ISafeCardRepository safeCardRepository,
                          ITicketChallengeRepository ticketChallengeReposity) {
        super(threadExecutor,postExecutionThread,verifyPkgSignReposity);
        this.verifyRepository = verifyRepository;
        this.activateSafeKey = activateSafeKey;
        this.safeCardRepository = safeCardRepository;
        this.ticketChallengeRepository = ticketChallengeReposity;
    }

    @Override
    public IPrepareInteractor prepare(ClientToken clientToken, String challengeStr) {
        this.clientToken = clientToken;
        this.challengeStr = challengeStr;
        if(this.clientToken != null && this.clientToken.getToken_data() != null){
            // appId keeps its previous value when the token or its token data is null; only
            // non-null token data overwrites it.
            this.appId = this.clientToken.getToken_data().getAppId();
        }
        return this;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        // Checked first, so a null token or a null or empty challenge fails fast without touching
        // the secure key.
        if(clientToken == null || TextUtils.isEmpty(challengeStr)){
            return ObservableLog.error(OkClientException.buildParamErroException());
        }
        // Guards the repository used for the signature check below, so the chain is only built
        // when it can reach that step.
        if(verifyRepository == null) {
            return ObservableLog.error(OkClientException.buildParamErroException("业务操作句柄为空"));
        }

        // Observable.just evaluates its argument right away, so handleActivate runs when
        // buildObservable is called, not when the result is subscribed.
        return Observable.just(activateSafeKey.handleActivate())
                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Integer integer) {
                        // Any nonzero activation code, for example 3, becomes a
                        // chip_activate_error whose message ends with that code, and the signature
                        // is never checked.
                        if(integer != 0){
                            return ObservableLog.error(OkClientException.buildException("chip_activate_error",
                                    "安全芯片激活失败: " + integer));
                        }
                        // The local check uses the token's signature, its algorithm and the appId
                        // taken from the token in prepare; its Boolean result is emitted
                        // unchanged.
                        return verifyRepository.verifyTokenSignatureAtLocal(clientToken.getSignature(),
                                clientToken.getSignature_alg(),appId)
                                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(Boolean aBoolean) {

                                        return Observable.just(aBoolean);
                                    }
                                })
                                ;
                    }
                });
    }
}
