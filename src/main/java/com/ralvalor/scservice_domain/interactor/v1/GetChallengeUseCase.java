/*
 * Produces a challenge string for a client. get(ClientToken) stores the token and copies appId out
 * of its token data. buildObservable then checks that a signature, an algorithm and an appId are
 * all present, verifies the signature locally, creates a challenge and saves it under appId. The
 * observable emits whatever the save emits. get has to be called before building: with no token
 * stored, the observable fails at once with a parameter error.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetChallenge;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

public class GetChallengeUseCase extends ScsUseCase<String> implements IGetChallenge {
    private IVerifyRepository verifyRepository;
    /**
     * Written by get and read by buildObservable. It stays set between runs until get replaces it.
     */
    private ClientToken clientToken;

    @Inject
    public GetChallengeUseCase(IThreadExecutor executor, IPostExecutionThread thread, IVerifyRepository verifyRepository)
    {
        super(executor, thread);
        this.verifyRepository = verifyRepository;
    }

    @Override
    public IGetChallenge get(ClientToken clientToken) {
        this.clientToken = clientToken;
        // appId changes only when both the token and its token data are non-null. Otherwise the
        // earlier appId remains, and the emptiness check below decides.
        if(this.clientToken != null && this.clientToken.getToken_data() != null)
            this.appId = this.clientToken.getToken_data().getAppId();
        return this;
    }

    @Override
    public Observable<String> buildObservable() {

        if(clientToken == null) {
            // Failing through Observable.error instead of throwing lets the subscriber receive the
            // problem in onError.
            return Observable.error(OkClientException.buildParamErroException("客户端Token信息为空"));
        }

        String signature = clientToken.getSignature();
        String signature_alg = clientToken.getSignature_alg();

        // A null signature, a null algorithm, or an appId that is null or zero-length stops the
        // chain before any repository call.
        if (signature == null || signature_alg == null || TextUtils.isEmpty(appId)) {
            return Observable.error(OkClientException.buildParamErroException("客户端Token信息有误"));
        }

        return verifyRepository.verifyTokenSignatureAtLocal(signature, signature_alg, appId)
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean isVerified) {
                        // Throwing inside map is turned into an onError signal.
                        // OnErrorThrowable.from attaches the business exception so subscribers see
                        // it as the cause.
                        if(!isVerified) {
                            throw OnErrorThrowable.from(OkBusinessException.buildException("verify_token_faild", "Token文件验证失败"));
                        }

                        // The challenge is created synchronously inside map, on whichever thread
                        // the chain is running.
                        return verifyRepository.createChallenge();
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String challenge) {
                        // A null or empty challenge skips saving, and the chain emits an empty
                        // string instead of failing.
                        if(!TextUtils.isEmpty(challenge))
                            return verifyRepository.saveChallenge(challenge, appId);

                        return Observable.just("");
                    }
                });
    }

    @Override
    public boolean isSkipAccessTokenValid() {
        // Always true for this use case, whatever the token state.
        return true;
    }
}
