/*
 * Encrypts a large input stream with the session key held for the current user, app and session,
 * and reports the outcome through an EncDecCallBack. exeUseCase looks up the key with version
 * argument -1. A nonzero lookup status is sent straight to the callback and also emitted.
 * Otherwise the source input and the two outputs taken from the bean go to DataEncDec.encLargeData
 * together with the same callback, and 0 is emitted. getHandleReturn wraps that same callback, so
 * the base class's result handling and the encryption both report to one listener.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.KdcTransmitInput;
import com.ralvalor.kdc.KdcTransmitOutput;
import com.ralvalor.kdc.bean.KdcEncDataBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;

import rx.Observable;

public class EncryptLargeDataUseCase extends KdcOnlineVerifyUseCase<Integer> {

    private final KdcEncDataBean bean;
    private final String sessionId;
    private final EncDecCallBack callBack;

    public EncryptLargeDataUseCase(String appId, String sessionId, KdcEncDataBean bean, EncDecCallBack callBack){
        this.bean = bean;
        this.callBack = callBack;
        this.appId = appId;
        this.sessionId = sessionId;
    }

    @Override
    public Observable<Integer> exeUseCase() {
        Pair<Integer, KdcDomainSessionKey> sessionKeyPair = KdcGetSessionKeyRepository.getInstance().getSessionKey(userId, appId, sessionId, -1);
        // A nonzero first element means the lookup failed, and second is only read after this
        // check passes.
        if(sessionKeyPair.first != 0){
            try {
                callBack.onComplete(sessionKeyPair.first, "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return Observable.just(sessionKeyPair.first);
        }
        byte[] sessionKey = sessionKeyPair.second.sessionKeyPlain;
        int sessionKeyVer = sessionKeyPair.second.sessionKeyVersion;
        DataEncDec dataEncDec = new DataEncDec();
        KdcTransmitInput sourceFileInput = bean.sourceFileInput;
        KdcTransmitOutput enHead = bean.encryptHeadOutput;
        KdcTransmitOutput enData = bean.encryptDataOutput;
        // The outcome of the encryption goes to callBack; the 0 emitted next is fixed and does not
        // depend on what encLargeData does, unless it throws.
        dataEncDec.encLargeData(appId, sessionId, sessionKeyVer, sessionKey, sourceFileInput, enHead, enData, callBack);
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }
}
