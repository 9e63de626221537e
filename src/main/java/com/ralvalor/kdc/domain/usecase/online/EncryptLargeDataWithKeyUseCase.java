/*
 * Encrypts a large input stream through DataEncDec.encLargeDataWithKey, using the session key
 * found for the current user, app and session, with results reported to an EncDecCallBack. The key
 * is fetched with version argument -1. A nonzero status is passed to the callback and emitted at
 * once. On success the bean's source input, head output and data output go to the encryption call
 * with the callback, and 0 is emitted. getHandleReturn wraps the same callback instance.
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

public class EncryptLargeDataWithKeyUseCase extends KdcOnlineVerifyUseCase<Integer> {

    private final KdcEncDataBean bean;
    private final String sessionId;
    private final EncDecCallBack callBack;

    public EncryptLargeDataWithKeyUseCase(String appId, String sessionId, KdcEncDataBean bean, EncDecCallBack callBack){
        this.bean = bean;
        this.callBack = callBack;
        this.appId = appId;
        this.sessionId = sessionId;
    }

    @Override
    public Observable<Integer> exeUseCase() {
        Pair<Integer, KdcDomainSessionKey> sessionKeyPair = KdcGetSessionKeyRepository.getInstance().getSessionKey(userId, appId, sessionId, -1);
        // Status 0 is the only case in which the key and its version in second are used.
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
        // Progress and the result of this call reach the caller through callBack, while the
        // observable only ever gets 0 on this path.
        dataEncDec.encLargeDataWithKey(appId, sessionId, sessionKeyVer, sessionKey, sourceFileInput, enHead, enData, callBack);
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }
}
