/*
 * Decrypts an in-memory byte array for a session and emits the IntBytesBean built by
 * DataEncDec.decSmallData, so the result comes back in the emitted value rather than through a
 * callback.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.usecase.HandleReturnIntBytesBean;

import rx.Observable;

public class DecryptSmallDataUseCase extends KdcOnlineVerifyUseCase<IntBytesBean>{

    private final String sessionId;

    private final byte[] encData;

    public DecryptSmallDataUseCase(String appId ,String sessionId ,byte[] encData){
        this.appId = appId;
        this.sessionId = sessionId;
        this.encData = encData;
    }

    @Override
    public Observable<IntBytesBean> exeUseCase() {
        // Decryption runs when exeUseCase is called, before any subscription, because
        // Observable.just takes a value that is already computed.
        return Observable.just(new DataEncDec().decSmallData(appId,userId ,sessionId,encData,1));
    }

    @Override
    protected HandleReturn<IntBytesBean> getHandleReturn() {
        return HandleReturnIntBytesBean.getInstance();
    }
}
