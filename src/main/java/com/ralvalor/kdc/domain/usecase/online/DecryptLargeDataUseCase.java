/*
 * Decrypts large data streamed between the two file descriptors of a KdcDecDataBean, reporting the
 * outcome through the caller's callback while the Observable emits only 0.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.bean.KdcDecDataBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;

import rx.Observable;

public class DecryptLargeDataUseCase extends KdcOnlineVerifyUseCase<Integer> {

    private final KdcDecDataBean bean;
    private final String sessionId;
    private final EncDecCallBack callBack;

    public DecryptLargeDataUseCase(String appId, String sessionId , KdcDecDataBean bean , EncDecCallBack callBack){
        this.bean = bean;
        this.callBack = callBack;
        // Writes the inherited appId field, which exeUseCase then reads; userId is not set here
        // and is inherited as well.
        this.appId = appId;
        this.sessionId = sessionId;
    }

    @Override
    public Observable<Integer> exeUseCase() {
        new DataEncDec().decLargeData(appId, userId, sessionId,bean.encryptFileFd,
                bean.decryptFileFd,callBack,1);
        // The returned 0 does not reflect decryption success; decLargeData reports that through
        // callBack.
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }
}
