/*
 * Decrypts large data between the two descriptors of a KdcDecDataBean using the bean's encrypted
 * file key, reporting the result through the caller's callback while the Observable emits only 0.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.bean.KdcDecDataBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;

import rx.Observable;

public class DecryptLargeDataWithKeyUseCase extends KdcOnlineVerifyUseCase<Integer> {

    private final KdcDecDataBean bean;
    private final String sessionId;
    private final EncDecCallBack callBack;

    public DecryptLargeDataWithKeyUseCase(String appId, String sessionId, KdcDecDataBean bean , EncDecCallBack callBack){
        this.bean = bean;
        this.callBack =callBack;
        // Writes the inherited appId field that exeUseCase reads; userId is also inherited and not
        // set here.
        this.appId = appId;
        this.sessionId = sessionId;
    }

    @Override
    public Observable<Integer> exeUseCase() {
        new DataEncDec().decLargeDataWithKey(appId, userId,sessionId, bean.encryptFileFd,
                bean.decryptFileFd, bean.encFileKey,callBack,1);
        // 0 is emitted whatever the outcome; decLargeDataWithKey reports the decryption result
        // through callBack.
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }
}
