/*
 * Exchanges a signed challenge for an access token. init stores the client token and challenge
 * signature in fields, and buildObservable reads them later, so init must run first.
 * buildObservable checks the inputs, the safe card ID and SN, and the stored challenge for appId,
 * and returns an error stream at the first check that fails. Otherwise it sends the signature with
 * the challenge index to verifyRepository. getAccessToken turns a zero response code into a saved
 * ticket and an AccessToken, and that token is finally passed through
 * clearCacheDataRepository.checkCacheValid.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IInitInteractor;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ChallengeInfo_v2;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.TicketInfo_v2;
import com.ralvalor.scservice_domain.modules.v2.request.VerifyChanllengeRequest;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyChanllengeResponse;
import com.ralvalor.scservice_domain.repository.v2.IClearCacheDataRepository;
import com.ralvalor.scservice_domain.repository.v2.IJsonConverterRepsitory;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * @description: 初始化client
 */
public class InitUseCase extends ScsUseCase<AccessToken> implements IInitInteractor {
    /**
     * Set by init and handed to verifyRepository.createAccessToken together with the new ticket.
     */
    private ClientToken clientToken; //客户端基础信息

    /**
     * Set by init; buildObservable rejects a null or empty value before any repository call.
     */
    private String signatureOfChallenge;

    private IVerifyPkgSignRepository verifyPkgSign;
    private ISafeCardRepository safeCardRepository;
    private IVerifyRepository verifyRepository;
    private ITicketChallengeRepository ticketChallengeRepository;
    private IJsonConverterRepsitory jsonConverterRepsitory;
    private IClearCacheDataRepository clearCacheDataRepository;


    @Inject
    public InitUseCase(IThreadExecutor threadExecutor,
                       IPostExecutionThread postExecutionThread,
                       IVerifyPkgSignRepository verifyPkgSign,
                       ISafeCardRepository safeCardRepository,
                       IVerifyRepository verifyRepository,
                       ITicketChallengeRepository ticketChallengeRepository,
                       IJsonConverterRepsitory jsonConverterRepsitory,
                       IClearCacheDataRepository clearCacheDataRepository) {
        // The package-signature repository goes to the base class and is also kept here in
        // verifyPkgSign.
        super(threadExecutor, postExecutionThread, verifyPkgSign);
        this.verifyPkgSign = verifyPkgSign;
        this.safeCardRepository = safeCardRepository;
        this.verifyRepository = verifyRepository;
        this.ticketChallengeRepository = ticketChallengeRepository;
        this.jsonConverterRepsitory = jsonConverterRepsitory;
        this.clearCacheDataRepository = clearCacheDataRepository;
    }

    /**
     * Only stores the two values and returns this, so the call can be chained into the build; no
     * checking happens until buildObservable.
     */
    @Override
    public IInitInteractor init(ClientToken clientToken, String signatureOfChallenge) {
        this.clientToken = clientToken;
        this.signatureOfChallenge = signatureOfChallenge;
        return this;
    }

