/*
 * Encrypts a byte array in one call with the current session key and emits the result as an
 * IntBytesBean holding a status code and bytes. The key is looked up for userId, appId and
 * sessionId with version argument -1. On a failed lookup the status is emitted with null bytes.
 * Otherwise the bean returned by DataEncDec.enc is emitted unchanged. Results are handled by the
 * shared HandleReturnIntBytesBean instance.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.util.Pair;

import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnIntBytesBean;

import rx.Observable;

public class EncryptSmallDataUseCase extends KdcOnlineVerifyUseCase<IntBytesBean> {

    private final byte[] data;
    private final String sessionId;

    public EncryptSmallDataUseCase(String appId, String sessionId, byte[] data){
        this.appId = appId;
        this.sessionId = sessionId;
        this.data = data;
    }

    @Override
    public Observable<IntBytesBean> exeUseCase() {
        Pair<Integer, KdcDomainSessionKey> sessionKeyPair = KdcGetSessionKeyRepository.getInstance().getSessionKey(userId, appId, sessionId, -1);
        if(sessionKeyPair.first != 0){
            // The bean carries null bytes here, so consumers must check the code before reading
            // the data.
            return Observable.just(IntBytesBean.create(sessionKeyPair.first, null));
        }
        byte[] sessionKey = sessionKeyPair.second.sessionKeyPlain;
        int sessionKeyVer = sessionKeyPair.second.sessionKeyVersion;
        DataEncDec dataEncDec = new DataEncDec();
        // The key version is passed with the key, and any status enc reports stays inside the
        // returned bean.
        IntBytesBean intBytesBean = dataEncDec.enc(appId, sessionId, sessionKeyVer, sessionKey, data);
        return Observable.just(intBytesBean);
    }

    @Override
    protected HandleReturn<IntBytesBean> getHandleReturn() {
        return HandleReturnIntBytesBean.getInstance();
    }
}
