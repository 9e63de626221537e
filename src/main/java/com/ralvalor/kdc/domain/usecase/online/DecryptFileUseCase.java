/*
 * Decrypts a file from one file descriptor into another for a session; the outcome reaches the
 * caller through its EncDecCallBack, not through the emitted value.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.bean.KdcDecFileBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.FileEncDec;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;

import rx.Observable;

public class DecryptFileUseCase extends KdcOnlineVerifyUseCase<Integer> {

    /**
     * This class's own field, set from the constructor; exeUseCase reads it, not the appId
     * inherited from KdcOnlineVerifyUseCase.
     */
    private final String appId;
    private final String sessionId;
    private final KdcDecFileBean bean;
    private final EncDecCallBack callBack;

    public DecryptFileUseCase(String appId, String sessionId, KdcDecFileBean bean, EncDecCallBack callBack){
        this.appId = appId;
        this.sessionId = sessionId;
        this.bean = bean;
        this.callBack = callBack;
    }

    @Override
    public Observable<Integer> exeUseCase() {

        new FileEncDec().decFile(appId, userId, sessionId, bean.encryptFileFd, bean.decryptFileFd, callBack, 1);

        // 0 only means decFile was invoked; decryption results arrive through callBack.
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }
}