    /**
     * Checks run in order: arguments, repository handles, safe card identity, then the stored
     * challenge. Each failure returns an error stream before any request is built.
     */
    @Override
    public Observable<AccessToken> buildObservable() {
        if (clientToken == null || TextUtils.isEmpty(signatureOfChallenge)) {
            return ObservableLog.error(OkClientException.buildParamErroException());
        }
        if (jsonConverterRepsitory == null || verifyRepository == null) {
            return ObservableLog.error(OkClientException.buildParamErroException("\u4e1a\u52a1\u64cd\u4f5c\u53e5\u67c4\u4e3a\u7a7a"));
        }
        // Both the card ID and the SN must be non-empty; if either is empty, initialisation stops
        // with cardId_sn_null_error.
        if (TextUtils.isEmpty(safeCardRepository.getSafeCardID()) || TextUtils.isEmpty(safeCardRepository.getSafeCardSN())) {
            return ObservableLog.error(OkClientException.buildException("cardId_sn_null_error",
                    "\u5b89\u5168\u82af\u7247Id\u6216\u8005\u8bc1\u4e66sn\u4e3anull"));
        }
        // The challenge stored for this appId supplies the index sent with the signature, which
        // ties the signature to that stored challenge.
        ChallengeInfo_v2 challengeInfo = ticketChallengeRepository.getChallengeInfo(appId);
        if (challengeInfo == null) {
            return ObservableLog.error(OkClientException.buildException("get_challnege_error",
                    "\u83b7\u53d6\u6311\u6218\u503c\u4fe1\u606f\u9519\u8bef"));
        }

        // A failure here is only printed, and the token request still goes ahead.
        try {
            jsonConverterRepsitory.initFastJsonCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        VerifyChanllengeRequest verifyChallengeRequest = new VerifyChanllengeRequest();
        verifyChallengeRequest.setSignature(signatureOfChallenge); //设置挑战值签名
        verifyChallengeRequest.setIndex(challengeInfo.getIndex());  //设置挑战值程序内索引标识


        //调用获取accessToken的 API。
        return getAccessToken(verifyChallengeRequest)
                .flatMap(new Func1<AccessToken, Observable<AccessToken>>() {
                    @Override
                    public Observable<AccessToken> call(AccessToken token) {
                        // A non-null token goes on unchanged to the cache check below.
                        if (token != null) {
                            return Observable.just(token);
                        }
                        return null;
                    }
                })
                .flatMap(new Func1<AccessToken, Observable<AccessToken>>() {
                    // The stream's final value is whatever checkCacheValid emits for appId and
                    // this token.
                    @Override
                    public Observable<AccessToken> call(AccessToken token) {
                        //校验缓存是否有效
                        return clearCacheDataRepository.checkCacheValid(appId, token);
                    }
                });
    }


    /**
     * Maps the verification response to an AccessToken. On success the ticket is saved with its
     * parsed period before the challenge for appId is deleted. A period that is not a decimal long
     * makes Long.parseLong throw, and RxJava delivers that to the subscriber as an error.
     */
    private Observable<AccessToken> getAccessToken(final VerifyChanllengeRequest verifyChallengeRequest) {
        return verifyRepository.verifyChanllenge(appId, verifyChallengeRequest)
                .flatMap(new Func1<VerifyChanllengeResponse, Observable<AccessToken>>() {
                    @Override
                    public Observable<AccessToken> call(VerifyChanllengeResponse verifyChanllengeResponse) {
                        // Code 0 succeeds, -1 gives verify_chagllent_fail, -2 gives
                        // chagllent_not_exist, and any other value, for example 3, also gives
                        // verify_chagllent_fail.
                        if (verifyChanllengeResponse.getCode() == -1)
                            return ObservableLog.error(
                                    OkBusinessException.buildException("verify_chagllent_fail", "\u6311\u6218\u503c\u9a8c\u8bc1\u5931\u8d25"));
                        if (verifyChanllengeResponse.getCode() == -2)
                            return ObservableLog.error(OkBusinessException.buildException("chagllent_not_exist",
                                    "\u6311\u6218\u503c\u4e0d\u5b58\u5728"));
                        if (verifyChanllengeResponse.getCode() != 0)
                            return ObservableLog.error(OkBusinessException.buildException("verify_chagllent_fail",
                                    "\u6311\u6218\u503c\u9a8c\u8bc1\u5931\u8d25"));

                        //初始化票据的有效期
                        long validPeriod = Long.parseLong(verifyChanllengeResponse.getPeriod());

                        //初始化票据缓存
                        ticketChallengeRepository.saveTicket(appId, verifyChanllengeResponse.getTicket(), validPeriod);

                        //清除掉老的缓存挑战值
                        ticketChallengeRepository.delChallenge(appId);

                        //创建AccessToken数据结构并完成其他操作
                        TicketInfo_v2 ticketInfo = new TicketInfo_v2();
                        // The same ticket string and period that were saved are copied into the
                        // TicketInfo_v2 used to build the token.
                        ticketInfo.setAppId(appId);
                        ticketInfo.setTicket(verifyChanllengeResponse.getTicket());
                        ticketInfo.setValidPeriod(validPeriod);

                        // createAccessToken runs immediately inside this function, and
                        // Observable.just emits its result as the single value.
                        return Observable.just(verifyRepository.createAccessToken(ticketInfo, clientToken));
                    }
                });
    }

    //仅仅在测试的时候使用
    private Observable<AccessToken> debugGetAccessToken(final VerifyChanllengeRequest verifyChallengeRequest) {
        // Builds a success response locally, with code 0 and period string 86400000, instead of
        // calling verifyChanllenge. It then saves the ticket and builds the token as
        // getAccessToken does, except that the stored challenge is not deleted.
        VerifyChanllengeResponse verifyChanllengeResponse = new VerifyChanllengeResponse();
        verifyChanllengeResponse.setCode(0);
        verifyChanllengeResponse.setPeriod("86400000");
        verifyChanllengeResponse.setTicket("DEBUG_TICKET_PLACEHOLDER");

        //初始化票据的有效期
        long validPeriod = Long.parseLong(verifyChanllengeResponse.getPeriod());

        //初始化票据缓存
        ticketChallengeRepository.saveTicket(appId, verifyChanllengeResponse.getTicket(), validPeriod);


        //创建AccessToken数据结构并完成其他操作
        TicketInfo_v2 ticketInfo = new TicketInfo_v2();
        ticketInfo.setAppId(appId);
        ticketInfo.setTicket(verifyChanllengeResponse.getTicket());
        ticketInfo.setValidPeriod(validPeriod);


        // Returns a one-value stream; no response code is checked on this path.
        return Observable.just(verifyRepository.createAccessToken(ticketInfo, clientToken));
    }

}
