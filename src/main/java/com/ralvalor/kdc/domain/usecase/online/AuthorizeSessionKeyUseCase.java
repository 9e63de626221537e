/*
 * Obtains a session key from the KDC using a caller-supplied authorization code and reports only
 * success or failure as a JSON string. exeUseCase works in a fixed order. It reads the chip
 * identity from the app auth cache, loads the plain user key and makes sure a random string
 * exists. It then derives a user code from the key, session id, user id and random, and sends that
 * with the auth code to the session-key repository. Any nonzero status stops the chain and is
 * emitted as an error JSON value.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.ralvalor.kdc.data.model.request.KdcObtainSessionKeyReq;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.local.ForServerUseEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainUserKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.repository.KdcUserKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.domain.utils.DataTransfer;
import com.ralvalor.kdc.domain.utils.KdcRandomUtils;

import rx.Observable;

public class AuthorizeSessionKeyUseCase extends KdcOnlineVerifyUseCase<String> {

    private String authCode;
    /**
     * Supplied by the caller; when null or empty, exeUseCase replaces it with a generated value,
     * which then stays on this instance.
     */
    private String randomStr;
    private String sessionId;

    public AuthorizeSessionKeyUseCase(String sessionId, String authCode, String randomStr){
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

        // A nonzero first element is the failure code; it is emitted as an error JSON string
        // rather than as an Observable error, so subscribers always get one onNext value.
        if(userKeyResult.first != 0){
            return Observable.just(DataTransfer.ErrorJsonObject(
                    userKeyResult.first,"getUserKeyPlain  Error"
            ));
        }

        KdcDomainUserKey userKey = userKeyResult.second;

        //生成 随机数 随机数可以为空时由组件自己生成
        if(TextUtils.isEmpty(randomStr)){
            // Sixteen random bytes encode to 24 Base64 characters (six 4-character groups, the
            // last padded); NO_WRAP keeps line breaks out, and the same string goes to both
            // genUserCode and the repository call.
            randomStr = Base64.encodeToString(KdcRandomUtils.genRandom(16) ,Base64.NO_WRAP);
        }

        //调用底层生成userCode
        Pair<Integer,byte[]> userCode = ForServerUseEncDec.getInstance().genUserCode(
                userKey.userKeyPlain ,sessionId ,userId ,randomStr);

        if(userCode.first != 0){
            return Observable.just(DataTransfer.ErrorJsonObject(
                    userCode.first ,"genUserCode  Error"
            ));
        }

        //发往Kdc 获取当前sessionKey
        String userCodeBase64 = Base64.encodeToString(userCode.second ,Base64.NO_WRAP);

        //构造获取SessionKey 的请求体
        KdcObtainSessionKeyReq sessionKeyReq =
                new KdcObtainSessionKeyReq(userId ,userKey.userKeyId ,userCodeBase64,authCode,-1);

        //获取KDC 的 SessionKey
        Pair<Integer,?> sessionKeyResult =
                KdcGetSessionKeyRepository.getInstance().getSessionKeyFromCloudWithAuthCode(appId ,
                        chipId , chipSN4Identity ,sessionId,-1,userKey,sessionKeyReq,randomStr);

        // Only the status is reported; the session key itself is not part of the emitted JSON.
        return Observable.just(
                sessionKeyResult.first ==0?
                        DataTransfer.OKJsonObjectWithoutData():
                        DataTransfer.ErrorJsonObject(sessionKeyResult.first ,"getSessionKeyFromCloudWithAuthCode error")
        );
    }

    @Override
    protected HandleReturn<String> getHandleReturn() {
        return HandleReturnString.getInstance();
    }
}
