/*
 * Encrypts a byte array with the current session key through DataEncDec.encDataWithKey, and turns
 * its nested Pair result into a StringBytesBean of code, string and bytes. A failed key lookup
 * emits that status with an empty string and null bytes. Results go through the shared
 * HandleReturnStringBytesBean instance.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.util.Pair;

import com.ralvalor.kdc.bean.StringBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnStringBytesBean;

import rx.Observable;

public class EncryptSmallDataWithKeyUseCase extends KdcOnlineVerifyUseCase<StringBytesBean> {

    private final byte[] data;
    private final String sessionId;

    public EncryptSmallDataWithKeyUseCase(String appId, String sessionId, byte[] data){
        this.appId = appId;
        this.sessionId = sessionId;
        this.data = data;
    }

    @Override
    public Observable<StringBytesBean> exeUseCase() {
        Pair<Integer, KdcDomainSessionKey> sessionKeyPair = KdcGetSessionKeyRepository.getInstance().getSessionKey(userId, appId, sessionId, -1);
        if(sessionKeyPair.first != 0){
            // Failure gives the shape (status, "", null), so the string is never null even when no
            // data was produced.
            return Observable.just(StringBytesBean.create(sessionKeyPair.first, "", null));
        }
        byte[] sessionKey = sessionKeyPair.second.sessionKeyPlain;
        int sessionKeyVer = sessionKeyPair.second.sessionKeyVersion;
        DataEncDec dataEncDec = new DataEncDec();
        Pair<Integer, Pair<String, byte[]>> encDataPair = dataEncDec.encDataWithKey(appId, sessionId, sessionKeyVer, sessionKey, this.data);
        // encDataPair.second is read whatever the code is, so encDataWithKey must return a
        // non-null inner pair even on a nonzero code.
        return Observable.just(StringBytesBean.create(encDataPair.first, encDataPair.second.first, encDataPair.second.second));
    }

    @Override
    protected HandleReturn<StringBytesBean> getHandleReturn() {
        return HandleReturnStringBytesBean.getInstance();
    }
}
