/*
 * Fetches every session-key version for a session from the KDC through the session-key repository,
 * reporting success or a failure code as a JSON string. The flow matches the authorize use case:
 * read the chip identity, load the plain user key, derive a user code, then send a request to
 * getAllSessionKeyFromCloud. It differs in how the random is chosen. When the cached app token's
 * auth type is the not-need-auth constant, a fresh random is forced; otherwise the caller's value
 * is used as it is.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.util.Base64;
import android.util.Pair;

import com.ralvalor.kdc.data.model.request.KdcGetAllSessionKeyReq;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.local.ForServerUseEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainUserKey;
import com.ralvalor.kdc.domain.repository.KdcDomainConstance;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.repository.KdcInitRepository;
import com.ralvalor.kdc.domain.repository.KdcUserKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.domain.utils.DataTransfer;
import com.ralvalor.kdc.domain.utils.KdcRandomUtils;

import rx.Observable;

public class CacheSessionKeyUseCase extends KdcOnlineVerifyUseCase<String> {

    private String authCode;
    /**
     * Overwritten in exeUseCase when the app needs no authorization, discarding whatever the
     * caller passed.
     */
    private String randomStr;
    private String sessionId;

    public CacheSessionKeyUseCase(String sessionId, String authCode, String randomStr){
        this.sessionId = sessionId;
        this.authCode = authCode;
        this.randomStr = randomStr;
    }

    @Override
    public Observable<String> exeUseCase() {

        String chipId = KdcAppAuthCache.getInstance().getChipId();
        String chipSN4Identity = KdcAppAuthCache.getInstance().getChipSN4Identity();

        //获取当前的 userKey
        Pair<Integer,KdcDomainUserKey> userKeyResult = KdcUserKeyRepository.getInstance().getUserKeyPlain(
                appId, chipId , chipSN4Identity ,userId);

        if(userKeyResult.first != 0){
            return Observable.just(DataTransfer.ErrorJsonObject(
                    userKeyResult.first,"getUserKeyPlain  Error"
            ));
        }

        KdcDomainUserKey userKey = userKeyResult.second;

        //无需授权时由组件自己生成随机数
        boolean notNeedAuth = KdcInitRepository.getInstance().getAppTokenInCache(appId).getKdc_data().getAuthType()== KdcDomainConstance.kdc_app_token_type_not_need_Auth;
        if(notNeedAuth){
            // 16 random bytes become a 24-character Base64 string with no line breaks.
            randomStr = Base64.encodeToString(KdcRandomUtils.genRandom(16) ,Base64.NO_WRAP);
        }

        //调用底层生成userCode
        Pair<Integer,byte[]> userCode =  ForServerUseEncDec.getInstance().genUserCode(
                userKey.userKeyPlain ,sessionId ,userId ,randomStr);

        if(userCode.first != 0){
            return Observable.just(DataTransfer.ErrorJsonObject(
                    userCode.first ,"genUserCode  Error"
            ));
        }

        //发往Kdc 获取当前sessionKey
        String userCodeBase64 = Base64.encodeToString(userCode.second ,Base64.NO_WRAP);

        //构造获取SessionKey 的请求体
        KdcGetAllSessionKeyReq sessionKeyReq = new KdcGetAllSessionKeyReq();
        sessionKeyReq.setUserId(userId);
        sessionKeyReq.setIndex(userKey.userKeyId);
        sessionKeyReq.setUserCode(userCodeBase64);
        sessionKeyReq.setAuthCode(authCode);
        // This is the same random that was passed to genUserCode above, so the request carries the
        // random that went into the user code.
        sessionKeyReq.setRandom(randomStr);

        //获取KDC 的 SessionKey
        Pair<Integer ,?> sessionKeyResult =
                KdcGetSessionKeyRepository.getInstance().getAllSessionKeyFromCloud(appId ,
                        chipId , chipSN4Identity ,sessionId ,userKey,sessionKeyReq);

        // On success no data is returned; any nonzero status is reported with this fixed message.
        return Observable.just(
                sessionKeyResult.first ==0?
                        DataTransfer.OKJsonObjectWithoutData():
                        DataTransfer.ErrorJsonObject(sessionKeyResult.first ,"cache all version SessionKeyFromCloud error")
        );
    }

    @Override
    protected HandleReturn<String> getHandleReturn() {
        return HandleReturnString.getInstance();
    }
}
