/*
 * Checks that a client session can start. prepare() stores a client token and a challenge string
 * and takes the app id from the token data; buildObservable() then validates those inputs,
 * activates the secure chip, verifies the token signature locally and, only if that passes,
 * verifies the challenge locally. Rejected inputs and a failed activation surface as errors, while
 * a failed signature check surfaces as false. prepare() has to be called before the use case runs,
 * because buildObservable() reads the fields it sets.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IPrepareInteractor;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.repository.v1.IActivateSafeKey;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class PrepareUseCase extends ScsUseCase<Boolean> implements IPrepareInteractor {

    /**
     * Set only by prepare(); calling prepare() again replaces both the token and the challenge.
     */
    private ClientToken clientToken;
    private String challengeStr;
    private IVerifyRepository verifyRepository;
    private IActivateSafeKey activateSafeKey;


    @Inject
    public PrepareUseCase(IThreadExecutor executor, IPostExecutionThread thread, IVerifyRepository verifyRepository, IActivateSafeKey activateSafeKey) {
        super(executor, thread);
        this.verifyRepository = verifyRepository;
        this.activateSafeKey = activateSafeKey;
    }


    @Override
    public IPrepareInteractor prepare(ClientToken clientToken, String challengeStr) {
        this.clientToken = clientToken;
        this.challengeStr = challengeStr;
        // When the token or its token data is null, the inherited appId is left as it was rather
        // than cleared.
        if (this.clientToken != null && this.clientToken.getToken_data() != null) {
            this.appId = this.clientToken.getToken_data().getAppId();
        }

        // Returns the same instance, typed as the interactor interface, so the calls can be
        // chained.
        return this;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        //判空
        if (clientToken == null || TextUtils.isEmpty(challengeStr)) {
            // A null token, or a null or empty challenge, fails here before any activation or
            // verification is attempted.
            return Observable.error(OkClientException.buildParamErroException());
        }
        if (verifyRepository == null) {
            return Observable.error(OkClientException.buildParamErroException("业务操作句柄为空"));
        }
        /*
            1第一步 安全芯片激活
            2第二步 验证token签名
            3 验证challenge签名
        */
        return Observable.just(activateSafeKey.handleActivate())

                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    // handleActivate() has already run by this point, because Observable.just
                    // takes a ready value, so activation happens when the chain is built rather
                    // than on subscription.
                    @Override
                    public Observable<Boolean> call(Integer integer) {
                        // 0 means success; any other code, for example 3, ends the stream with a
                        // parameter error whose message has the code after a newline, and neither
                        // signature check runs.
                        if (integer != 0)
                            return Observable.error(OkClientException.buildParamErroException("安全芯片激活失败\n" + integer));
                        return verifyRepository
                                .verifyTokenSignatureAtLocal(clientToken.getSignature(), clientToken.getSignature_alg(), appId)
                                .flatMap(
                                        new Func1<Boolean, Observable<Boolean>>() {
                                            @Override
                                            public Observable<Boolean> call(Boolean isSuccess) {
                                                // A failed token signature check is passed on as
                                                // false instead of an error, and the challenge is
                                                // then never checked.
                                                if (!isSuccess) {
                                                    return Observable.just(isSuccess);
                                                } else {
                                                    // The final result is whatever the local challenge
                                                    // check emits.
                                                    return verifyRepository.verifyChallengeAtLocal(challengeStr);
                                                }
                                            }
                                        }
                                );

                    }
                });
    }

    /**
     * prepare 跳过 access token 校验
     */
    @Override
    public boolean isSkipAccessTokenValid() {
        return true;
    }
}
