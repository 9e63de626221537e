/*
 * Initializes online access for one app: it confirms the chip PIN, takes the stored challenge for
 * the app, signs a verify-challenge request with the current time and sends it. On a zero response
 * code it checks and stores the user key, saves the returned ticket, removes the offline ticket
 * and the used challenge, links the app id to the client token, builds the access token, reports
 * it through the callback and then asks for the plain user key. Failures are written into the
 * caller's errorInfo array and passed to callBack.onInitError, either directly in the PIN step or
 * through onErrorReturn and onTimeoutReturn. The constructor must run first, since it sets appId,
 * uid and pid, which every later step reads.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.kdc.KdcInitCallBack;
import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.ConfigInfo;
import com.ralvalor.kdc.bean.KdcAccessToken;
import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.model.request.KdcVerifyChallengeReq;
import com.ralvalor.kdc.data.model.response.KdcVerifyChallengeResp;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.model.KdcChallengeInfo;
import com.ralvalor.kdc.domain.model.KdcTicketInfo;
import com.ralvalor.kdc.domain.repository.KdcInitRepository;
import com.ralvalor.kdc.domain.repository.KdcOfflineInitRepository;
import com.ralvalor.kdc.domain.repository.KdcTicketChallengeRepository;
import com.ralvalor.kdc.domain.repository.KdcUserKeyRepository;

import rx.Observable;
import rx.functions.Func1;

/**
 * kdc初始化
 */
    public class KdcInitUseCase extends KdcOnlineVerifyUseCase<KdcAccessToken> {


        /**
         * Supplies the app id through getKdc_data, is stored against that app id after a
         * successful verification, and is passed into the built access token.
         */
        private ClientToken clientToken;
        private ConfigInfo configInfo;
        private final KdcInitCallBack callBack;
        /**
         * Caller-owned array that is filled in place; handleErrorMsg writes slots 0 to 3, so it
         * needs at least four entries, with the code in slots 0 and 1 and the message in slots 2
         * and 3.
         */
        private final String[] errorInfo;
        private KdcTicketChallengeRepository kdcTicketChallengeRepository;
        private KdcInitRepository kdcInitRepository;

        /**
         * appId is read from clientToken right away, so clientToken and its kdc_data must be
         * non-null; isInitParamValid checks this before construction.
         */
        public KdcInitUseCase(ClientToken clientToken, ConfigInfo configInfo, KdcInitCallBack callBack, String[] errorInfo, int uid, int pid) {
            this.clientToken = clientToken;
            this.configInfo = configInfo;
            this.callBack = callBack;
            this.errorInfo = errorInfo;
            appId = clientToken.getKdc_data().getAppId();
            this.uid = uid;
            this.pid = pid;
            kdcTicketChallengeRepository = KdcTicketChallengeRepository.getInstance();
            kdcInitRepository = KdcInitRepository.getInstance();
        }


        @Override
        public Observable<KdcAccessToken> exeUseCase() {

            // A non-zero result means the PIN step failed, and beforeInit has already filled
            // errorInfo and called onInitError.
            if (beforeInit() != 0){
                return null;
            }
            // 当前app的挑战值
            KdcChallengeInfo challengeInfo = kdcTicketChallengeRepository.getChallengeInfo(appId);
            // Only slots 0 to 2 are filled here, and the callback is not called on this path.
            if (challengeInfo == null) {
                errorInfo[0] = "get_challnege_error";
                errorInfo[1] = "get_challnege_error";
                errorInfo[2] = "获取挑战值信息错误";
                return null;
            }
            KdcVerifyChallengeReq verifyChallengeReq = new KdcVerifyChallengeReq();
            verifyChallengeReq.setUserId(configInfo.getUserId());
            verifyChallengeReq.setIndex(challengeInfo.getIndex());
            verifyChallengeReq.setSignature(configInfo.getSignature());
            // The same timestamp goes into both the header signature and the verifyChallenge call,
            // so the signature and the request carry one time value.
            long ts = System.currentTimeMillis();
            Pair<Integer, String> sign = kdcTicketChallengeRepository.getSignStr(ts, verifyChallengeReq);

            // sign.first is a status code and sign.second is the authorization string; any
            // non-zero status becomes error -10109 before anything is sent.
            if (sign.first != 0) {
                Log.e("KdcBinder", "getSignStr ret = " + sign.first);
                return Observable.error(KdcBusinessException.create(-10109, "sign for header fail"));
            }

            return getAccessToken(ts, sign.second, verifyChallengeReq)
                    .flatMap(new Func1<KdcAccessToken, Observable<KdcAccessToken>>() {
                        @Override
                        public Observable<KdcAccessToken> call(KdcAccessToken accessToken) {
                            if (accessToken != null)
                                return Observable.just(accessToken);
                            return null;
                        }
                    });
        }


        /**
         * Sends the signed request and turns the response into either an access token or a
         * KdcBusinessException; all stored state changes happen only after the response code is 0.
         */
        private Observable<KdcAccessToken> getAccessToken(long ts, String authorization, KdcVerifyChallengeReq req) {

            return kdcInitRepository
                    .verifyChallenge(appId, ts, authorization, req)
                    .flatMap(new Func1<KdcVerifyChallengeResp, Observable<KdcAccessToken>>() {
                        @Override
                        public Observable<KdcAccessToken> call(KdcVerifyChallengeResp verifyChallengeResp) {
                            // Response codes map as follows: -1 gives -10013, -2 gives -10012, -3
                            // gives -10014, and any other non-zero code gives -10013 with the code
                            // appended, so code 7 yields "verify challenge fail: 7".
                            if (verifyChallengeResp.getCode() == -1) {
                                return Observable.error(KdcBusinessException.create(-10013, "verify challenge fail"));
                            }
                            if (verifyChallengeResp.getCode() == -2) {
                                return Observable.error(KdcBusinessException.create(-10012, "chagllent not exist"));
                            }
                            if (verifyChallengeResp.getCode() == -3) {
                                return Observable.error(KdcBusinessException.create(-10014, "sn not exist"));
                            }
                            if (verifyChallengeResp.getCode() != 0) {
                                return Observable.error(KdcBusinessException.create(-10013, "verify challenge fail: " + verifyChallengeResp.getCode()));
                            }
                            // 保存user key如果Hash(UK)不匹配，则中断返回错误
                            if (!kdcInitRepository.checkAndSaveUserKey(appId, configInfo.getUserId(), verifyChallengeResp.getUserKey())) {
                                // A failed user-key hash check stops the chain here, before any
                                // ticket is saved or the challenge is deleted.
                                return Observable.error(KdcBusinessException.create(-10015, "user key hash check failed"));
                            }
                            // 保存访问授权凭证，并删除离线授权信息及挑战值
                            long validPeriod = verifyChallengeResp.getToken().getExpires();
                            // The ticket is stored with the token's expiry; the offline ticket and
                            // the challenge are then deleted, so each challenge serves only one
                            // successful verification.
                            kdcTicketChallengeRepository.saveTicket(appId, configInfo.getUserId(), verifyChallengeResp.getToken().getValue(), validPeriod);
                            KdcOfflineInitRepository.getInstance().delTicket(appId);
                            kdcTicketChallengeRepository.delChallenge(appId);


                            // 存储appId 和 token 之间的关系
                            kdcInitRepository.saveAppToken(appId, clientToken);
                            // The ticket info repeats the values just saved, so the returned token
                            // matches the stored ticket.
                            KdcTicketInfo kdcTicketInfo = new KdcTicketInfo();
                            kdcTicketInfo.setAppId(appId);
                            kdcTicketInfo.setUserId(configInfo.getUserId());
                            kdcTicketInfo.setTicket(verifyChallengeResp.getToken().getValue());
                            kdcTicketInfo.setValidPeriod(validPeriod);
                            KdcAccessToken accessToken = kdcInitRepository.createAccessToken(kdcTicketInfo, clientToken);
                            // The callback receives the token before the Observable emits it; a
                            // RemoteException is only printed, so a failed remote delivery does
                            // not stop the emission.
                            try {
                                callBack.onInitComplete(accessToken);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // Runs after the callback, and its result is not used here.
                            getUserKeyPlain();
                            return Observable.just(accessToken);
                        }
                    });
        }

        /**
         * Reads the chip id and the chip SN from KdcAppAuthCache and passes them with the app and
         * user id to the user-key repository.
         */
        private void getUserKeyPlain() {
            KdcAppAuthCache instance = KdcAppAuthCache.getInstance();
            String chipId = instance.getChipId();
            String sn = instance.getChipSN4Identity();
            KdcUserKeyRepository.getInstance().getUserKeyPlain(appId, chipId, sn,configInfo.getUserId());
        }


        /**
         * Returns false if either argument is null, if the client token has no kdc_data or
         * token_data, or if the signature or user id is null or empty.
         */
        public static boolean isInitParamValid(ClientToken clientToken, ConfigInfo configInfo) {
            return clientToken != null && clientToken.getKdc_data() != null &&
                    clientToken.getToken_data() != null && configInfo != null && !TextUtils.isEmpty(configInfo.getSignature()) &&
                    !TextUtils.isEmpty(configInfo.getUserId());
        }

        /**
         * Returns 0 when the PIN is read and verified, and -1 after reporting error -10006 through
         * the callback; if the first read returns -10000 the chip is initialized, and the read is
         * always done a second time.
         */
        private int beforeInit() {
            // 获取pin码
            String[] pin = new String[1];
            int role = KdcConfigCache.getInstance().getRole();
            int ret = CKMSChip.getInstance().uniteGetPin(role, pin);
            if (ret == -10000) {
                CKMSChip.getInstance().init(KdcContextCache.getContext(), false);
            }
            ret = CKMSChip.getInstance().uniteGetPin(role, pin);
            if (ret != 0) {
                try {
                    getPinError(errorInfo, -10006);
                    callBack.onInitError(errorInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return -1;
            }
            // 验证pin码
            ret = CKMSChip.getInstance().VerifyPIN(role, pin[0].getBytes(), pin[0].length());
            if (ret != 0) {
                try {
                    Log.e("KdcBinder", "VerifyPIN ret = " + ret);
                    getPinError(errorInfo, -10006);
                    callBack.onInitError(errorInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return -1;
            }
            return ret;
        }


        /**
         * Writes only slots 1 and 3, so slots 0 and 2 keep whatever they held before.
         */
        private void getPinError(String[] errorInfo, int ret) {
            errorInfo[1] = "" + ret;
            errorInfo[3] = "pin is null";
        }

        /**
         * Returns false so that no existing ticket is required before this use case runs.
         */
        @Override
        protected boolean isCheckTicket() {
            return false;
        }


        @Override
        protected HandleReturn<KdcAccessToken> getHandleReturn() {
            return null;
        }

        /**
         * handleError turns the throwable into a code and message pair, which is written into
         * errorInfo and sent to the callback.
         */
        @Override
        public KdcAccessToken onErrorReturn(Throwable e) {
            Pair<Integer, String> errorInfo1 = handleError(e);
            handleErrorMsg(errorInfo, errorInfo1.first, errorInfo1.second);
            return null;
        }

        /**
         * A timeout is reported as code -10008 with the message "run_timeout".
         */
        @Override
        public KdcAccessToken onTimeoutReturn() {
            handleErrorMsg(errorInfo, -10008, "run_timeout");
            return null;
        }

        /**
         * Turns the code and message into strings, so a code of -10008 becomes "-10008" in slots 0
         * and 1, then reports the array through onInitError.
         */
        private void handleErrorMsg(String[] errorInfo, int errorCode, String errorMsg) {
            errorInfo[0] = "" + errorCode;
            errorInfo[1] = "" + errorCode;
            errorInfo[2] = "" + errorMsg;
            errorInfo[3] = "" + errorMsg;
            try {
                callBack.onInitError(errorInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
