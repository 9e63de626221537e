/*
 * Decrypts an in-memory byte array with a caller-supplied encrypted key string and emits the
 * resulting IntBytesBean directly.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.usecase.HandleReturnIntBytesBean;

import rx.Observable;

public class DecryptSmallDataWithKeyUseCase extends KdcOnlineVerifyUseCase<IntBytesBean> {

    private final String sessionId;
    private final byte[] encData;
    private String encKey;

    public DecryptSmallDataWithKeyUseCase(String appId ,String sessionId ,String encKey ,byte[] encData){
        this.encKey = encKey;
        this.appId = appId;
        this.sessionId = sessionId;
        this.encData = encData;
    }

    @Override
    public Observable<IntBytesBean> exeUseCase() {
        // encKey goes between sessionId and encData; decryption happens eagerly when exeUseCase
        // runs, and the bean it returns is emitted unchanged.
        return Observable.just(new DataEncDec().decSmallDataWithKey(appId,userId ,sessionId ,encKey ,encData,1));
    }

    @Override
    protected HandleReturn<IntBytesBean> getHandleReturn() {
        return HandleReturnIntBytesBean.getInstance();
    }

}
